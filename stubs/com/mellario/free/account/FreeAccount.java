/*
 * Stand-in for FreePayment's account type (the real SDK is not served by any registry); the plugin
 * only declares a field of it.
 */
package com.mellario.free.account;

public class FreeAccount {
}
