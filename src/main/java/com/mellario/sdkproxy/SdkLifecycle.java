package com.mellario.sdkproxy;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Activity callbacks the host forwards. SdkExecutor passes each one to the plugin under the same
 * method name.
 */
public interface SdkLifecycle {
	/**
	 * 对应Android Activity中的 onCreate()方法
	 */
	void onCreate(Activity activity);

	/**
	 * 对应Android Activity中的 onResume()方法
	 */
	void onResume(Activity activity);

	/**
	 * 对应Android Activity中的 onPause()方法
	 */
	void onPause(Activity activity);

	/**
	 * 对应Android Activity中的 onConfigurationChanged()方法
	 */
	void onConfigurationChanged(Configuration conf);

	/**
	 * 对应Android Activity中的 onDestroy() 方法
	 */
	void onDestroy();
}
