/*
 * Loads the plugin entry class by name, creates it with its no-argument constructor and reports
 * the outcome through result. That call runs synchronously inside load, updates the loading flags
 * and tells the listener.
 */
package com.mellario.sdkproxy;

import com.mellario.freesky.dynamicload.ClassLoadNotify;

public class PluginLoader implements ClassLoadNotify {

	private OnLoadPluginListener listener;
	public boolean isLoading;
	public boolean isLoaded;
	private static final String PLUGIN_CLS = "com.mellario.sdkproxy.entry.SdkProxyEntry";

	public PluginLoader(OnLoadPluginListener listener) {
		this.listener = listener;
		this.isLoading = false;
		this.isLoaded = false;
	}

	public void load() {
		isLoading = true;
		try {
			Class<?> cls = Class.forName(PLUGIN_CLS);
			Object obj = cls.newInstance();
			// An empty package string marks success, since result treats only null as failure.
			result("", 0l, cls, obj);
		} catch (Exception e) {
			// A missing class or one that cannot be created is reported as a failed load.
			e.printStackTrace();
			result(null, 0l, null, null);
		}
	}

	@Override
	public void result(String targetClassPkg, long version, Class<?> targetCls,
			Object obj) {
		isLoading = false;
		// If any of the package, class or instance is null, the load counts as failed, and
		// isLoaded is reset even after an earlier success.
		if (targetClassPkg == null || targetCls == null || obj == null) {
			isLoaded = false;
			this.listener.onLoadPluginFailure();
		} else {
			isLoaded = true;
			this.listener.onLoadPluginSuccess(targetCls, obj);
		}
	}
}
