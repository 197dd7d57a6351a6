/*
 * Checks that the main page starts the full-screen video activity when it is sent to the
 * background and brought back after enough time has passed. It also checks that the video
 * activity's own return to the foreground starts no new one. The ad switch settings come from a
 * JSON file served by a local stub server and are loaded into SMHolder before any activity is
 * built.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.agreed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.host.AndroidHost;
import com.sun.net.httpserver.HttpServer;
import com.zenvivel.switchmodel.SMHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

/**
 * Alone in its class: ProcessLifecycleOwner attaches to the first application of the process only.
 * The observer's package is instrumented so that its wall clock is Robolectric's, moved by the looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pd.tongxuetimer.lifecycle")
public class FullVideoTest {

    @Test
    public void returningFromTheBackgroundAfterTheIntervalShowsTheFullVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.startProviders();
        agreed();
        Path config = Files.createTempFile("switch", ".json");
        // The switch data enables the full_video action with uadIntervalSeconds set to 1, keyed by
        // this app's package name.
        Files.writeString(config, "{\"com.pd.tongxuetimer\":{\"data\":[{\"adIsOpen\":true,\"uadActionKey\":\"full_video\",\"uadIntervalSeconds\":1}]}}");
        HttpServer server = StubServers.switchServer(StubServers.SWITCH_PORT, config);
        SMHolder.Companion.getInstance().init(app, app.getPackageName(), 1, "official");
        // Polls every 100 ms of real time, up to 50 tries or about 5 seconds, until the settings
        // report ad data; the server is stopped only after that.
        for (int i = 0; i < 50 && !SMHolder.Companion.getInstance().getHasADVData(app); i++) {
            Thread.sleep(100);
        }
        server.stop(0);
        ActivityController<MainPageAct> main = Robolectric.buildActivity(MainPageAct.class).setup();
        ShadowLooper.idleMainLooper();
        // Pausing and stopping the only activity moves the app into the background.
        main.pause().stop();
        // 61 seconds of looper time pass while the app is in the background, well beyond the
        // 1-second interval; the instrumented observer reads this clock.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        main.restart().start().resume();
        ShadowLooper.idleMainLooper();
        Intent started;
        String full = null;
        // Drains every start the application recorded and keeps the full video's class name if it
        // appears among them.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(FullVideoActivity.class.getName())) {
                full = started.getComponent().getClassName();
            }
        }
        assertEquals(FullVideoActivity.class.getName(), full);

        // not while the full video itself is on top
        ActivityController<FullVideoActivity> video = Robolectric.buildActivity(FullVideoActivity.class).setup();
        // Repeats the background-and-return cycle, this time with the video activity on top.
        video.pause().stop();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        video.restart().start();
        ShadowLooper.idleMainLooper();
        // Starts from the first cycle were already drained above, so only starts caused by this
        // cycle are seen here.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().equals(FullVideoActivity.class.getName()));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
