package com.mellario.sdkproxy;

public interface OnLoginListener extends CommonErrorCode {
	/**
	 * Login-specific code, kept apart from the 101 to 106 shared range.
	 */
	public static final int CODE_CANCEL_LOGIN = 201; // 取消登录
	
	/**
	 * 登录成功
	 * @param uid 用户ID
	 * @param token 用户令牌
	 * @param nickname 用户昵称
	 * @param extInfo 扩展信息
	 */
	public void onLoginSuccess(String uid, String token, String nickname,
			String extInfo);

	/**
	 * 登录失败
	 * @param code
	 * @param msg
	 */
	public void onLoginFailure(int code, String msg);
}
