/*
 * Checks that a failed start reaches every listener given so far, each with the same code. The
 * code is 101 when the plugin entry class cannot be loaded and 102 when the plugin's start throws.
 * The executor is driven by reflection, so the same steps also run against an executor from a
 * separate class loader that hides SdkProxyEntry.
 */
package com.mellario.sdkproxy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mellario.sdkproxy.OnCheckUpdateListener;
import com.mellario.sdkproxy.OnEnterGameForumListener;
import com.mellario.sdkproxy.OnEnterUserCenterListener;
import com.mellario.sdkproxy.OnInitListener;
import com.mellario.sdkproxy.OnLoginListener;
import com.mellario.sdkproxy.OnPayListener;
import com.mellario.sdkproxy.PayOrder;
import com.mellario.sdkproxy.SdkExecutor;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A failed start reaches every listener registered so far. */
public class StartFailureTest {

	/**
	 * One object implements all six listener interfaces, so every failure lands in a single calls
	 * list in the order it arrives.
	 */
	static class Game implements OnInitListener, OnLoginListener, OnPayListener,
			OnEnterGameForumListener, OnEnterUserCenterListener, OnCheckUpdateListener {
		final List<String> calls = new ArrayList<String>();

		public void onInitSuccess() {
			calls.add("init");
		}

		public void onInitFailure(int code, String msg) {
			calls.add("init " + code);
		}

		public void onLoginSuccess(String uid, String token, String nickname, String extInfo) {
			calls.add("login");
		}

		public void onLoginFailure(int code, String msg) {
			calls.add("login " + code);
		}

		public void onPaySuccess(PayOrder order) {
			calls.add("pay");
		}

		public void onPayFailure(int code, String msg) {
			calls.add("pay " + code);
		}

		public void OnExitGameForumSuccess() {
			calls.add("forum");
		}

		public void OnEnterGameForumFailure(int code, String msg) {
			calls.add("forum " + code);
		}

		public void OnExitUserCenterSuccess() {
			calls.add("center");
		}

		public void OnEnterUserCenterFailure(int code, String msg) {
			calls.add("center " + code);
		}

		public void onCheckUpdateSuccess(UpdateInfo info) {
			calls.add("update");
		}

		public void onCheckUpdateFailure(int code, String msg) {
			calls.add("update " + code);
		}
	}

	/**
	 * Calls the first public method with the given name and argument count, without checking
	 * parameter types. getMethods has no set order, so overloads with the same number of
	 * parameters could be mixed up. If nothing matches, the test fails with the method name.
	 */
	private static void call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.invoke(target, args);
				return;
			}
		}
		fail(name);
	}

	/** Registers every listener, then starts with no activity. */
	private static List<String> startWithEveryListener(Object sdk) throws Exception {
		Game game = new Game();
		call(sdk, "login", null, game);
		call(sdk, "pay", null, new PayOrder("Gold", 1, "o-1"), game);
		call(sdk, "enterGameForum", null, game);
		call(sdk, "enterUserCenter", null, game);
		call(sdk, "checkUpdate", null, game);
		// init is called last, after all five jobs are registered.
		call(sdk, "init", null, game);
		return game.calls;
	}

	/**
	 * Builds the expected list in the order the failures arrive. every(101) is login 101, pay 101,
	 * init 101, forum 101, center 101, update 101, so init's own failure comes third.
	 */
	private static List<String> every(int code) {
		List<String> calls = new ArrayList<String>();
		for (String name : Arrays.asList("login", "pay", "init", "forum", "center", "update")) {
			calls.add(name + " " + code);
		}
		return calls;
	}

	@Test
	public void missingPluginGives101() throws Exception {
		// The library's classes without the plugin entry, as in a game that ships no plugin.
		URL classes = new File("target/classes").toURI().toURL();
		// A child loader over the compiled classes in target/classes, a path taken from the
		// working directory, with the test's loader as parent.
		ClassLoader noPlugin = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Every lookup of the plugin entry fails, as if no plugin shipped.
				if (name.endsWith(".SdkProxyEntry")) {
					throw new ClassNotFoundException(name);
				}
				// Everything except the executor, its nested classes and PluginLoader is delegated
				// to the parent. Game, PayOrder and the listener interfaces therefore stay the
				// same classes the test uses, and the reflective calls accept them.
				if (!name.startsWith(SdkExecutor.class.getName()) && !name.endsWith(".PluginLoader")) {
					return super.loadClass(name, resolve);
				}
				// The executor and PluginLoader are defined by this loader itself, so their
				// references to SdkProxyEntry resolve through it. The lock and findLoadedClass
				// stop a class from being defined twice.
				synchronized (getClassLoadingLock(name)) {
					Class<?> cls = findLoadedClass(name);
					return cls != null ? cls : findClass(name);
				}
			}
		};
		// The executor is only reachable as Object here because its class differs from the test's
		// SdkExecutor, which is why the reflective call helper is used.
		Object sdk = noPlugin.loadClass(SdkExecutor.class.getName()).getConstructor().newInstance();
		assertEquals(every(101), startWithEveryListener(sdk));
	}

	@Test
	public void throwingPluginInitGives102() throws Exception {
		// The plugin is present here, but its start throws when it is given no activity.
		assertEquals(every(102), startWithEveryListener(new SdkExecutor()));
	}
}
