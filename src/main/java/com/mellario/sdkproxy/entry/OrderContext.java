/*
 * Copies order data between a host order object and a string map, using reflection on fields named
 * like the keys. createContext reads five fields into the map as text. createOrder writes those
 * five back into an order object, together with the trade code, which the caller must put into the
 * map first.
 */
package com.mellario.sdkproxy.entry;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OrderContext {
    public static final String KEY_TITLE = "title";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_ORDER_NUM = "orderCode";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_CALLBACK_URL = "callbackUrl";
    public static final String KEY_TRADE_CODE = "tradeCode";
    
    private Map<String, String> content;
    
    public OrderContext(){
        content = new HashMap<String, String>(); 
    }
    
    public void put(String key, String value){
        content.put(key, value);
    }
    
    public String get(String key){
        return content.get(key);
    }
    
    
    public boolean isEmpty(){
        return content.isEmpty();
    }

    public static OrderContext createContext(Object inOrder) throws Exception{
        OrderContext context = new OrderContext();
        
        Class<?> clazz = inOrder.getClass();
        
        // getDeclaredField searches only the object's own class and not its superclasses. A
        // missing field throws NoSuchFieldException out to the caller.
        Field field = clazz.getDeclaredField(KEY_AMOUNT);
        field.setAccessible(true);
        // String.valueOf turns a null field into the text "null", so these keys never map to null
        // after createContext.
        context.put(KEY_AMOUNT, String.valueOf(field.get(inOrder)));
        
        field = clazz.getDeclaredField(KEY_TITLE);
        field.setAccessible(true);
        context.put(KEY_TITLE, String.valueOf(field.get(inOrder)));
        
        field = clazz.getDeclaredField(KEY_ORDER_NUM);
        field.setAccessible(true);
        context.put(KEY_ORDER_NUM, String.valueOf(field.get(inOrder)));
        
        field = clazz.getDeclaredField(KEY_DESCRIPTION);
        field.setAccessible(true);
        context.put(KEY_DESCRIPTION, String.valueOf(field.get(inOrder)));
        
        field = clazz.getDeclaredField(KEY_CALLBACK_URL);
        field.setAccessible(true);
        context.put(KEY_CALLBACK_URL, String.valueOf(field.get(inOrder)));
        
        return context;
    }
    
    public static Object createOrder(Object order, OrderContext context) throws Exception{
        Class<?> clazz = order.getClass();
        Field field = clazz.getDeclaredField(KEY_AMOUNT);
        field.setAccessible(true);
        // The amount travels as text and is parsed back to an int, e.g. "600" becomes 600.
        // Non-numeric text such as "null" throws NumberFormatException.
        field.set(order, Integer.parseInt(context.get(KEY_AMOUNT)));
        
        field = clazz.getDeclaredField(KEY_TITLE);
        field.setAccessible(true);
        field.set(order, context.get(KEY_TITLE));
        
        field = clazz.getDeclaredField(KEY_ORDER_NUM);
        field.setAccessible(true);
        field.set(order, context.get(KEY_ORDER_NUM));
        
        field = clazz.getDeclaredField(KEY_DESCRIPTION);
        field.setAccessible(true);
        field.set(order, context.get(KEY_DESCRIPTION));
        
        field = clazz.getDeclaredField(KEY_CALLBACK_URL);
        field.setAccessible(true);
        field.set(order, context.get(KEY_CALLBACK_URL));
        
        // createContext never reads the trade code, so this writes null unless the caller put one
        // into the context first, as the pay success path does.
        field = clazz.getDeclaredField(KEY_TRADE_CODE);
        field.setAccessible(true);
        field.set(order, context.get(KEY_TRADE_CODE));
        
        return order;
    }
}
