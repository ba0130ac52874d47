package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * the plugin interface that needs implement by plugin<br/>
 * the plugin implement class consist with target host sdk
 */
public interface SdkProxyPlugin {
    /**
     * init the sdk
     * @param context target sdk context
     */
    void init(Activity context);

    /**
     * async init, listener to get result
     * @param context target sdk context
     * @param listener the listener of init action
     */
    void init(Activity context, Object listener);

    /**
     * check update without a result listener
     * @param context target sdk context
     */
    void checkUpdate(Activity context);

    /**
     *  check update async, listener to get result
     * @param context target sdk context
     * @param listener the listener of checkUpdate action
     */
     void checkUpdate(Activity context, Object listener);

     /**
      * active report call
      * @param context target sdk context
      */
     void activeReport(Activity context);

     /**
      * login to sdk, listener to get result
      * @param context target sdk context
      * @param listener the listener of login action
      */
     void login(Activity context, Object listener);

     /**
      * pay action
      * @param context target sdk context
      * @param inOrder order object passed in to process the pay action
      * @param listener the listener of pay action
      */
     void pay(Activity context, Object inOrder, Object listener);

     /**
      * do release action
      * @param context target sdk context
      */
     void release(Activity context);

     /**
      * enter game forum, listener to get result
      * @param context target sdk context
      * @param listener the listener of enter game forum action
      */
     void enterGameForum(Activity context, Object listener);

     /**
      * enter user center action, listener to get result
      * @param context target sdk context
      * @param listener the listener of user center action
      */
     void enterUserCenter(Activity context, Object listener);

    // sdk的生命周期触发事件

    /**
     * call sdk onCreate lifecycle event
     * @param context target sdk context
     */
    void onCreate(Activity context);

    /**
     * call sdk onResume lifecycle event
     * @param context target sdk context
     */
    void onResume(Activity context);

    /**
     * call sdk onPause lifecycle event
     * @param context target sdk context
     */
    void onPause(Activity context);

    /**
     * call sdk onConfigurationChanged event
     * @param newConfig new configuration for target sdk
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * call sdk onDestroy lifecycle event
     */
    void onDestroy();
}
