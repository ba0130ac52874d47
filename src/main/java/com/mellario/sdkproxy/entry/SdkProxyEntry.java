/*
 * Plugin that routes the host's pay requests to FreePayment and its lifecycle events to the
 * FreeSky SDK singleton. pay reads the host order into an OrderContext and builds a PayOrder from
 * it. On a successful payment it writes the trade code back into that same host order object
 * before notifying the host's pay listener. Each result path also records a data point through
 * SdkTool. login, enterGameForum and enterUserCenter do nothing here.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.free.FreePayment;
import com.mellario.free.OnPayListener;
import com.mellario.free.PayOrder;
import com.mellario.free.account.FreeAccount;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.net.SdkTool;

public class SdkProxyEntry extends SdkProxyEntryBase{

    FreeAccount account = null;

    @Override
    public void init(Activity context){
        super.init(context);
        FreePayment.init();
        SdkTool.setDataPoint(context, "sdkProxy_init", "0");

    }

    @Override
    public void init(Activity context, Object listener) {
        // Unlike the base version, this always builds the callback and does not check listener for
        // null.
        InitListener cb = new InitListener(listener);
        // Dispatches to this class's init(Activity), which runs the base FreeSky init and then
        // FreePayment.init, so success is reported only after both have returned.
        init(context);
        cb.onInitSuccess();
    }

    @Override
    public void login(Activity context, Object listener) {
    }

    @Override
    public void pay(final Activity activity, final Object inOrder, Object actionListener) {
        final PayListener listener = new PayListener(actionListener);
        final OrderContext context;
        try {
            context = OrderContext.createContext(inOrder);
            PayOrder payOrder =  new PayOrder();
            // The amount text comes from OrderContext. A null amount field arrives as "null",
            // makes parseInt throw, and lands in the outer catch as error 103.
            payOrder.payAmount = Integer.parseInt(context.get(OrderContext.KEY_AMOUNT));
            payOrder.orderCode = context.get(OrderContext.KEY_ORDER_NUM);
            payOrder.title = context.get(OrderContext.KEY_TITLE);
            payOrder.description = context.get(OrderContext.KEY_DESCRIPTION);
            payOrder.notifyUrl = context.get(OrderContext.KEY_CALLBACK_URL);
            // The last data-point value joins amount, title and description with '|', e.g.
            // "600|Gold|100 gold".
            SdkTool.setDataPoint(activity, "sdkProxy_pay", "0",payOrder.orderCode,payOrder.payAmount+"|"+payOrder.title+"|"+payOrder.description);
            FreePayment.pay(payOrder, new OnPayListener() {

                @Override
                public void onPaySuccess(PayOrder payOrder) {
                    try {
                        // The trade code must be in the context before createOrder runs, because
                        // createOrder copies it into the host's order object along with the other
                        // fields.
                        context.put(OrderContext.KEY_TRADE_CODE, payOrder.tradeCode);
                        Object outOrder = OrderContext.createOrder(inOrder, context);
                        SdkTool.setDataPoint(activity, "sdkProxy_pay_suc", "0",payOrder.orderCode,payOrder.tradeCode);
                        listener.onPaySuccess(outOrder);
                    } catch (Exception e) {
                        // If the host order can't be filled by reflection, the listener receives
                        // failure 103 instead of the success call.
                        SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0","103","Parse Order Fail");
                        listener.onPayFailure(Listener.CODE_SYSTEM_ERROR, "Parse Order Fail");
                        e.printStackTrace();
                    }
                    
                }

                @Override
                public void onPayFailure(int errorCode, String errorDesc) {
                    // 7: user cancelled, 1: plugin load failure
                    if(errorCode == 7){
                        // Code 7 is reported to the host as 301 and code 1 as
                        // CODE_LOAD_PLUGIN_FAIL (101). Every other code becomes CODE_SYSTEM_ERROR
                        // (103), with FreePayment's description appended to the message.
                        SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0","301","User Cancel operation");
                        listener.onPayFailure(301, "User Cancel operation");
                    }
                    else if(errorCode == 1){
                        SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0","101","Plugin Load Fail:"+errorDesc);
                        listener.onPayFailure(Listener.CODE_LOAD_PLUGIN_FAIL, "Plugin Load Fail:" + errorDesc);
                    }
                    else{
                        SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0", "103","Freesky Pay Fail");
                        listener.onPayFailure(Listener.CODE_SYSTEM_ERROR, "Freesky Pay Fail:" + errorDesc);
                    }

                }
            });
        } catch (Exception e) {
            // Reached when the order can't be read or parsed, or when FreePayment.pay throws. The
            // listener gets 103 with no further detail.
            SdkTool.setDataPoint(activity, "sdkProxy_pay_fail", "0","103","Freesky Pay Fail");
            listener.onPayFailure(Listener.CODE_SYSTEM_ERROR, "Freesky Pay Fail:Exception");
        }
    }

    @Override
    public void release(Activity context) {
        // release and onDestroy both forward to the FreeSky onDestroy, so calling both runs it
        // twice.
        FreeSkySdk.getInstance().onDestroy();
    }

    @Override
    public void enterGameForum(Activity activity, Object listener) {
    }

    @Override
    public void enterUserCenter(Activity activity, Object listener) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FreeSkySdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity context) {
        FreeSkySdk.getInstance().onCreate(context);
    }


    @Override
    public void onDestroy() {
        FreeSkySdk.getInstance().onDestroy();
    }

    @Override
    public void onPause(Activity context) {
       FreeSkySdk.getInstance().onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        FreeSkySdk.getInstance().onResume(context);
    }

}
