/*
 * Base for callback wrappers that call methods on a caller-supplied object by name through
 * reflection, so the callback's class is reached only at run time. The numeric codes are failure
 * codes that callers such as the pay flow pass back through these callbacks.
 */
package com.mellario.sdkproxy.entry;

import java.lang.reflect.Method;

/**
 * Calls callback methods on obj by reflection. getMethod finds only public methods, made callable
 * even when obj's class is not public; any lookup or invocation failure is printed and swallowed.
 */
public class Listener {
    protected Object obj;
    
    public static final int CODE_LOAD_PLUGIN_FAIL = 101;
    public static final int CODE_INIT_FAIL = 102;
    public static final int CODE_SYSTEM_ERROR = 103;
    public static final int CODE_SERVER_ERROR = 104;
    public static final int CODE_UNLOGIN = 105;
    public static final int CODE_THIRD_PARTY_FAIL = 106;

    public Listener(Object obj) {
        this.obj = obj;
    }
    
    protected void invoke(String method, Class<?> clazz, Object para) {
        try {
            Method m = obj.getClass().getMethod(method, clazz); 
            m.setAccessible(true);
            m.invoke(obj, para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected void invoke(String method, Class<?> clazz1, Class<?> clazz2, Object para1, Object para2){
        try {
            Method m = obj.getClass().getMethod(method, clazz1, clazz2); 
            m.setAccessible(true);
            m.invoke(obj, para1, para2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Use this form when the declared parameter types differ from the arguments' runtime classes,
     * as with int parameters or null arguments.
     */
    protected void invoke(String method, Class<?>[] clazzes, Object... paras){
        try {
            Method m = obj.getClass().getMethod(method, clazzes); 
            m.setAccessible(true);
            m.invoke(obj, paras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected void invoke(String method, Object... paras){
        // Parameter types come from each argument's runtime class, so this form only matches
        // methods declared with exactly those classes. A null argument throws NullPointerException
        // here, before the try, so it reaches the caller.
        Class<?>[] clazzes = new Class[paras.length];
        for(int i = 0; i<clazzes.length; i++){
            clazzes[i] = paras[i].getClass();
        }
        try {
            Method m = obj.getClass().getMethod(method, clazzes); 
            m.setAccessible(true);
            m.invoke(obj, paras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
