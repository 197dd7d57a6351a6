/*
 * Launches the splash activity under Robolectric and checks a first start: which activities it
 * opens and in what order, that it finishes, and which preference values it writes. The same test
 * then reruns the application's onCreate and launches the splash again as a non-root activity, so
 * these later steps see the preferences the first launch stored.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.pay.PayActivity;
import com.pd.tongxuetimer.biz.splash.SplashAct;
import com.pd.tongxuetimer.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainPageAndUnpaidSubscriptionPage() {
        // setup() runs create, start and resume, so every activity the splash starts during its
        // lifecycle is already queued on its shadow.
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();

        List<String> started = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity pops one intent per call, in start order, and returns null once
        // the queue is empty, so the loop drains it.
        while ((intent = shadowOf(splash.get()).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        // The subscription page must come before the main page, so the order of the two starts is
        // part of the check.
        assertEquals(Arrays.asList(PayActivity.class.getName(), MainPageAct.class.getName()), started);
        assertTrue(splash.get().isFinishing());
        assertTrue(SPManager.getInstance().getFirstLaunchSP().getBoolean("key_agreed"));
        assertTrue(SPManager.getInstance().getFirstLaunchSP().getLong("key_first_launch") > 0);
        assertTrue(SPManager.getInstance().getSettingsSP().getBoolean("key_screen_always_on"));

        // the next start, with the agreement stored, initialises analytics with the manifest's channel
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").stream()
                .anyMatch(log -> log.msg.equals("init: YOUR_UM_APP_KEY official")));

        // from the launcher again while the task runs: the splash only finishes
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashAct> again = Robolectric.buildActivity(SplashAct.class, launcher);
        // Marks this splash as not the task root, as when other activities of the app are already
        // running below it.
        shadowOf(again.get()).setIsTaskRoot(false);
        // Only create() runs, so the splash has to decide to finish during onCreate without
        // starting any activity.
        again.create();
        assertTrue(again.get().isFinishing());
        assertEquals(null, shadowOf(again.get()).getNextStartedActivity());
    }
}
