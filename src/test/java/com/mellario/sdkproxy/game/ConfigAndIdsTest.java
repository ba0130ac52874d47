/*
 * Checks how manifest meta-data reaches the library. SdkContext reads it on each create, SdkTool
 * serves the ids read at init and keeps them, and data points always go out as four values.
 * Meta-data is edited in place through Robolectric's package manager, so a test can change it
 * between calls.
 */
package com.mellario.sdkproxy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.mellario.sdkproxy.SdkExecutor;
import com.mellario.sdkproxy.entry.SdkContext;
import com.mellario.sdkproxy.net.SdkTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** The game's manifest meta-data, and the ids and data points that SdkTool serves. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndIdsTest {
	/**
	 * JUnit makes a new test instance for each method, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Installs a new, empty Bundle as the app's meta-data and returns that same Bundle, so later
	 * puts and removes are seen by whatever reads the manifest next.
	 */
	private Bundle metaData() {
		Bundle meta = new Bundle();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = meta;
		return meta;
	}

	@Test
	public void sdkContextReadsTheManifest() throws Exception {
		Bundle meta = metaData();
		meta.putInt("sdkId", 7);
		meta.putBoolean("debug", true);
		meta.putString("appKey", "key");
		meta.putString("EXT", "ext");
		meta.putString("EXT0", "a");
		meta.putString("EXT1", "b");
		// sdkId and debug go in as int and boolean and come back typed. appKey and EXT1 are read
		// as strings, and getExt(2) is null because there is no EXT2.
		SdkContext context = SdkContext.create(activity);
		assertEquals(7, context.getSdkType());
		assertTrue(context.isDebug());
		assertEquals("key", context.get(SdkContext.KEY_APP_KEY));
		assertEquals("b", context.getExt(1));
		assertNull(context.getExt(2));
		assertEquals(7, SdkTool.getSdkId(activity));

		// Without EXT no EXTn is read, and debug defaults to "false".
		meta.remove("EXT");
		meta.remove("debug");
		// EXT0 and EXT1 are still in the bundle, so a null getExt(0) shows that the EXT key itself
		// turns reading on. get returns values as strings.
		context = SdkContext.create(activity);
		assertNull(context.getExt(0));
		assertEquals("false", context.get(SdkContext.KEY_DEBUG));

		// Saved preferences hold the sdk id as a string.
		activity.getSharedPreferences(SdkContext.CFG_FILE_NAME, Activity.MODE_PRIVATE).edit()
				.putString(SdkContext.KEY_SDK_ID, "5").commit();
		// createFromPreferences is private and static, hence setAccessible and a null receiver.
		// The stored string "5" is parsed into the int sdk type 5.
		Method fromPreferences = SdkContext.class.getDeclaredMethod("createFromPreferences", Activity.class);
		fromPreferences.setAccessible(true);
		assertEquals(5, ((SdkContext) fromPreferences.invoke(null, activity)).getSdkType());
	}

	@Test
	public void idsAreZeroBeforeInitAndCachedAfter() {
		Bundle meta = metaData();
		meta.putInt("channelId", 11);
		meta.putInt("appId", 12);
		meta.putInt("sAppId", 13);
		// The meta-data is already set, yet before init the ids are 0 and the app name is null.
		assertEquals(0, SdkTool.getChannelId());
		assertNull(SdkTool.getAppName());

		// init without a listener is enough to read and keep the ids.
		new SdkExecutor().init(activity);
		assertEquals(11, SdkTool.getChannelId());
		assertEquals(12, SdkTool.getAppId());
		assertEquals(13, SdkTool.getSAppId());
		assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(),
				SdkTool.getAppName());
		// Changing the meta-data after init leaves the served channel id at 11, so the ids are
		// kept and not reread.
		meta.putInt("channelId", 99);
		assertEquals(11, SdkTool.getChannelId());

		final List<Object> seen = new ArrayList<Object>();
		Observer observer = new Observer() {
			public void update(Observable o, Object arg) {
				seen.add(arg);
			}
		};
		// getMid both returns the id and notifies the observer, once per call; a second call gives
		// the same positive id.
		int mid = SdkTool.getMid(observer);
		assertTrue(mid > 0);
		assertEquals(mid, SdkTool.getMid(observer));
		// Two calls give two notifications, and the second carries the id itself as its argument.
		assertEquals(2, seen.size());
		assertEquals(mid, seen.get(1));
	}

	@Test
	public void dataPointsSendFourValues() {
		SdkTool.setDataPoint(activity, "a", "b");
		// Five values are cut to the first four, two are padded with empty strings, and the call
		// with no values sends nothing.
		SdkTool.setDataPoint(activity, "1", "2", "3", "4", "5");
		SdkTool.setDataPoint(activity);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FreeSkySdk");
		// Only two FreeSkySdk lines exist, so setDataPoint with no values never reached FreeSky.
		assertEquals(2, logs.size());
		assertEquals("setDataPoint a|b||", logs.get(0).msg);
		assertEquals("setDataPoint 1|2|3|4", logs.get(1).msg);
	}
}
