/*
 * Passes pay answers to the wrapped game object through Listener.invoke, naming each target
 * method's parameter types next to the values.
 */
package com.mellario.sdkproxy.entry;

/**
 * Reports pay results to the game's OnPayListener; the order is matched by its own class.
 */
public class PayListener extends Listener {

    public PayListener(Object obj) {
        super(obj);
    }

    public void onPaySuccess(Object order) {
        // A null order throws NullPointerException at getClass before anything is invoked.
        invoke("onPaySuccess", order.getClass(), order);
    }

    public void onPayFailure(int code, String msg) {
        invoke("onPayFailure", int.class, String.class, code, msg);
    }
}
