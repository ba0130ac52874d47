/*
 * Passes the forum's close, with no arguments, to the wrapped game object through Listener.invoke.
 */
package com.mellario.sdkproxy.entry;

/**
 * Reports the forum's close to the game's OnEnterGameForumListener.
 */
public class EnterGameForumListener extends Listener {

    public EnterGameForumListener(Object obj) {
        super(obj);
    }

    public void OnExitGameForumSuccess() {
        invoke("OnExitGameForumSuccess");
    }
}
