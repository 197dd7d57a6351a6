/*
 * Checks whether the app is exempt from battery optimization, and opens the system prompt that
 * asks for the exemption.
 */
package com.pd.tongxuetimer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单
 */
public class WhiteListManager {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reads as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package: URI names this app, so the system prompt asks about it.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // The new-task flag lets any context, not just an activity, start the prompt.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
