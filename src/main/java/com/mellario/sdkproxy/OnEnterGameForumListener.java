package com.mellario.sdkproxy;

/**
 * Failures use the shared codes from CommonErrorCode.
 */
public interface OnEnterGameForumListener extends CommonErrorCode {
	
	/**
	 * 退出游戏论坛界面成功
	 */
	public void OnExitGameForumSuccess();
	
	/**
	 * 进入游戏论坛失败
	 * @param code
	 * @param msg
	 */
	public void OnEnterGameForumFailure(int code, String msg);
}
