/*
 * Stand-in for FreePayment's pay callback (the real SDK is not served by any registry).
 */
package com.mellario.free;

public interface OnPayListener {
    void onPaySuccess(PayOrder payOrder);

    void onPayFailure(int errorCode, String errorDesc);
}
