/*
 * Checks rules with fixed inputs: when PraiseManager asks for a rating, how TimeFormatter formats
 * seconds, and several shared helpers for arrays, packages, content URIs and dates. Times are
 * built relative to System.currentTimeMillis, so each check sits on one side of its threshold.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.pd.tongxuetimer.biz.praise.PraiseManager;
import com.pd.tongxuetimer.utils.TimeFormatter;
import com.pd.tongxuetimer.utils.ad.DP;
import com.zenvivel.dtcommon.utils.ImageUtils;
import com.zenvivel.dtcommon.utils.PackageUtils;
import com.zenvivel.dtcommon.utils.TimeUtils;

import org.joda.time.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Counts how many times check calls the given callback in one run; the tests expect 0 or 1.
     */
    private static int praiseTriggers() {
        AtomicInteger triggers = new AtomicInteger();
        PraiseManager.INSTANCE.check(triggers::incrementAndGet);
        return triggers.get();
    }

    @Test
    public void praiseAsksFirstThen48HoursAfterARefusalAndNeverAfterAgreeing() {
        // Clears the stored praise times, so the first check sees neither a refusal nor an
        // agreement.
        SPUtils.getInstance("sp_praise_data").clear();
        long hour = 60 * 60 * 1000L;
        assertEquals(1, praiseTriggers());
        // A refusal 47 hours old blocks asking and one 48 hours old allows it again, so the wait
        // after a refusal is 48 hours.
        PraiseManager.INSTANCE.writeLastRefuseTime(System.currentTimeMillis() - 47 * hour);
        assertEquals(0, praiseTriggers());
        PraiseManager.INSTANCE.writeLastRefuseTime(System.currentTimeMillis() - 48 * hour);
        assertEquals(1, praiseTriggers());
        // An agreement, even one 100 hours old, stops all asking, although the 48-hour-old refusal
        // alone would allow it.
        PraiseManager.INSTANCE.writeLastAgreeTime(System.currentTimeMillis() - 100 * hour);
        assertEquals(0, praiseTriggers());
    }

    @Test
    public void timeFormatterBounds() {
        assertEquals("00:00:00", TimeFormatter.secToTimeLong(0));
        assertEquals("00:59:59", TimeFormatter.secToTimeLong(3599));
        assertEquals("01:00:00", TimeFormatter.secToTimeLong(3600));
        // 100 hours is 360000 seconds, beyond two-digit hours, and is expected to show as the cap
        // 99:59:59.
        assertEquals("99:59:59", TimeFormatter.secToTimeLong(100 * 3600));
        // secToTime shows negative input as 00:00 and switches to the hour form only from 3600
        // seconds.
        assertEquals("00:00", TimeFormatter.secToTime(-5));
        assertEquals("59:59", TimeFormatter.secToTime(3599));
        assertEquals("01:00:00", TimeFormatter.secToTime(3600));
    }

    @Test
    public void commonUtilityRules() {
        // 6 is the sum of the run 4, -1, 2, 1, the largest sum of any contiguous run in the array.
        assertEquals(6, new DP().maxSubArray(new int[]{-2, 1, -3, 4, -1, 2, 1, -5, 4}));
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PackageUtils.isSystemPkg(app, app.getPackageName()));
        assertNull(ImageUtils.INSTANCE.getPathByUri(app, Uri.parse("content://nothing.here/1")));

        long nowSeconds = System.currentTimeMillis() / 1000;
        // 60 seconds already counts as a minute, while 59 stays in seconds.
        assertEquals("1分钟前", TimeUtils.converTime(nowSeconds - 60));
        assertEquals("59秒前", TimeUtils.converTime(nowSeconds - 59));
        long afternoon = new DateTime(2026, 6, 18, 14, 30, 5).getMillis();
        // afternoon has zero milliseconds, so dividing by 1000 loses nothing and the round trip
        // must return the same instant.
        assertEquals(afternoon, TimeUtils.getDateByTime(afternoon / 1000).getTime());
        Calendar hongKong = Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"));
        // The Date is read back in the Asia/Hong_Kong zone, where its hour and day must match the
        // fields passed in.
        hongKong.setTime(TimeUtils.getChinaDate(2026, 5, 18, 14, 30, 0, 0));
        assertEquals(14, hongKong.get(Calendar.HOUR_OF_DAY));
        assertEquals(18, hongKong.get(Calendar.DAY_OF_MONTH));
        long sunday = new DateTime(2026, 12, 20, 10, 0).getMillis();
        // The sunday value falls on a Sunday, and its week is expected to start at midnight on the
        // Monday six days earlier, so weeks run Monday to Sunday.
        assertEquals(new DateTime(2026, 12, 14, 0, 0).getMillis(), TimeUtils.getStartOfWeek(sunday));
        // Element 1 ends in 999 milliseconds, so it marks the last millisecond of a range rather
        // than its start.
        assertEquals(999, TimeUtils.getTimestampsOfYear(2026)[1] % 1000);
    }
}
