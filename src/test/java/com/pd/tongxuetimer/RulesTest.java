package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.pd.tongxuetimer.biz.praise.PraiseManager;
import com.pd.tongxuetimer.utils.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static int praiseTriggers() {
        AtomicInteger triggers = new AtomicInteger();
        PraiseManager.INSTANCE.check(triggers::incrementAndGet);
        return triggers.get();
    }

    @Test
    public void praiseAsksFirstThen48HoursAfterARefusalAndNeverAfterAgreeing() {
        SPUtils.getInstance("sp_praise_data").clear();
        long hour = 60 * 60 * 1000L;
        assertEquals(1, praiseTriggers());
        PraiseManager.INSTANCE.writeLastRefuseTime(System.currentTimeMillis() - 47 * hour);
        assertEquals(0, praiseTriggers());
        PraiseManager.INSTANCE.writeLastRefuseTime(System.currentTimeMillis() - 48 * hour);
        assertEquals(1, praiseTriggers());
        PraiseManager.INSTANCE.writeLastAgreeTime(System.currentTimeMillis() - 100 * hour);
        assertEquals(0, praiseTriggers());
    }

    @Test
    public void timeFormatterBounds() {
        assertEquals("00:00:00", TimeFormatter.secToTimeLong(0));
        assertEquals("00:59:59", TimeFormatter.secToTimeLong(3599));
        assertEquals("01:00:00", TimeFormatter.secToTimeLong(3600));
        assertEquals("99:59:59", TimeFormatter.secToTimeLong(100 * 3600));
        assertEquals("00:00", TimeFormatter.secToTime(-5));
        assertEquals("59:59", TimeFormatter.secToTime(3599));
        assertEquals("01:00:00", TimeFormatter.secToTime(3600));
    }
}
