package com.mellario.sdkproxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls public methods by name on a target object through reflection, and queues calls made before
 * the target is set.
 */
public class MethodExecutor {

	private Object obj;

	class Pair {
		public Pair(Class<?>[] types, Object[] args) {
			this.types = types;
			this.args = args;
		}

		public Class<?>[] types;
		public Object[] args;
	}

	/**
	 * Queued calls are keyed by method name, so a second call with the same name replaces the
	 * first, and HashMap order is not call order.
	 */
	private Map<String, Pair> mapping;

	public MethodExecutor() {
		mapping = new HashMap<String, MethodExecutor.Pair>();
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * Runs every queued call, then empties the queue.
	 */
	public void invoke() {
		for (String method : mapping.keySet()) {
			Pair p = mapping.get(method);
			invoke(method, p.types, p.args);
		}
		mapping.clear();
	}

	public boolean invoke(String method_name) {
		return invoke(method_name, new Class[] {}, new Object[] {});
	}

	public boolean invoke(String method_name, Class<?> param_class, Object param) {
		return invoke(method_name, new Class[] { param_class },
				new Object[] { param });
	}

	/**
	 * Returns false when the call is queued, or when lookup or the call throws. getMethod needs
	 * the exact declared parameter types.
	 */
	public boolean invoke(String method_name, Class<?>[] param_class,
			Object[] param) {
		if (obj == null) {
			Pair p = new Pair(param_class, param);
			mapping.put(method_name, p);
			return false;
		}
		Method method;
		try {
			method = obj.getClass().getMethod(method_name, param_class);
			method.invoke(obj, param);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
