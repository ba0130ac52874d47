/*
 * Shows the calls a game makes. onCreate forwards the lifecycle to the executor, starts it with an
 * init listener, then asks for an update check, an activation report and a pay, and prints each
 * answer to standard output. The other lifecycle methods forward to the same executor.
 */
package com.mellario.sdkproxy.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellario.sdkproxy.OnCheckUpdateListener;
import com.mellario.sdkproxy.OnInitListener;
import com.mellario.sdkproxy.OnPayListener;
import com.mellario.sdkproxy.PayOrder;
import com.mellario.sdkproxy.SdkExecutor;
import com.mellario.sdkproxy.net.SdkTool;

/** A game's Activity: it starts the library, checks for an update, reports activation and pays. */
public class GameActivity extends Activity {
	private final SdkExecutor sdk = new SdkExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk.onCreate(this);
		sdk.init(this, new OnInitListener() {
			public void onInitSuccess() {
				System.out.println("init: success");
			}

			public void onInitFailure(int code, String msg) {
				System.out.println("init: failure " + code + " " + msg);
			}
		});
		sdk.checkUpdate(this, new OnCheckUpdateListener() {
			public void onCheckUpdateSuccess(UpdateInfo info) {
				System.out.println("update: " + info.version + " at " + info.url + ", " + info.size
						+ " bytes, forced " + info.isForce);
			}

			public void onCheckUpdateFailure(int code, String msg) {
				System.out.println("update: failure " + code + " " + msg);
			}
		});
		sdk.activeReport(this);
		// The four arguments are title, amount, order code and description, as the getters in the
		// tests show. The trade code printed on success is filled in by the payment side.
		sdk.pay(this, new PayOrder("100 gold", 600, "order-1", "a bag of gold"), new OnPayListener() {
			public void onPaySuccess(PayOrder order) {
				System.out.println("pay: success " + order.getOrderCode() + " " + order.getTitle() + " "
						+ order.getAmount() + " trade " + order.getTradeCode());
			}

			public void onPayFailure(int code, String msg) {
				System.out.println("pay: failure " + code + " " + msg);
			}
		});
		// Prints the manifest's sdkId meta-data; GameExample sets it to 3, so this prints "sdk id:
		// 3".
		System.out.println("sdk id: " + SdkTool.getSdkId(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// The executor is told first, before the activity runs its own onDestroy.
		sdk.onDestroy();
		super.onDestroy();
	}
}
