package com.zenvivel.dtcommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道与统计 key，都来自 manifest 的 meta-data
 */
public class ChannelMgr {

    public static String getUmengChannel(Context context) {
        return PackageUtils.getUmengChannel(context);
    }

    public static String getUmengKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = appInfo.metaData.get("UMENG_APPKEY");
            return key == null ? "" : key.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
