package com.mellario.sdkproxy;

/**
 * 初始化的监听
 */
public interface OnInitListener extends CommonErrorCode {
	/**
	 * 初始化成功
	 */
	public void onInitSuccess();

	/**
	 * 初始化失败
	 * 
	 * @param code
	 * @param msg
	 */
	public void onInitFailure(int code, String msg);
}
