/*
 * Forwards calls by method name to a target object through reflection. Calls made while no target
 * is set are queued, and the no-argument invoke() replays them in call order once setObj has
 * supplied a target.
 */
package com.mellario.sdkproxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodExecutor {

	private Object obj;

	class QueuedCall {
		public QueuedCall(String name, Class<?>[] types, Object[] args) {
			this.name = name;
			this.types = types;
			this.args = args;
		}

		public String name;
		public Class<?>[] types;
		public Object[] args;
	}

	/**
	 * Queued calls, in call order.
	 */
	private List<QueuedCall> queue;

	public MethodExecutor() {
		queue = new ArrayList<MethodExecutor.QueuedCall>();
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void invoke() {
		for (QueuedCall call : queue) {
			invoke(call.name, call.types, call.args);
		}
		// Replay results are ignored, and the queue is emptied even when a replayed call fails.
		queue.clear();
	}

	public boolean invoke(String method_name) {
		return invoke(method_name, new Class[] {}, new Object[] {});
	}

	public boolean invoke(String method_name, Class<?> param_class, Object param) {
		return invoke(method_name, new Class[] { param_class },
				new Object[] { param });
	}

	public boolean invoke(String method_name, Class<?>[] param_class,
			Object[] param) {
		// A queued call returns false just like a failed one, even though it may still run on
		// replay.
		if (obj == null) {
			queue.add(new QueuedCall(method_name, param_class, param));
			return false;
		}
		try {
			// getMethod matches only public methods with exactly these parameter types; any lookup
			// or invocation exception is printed and yields false.
			Method method = obj.getClass().getMethod(method_name, param_class);
			method.invoke(obj, param);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
