/*
 * Passes a successful start, with no arguments, to the wrapped game object through
 * Listener.invoke.
 */
package com.mellario.sdkproxy.entry;

/**
 * Reports init results to the game's OnInitListener.
 */
public class InitListener extends Listener {

    public InitListener(Object obj) {
        super(obj);
    }

    public void onInitSuccess() {
        invoke("onInitSuccess");
    }
}
