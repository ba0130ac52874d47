/*
 * Holds one SDK's configuration as a key-value map plus a numeric SDK type taken from the sdk id.
 * The map is filled either from the application's manifest meta-data or from a private preferences
 * file. Instances come only from the two static factories, because the constructors and put are
 * private.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SdkContext {
    private static final String TAG = "SdkContext";
    private int sdkType;
    private Map<String, Object> content;
	
    private SdkContext() {
        content = new HashMap<String, Object>(); 
    }
    
    private SdkContext(int sdkType){
        this.sdkType = sdkType;
        content = new HashMap<String, Object>();
    }
    
    public int getSdkType(){
        return sdkType;
    }
    
    private void put(String key, Object value){
        content.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key){
        return (T) content.get(key);
    }

    public boolean isEmpty(){
        return content.isEmpty();
    }

    /**
     * 各个key值
     */
    public static final String CFG_FILE_NAME = "sdkConfig";             // sdk配置文件名
    public static final String KEY_DEBUG = "debug";                     // 是否是测试开发模式
    public static final String KEY_SDK_ID = "sdkId";                    // SDK的id
    public static final String KEY_APP_ID = "appId";                    // 游戏开发商ID
    public static final String KEY_APP_KEY = "appKey";                  // 游戏分配的KEY
    public static final String KEY_APP_EXT = "EXT";                  // 扩展参数，另有EXT0、EXT1……
    public static final String KEY_MERCHANT_ID = "merchantId";          // 商户号，部分SDK需要
    public static final String KEY_SERVER_SEQ_NUM = "serverSeqNum";

    public static SdkContext create(Activity context) throws NameNotFoundException{
        SdkContext sdkContext = new SdkContext();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        
        Bundle metaData = appInfo.metaData;
        
        // A missing debug entry is stored as the text "false". isDebug later compares the value's
        // text case-insensitively with "true".
        sdkContext.put(KEY_DEBUG, (metaData.get(KEY_DEBUG) == null) ? "false" : metaData.get(KEY_DEBUG));
        sdkContext.put(KEY_SDK_ID, metaData.get(KEY_SDK_ID));
        sdkContext.put(KEY_APP_ID, metaData.get(KEY_APP_ID));
        sdkContext.put(KEY_APP_KEY, metaData.get(KEY_APP_KEY));
        sdkContext.put(KEY_APP_EXT, metaData.get(KEY_APP_EXT));
        sdkContext.put(KEY_MERCHANT_ID, metaData.get(KEY_MERCHANT_ID));
        sdkContext.put(KEY_SERVER_SEQ_NUM, metaData.get(KEY_SERVER_SEQ_NUM));
        
        // Numbered extras EXT0, EXT1 and so on are scanned only when a plain EXT entry exists. The
        // loop stops after storing the first missing index as null: with EXT0 and EXT1 present it
        // reads 0, 1 and 2, then stops.
        if(sdkContext.get(KEY_APP_EXT) != null){
        	int i = 0;
        	do{
        		sdkContext.put(KEY_APP_EXT+i, metaData.get(KEY_APP_EXT+i));
        		i++;
        	}while(sdkContext.get(KEY_APP_EXT+(i-1)) != null);
        }
        
        // This needs the sdkId meta-data value to be an Integer. If it is missing, unboxing null
        // throws NullPointerException, and a value of another type throws ClassCastException.
        sdkContext.sdkType = (Integer) sdkContext.get(KEY_SDK_ID);
        Log.d(TAG, String.format("debug:%s\nsdkId:%s\nappId:%s\nappKey:%s\nmerchantId:%s\nserverSeqNum:%s",
            sdkContext.get(KEY_DEBUG),
            sdkContext.get(KEY_SDK_ID),
            sdkContext.get(KEY_APP_ID),
            sdkContext.get(KEY_APP_KEY),
            sdkContext.get(KEY_MERCHANT_ID),
            sdkContext.get(KEY_SERVER_SEQ_NUM)
            ));
        return sdkContext;
    }

    static SdkContext createFromPreferences(Activity context){
        SharedPreferences sp = context.getSharedPreferences(SdkContext.CFG_FILE_NAME, Activity.MODE_PRIVATE);

        // Returns null when no sdk id was saved, so callers must check the result. Only the id,
        // app id, key, merchant id and sequence number are restored, so isDebug returns false and
        // getExt returns null for contexts built here.
        if(!sp.contains(SdkContext.KEY_SDK_ID))
            return null;
        SdkContext sdkContext = new SdkContext();

        sdkContext.put(SdkContext.KEY_SDK_ID, sp.getString(SdkContext.KEY_SDK_ID, null));
        sdkContext.put(SdkContext.KEY_APP_ID, sp.getString(SdkContext.KEY_APP_ID, null));
        sdkContext.put(SdkContext.KEY_APP_KEY, sp.getString(SdkContext.KEY_APP_KEY, null));
        sdkContext.put(SdkContext.KEY_MERCHANT_ID, sp.getString(SdkContext.KEY_MERCHANT_ID, null));
        sdkContext.put(SdkContext.KEY_SERVER_SEQ_NUM, sp.getString(SdkContext.KEY_SERVER_SEQ_NUM, null));
        
        // In preferences the id is stored as text, so it is parsed here. Non-numeric text throws
        // NumberFormatException.
        sdkContext.sdkType = Integer.parseInt((String) sdkContext.get(KEY_SDK_ID));
        
        return sdkContext;
    }
    
    /**
     * Reads the key EXT followed by the index, e.g. getExt(1) reads EXT1. It returns null past the
     * last extra found.
     */
    public Object getExt(int index){
    	return get(KEY_APP_EXT+index);
    }
    
    public boolean isDebug(){
        if(get(KEY_DEBUG) != null && 
                get(KEY_DEBUG).toString().toLowerCase(Locale.getDefault()).equals("true"))
            return true;
        else
            return false;
    }
}
