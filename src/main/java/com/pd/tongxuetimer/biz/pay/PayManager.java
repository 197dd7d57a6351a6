/*
 * Keeps a single paid flag in a SharedPreferences file named after TAG, behind a lazily created
 * singleton. isPayed reads the flag, defaulting to false when unset, and setPayed overwrites it.
 */
package com.pd.tongxuetimer.biz.pay;

import com.blankj.utilcode.util.SPUtils;

/**
 * 付费管理相关
 *
 * SP 版
 */
public class PayManager {

    private static final String TAG = "PayManager";

    // 是否付费了
    private static final String IS_PAYED = "IS_PAYED";

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PayManager INSTANCE = null;

    private PayManager() {}

    public static PayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayManager();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isPayed() {
        return SPUtils.getInstance(TAG).getBoolean(IS_PAYED, false);
    }
    public void setPayed(boolean isPayed) {
        SPUtils.getInstance(TAG).put(IS_PAYED, isPayed);
    }
}
