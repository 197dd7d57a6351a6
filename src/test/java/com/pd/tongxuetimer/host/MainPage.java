/*
 * Puts the app into a returning user's state and opens the main activity under Robolectric.
 * agreed() writes the agreement and first-launch flags; launchOnTab then builds, sets up and idles
 * the activity, optionally switching the bottom bar to another tab.
 */
package com.pd.tongxuetimer.host;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.utils.SPManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main page as a returning user sees it: agreement given, past the first launch.
 */
public final class MainPage {

    private MainPage() {
    }

    public static void agreed() {
        SPManager.getInstance().getFirstLaunchSP().put("key_agreed", true);
        SPManager.getInstance().getFirstLaunchSP().put("key_first_launch", 1L);
    }

    public static MainPageAct launchOnTab(int tab) {
        MainPageAct act = Robolectric.buildActivity(MainPageAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Tab 0 is left as set up; for a higher index, the looper is idled again so work posted by
        // the tab switch runs before the activity is returned.
        if (tab > 0) {
            ((BottomNavigationBar) act.findViewById(R.id.bnv_amp)).selectTab(tab);
            ShadowLooper.idleMainLooper();
        }
        return act;
    }
}
