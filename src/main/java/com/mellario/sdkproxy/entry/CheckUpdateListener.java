/*
 * Forwards update-check answers to a wrapped listener object by naming each target method and its
 * parameter types to Listener.invoke; in UpdateResultsTest a forced release of version "7" and
 * size 2048 reaches the game as true, its url, "2048" and "7".
 */
package com.mellario.sdkproxy.entry;

/**
 * Reports update results to the executor's UpdateListener, which takes plain values.
 */
public class CheckUpdateListener extends Listener {

    public CheckUpdateListener(Object obj) {
        super(obj);
    }

    public void onCheckUpdateSuccess(boolean isForce, String url, String size, String version) {
        invoke("onCheckUpdateSuccess", new Class<?>[] { boolean.class, String.class, String.class,
                String.class }, isForce, url, size, version);
    }

    public void onCheckUpdateFailure(int code, String msg) {
        invoke("onCheckUpdateFailure", int.class, String.class, code, msg);
    }
}
