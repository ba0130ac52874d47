/*
 * Runs the executor's jobs as a game would, with anonymous listeners that append short strings to
 * calls. Each test checks both the order of the answers and what reached FreeSky's log. setUp
 * gives every test a fresh activity and executor. freeSkyLog joins every FreeSkySdk log line and
 * is also used by UpdateResultsTest.
 */
package com.mellario.sdkproxy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.free.FreePayment;
import com.mellario.sdkproxy.OnCheckUpdateListener;
import com.mellario.sdkproxy.OnInitListener;
import com.mellario.sdkproxy.OnPayListener;
import com.mellario.sdkproxy.PayOrder;
import com.mellario.sdkproxy.SdkExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs as a game calls them, with anonymous listeners. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private final List<String> calls = new ArrayList<String>();
	/**
	 * The listener stores the order it receives, so the test can check that it is the game's own
	 * object.
	 */
	private PayOrder paidOrder;
	private Activity activity;
	private SdkExecutor sdk;

	private final OnInitListener initListener = new OnInitListener() {
		public void onInitSuccess() {
			calls.add("init");
		}

		public void onInitFailure(int code, String msg) {
			calls.add("init " + code);
		}
	};

	private final OnCheckUpdateListener updateListener = new OnCheckUpdateListener() {
		public void onCheckUpdateSuccess(UpdateInfo info) {
			calls.add("update " + info.version);
		}

		public void onCheckUpdateFailure(int code, String msg) {
			calls.add("update " + code);
		}
	};

	private final OnPayListener payListener = new OnPayListener() {
		public void onPaySuccess(PayOrder order) {
			paidOrder = order;
			calls.add("paid");
		}

		public void onPayFailure(int code, String msg) {
			calls.add("pay " + code);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new SdkExecutor();
	}

	/**
	 * Joins the messages of all FreeSkySdk log entries, one per line, so tests can search them
	 * with contains.
	 */
	public static String freeSkyLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FreeSkySdk")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void initStartsThePluginAndReplaysEarlierCalls() {
		// Both jobs are held while the executor has not started, so no listener fires yet.
		sdk.pay(activity, new PayOrder("Gold", 100, "o-1"), payListener);
		sdk.checkUpdate(activity, updateListener);
		assertTrue(calls.isEmpty());

		// init answers its own listener first, then replays the held jobs in the order they were
		// asked: pay, then update.
		sdk.init(activity, initListener);

		// With no payment answer queued the pay fails with 103, and the update check fails with
		// 401.
		assertEquals(Arrays.asList("init", "pay 103", "update 401"), calls);
		assertTrue(freeSkyLog().contains("init " + activity.getPackageName()));
		assertTrue(freeSkyLog().contains("setDataPoint sdkProxy_init|0||"));
	}

	@Test
	public void payAnswersReachTheGame() {
		sdk.init(activity);
		PayOrder order = new PayOrder("Gold", 100, "o-1", "100 gold");
		// answerNext sets the payment answer for the next pay only; after that, pays go back to
		// unpaid.
		FreePayment.answerNext(FreePayment.PAID);
		sdk.pay(activity, order, payListener);
		// The game gets back the very order it passed, now holding a trade code, with its amount
		// unchanged.
		assertSame(order, paidOrder);
		assertNotNull(order.getTradeCode());
		assertEquals(100, order.getAmount());

		FreePayment.answerNext(7);
		sdk.pay(activity, order, payListener);
		FreePayment.answerNext(1);
		sdk.pay(activity, order, payListener);
		sdk.pay(activity, order, payListener);
		// Payment answers map to game codes: 7 gives 301, 1 gives 101, and no answer gives 103.
		assertEquals(Arrays.asList("paid", "pay 301", "pay 101", "pay 103"), calls);

		String log = freeSkyLog();
		// The pay-start data point carries the order code, amount, title and description. Success
		// adds the trade code, and failure adds the code 301 and its message.
		assertTrue(log.contains("setDataPoint sdkProxy_pay|0|o-1|100|Gold|100 gold"));
		assertTrue(log.contains("setDataPoint sdkProxy_pay_suc|0|o-1|" + order.getTradeCode()));
		assertTrue(log.contains("setDataPoint sdkProxy_pay_fail|0|301|User Cancel operation"));
	}

	@Test
	public void reportLifecycleAndReleaseReachFreeSky() {
		sdk.init(activity);
		sdk.onCreate(activity);
		sdk.onResume(activity);
		sdk.activeReport(activity);
		sdk.onPause(activity);
		sdk.onConfigurationChanged(new Configuration());
		sdk.onDestroy();
		sdk.release(activity);
		String log = freeSkyLog();
		for (String call : new String[] { "onCreate", "onResume", "activeReport", "onPause",
				"onConfigurationChanged" }) {
			assertTrue(call, log.contains(call));
		}
		// split with limit -1 keeps trailing empty parts, so three parts means onDestroy was
		// logged exactly twice over onDestroy and release.
		assertEquals(3, log.split("onDestroy", -1).length);
	}
}
