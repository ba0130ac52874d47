/*
 * Stand-in for the FreeSky SDK (the real SDK is not served by any registry). init remembers the
 * running app. The update check answers from the releases published to this stand-in with
 * publishRelease, as an update server's release list would: -1 before init, 1 with none
 * published, 2 when the latest is not newer than the app's versionCode, else 0 with its details.
 * The activation report, the lifecycle calls and data points are only logged (tag FreeSkySdk):
 * the analytics server is not rebuilt.
 */
package com.mellario.freesky;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.mellario.freesky.basic.FsSdkBasic;

public class FreeSkySdk {
    private static final String TAG = "FreeSkySdk";
    private static final FreeSkySdk INSTANCE = new FreeSkySdk();
    private static BasicAppUpdateInfo latestRelease;
    private Context app;

    public static FreeSkySdk getInstance() {
        return INSTANCE;
    }

    /** The update server's side: makes a release the latest one. */
    public static void publishRelease(String versionCode, String url, long size, boolean force) {
        latestRelease = new BasicAppUpdateInfo();
        latestRelease.appVerCode = versionCode;
        latestRelease.appUrl = url;
        latestRelease.appSize = size;
        latestRelease.isForceUpdate = force;
    }

    public void init(Activity activity) {
        app = activity.getApplicationContext();
        FsSdkBasic.getInstance().init(app);
        Log.i(TAG, "init " + app.getPackageName());
    }

    public void doCheckUpdate() {
        doCheckUpdate(new IFreeSkyAppUpdate() {
            public void onAppUpdate(BasicAppUpdateInfo info) {
                Log.i(TAG, "checkUpdate result " + info.result + " " + info.appVerCode + " " + info.appUrl);
            }
        });
    }

    public void doCheckUpdate(IFreeSkyAppUpdate cb) {
        BasicAppUpdateInfo info = new BasicAppUpdateInfo();
        if (app == null) {
            info.result = -1;
        } else if (latestRelease == null) {
            info.result = 1;
        } else if (Long.parseLong(latestRelease.appVerCode) <= FsSdkBasic.getInstance().getAppInfo().E) {
            info.result = 2;
        } else {
            info = latestRelease;
        }
        cb.onAppUpdate(info);
    }

    public void doActiveReport() {
        Log.i(TAG, "activeReport");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void setDataPoint(Context context, String p1, String p2, String p3, String p4) {
        Log.i(TAG, "setDataPoint " + p1 + "|" + p2 + "|" + p3 + "|" + p4);
    }
}
