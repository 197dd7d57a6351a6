package com.pd.tongxuetimer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;

public class WebUtil {

    public static void jumpMarketRate(Context context) {
        // Uses the current app's package name as reported by AppUtils.
        jumpMarketRate(context, AppUtils.getAppPackageName());
    }

    public static void jumpMarketRate(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // equals is case-sensitive, so only this exact manufacturer spelling pins the store app.
        if (DeviceUtils.getManufacturer().equals("Xiaomi")) {
            goToMarket.setPackage("com.xiaomi.market");
        }
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException if no app handles the intent, including when the pinned
        // store package is absent.
        context.startActivity(goToMarket);
    }

    /**
     * Same as jumpMarketRate, but detects the maker through a ROM check and takes the package name
     * from the context.
     */
    public static void navToMarketRate(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (RomUtils.isXiaomi()) {
            intent.setPackage("com.xiaomi.market");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
