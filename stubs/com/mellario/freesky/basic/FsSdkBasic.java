/*
 * Stand-in for the FreeSky SDK's basic services (the real SDK is not served by any registry).
 * App info comes from the running app that FreeSkySdk.init remembered: its label, its versionCode
 * and the integer meta-data channelId, appId and sAppId of its manifest (0 where absent); null
 * before init. The machine id is a positive number made once per process.
 */
package com.mellario.freesky.basic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Random;

public class FsSdkBasic {
    private static final FsSdkBasic INSTANCE = new FsSdkBasic();
    private static int mid;
    private Context app;

    public static class AppInfo {
        public String mAppName;
        public int A;
        public int B;
        public int D;
        public int E;
    }

    public static FsSdkBasic getInstance() {
        return INSTANCE;
    }

    /** Called by FreeSkySdk.init with the running app. */
    public void init(Context context) {
        app = context;
    }

    public AppInfo getAppInfo() {
        if (app == null) {
            return null;
        }
        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData == null ? new Bundle() : ai.metaData;
            AppInfo info = new AppInfo();
            info.mAppName = String.valueOf(pm.getApplicationLabel(ai));
            info.A = meta.getInt("channelId");
            info.B = meta.getInt("appId");
            info.D = meta.getInt("sAppId");
            info.E = (int) pm.getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getMID(IFsSdkMidCb cb) {
        if (mid == 0) {
            mid = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        }
        cb.onReceiveMid(mid);
        return mid;
    }
}
