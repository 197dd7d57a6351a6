/*
 * Exercises four services under Robolectric, with each test building its service through a
 * ServiceController and checking what the service's shadow recorded. The ad fetcher must write a
 * fetched time to SPManager and then stop itself. The notification service must post a foreground
 * notification and drop it when stopped. The inner service must stop at once. The timer service
 * must keep one timer across repeated starts and release both its wake lock and its ticking when
 * destroyed. The ad test starts a local HTTP stub before the service runs and stops it in finally,
 * so a failed assertion does not leave the port bound.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.PowerManager;

import com.dalnolin.shadow.shadow.ShadowServiceNormal;
import com.pd.tongxuetimer.services.GrayInnerService;
import com.pd.tongxuetimer.services.fetch_ad_service.FetchAdService;
import com.pd.tongxuetimer.services.timer_service.CDTimerBinder;
import com.pd.tongxuetimer.services.timer_service.TimerService;
import com.pd.tongxuetimer.utils.CDTimer;
import com.pd.tongxuetimer.utils.SPManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void fetchAdServiceStoresTheFetchedTime() throws Exception {
        // The stub must already be listening on StubServers.AD_CONFIG_PORT when startCommand runs,
        // since the service fetches as soon as it starts.
        HttpServer server = StubServers.adConfigServer(StubServers.AD_CONFIG_PORT, Paths.get("stubs/ad-config.json"));
        try {
            ServiceController<FetchAdService> service = Robolectric.buildService(FetchAdService.class).create().startCommand(0, 1);
            // The fetch completes off the main thread, so the loop polls while the stored time
            // still reads 1. Each round sleeps 100 ms and runs any work posted to the main looper.
            // Fifty rounds cap the wait at about 5 seconds, after which the assertion below
            // reports the failure.
            for (int i = 0; i < 50 && SPManager.getInstance().getFetchADTime() == 1L; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1766016000L, SPManager.getInstance().getFetchADTime());
            // isStoppedBySelf is true only if the service called stopSelf, so this shows the
            // service ends its own work after storing the time.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shadowServiceShowsItsNotificationUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // The final true starts the service with the given title and text, while false stops it.
        // Robolectric's startService only records the intent, so the next line checks that record
        // instead of a running service.
        ShadowServiceNormal.startOrStopService(app, ShadowServiceNormal.class, "专注中", "计时进行中", true);
        assertEquals(ShadowServiceNormal.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The instance is created by hand because the recorded start does not create one; its
        // shadow then holds the notification passed to startForeground.
        ServiceController<ShadowServiceNormal> service = Robolectric.buildService(ShadowServiceNormal.class).create();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("专注中", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("计时进行中", notification.extras.getString(Notification.EXTRA_TEXT));

        ShadowServiceNormal.startOrStopService(app, ShadowServiceNormal.class, null, null, false);
        assertEquals(ShadowServiceNormal.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // destroy runs onDestroy, and the foreground-stopped flag checked next must be set by that
        // teardown.
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void grayInnerServiceStopsItself() {
        ServiceController<GrayInnerService> service = Robolectric.buildService(GrayInnerService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void timerServiceStartedAgainKeepsItsTimerAndLockAndStopsBothWhenDestroyed() {
        // The first start creates the timer and acquires a wake lock; both are captured before the
        // second start so they can be compared by identity afterwards.
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        CDTimer timer = service.get().getTimer();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // A second start with startId 2 must reuse the existing timer, and assertSame checks the
        // same object rather than an equal one.
        service.startCommand(0, 2);
        assertSame(timer, service.get().getTimer());

        List<Long> ticks = new ArrayList<>();
        CDTimerBinder binder = (CDTimerBinder) service.get().onBind(null);
        binder.startTimer(new CDTimer.Listener() {
            public void onStart(long startMillis) { }
            public void onTick(long ms, long msUntilFinished) { ticks.add(ms); }
            public void onStop(long s, long stopMillis) { }
            public void onStopManually(long s, long stopMillis) { }
        });
        // A 60-second total guarantees that ticks would keep arriving if destroy left the timer
        // running.
        binder.setTotalTime(60 * 1000L);
        service.destroy();
        assertFalse(lock.isHeld());
        int before = ticks.size();
        // The main looper is advanced 5 simulated seconds; an unchanged tick count shows destroy
        // stopped the timer, not just released the lock.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(before, ticks.size());
    }
}
