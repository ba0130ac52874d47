/*
 * Stand-in for the FreePayment billing service (the real SDK is not served by any registry; no
 * billing is rebuilt). pay before init fails with 1. After init every order stays unpaid (failure
 * 3), unless a test's own call to answerNext sets the answer to the next pay: PAID sets a fresh
 * trade code in the order and reports success, any other code is reported as a failure.
 */
package com.mellario.free;

import java.util.UUID;

public class FreePayment {
    public static final int PAID = 0;
    public static final int UNPAID = 3;
    private static boolean initialized;
    private static int nextAnswer = UNPAID;

    public static void init() {
        initialized = true;
    }

    /** For tests only: the answer to the next pay. */
    public static void answerNext(int code) {
        nextAnswer = code;
    }

    public static void pay(PayOrder order, OnPayListener listener) {
        if (!initialized) {
            listener.onPayFailure(1, "payment not initialized");
            return;
        }
        int answer = nextAnswer;
        nextAnswer = UNPAID;
        if (answer == PAID) {
            order.tradeCode = UUID.randomUUID().toString();
            listener.onPaySuccess(order);
        } else {
            listener.onPayFailure(answer, "not paid");
        }
    }
}
