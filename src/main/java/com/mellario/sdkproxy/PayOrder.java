/*
 * Payment order holding a title, an integer amount, an order code, and an optional description and
 * callback URL. Each constructor chains down to the three-argument one, so fields that are not
 * passed stay null.
 */
package com.mellario.sdkproxy;

public class PayOrder {
	private String title;
	private int amount;
	private String orderCode;
	private String description;
	private String callbackUrl;
	private String tradeCode;

	public String getTitle() {
		return title;
	}

	public int getAmount() {
		return amount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getDescription() {
		return description;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public PayOrder(String title, int amount, String orderCode) {
		this.title = title;
		this.amount = amount;
		this.orderCode = orderCode;
	}

	public PayOrder(String title, int amount, String orderCode,
			String description) {
		this(title, amount, orderCode);
		this.description = description;
	}

	public PayOrder(String title, int amount, String orderCode,
			String description, String callbackUrl) {
		this(title, amount, orderCode, description);
		this.callbackUrl = callbackUrl;
	}

	/**
	 * Constructors without an amount set it to 0; for example, new PayOrder("Gems", "A1") gives
	 * title Gems, amount 0, order code A1, and a null description and callback URL.
	 */
	public PayOrder(String title, String orderCode) {
		this(title, 0, orderCode);
	}

	public PayOrder(String title, String orderCode, String description) {
		this(title, 0, orderCode, description);
	}

	public PayOrder(String title, String orderCode, String description,
			String callbackUrl) {
		this(title, 0, orderCode, description, callbackUrl);
	}
}
