/*
 * Drives the settings tab of MainPageAct and the SettingDetailsAct pages it opens. Each test
 * checks that a choice lands in SPManager's settings store, reaches the dial or the window, and is
 * posted on the EventBus. The test object subscribes to six change events and appends each to
 * events, so assertions read the last element as the newest post. setUp runs in a fixed order:
 * agree, clear and seed settings, stub media, start TimerService, build the activity, then select
 * tab index 3. Registration comes last, so nothing posted during setup is collected. Detail pages
 * are built by hand from the intent that a row click recorded.
 */
package com.pd.tongxuetimer;

import static com.pd.tongxuetimer.host.MainPage.agreed;
import static com.pd.tongxuetimer.host.Dial.tapNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lzx.starrysky.StarrySky;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.main_timer.model.MainTimerModel;
import com.pd.tongxuetimer.biz.setting_details.vp.SettingDetailsAct;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingHistoryFrag;
import com.pd.tongxuetimer.event.ColorChangeEvent;
import com.pd.tongxuetimer.event.NoticeDurationChangeEvent;
import com.pd.tongxuetimer.event.NoticeSoundChangeEvent;
import com.pd.tongxuetimer.event.ScreenBlinkChangeEvent;
import com.pd.tongxuetimer.event.TimePeriodChangeEvent;
import com.pd.tongxuetimer.event.WhiteNoiseChangeEvent;
import com.pd.tongxuetimer.host.AndroidHost;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.widgets.ClockView;
import com.zenvivel.dtcommon.privacy.ICPActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit creates a new test object for each test, so this list starts empty every time and only
     * holds events posted after registration.
     */
    private final List<Object> events = new ArrayList<>();
    private MainPageAct main;

    /**
     * EventBus routes each post to the handler whose parameter type matches. All six handlers only
     * record the event, so order in the list is posting order.
     */
    @Subscribe
    public void on(ColorChangeEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(TimePeriodChangeEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(NoticeDurationChangeEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(NoticeSoundChangeEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(WhiteNoiseChangeEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(ScreenBlinkChangeEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        agreed();
        SPManager.getInstance().getSettingsSP().clear();
        // Seeded to true so that turning the switch off in the first test is a real change that
        // has to clear the window flag.
        SPManager.getInstance().getSettingsSP().put("key_screen_always_on", true);
        // Every media source reports a 1000 ms duration and no preparation delay, so players can
        // prepare and report playing without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is started and its binder registered before the activity is built, so the
        // activity's bindService connects during setup.
        AndroidHost.startTimerService(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainPageAct.class).setup().get();
        // Runs the work the activity posted while starting, before the tab switch depends on it.
        ShadowLooper.idleMainLooper();
        ((BottomNavigationBar) main.findViewById(R.id.bnv_amp)).selectTab(3);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives a single test, so leaving this object registered would
        // keep it collecting events from later tests.
        EventBus.getDefault().unregister(this);
    }

    private Switch rowSwitch(int rowId) {
        // Each row holds its own switch under the shared id sb_vsi; searching inside the row keeps
        // that id from matching another row's switch.
        return main.findViewById(rowId).findViewById(R.id.sb_vsi);
    }

    /** Clicks a row of the settings tab, opens the page it starts and picks the row at position. */
    private SettingDetailsAct pick(int rowId, int position) {
        // Under Robolectric the click only records the intent, so the next lines fetch it and
        // build the detail page with it.
        main.findViewById(rowId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingDetailsAct page = Robolectric.buildActivity(SettingDetailsAct.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = findList(page.findViewById(R.id.fl_asd_container));
        // A negative position opens the page without choosing anything; the history test uses -1
        // for this.
        if (position >= 0) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // positions used must be visible after the looper has idled.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null when the
     * subtree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String setting(String key) {
        return SPManager.getInstance().getSettingsSP().getString(key);
    }

    @Test
    public void switchesAreStoredAndTheTimerObeysThem() {
        // setChecked fires the switch's change listener as a tap would. Masking the window flags
        // with FLAG_KEEP_SCREEN_ON yields 0 when the flag is cleared.
        rowSwitch(R.id.siv_as_screen_on).setChecked(false);
        assertFalse(SPManager.getInstance().getSettingsSP().getBoolean("key_screen_always_on", true));
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rowSwitch(R.id.siv_as_screen_on).setChecked(true);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        rowSwitch(R.id.siv_as_blink).setChecked(true);
        assertTrue(SPManager.getInstance().getSettingsSP().getBoolean("key_blink_at_the_end"));
        // The blink switch must both store true and post an event whose isBlink matches it.
        assertTrue(((ScreenBlinkChangeEvent) events.get(events.size() - 1)).isBlink());
    }

    @Test
    public void detailPagesStoreTheChoiceAndPostItsEvent() {
        // Position 1 on the colour page must store its label and also set the live dial's shader
        // to BLUE without reopening the main page.
        pick(R.id.siv_as_color, 1);
        assertEquals("蓝色", setting("key_clock_color"));
        assertEquals(ClockView.ShaderColor.BLUE, ((ClockView) main.findViewById(R.id.cv_am)).getShaderColor());

        pick(R.id.siv_as_clock, 1);
        assertEquals("120分钟", setting("key_time_period"));
        assertEquals(ClockView.TimePeriod.PERIOD120, ((ClockView) main.findViewById(R.id.cv_am)).getTimePeriod());

        // The duration page's position 2 stores its label and posts the same number, 30, as the
        // event's duration.
        pick(R.id.siv_as_voice_duration, 2);
        assertEquals("30秒", setting("key_notice_length"));
        assertEquals(30, ((NoticeDurationChangeEvent) events.get(events.size() - 1)).getDuration());

        pick(R.id.siv_as_voice, 1);
        assertEquals("竖琴", setting("key_notice_voice"));
        assertEquals("file:///android_asset/notice/竖琴.mp3", ((NoticeSoundChangeEvent) events.get(events.size() - 1)).getSoundUrl());
        // Choosing a notice sound also plays it at once: the first playlist entry is the chosen
        // asset and the player reports playing.
        assertEquals("file:///android_asset/notice/竖琴.mp3", StarrySky.with().getPlayList().get(0).getSongUrl());
        assertTrue(StarrySky.with().isPlaying());

        pick(R.id.siv_as_noise, 0);
        assertEquals("雨声", setting("key_white_noise"));
        assertEquals("file:///android_asset/white_noise/01_雨声.ogg", ((WhiteNoiseChangeEvent) events.get(events.size() - 1)).getNoiseUrl());
        // Five picks give exactly five events, which shows that each detail page posts its change
        // once.
        assertEquals(5, events.size());
    }

    @Test
    public void clockPeriodIsRefusedWhileTiming() {
        ((BottomNavigationBar) main.findViewById(R.id.bnv_amp)).selectTab(0);
        ShadowLooper.idleMainLooper();
        tapNumber(main.findViewById(R.id.cv_am), 3);
        assertTrue(main.isTimerScheduling());
        main.findViewById(R.id.siv_as_clock).performClick();
        // No recorded intent means the clock-period row started nothing while the timer ran.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyListsRecordsNewestFirst() {
        MainTimerModel model = new MainTimerModel();
        long now = System.currentTimeMillis();
        // The two records last 5 minutes and 70 minutes. The 70-minute one starts 80 minutes ago,
        // later than the other's 120, so it is expected at position 0 when newest comes first.
        model.generateRecord(now - 120 * 60 * 1000L, now - 115 * 60 * 1000L);
        model.generateRecord(now - 80 * 60 * 1000L, now - 10 * 60 * 1000L);
        SettingDetailsAct page = pick(R.id.siv_as_history, -1);
        RecyclerView list = findList(page.findViewById(R.id.fl_asd_container));
        // The page learns which fragment to show from the key_frag_name extra, which holds the
        // fragment's class.
        assertEquals(SettingHistoryFrag.class, page.getIntent().getSerializableExtra("key_frag_name"));
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // 70 minutes shown in the minutes-and-seconds format with zero seconds.
        assertEquals("70分00秒", ((TextView) newest.findViewById(R.id.tv_ish_duration)).getText().toString());
    }

    @Test
    public void feedbackSendsAnEmailPraiseOpensTheMarketAndIcpItsPage() {
        // Feedback must record an ACTION_SENDTO intent whose data is a mailto URI.
        main.findViewById(R.id.siv_as_feedback).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@mail.example"), mail.getData());

        main.findViewById(R.id.siv_as_praise).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // The market URI carries the app's own package name as its details id.
        assertEquals("market://details?id=com.pd.tongxuetimer", market.getDataString());
        // without a store the tap does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.siv_as_praise).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // On the ICP row the click target is its right-hand text view, not the row itself.
        main.findViewById(R.id.siv_as_icp).findViewById(R.id.tv_vsi_right).performClick();
        Intent icp = shadowOf(main).getNextStartedActivity();
        assertEquals(ICPActivity.class.getName(), icp.getComponent().getClassName());
        // Building the page from the recorded intent passes as long as setup does not throw.
        Robolectric.buildActivity(ICPActivity.class, icp).setup();
    }
}
