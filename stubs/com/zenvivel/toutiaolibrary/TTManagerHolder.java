/*
 * Stand-in for the maker's wrapper of an ad SDK (ads are not rebuilt): keeps its settings,
 * and start() makes it ready. It loads nothing.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;

public class TTManagerHolder {
    private static String sAppId;
    private static boolean sInitialised;
    private static boolean sReady;

    public static void init(Context context, String appId, boolean debug, boolean useTextureView) {
        sAppId = appId;
        sInitialised = true;
    }

    public static void start() {
        sReady = sInitialised;
    }

    public static boolean getIsSdkReady() {
        return sReady;
    }
}
