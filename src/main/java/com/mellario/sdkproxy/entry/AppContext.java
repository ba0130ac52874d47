/*
 * Holds process-wide static state: a running flag that init resets to false, and one shared
 * key-value map whose get casts the stored value unchecked to whatever type the caller assigns it
 * to.
 */
package com.mellario.sdkproxy.entry;

import java.util.HashMap;
import java.util.Map;

public class AppContext {

    public static final String TAG = "sdkProxy";
    public static boolean  		isRunning = false;
    public static Map<String, Object> data = new HashMap<String, Object>();
    
    public static void init(){
        isRunning = false;
    }    
    
    public static void clearData(){
        data.clear();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object key){
        return (T) data.get(key);
    }
    
    public static Object put(String key, Object value){
        return data.put(key, value);
    }
}
