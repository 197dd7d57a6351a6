/*
 * Singleton that posts three named analytics events, each with a map supplied by the caller; every
 * getInstance call replaces the shared context that all later posts use.
 */
package com.pd.tongxuetimer.utils;

import android.content.Context;

import com.zenvivel.umlibrary.UMPostUtils;

import java.util.HashMap;
import java.util.Map;

public class UMUtils {
    private static HashMap<String,String> map = new HashMap<>();
    private static Context context;
    private static UMUtils um;

    public static synchronized UMUtils getInstance(Context callerContext){
        map.clear();
        // The most recent caller's context wins, so posts go through whichever context called
        // getInstance last.
        context = callerContext;
        if(um == null){
            um = new UMUtils();
        }
        return um;
    }

    public void timerUse(Map<String,String> map){
        UMPostUtils.INSTANCE.onEventMap(context,"timer_use",map);
    }

    public void funcNum(Map<String,String> map){
        UMPostUtils.INSTANCE.onEventMap(context,"function_num",map);
    }

    public void pagesNum(Map<String,String> map){
        UMPostUtils.INSTANCE.onEventMap(context,"pages_num",map);
    }
}
