/*
 * Covers the white-noise tab and the statistics tab of MainPageAct, plus the night-hour and
 * period-start helpers. Before each test, setUp agrees, clears settings and stubs media durations,
 * so sounds can report playing without real files. Records created with
 * MainTimerModel.generateRecord before launch are what the statistics tab counts, and an empty
 * store must show zero with the empty-data hint.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.launchOnTab;
import static com.pd.tongxuetimer.host.MainPage.agreed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lzx.starrysky.StarrySky;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.main_statistics.model.StatisticsImpl;
import com.pd.tongxuetimer.biz.main_timer.model.MainTimerModel;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.date_time.DateTimeUtils;
import com.pd.tongxuetimer.widgets.BarChart;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseAndStatisticsTest {

    @Before
    public void setUp() {
        agreed();
        SPManager.getInstance().getSettingsSP().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(MainPageAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingASoundStoresItAndPlaysUntilPaused() {
        MainPageAct act = launchOnTab(1);
        // The buttons csb_fmw_1 and csb_fmw_3 pick two sounds; the second pick must replace both
        // the stored name and the sound being played.
        act.findViewById(R.id.csb_fmw_1).performClick();
        assertEquals("海浪", SPManager.getInstance().getSettingsSP().getString("key_white_noise"));
        act.findViewById(R.id.csb_fmw_3).performClick();
        assertEquals("篝火", SPManager.getInstance().getSettingsSP().getString("key_white_noise"));
        assertTrue(StarrySky.with().isPlaying());
        // The played asset path carries the sound's file name with its numeric prefix.
        assertEquals("file:///android_asset/white_noise/04_篝火.ogg", StarrySky.with().getPlayList().get(0).getSongUrl());

        act.findViewById(R.id.iv_fmw_pause).performClick();
        assertFalse(StarrySky.with().isPlaying());
    }

    @Test
    public void statisticsShowCountsMinutesAndDayNightShares() {
        MainTimerModel model = new MainTimerModel();
        DateTime monday = new DateTime().withDayOfWeek(DateTimeConstants.MONDAY);
        // Two runs on this week's Monday, at 9:00 for 30 minutes and at 20:00 for 15 minutes. The
        // tab must show 2 runs and 45 minutes, with the morning counted as day, the evening as
        // night, and 50% each.
        long morning = monday.withTime(9, 0, 0, 0).getMillis();
        long evening = monday.withTime(20, 0, 0, 0).getMillis();
        model.generateRecord(morning, morning + 30 * 60 * 1000L);
        model.generateRecord(evening, evening + 15 * 60 * 1000L);
        // A fixed calendar day is used so that the record's weekOfMonth has a known answer, 3.
        long june17 = new DateTime(2026, 6, 17, 10, 0).getMillis();
        assertEquals(3, model.generateRecord(june17, june17 + 20 * 60 * 1000L).weekOfMonth);

        MainPageAct act = launchOnTab(2);
        assertEquals("2", text(act, R.id.tv_fsd_cnts));
        assertEquals("45", text(act, R.id.tv_fsd_minutes));
        assertEquals("50%", text(act, R.id.tv_fsd_day_per));
        assertEquals("50%", text(act, R.id.tv_fsd_night_per));
        assertFalse(((BarChart) act.findViewById(R.id.chart_fsd)).isShowEmptyDataHint());
        act.findViewById(R.id.cstv_fms_month).performClick();
        // Choosing the month view moves the pager to page index 1.
        assertEquals(1, ((ViewPager2) act.findViewById(R.id.vp_fms)).getCurrentItem());
    }

    @Test
    public void statisticsWithoutRecordsShowZeroAndTheEmptyHint() {
        MainPageAct act = launchOnTab(2);
        assertEquals("0", text(act, R.id.tv_fsd_cnts));
        assertEquals("0", text(act, R.id.tv_fsd_minutes));
        assertTrue(((BarChart) act.findViewById(R.id.chart_fsd)).isShowEmptyDataHint());
    }

    @Test
    public void nightRunsFrom18To6AndWeekAndMonthStartAtMidnight() {
        // Both ends are inclusive: hours 18 and 6 count as night, while 7 and 17 count as day.
        assertTrue(StatisticsImpl.isHourAtNight(18));
        assertTrue(StatisticsImpl.isHourAtNight(6));
        assertFalse(StatisticsImpl.isHourAtNight(7));
        assertFalse(StatisticsImpl.isHourAtNight(17));

        // The week must start on Monday and the month on day 1, each at millisecond 0 of that day.
        DateTime weekStart = new DateTime(DateTimeUtils.millisOfThisWeekStart());
        assertEquals(DateTimeConstants.MONDAY, weekStart.getDayOfWeek());
        assertEquals(0, weekStart.getMillisOfDay());
        DateTime monthStart = new DateTime(DateTimeUtils.millisOfThisMonthStart());
        assertEquals(1, monthStart.getDayOfMonth());
        assertEquals(0, monthStart.getMillisOfDay());
    }
}
