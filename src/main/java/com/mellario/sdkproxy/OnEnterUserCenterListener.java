package com.mellario.sdkproxy;

/**
 * Failures use the shared codes from CommonErrorCode.
 */
public interface OnEnterUserCenterListener extends CommonErrorCode {

	/**
	 * 退出用户中心界面成功
	 */
	public void OnExitUserCenterSuccess();

	/**
	 * 进入用户中心界面失败
	 * 
	 * @param code
	 * @param msg
	 */
	public void OnEnterUserCenterFailure(int code, String msg);
}
