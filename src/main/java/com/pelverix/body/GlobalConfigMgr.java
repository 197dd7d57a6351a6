/*
 * Static reads and writes of two on/off flags, calculatorshock and calculatorsound, kept in the
 * private zenvivel_config preferences file. Setters hand the edited editor to
 * SharedPreferencesCompat.apply. Getters fall back to true for shock and false for sound when no
 * value is stored.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalConfigMgr {
    private static final String PREFS_FILE = "zenvivel_config";

    /**
     * 设置音效
     */
    public static void setShock(Context context, boolean value) {
        // Each method opens the preferences by the same file name, so all four setters and getters
        // share one store.
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferencesCompat.apply(sp.edit().putBoolean("calculatorshock", value));
    }

    /**
     * 设置声音
     */
    public static void setSound(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferencesCompat.apply(sp.edit().putBoolean("calculatorsound", value));
    }

    /**
     * 获取音效,默认打开
     */
    public static boolean getShock(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean("calculatorshock", true);
    }

    /**
     * 获取声音,默认关闭
     */
    public static boolean getSound(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean("calculatorsound", false);
    }
}
