/*
 * Drives the update check through each FreeSky answer and records what the game's listener sees.
 * Every non-zero answer (-1 before start, 1 with nothing published, 2 for an old release) reaches
 * the game as failure 401, and a newer release arrives as four plain values. Each publishRelease
 * replaces the single latest release that the next check reads.
 */
package com.mellario.sdkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.entry.SdkProxyEntry;
import com.mellario.sdkproxy.game.GameJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateResultsTest {

	@Test
	public void noUpdateGives401AndAReleaseGivesItsInfo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> got = new ArrayList<String>();
		OnCheckUpdateListener listener = new OnCheckUpdateListener() {
			public void onCheckUpdateSuccess(UpdateInfo info) {
				got.add(info.isForce + " " + info.url + " " + info.size + " " + info.version);
			}

			public void onCheckUpdateFailure(int code, String msg) {
				got.add(String.valueOf(code));
			}
		};
		// The first check goes straight to a fresh SdkProxyEntry with the executor's inner
		// UpdateListener before sdk.init, so FreeSky has not been started.
		SdkExecutor sdk = new SdkExecutor();
		// Before FreeSky is started its check answers -1.
		new SdkProxyEntry().checkUpdate(activity, sdk.new UpdateListener(listener));
		sdk.init(activity);
		// Nothing published: 1.
		sdk.checkUpdate(activity, listener);
		// Not newer than the running app: 2.
		FreeSkySdk.publishRelease("0", "http://localhost/old.apk", 10, false);
		sdk.checkUpdate(activity, listener);
		// Version 7 is newer than the app, so this check succeeds with the release's force flag,
		// url, size and version.
		FreeSkySdk.publishRelease("7", "http://localhost/game.apk", 2048, true);
		sdk.checkUpdate(activity, listener);
		// With no listener the answer only shows in FreeSky's log, which the last assertion reads
		// as result 0 and version 7.
		sdk.checkUpdate(activity);

		// There are four entries for five checks because the listener-less check adds none, and
		// the size 2048 arrives as the string "2048".
		assertEquals(Arrays.asList("401", "401", "401", "true http://localhost/game.apk 2048 7"), got);
		assertTrue(GameJobsTest.freeSkyLog().contains("checkUpdate result 0 7"));
	}
}
