/*
 * Decides whether to show a rating prompt from two saved times: when the user agreed and when the
 * user refused. INSTANCE is the single holder. Its DataManager reads and writes both values in the
 * "sp_praise_data" preferences through SPUtils on every call and keeps no cached copy. check only
 * reads these times. The write methods record the user's answer, and the next check sees it.
 */
package com.pd.tongxuetimer.biz.praise;

import com.blankj.utilcode.util.SPUtils;
import com.pd.tongxuetimer.utils.date_time.DateTimeUtils;

public enum PraiseManager implements IPraise{
    INSTANCE;

    private DataManager mDataManager;

    PraiseManager() {
        mDataManager = new DataManager();
    }

    @Override
    public void check(CheckPraiseListener listener) {
        // read shared preferences
        long lastRefuseTime = mDataManager.readLastRefuseTime();
        long lastAgreeTime = mDataManager.readLastAgreeTime();

        long curMsecs = System.currentTimeMillis();
        // has ever agree to praise
        if (lastAgreeTime > 0) return;
        // 先去第一次去弹框
        if (lastRefuseTime == 0) {
            listener.onTrigger();
        } else { // 拒绝第一次弹后,再过48小时给第二次
            // Example: if the user refused at hour 0, a check at hour 47 stays silent and a check
            // at hour 48 triggers, going by the hour count hoursBetween returns. check writes
            // nothing itself, so each call before a refusal is saved triggers again.
            long hourGap = DateTimeUtils.hoursBetween(lastRefuseTime, curMsecs);
            if (hourGap >= 48) {
                listener.onTrigger();
            }
        }
    }

    public void writeLastRefuseTime(long curMsecs) {
        mDataManager.writeLastRefuseTime(curMsecs);
    }

    public void writeLastAgreeTime(long curMsecs) {
        mDataManager.writeLastAgreeTime(curMsecs);
    }

    private static class DataManager {
        private static final String SP_PRAISE_DATA = "sp_praise_data";
        private static final String KEY_LAST_AGREE_TIME = "key_last_agree_time";
        private static final String KEY_LAST_REFUSE_TIME = "key_last_refuse_time";

        public long readLastRefuseTime() {
            return SPUtils.getInstance(SP_PRAISE_DATA)
                    .getLong(KEY_LAST_REFUSE_TIME, 0);
        }

        public long readLastAgreeTime() {
            return SPUtils.getInstance(SP_PRAISE_DATA)
                    .getLong(KEY_LAST_AGREE_TIME, 0);
        }

        public void writeLastRefuseTime(long curMsecs) {
            SPUtils.getInstance(SP_PRAISE_DATA)
                    .put(KEY_LAST_REFUSE_TIME, curMsecs);
        }

        public void writeLastAgreeTime(long curMsecs) {
            SPUtils.getInstance(SP_PRAISE_DATA)
                    .put(KEY_LAST_AGREE_TIME, curMsecs);
        }
    }
}
