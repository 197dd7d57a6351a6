/*
 * Holds the process-wide ObjectBox store. init builds it from the application context, closing any
 * earlier store first; get returns it, or null before the first init.
 */
package com.pd.tongxuetimer.orm.object_box;

import android.content.Context;

import com.pd.tongxuetimer.orm.entity.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * 数据库 BoxStore 的唯一实例
 */
public class BoxManager {

    private static BoxStore sBoxStore;

    /**
     * 同一进程再次初始化（新的 Application）时关闭旧的实例
     */
    public static synchronized void init(Context context) {
        if (sBoxStore != null) {
            sBoxStore.close();
        }
        sBoxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return sBoxStore;
    }
}
