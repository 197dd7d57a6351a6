/*
 * Robolectric tests that run SMHolder against a local HTTP server from StubServers. They check the
 * cached switches and the hot-start interval, and whether the main page shows banners and the
 * half-screen ad. Each test starts with an empty switch store and a cleared first-ad record, and
 * stops its server afterwards.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.launchOnTab;
import static com.pd.tongxuetimer.host.MainPage.agreed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.utils.SPManager;
import com.sun.net.httpserver.HttpServer;
import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.switchmodel.util.SMDataStoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Application app;
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears synchronously, so no config from an earlier test is still cached when this test
        // starts reading.
        SMDataStoreUtils.INSTANCE.clearSync(app);
        agreed();
        SPManager.getInstance().getFirstADV().clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stops with no delay, so the fixed port is free for the next test.
            server.stop(0);
        }
    }

    /** Serves a switch config with the three switches at the given state and caches it through SMHolder. */
    private void switchesServed(boolean open, int fullVideoInterval) throws Exception {
        // %1$s is used three times, so all switches share one state; only full_video gets the
        // interval.
        String entries = String.format("{\"adIsOpen\":%1$s,\"uadActionKey\":\"banner\",\"uadIntervalSeconds\":0},"
                + "{\"adIsOpen\":%1$s,\"uadActionKey\":\"main_interaction\",\"uadIntervalSeconds\":0},"
                + "{\"adIsOpen\":%1$s,\"uadActionKey\":\"full_video\",\"uadIntervalSeconds\":%2$d}", open, fullVideoInterval);
        Path config = Files.createTempFile("switch", ".json");
        Files.writeString(config, "{\"com.pd.tongxuetimer\":{\"statusCode\":200,\"timeStamp\":0,\"data\":[" + entries + "]}}");
        server = StubServers.switchServer(StubServers.SWITCH_PORT, config);
        SMHolder.Companion.getInstance().init(app, app.getPackageName(), 1, "official");
        // init fetches on a background thread, so this polls for up to 50 × 100 ms = 5 s. With
        // every switch off the data list is still non-empty, so the poll also ends early. A
        // timeout does not fail here, only in the later assertions.
        for (int i = 0; i < 50 && !SMHolder.Companion.getInstance().getHasADVData(app); i++) {
            Thread.sleep(100);
        }
    }

    private static void waitForTheWhiteNoiseBanner() throws InterruptedException {
        // A real sleep comes first, then three seconds of paused main-looper time, so callbacks
        // posted with delays in that window run.
        Thread.sleep(2200);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static boolean logged(String event) {
        // Requires an exact match on the message logged under that tag.
        return ShadowLog.getLogsForTag("UMPostUtils").stream().anyMatch(l -> l.msg.equals("onEvent: " + event));
    }

    @Test
    public void switchConfigIsFetchedCachedAndRead() throws Exception {
        switchesServed(true, 30);
        assertTrue(SMHolder.Companion.getInstance().getHasADVData(app));
        assertTrue(ADVConstant.INSTANCE.getBannerOpen(app));
        assertTrue(ADVConstant.INSTANCE.getMainInteractionOpen(app));
        assertTrue(ADVConstant.INSTANCE.getFullVideoOpen(app));
        assertEquals(30, SMHolder.Companion.getInstance().getHot().getHotIntervalTime(app, "full_video"));
    }

    @Test
    public void withoutTheServerThereIsNoAdDataAndEverySwitchIsOff() throws Exception {
        SMHolder.Companion.getInstance().init(app, app.getPackageName(), 1, "official");
        // No server runs here, so the fetch fails and is only logged. The 500 ms sleep gives the
        // thread time to finish.
        Thread.sleep(500);
        assertFalse(SMHolder.Companion.getInstance().getHasADVData(app));
        assertFalse(ADVConstant.INSTANCE.getBannerOpen(app));
        assertFalse(ADVConstant.INSTANCE.getMainInteractionOpen(app));
        assertFalse(ADVConstant.INSTANCE.getFullVideoOpen(app));
        // Expects 5 for full_video when no config is cached.
        assertEquals(5, SMHolder.Companion.getInstance().getHot().getHotIntervalTime(app, "full_video"));
    }

    @Test
    public void bannersAndTheHalfScreenAdShowWhenSwitchedOn() throws Exception {
        switchesServed(true, 30);
        MainPageAct act = launchOnTab(1);
        waitForTheWhiteNoiseBanner();
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.rl_fmw_banner)).getChildCount());
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.rl_fsd_banner)).getChildCount());
        // The half-screen ad is checked through its logged show event.
        assertTrue(logged("main_chaping_show"));
    }

    @Test
    public void noAdsWhenSwitchedOff() throws Exception {
        switchesServed(false, 30);
        MainPageAct act = launchOnTab(1);
        waitForTheWhiteNoiseBanner();
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.rl_fmw_banner)).getChildCount());
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.rl_fsd_banner)).getChildCount());
        assertFalse(logged("main_chaping_show"));
    }

    @Test
    public void onTheHonorChannelTheFirstStartWaitsForATap() throws Exception {
        // The channel meta-data is changed before the fetch and the launch, so both see it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "honor");
        switchesServed(true, 30);
        MainPageAct act = launchOnTab(0);
        View gate = act.findViewById(R.id.initadv_layout);
        // With this channel, the first start shows a gate and holds the ad until the gate is
        // tapped.
        assertEquals(View.VISIBLE, gate.getVisibility());
        assertFalse(logged("main_chaping_show"));

        gate.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, gate.getVisibility());
        // Tapping hides the gate and records first_adv as 1.
        assertEquals(1, SPManager.getInstance().getFirstADV().getInt("first_adv"));
        assertTrue(logged("main_chaping_show"));
    }
}
