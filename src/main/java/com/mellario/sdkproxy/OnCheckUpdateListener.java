/*
 * Callback contract for an update check; on success it receives an UpdateInfo, and on failure it
 * gets a code such as 401 or an inherited common code.
 */
package com.mellario.sdkproxy;

public interface OnCheckUpdateListener extends CommonErrorCode {
	
	/**
	 * 无需升级 
	 */
	public static final int CODE_NO_UPDATE = 401;
	/**
	 * 更新信息
	 */
	public static class UpdateInfo {
		/**
		 * When true, the update is mandatory.
		 */
		public boolean isForce;
		public String url;
		public String size;
		public String version;
	}
	/**
	 * 检查更新成功
	 */
	public void onCheckUpdateSuccess(UpdateInfo info);
	/**
	 * 检查更新失败
	 * @param code
	 * @param msg
	 */
	public void onCheckUpdateFailure(int code, String msg);

}
