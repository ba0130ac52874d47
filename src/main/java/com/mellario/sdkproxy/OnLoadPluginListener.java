/*
 * Receives the outcome of a plugin load: the loaded class and its instance, or a failure.
 */
package com.mellario.sdkproxy;

public interface OnLoadPluginListener {
	/**
	 * 成功载入插件
	 */
	public void onLoadPluginSuccess(Class<?> cls, Object obj);
	
	/**
	 * 载入插件失败
	 */
	public void onLoadPluginFailure();
}
