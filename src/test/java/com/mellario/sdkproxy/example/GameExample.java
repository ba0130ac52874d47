/*
 * Sets the manifest meta-data that the library reads, then runs GameActivity through its whole
 * life under Robolectric. setup drives onCreate through onResume, a direct call delivers a
 * configuration change, and pause, stop and destroy end the activity.
 */
package com.mellario.sdkproxy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs GameActivity under Robolectric, with the game's manifest meta-data set through Robolectric's
 * package manager. Not part of the test run: mvn test -Dtest=GameExample (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putInt("sdkId", 3);
		meta.putInt("appId", 1001);
		meta.putString("appKey", "game-key");
		meta.putBoolean("debug", true);
		// The meta-data must be in place before setup, because GameActivity's onCreate already
		// starts the library, and the library reads the ids at start.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = meta;

		// FreePayment has no answer queued, so the pay made in onCreate is reported as failure
		// 103, as in GameJobsTest.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// This is called directly on the activity, so only GameActivity's own forward to the
		// executor runs.
		game.get().onConfigurationChanged(new Configuration());
		game.pause().stop().destroy();
	}
}
