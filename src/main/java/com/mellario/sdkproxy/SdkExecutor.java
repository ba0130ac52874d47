/*
 * Forwards each SDK call by name to a plugin object through a MethodExecutor, which queues calls
 * until the plugin is set. init stores the activity and loads the plugin; the loader callback then
 * calls the plugin's init and replays the queue, or sends a failure to every stored listener.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.content.res.Configuration;

public class SdkExecutor implements SdkLifecycle {

	private MethodExecutor methodExecutor;

	private Activity activity;

	private OnInitListener initListener;

	private OnLoginListener loginListener;

	private OnPayListener payListener;

	private OnEnterGameForumListener enterGameForumListener;

	private OnEnterUserCenterListener enterUserCenterListener;

	private OnCheckUpdateListener checkUpdateListener;

	private PluginLoader pluginLoader;

	public SdkExecutor() {
		methodExecutor = new MethodExecutor();
		// The loader listener is an inner class, so its callbacks read this executor's activity
		// and listener fields.
		pluginLoader = new PluginLoader(new LoaderListener());
	}

	class LoaderListener implements OnLoadPluginListener {
		@Override
		public void onLoadPluginSuccess(Class<?> cls, Object obj) {
			methodExecutor.setObj(obj);
			boolean initSuc = false;
			if (initListener != null) {
				// With a listener the plugin's init(Activity, Object) is used, otherwise
				// init(Activity); either runs at once because the plugin object was just set.
				initSuc = doInit(activity, initListener);
			} else {
				initSuc = doInit(activity);
			}
			// The queue is replayed only after a successful init, so calls made before init reach
			// the plugin after its init; on failure they stay queued.
			if (initSuc) {
				methodExecutor.invoke();
			} else {
				notifyListenersFail(CommonErrorCode.CODE_INIT_FAIL, "init fail");
			}
		}

		@Override
		public void onLoadPluginFailure() {
			notifyListenersFail(CommonErrorCode.CODE_LOAD_PLUGIN_FAIL, "load plugin fial");
		}

		/**
		 * Every stored listener gets the failure, whatever call it belongs to; for example, a
		 * stored login listener receives onLoginFailure(101, ...) when the plugin fails to load.
		 */
		private void notifyListenersFail(int errorCode, String msg) {
			if (loginListener != null)
				loginListener.onLoginFailure(errorCode, msg);
			if (payListener != null)
				payListener.onPayFailure(errorCode, msg);
			if (initListener != null)
				initListener.onInitFailure(errorCode, msg);
			if (enterGameForumListener != null)
				enterGameForumListener
						.OnEnterGameForumFailure(errorCode, msg);
			if (enterUserCenterListener != null)
				enterUserCenterListener.OnEnterUserCenterFailure(errorCode, msg);
			if (checkUpdateListener != null)
				checkUpdateListener.onCheckUpdateFailure(errorCode, msg);
		}
	}

	/**
	 * Handed to the plugin instead of the caller's listener, so the plugin can report four plain
	 * values that are packed into an UpdateInfo.
	 */
	class UpdateListener {
		OnCheckUpdateListener _listener;

		public UpdateListener(OnCheckUpdateListener checkUpdateListener) {
			_listener = checkUpdateListener;
		}

		public void onCheckUpdateSuccess(boolean isForce, String url,
				String size, String version) {
			OnCheckUpdateListener.UpdateInfo info = new OnCheckUpdateListener.UpdateInfo();
			info.isForce = isForce;
			info.size = size;
			info.url = url;
			info.version = version;
			if (_listener != null) {
				_listener.onCheckUpdateSuccess(info);
			}
		}

		public void onCheckUpdateFailure(int code, String msg) {
			if (_listener != null) {
				_listener.onCheckUpdateFailure(code, msg);
			}
		}
	}

	/**
	 * Loading is synchronous, so when this returns the plugin's init and any queued calls have
	 * run, or the listeners have been told of the failure.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		pluginLoader.load();
	}

	/**
	 * The listener is stored before loading because the loader callback reads it to choose the
	 * init overload.
	 */
	public void init(Activity activity, OnInitListener initListener) {
		this.initListener = initListener;
		init(activity);
	}

	public void checkUpdate(Activity activity) {
		// Before the plugin loads, this call is queued.
		methodExecutor.invoke("checkUpdate", Activity.class, activity);
	}

	/**
	 * Only this overload stores the check-update listener for failure reports; the one-argument
	 * form leaves any earlier one in place.
	 */
	public void checkUpdate(Activity activity, OnCheckUpdateListener listener) {
		checkUpdateListener = listener;
		methodExecutor.invoke("checkUpdate", new Class[] { Activity.class,
				Object.class }, new Object[] { activity,
				new UpdateListener(listener) });
	}

	public void activeReport(Activity activity) {
		methodExecutor.invoke("activeReport", Activity.class, activity);
	}

	private boolean doInit(Activity activity) {
		return methodExecutor.invoke("init", Activity.class, activity);
	}

	private boolean doInit(Activity activity, OnInitListener listener) {
		return methodExecutor.invoke("init", new Class[] { Activity.class,
				Object.class }, new Object[] { activity, listener });
	}

	public void login(Activity activity, OnLoginListener listener) {
		this.loginListener = listener;
		// The lookup uses these exact parameter types, so the plugin must declare login(Activity,
		// Object).
		methodExecutor.invoke("login", new Class[] { Activity.class,
				Object.class }, new Object[] { activity, listener });
	}

	public void pay(Activity activity, PayOrder order, OnPayListener listener) {
		this.payListener = listener;
		methodExecutor.invoke("pay", new Class[] { Activity.class,
				Object.class, Object.class }, new Object[] { activity, order,
				listener });
	}

	public void release(Activity activity) {
		methodExecutor.invoke("release", Activity.class, activity);
	}

	public void enterGameForum(Activity activity,
			OnEnterGameForumListener listener) {
		this.enterGameForumListener = listener;
		methodExecutor.invoke("enterGameForum", new Class[] { Activity.class,
				Object.class }, new Object[] { activity, listener });
	}

	public void enterUserCenter(Activity activity,
			OnEnterUserCenterListener listener) {
		this.enterUserCenterListener = listener;
		methodExecutor.invoke("enterUserCenter", new Class[] { Activity.class,
				Object.class }, new Object[] { activity, listener });
	}

	@Override
	public void onCreate(Activity activity) {
		methodExecutor.invoke("onCreate", Activity.class, activity);
	}

	@Override
	public void onResume(Activity activity) {
		methodExecutor.invoke("onResume", Activity.class, activity);
	}

	@Override
	public void onPause(Activity activity) {
		methodExecutor.invoke("onPause", Activity.class, activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		methodExecutor.invoke("onConfigurationChanged", Configuration.class,
				newConfig);
	}

	@Override
	public void onDestroy() {
		methodExecutor.invoke("onDestroy");
	}

}
