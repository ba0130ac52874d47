/*
 * Static helpers that read app and device identifiers from the FreeSky SDK, cache them in static
 * fields, and forward up to four data point strings. Each cached getter returns its stored value
 * when it is positive; otherwise it asks the SDK, stores the answer and returns it. On an
 * exception it prints the error and returns 0. Because 0 means both "not fetched" and "failed", a
 * failed lookup is retried on the next call. The mid id can also arrive later through a callback
 * that updates the cache and notifies an optional observer.
 */
package com.mellario.sdkproxy.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mellario.freesky.FreeSkySdk;
import com.mellario.freesky.basic.FsSdkBasic;
import com.mellario.freesky.basic.IFsSdkMidCb;
import com.mellario.sdkproxy.entry.SdkContext;

import java.util.Observer;

public class SdkTool {
	private static final String TAG = "SdkTool";
	/**
	 * Cached ids; a value of 0 or less is treated as not yet fetched.
	 */
	private static int sdk = 0;
	private static int cid = 0;
	private static int ver = 0;
	private static int mid = 0;
	private static int aid = 0;
	private static int sid = 0;

	public static int getSdkId(Activity activity) {
		if (sdk > 0) {
			return sdk;
		}

		try {
			SdkContext sdkContext = SdkContext.create(activity);
			sdk = sdkContext.getSdkType();
			return sdk;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * The name is read on every call and is never cached; it is null on failure.
	 */
	public static String getAppName() {
		try {
			return FsSdkBasic.getInstance().getAppInfo().mAppName;
		} catch (Exception e) {
			Log.e(TAG, "freesdk get appName fail as " + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	public static int getChannelId() {
		if (cid > 0) {
			return cid;
		}

		try {
			cid = FsSdkBasic.getInstance().getAppInfo().A;
			return cid;
		} catch (Exception e) {
			Log.e(TAG, "freesdk get channel id fail as " + e.getMessage());
			e.printStackTrace();
		}

		return 0;
	}

	public static int getSAppId() {
		if (sid > 0) {
			return sid;
		}

		try {
			sid = FsSdkBasic.getInstance().getAppInfo().D;
			return sid;
		} catch (Exception e) {
			Log.e(TAG, "freesdk get appid id fail as " + e.getMessage());
			e.printStackTrace();
		}

		return 0;
	}

	public static int getAppId() {
		if (aid > 0) {
			return aid;
		}

		try {
			aid = FsSdkBasic.getInstance().getAppInfo().B;
			return aid;
		} catch (Exception e) {
			Log.e(TAG, "freesdk get appid id fail as " + e.getMessage());
			e.printStackTrace();
		}

		return 0;
	}

	public static int getAppVer() {
		if (ver > 0) {
			return ver;
		}

		try {
			ver = FsSdkBasic.getInstance().getAppInfo().E;
			return ver;
		} catch (Exception e) {
			Log.e(TAG, "freesdk get app version fail as " + e.getMessage());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * A cached id is reported to the observer immediately; otherwise the SDK may answer through
	 * its return value or later through onReceiveMid.
	 */
	public static int getMid(final Observer observer) {
		if (mid > 0) {
			if (observer != null) {
				observer.update(null, mid);
			}

			return mid;
		}

		// The callback may deliver the id later; cache it once it is valid
		mid = FsSdkBasic.getInstance().getMID(new IFsSdkMidCb() {
			@Override
			public void onReceiveMid(int iMid) {
				// Only positive ids enter the cache, but the observer still receives the raw
				// value.
				if (iMid > 0) {
					SdkTool.mid = iMid;
				}

				if (observer != null) {
					observer.update(null, iMid);
				}
			}

		});

		if (mid > 0) {
			return mid;
		}

		return 0;
	}

	/**
	 * @param pars
	 *            up to four data point values; missing ones are sent empty
	 * */
	public static void setDataPoint(Context context, String... pars) {
		if (pars == null || pars.length == 0) {
			return;
		}

		// Pads the values to four slots: for example, ("a", "b") is sent as "a", "b", "", "", and
		// a fifth argument is dropped.
		String[] data = { "", "", "", "" };
		for (int i = 0; i < pars.length && i < data.length; i++) {
			data[i] = pars[i];
		}
		try {
			FreeSkySdk.getInstance().setDataPoint(context, data[0], data[1],
					data[2], data[3]);
			Log.d(TAG, "setDataPoint(" + data[0] + "," + data[1] + ","
					+ data[2] + "," + data[3] + ")");
		} catch (Exception e) {
			Log.e(TAG, "freesky set data point fail as " + e.getMessage());
		}
	}
}
