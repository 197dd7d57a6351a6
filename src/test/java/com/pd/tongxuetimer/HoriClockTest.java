/*
 * Covers the landscape clock page opened from the main page's timer: its remaining-time display,
 * its reset button stopping the timer, and its cleanup when it is left early. Both tests mark the
 * agreement as accepted, start the timer service and set a timer with the dial helper before
 * opening the landscape page. Time is advanced with passSeconds.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.agreed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pd.tongxuetimer.host.Dial.passSeconds;
import static com.pd.tongxuetimer.host.Dial.tapNumber;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.pd.tongxuetimer.biz.hori_clock.HoriClockActivity;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.host.AndroidHost;
import com.pd.tongxuetimer.services.timer_service.CDTimerBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HoriClockTest {

    @Test
    public void showsTheRemainingTimeAndItsResetStopsTheTimer() throws Exception {
        agreed();
        // Calling onBind directly with a null intent yields the service's binder, which is cast to
        // CDTimerBinder and kept to check later whether it still schedules.
        CDTimerBinder binder = (CDTimerBinder) AndroidHost.startTimerService(RuntimeEnvironment.getApplication()).onBind(null);
        MainPageAct main = Robolectric.buildActivity(MainPageAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Picks dial entry 3 on the main page's clock view to start a countdown before switching
        // to landscape.
        tapNumber(main.findViewById(R.id.cv_am), 3);
        main.findViewById(R.id.iv_fmt_orientation).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HoriClockActivity.class.getName(), intent.getComponent().getClassName());

        // The landscape page is built from the exact intent the main page started, so it receives
        // whatever extras the main page put in.
        HoriClockActivity hori = Robolectric.buildActivity(HoriClockActivity.class, intent).setup().get();
        passSeconds(2);
        String remaining = ((TextView) hori.findViewById(R.id.tv_ahc_time)).getText().toString();
        // The prefix check accepts any display from 00:14:50 to 00:14:59, so small drift in how
        // the two seconds are counted does not fail the test; the failure message shows the actual
        // text.
        assertTrue(remaining, remaining.startsWith("00:14:5"));

        hori.findViewById(R.id.iv_ahc_reset).performClick();
        assertTrue(hori.isFinishing());
        // A real-time wait and then a one-second looper advance both come before the check, so the
        // stop is seen whether it lands on another thread or through posted main-thread work.
        Thread.sleep(700);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(binder.isScheduling());
    }

    @Test
    public void leavingWithinTwoSecondsKeepsTheOrientationSensorOffAndUnbinds() {
        agreed();
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer so the page has an orientation sensor it could listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AndroidHost.startTimerService(app);
        ActivityController<MainPageAct> main = Robolectric.buildActivity(MainPageAct.class).setup();
        ShadowLooper.idleMainLooper();
        tapNumber(main.get().findViewById(R.id.cv_am), 3);
        main.pause();
        ActivityController<HoriClockActivity> hori = Robolectric.buildActivity(HoriClockActivity.class).setup();
        // Takes a baseline count of unbound connections, so the check after destroy counts only
        // the one this page releases.
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        hori.pause().stop().destroy();
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());
        passSeconds(2);
        // Two seconds later no sensor listener is registered, so leaving within that window never
        // turned the orientation sensor on.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
