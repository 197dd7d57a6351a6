/*
 * Checks the main page's tabs and its timer across a recreate. The test instance subscribes to the
 * default EventBus only around the tab switch, to record the refresh events the statistics tab
 * posts. The second test compares the bound service connections before and after recreating a page
 * whose timer is running.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pd.tongxuetimer.host.Dial.tapNumber;
import static com.pd.tongxuetimer.host.MainPage.agreed;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.viewpager2.widget.ViewPager2;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.event.RefreshStatisticEvent;
import com.pd.tongxuetimer.host.AndroidHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * Filled by onRefresh while the test is registered; JUnit makes a new instance for each test
     * method, so the list starts empty.
     */
    private final List<RefreshStatisticEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshStatisticEvent event) {
        refreshes.add(event);
    }

    @Test
    public void fourTabsAndStatisticsTabPostsRefresh() {
        MainPageAct act = Robolectric.buildActivity(MainPageAct.class).setup().get();
        ViewPager2 pager = act.findViewById(R.id.vp_amp);
        BottomNavigationBar nav = act.findViewById(R.id.bnv_amp);
        assertEquals(4, pager.getAdapter().getItemCount());

        // The test is registered only for the tab switch, and it is unregistered in finally
        // because the default bus outlives the test and would otherwise keep delivering to it
        // after a failure.
        EventBus.getDefault().register(this);
        try {
            // Selecting tab 2 must move the pager to the same index and post exactly one refresh
            // event.
            nav.selectTab(2);
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0).isRefresh());
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").stream()
                .anyMatch(log -> log.msg.equals("onEventMap: pages_num {ZhuanZhuLiYeMian=进入}")));
    }

    @Test
    public void aRecreatedPageReadsItsRestoredTimerTabAndTheOldOneUnbinds() {
        agreed();
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.startTimerService(app);
        ActivityController<MainPageAct> controller = Robolectric.buildActivity(MainPageAct.class).setup();
        ShadowLooper.idleMainLooper();
        tapNumber(controller.get().findViewById(R.id.cv_am), 3);
        int bound = shadowOf(app).getBoundServiceConnections().size();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // isTimerScheduling is read on the recreated activity, which has to learn the timer state
        // from its restored timer tab.
        assertTrue(controller.get().isTimerScheduling());
        // An equal count means the new page bound once and the old page unbound once; had the old
        // page stayed bound, the count would be one higher.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }
}
