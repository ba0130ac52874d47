package com.mellario.sdkproxy;

/**
 * 支付的监听
 */
public interface OnPayListener extends CommonErrorCode {
	/**
	 * Pay-specific code, kept apart from the 101 to 106 shared range.
	 */
	public static final int CODE_CANCEL_PAY = 301; // 取消支付
	/**
	 * 支付成功
	 */
	public void onPaySuccess(PayOrder order);

	/**
	 * 支付失败
	 * 
	 * @param code
	 * @param msg
	 */
	public void onPayFailure(int code, String msg);
}
