/*
 * Checks two static stores. AppContext's init clears the running flag but keeps stored values
 * until clearData. OrderContext flattens a PayOrder into string-keyed entries and rebuilds an
 * order from them.
 */
package com.mellario.sdkproxy.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mellario.sdkproxy.PayOrder;

import org.junit.Test;

public class AppContextAndOrderContextTest {

	@Test
	public void appContextKeepsDataUntilCleared() {
		AppContext.isRunning = true;
		AppContext.put("uid", 42);
		AppContext.init();
		assertFalse(AppContext.isRunning);
		assertEquals(Integer.valueOf(42), AppContext.get("uid"));
		AppContext.clearData();
		assertNull(AppContext.get("uid"));
	}

	@Test
	public void orderContextRoundTrip() throws Exception {
		OrderContext context = OrderContext.createContext(
				new PayOrder("Gold", 100, "o-1", "100 gold", "http://localhost/notify"));
		// The int amount 100 is stored as the string "100".
		assertEquals("100", context.get(OrderContext.KEY_AMOUNT));
		// A key added after the context was created, here the trade code, is carried into the
		// rebuilt order as well.
		context.put(OrderContext.KEY_TRADE_CODE, "t-1");

		// createOrder takes a blank order and the context and returns an order holding every value
		// of the context.
		PayOrder order = (PayOrder) OrderContext.createOrder(new PayOrder("", ""), context);
		assertEquals("Gold", order.getTitle());
		assertEquals(100, order.getAmount());
		assertEquals("o-1", order.getOrderCode());
		assertEquals("100 gold", order.getDescription());
		assertEquals("http://localhost/notify", order.getCallbackUrl());
		assertEquals("t-1", order.getTradeCode());
	}
}
