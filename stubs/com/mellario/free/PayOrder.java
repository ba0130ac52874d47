/*
 * Stand-in for FreePayment's order (the real SDK is not served by any registry): the fields that
 * the plugin sets and reads.
 */
package com.mellario.free;

public class PayOrder {
    public int payAmount;
    public String orderCode;
    public String title;
    public String description;
    public String notifyUrl;
    public String tradeCode;
}
