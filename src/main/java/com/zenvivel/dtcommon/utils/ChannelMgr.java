/*
 * Static access to the channel name that PackageUtils reads from the given context.
 */
package com.zenvivel.dtcommon.utils;

import android.content.Context;

/**
 * 渠道，来自 manifest 的 meta-data
 */
public class ChannelMgr {

    public static String getUmengChannel(Context context) {
        return PackageUtils.getUmengChannel(context);
    }

    public static String getUmengKey(Context context) {
        return PackageUtils.getUmengChannel(context);
    }
}
