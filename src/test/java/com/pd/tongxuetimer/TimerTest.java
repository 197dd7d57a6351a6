/*
 * Drives the countdown on the timer tab of MainPageAct: dial drags and taps through the Dial
 * helpers, typed minutes through the config dialog, and the end of a run. Tests check the
 * countdown text, the unfinished-work entry kept by UnfinishedWorkManager, the RecordEntity box in
 * ObjectBox, and the finish dialog. setUp clears the first-launch and settings stores, starts
 * TimerService, and keeps its binder, so a test can read and drive the same timer the activity
 * binds to. Each test calls agreed() before launching the activity.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.agreed;
import static com.pd.tongxuetimer.host.MainPage.launchOnTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pd.tongxuetimer.host.Dial.drag;
import static com.pd.tongxuetimer.host.Dial.passSeconds;
import static com.pd.tongxuetimer.host.Dial.tapNumber;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.lzx.starrysky.StarrySky;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.setting_details.vp.SettingDetailsAct;
import com.pd.tongxuetimer.host.AndroidHost;
import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.orm.entity.UnfinishedWorkEntity;
import com.pd.tongxuetimer.orm.object_box.BoxManager;
import com.pd.tongxuetimer.services.timer_service.CDTimerBinder;
import com.pd.tongxuetimer.services.timer_service.unfinished_work_manager.UnfinishedWorkManager;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.widgets.ClockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private Application app;
    /**
     * AndroidHost registers this same binder for bindService, so calls here act on the timer the
     * activity controls.
     */
    private CDTimerBinder binder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPManager.getInstance().getFirstLaunchSP().clear();
        SPManager.getInstance().getSettingsSP().clear();
        binder = (CDTimerBinder) AndroidHost.startTimerService(app).onBind(null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static DialogFragment dialog(FragmentActivity act, String tag) {
        // Dialogs are found by their fragment tag; null means the dialog is not shown.
        return (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<RecordEntity> records() {
        // The record box is not cleared in setUp, so a test that needs an exact count compares
        // against a count taken before it acts.
        return BoxManager.get().boxFor(RecordEntity.class).getAll();
    }

    @Test
    public void draggingTheDialCountsDownAndResetStopsIt() {
        agreed();
        MainPageAct act = launchOnTab(0);
        ClockView clock = act.findViewById(R.id.cv_am);
        // a quarter turn on the 60-minute dial: 15 minutes
        drag(clock, clock.getWidth() - 2, clock.getHeight() / 2f);
        passSeconds(2);

        String remaining = ((TextView) act.findViewById(R.id.tv_am_cd_text)).getText().toString();
        // Two seconds after a 15-minute start the text reads 00:14:58 or close to it, so only the
        // prefix up to the tens of seconds is checked.
        assertTrue(remaining, remaining.startsWith("00:14:5"));
        UnfinishedWorkEntity work = UnfinishedWorkManager.INSTANCE.readUnfinishedWork();
        // The 60 000 ms tolerance allows the dragged angle to land slightly off an exact quarter.
        assertEquals(15 * 60 * 1000L, work.totalMillis, 60 * 1000L);

        // Reset has to end the run fully: clear the unfinished entry, store one record and show
        // the finish dialog.
        act.findViewById(R.id.iv_fmt_reset).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(UnfinishedWorkManager.INSTANCE.readUnfinishedWork());
        assertEquals(1, records().size());
        assertNotNull(dialog(act, "TimerFinishDialog"));
    }

    @Test
    public void typedMinutesStartTheCountdown() {
        agreed();
        MainPageAct act = launchOnTab(0);
        act.findViewById(R.id.iv_fmt_cd).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment config = dialog(act, "timerConfigDialog");
        ((EditText) config.getView().findViewById(R.id.et_dtc)).setText("1");
        config.getView().findViewById(R.id.btn_dtc_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(binder.isScheduling());
        assertEquals(60 * 1000L, UnfinishedWorkManager.INSTANCE.readUnfinishedWork().totalMillis);
    }

    @Test
    public void timerConfigDialogRefusesAnEmptyFieldAndMoreThanTheClockPeriod() {
        agreed();
        MainPageAct act = launchOnTab(0);
        // An empty field and 61 minutes, one more than the 60-minute dial, must both keep the
        // dialog open and leave the timer idle. Each round dismisses the dialog before the next
        // attempt.
        for (String typed : new String[]{"", "61"}) {
            act.findViewById(R.id.iv_fmt_cd).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment config = dialog(act, "timerConfigDialog");
            ((EditText) config.getView().findViewById(R.id.et_dtc)).setText(typed);
            config.getView().findViewById(R.id.btn_dtc_confirm).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(config.isAdded());
            assertFalse(binder.isScheduling());
            config.dismissNow();
            passSeconds(1);
        }
    }

    @Test
    public void countdownEndStoresTheRecordAndNotifies() {
        agreed();
        // Blink at the end is turned on so the run's end must also colour the cover view.
        SPManager.getInstance().getSettingsSP().put("key_blink_at_the_end", true);
        MainPageAct act = launchOnTab(0);
        ClockView clock = act.findViewById(R.id.cv_am);
        // a tap on the "10" of the dial
        tapNumber(clock, 2);
        assertEquals(10 * 60 * 1000L, UnfinishedWorkManager.INSTANCE.readUnfinishedWork().totalMillis);

        // the ticker runs out after 4 hours, with the run not over: it goes on ticking
        ShadowSystemClock.advanceBy(Duration.ofHours(4));
        ShadowLooper.idleMainLooper();
        // Cutting the total to 1000 ms makes the running countdown end inside the next two
        // simulated seconds.
        binder.setTotalTime(1000);
        passSeconds(2);

        assertFalse(binder.isScheduling());
        assertEquals(1, records().size());
        assertNull(UnfinishedWorkManager.INSTANCE.readUnfinishedWork());
        assertTrue(StarrySky.with().isPlaying());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // With blink on, the cover's background must be this opaque red when the run ends.
        assertEquals(Color.argb(255, 229, 57, 53),
                ((ColorDrawable) act.findViewById(R.id.iv_am_cover).getBackground()).getColor());
        DialogFragment finish = dialog(act, "TimerFinishDialog");
        String shown = ((TextView) finish.getView().findViewById(R.id.tv_dtf_time)).getText().toString();
        // The run was cut to one second and two seconds pass, so the shown time may end at 01 or
        // 02 seconds.
        assertTrue(shown, shown.matches("00分0[12]秒"));

        // The record row in the finish dialog must open SettingDetailsAct.
        finish.getView().findViewById(R.id.rl_dtf_record).performClick();
        assertEquals(SettingDetailsAct.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfinishedWorkResumesWhileTimeIsLeftElseShowsItsRecord() {
        agreed();
        long now = System.currentTimeMillis();
        UnfinishedWorkEntity left = new UnfinishedWorkEntity();
        // Started 1 minute ago with 10 minutes total, so 9 minutes remain and the run must resume
        // on launch with its original start kept.
        left.startMillis = left.modifiedMillis = now - 60 * 1000L;
        left.totalMillis = 10 * 60 * 1000L;
        UnfinishedWorkManager.INSTANCE.setUnfinishedWork(left);
        MainPageAct act = launchOnTab(0);
        assertTrue(binder.isScheduling());
        assertEquals(left.startMillis, UnfinishedWorkManager.INSTANCE.readUnfinishedWork().startMillis);
        // Nine minutes left at 6 degrees per minute on a 60-minute dial gives 54 degrees, with 2
        // degrees of slack for elapsed time.
        assertEquals(54f, ((ClockView) act.findViewById(R.id.cv_am)).getSweepAngle(), 2f);
        // Stopping the run here leaves the timer idle before setUp starts a new service for the
        // second half.
        binder.stopTimerManually();

        // Re-running setUp clears both stores and replaces binder with the new service's binder,
        // so the asserts below watch the new timer.
        setUp();
        agreed();
        UnfinishedWorkEntity expired = new UnfinishedWorkEntity();
        // Started 80 minutes ago with 70 minutes total, so it is already over. Launch must not
        // resume it, and instead stores one record and shows the full 70 minutes.
        expired.startMillis = expired.modifiedMillis = now - 80 * 60 * 1000L;
        expired.totalMillis = 70 * 60 * 1000L;
        UnfinishedWorkManager.INSTANCE.setUnfinishedWork(expired);
        int before = records().size();
        MainPageAct second = launchOnTab(0);
        assertFalse(binder.isScheduling());
        assertNull(UnfinishedWorkManager.INSTANCE.readUnfinishedWork());
        assertEquals(before + 1, records().size());
        DialogFragment finish = dialog(second, "TimerFinishDialog");
        assertEquals("70分00秒", ((TextView) finish.getView().findViewById(R.id.tv_dtf_time)).getText().toString());
    }
}
