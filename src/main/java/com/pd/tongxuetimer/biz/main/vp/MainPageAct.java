/*
 * Main screen that hosts four tab fragments (timer, white noise, focus statistics, settings) in a
 * ViewPager2 that only the bottom navigation bar can switch. On the honor and oppo channels, the
 * first launch shows an overlay layout. Tapping it stores first_adv=1, calls Utils.initAD and
 * continues to showHalfSplash; other channels and later launches go there directly. showHalfSplash
 * may load a full-screen video ad after 100 ms, and the ad is shown only if the activity is still
 * resumed when it is cached. Back press sends the app to the home screen instead of closing it
 * while the timer fragment reports a running timer.
 */
package com.pd.tongxuetimer.biz.main.vp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import api.fullvideo.FullVideo_API_TT;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ObjectUtils;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.toutiaolibrary.TT_FullVideo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.pd.tongxuetimer.ADVConstant;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseActivity;
import com.pd.tongxuetimer.biz.main_setting.MainSettingFrag;
import com.pd.tongxuetimer.biz.main_statistics.vp.MainStatisticsFrag;
import com.pd.tongxuetimer.biz.main_timer.MainTimerFrag;
import com.pd.tongxuetimer.biz.main_white_noise.MainWhiteNoiseFrag;
import com.pd.tongxuetimer.event.RefreshStatisticEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.utils.Utils;
import com.pd.tongxuetimer.utils.WhiteListManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class MainPageAct extends BaseActivity {

    private static final String TAG = "MainPageAct";
    private VPAdapter mVpAdapter;
    /**
     * Set from the intent extra each time showHalfSplash runs.
     */
    private boolean isShowHalfSplash = false;
    /**
     * True between onResume and onPause; it decides whether a cached ad is shown.
     */
    private boolean isActivityShow;

    public static void actionStart(Context context, boolean showHalfSplash) {
        Intent intent = new Intent(context, MainPageAct.class);
        // This extra key must match the one read in showHalfSplash.
        intent.putExtra("isShowHalfSplash", showHalfSplash);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mainpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // initViews must run first because initData uses the views it finds.
        initViews();
        initData();
        boolean isHonor = ChannelMgr.getUmengChannel(getApplicationContext()).equals("honor");
        boolean isOppo = ChannelMgr.getUmengChannel(getApplicationContext()).equals("oppo");
        // Examples: any channel other than honor or oppo goes straight to showHalfSplash; honor
        // with first_adv 0 shows the overlay; honor with first_adv 1 skips it.
        if ((!isHonor && !isOppo) || (SPManager.getInstance().getFirstADV().getInt("first_adv", 0) != 0)) {
            showHalfSplash();
        } else {
            initadvLayout.setVisibility(View.VISIBLE);
            initadvLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initadvLayout.setVisibility(View.GONE);
                    // The stored flag makes later launches skip the overlay. Ad initialization
                    // here happens only after the tap.
                    SPManager.getInstance().getFirstADV().put("first_adv", 1);
                    Utils.initAD(getApplicationContext());
                    showHalfSplash();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    private BottomNavigationBar mBottomNav;
    private ViewPager2 mViewPager;
    private RelativeLayout initadvLayout;

    @Override
    protected void initViews() {
        mBottomNav = findViewById(R.id.bnv_amp);
        mViewPager = findViewById(R.id.vp_amp);
        initadvLayout = findViewById(R.id.initadv_layout);
    }

    @Override
    protected void initData() {
        mVpAdapter = new VPAdapter(this);
        // A limit of 4 covers all four pages, so each fragment stays alive while tabs are
        // switched.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mVpAdapter);
        // Swiping is off; pages change only through the bottom bar's tab listener.
        mViewPager.setUserInputEnabled(false);
        mViewPager.registerOnPageChangeCallback(new VpCallback(this));

        // Tab order must match the fragment order in VPAdapter, because the tab position is used
        // directly as the page index.
        mBottomNav
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab0_selected, "计时器").setInactiveIconResource(R.mipmap.ic_tab0))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab1_selected, "白噪音").setInactiveIconResource(R.mipmap.ic_tab1))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab2_selected, "专注力").setInactiveIconResource(R.mipmap.ic_tab2))
                .addItem(new BottomNavigationItem(R.mipmap.ic_tab3_selected, "设置").setInactiveIconResource(R.mipmap.ic_tab3))
                .setFirstSelectedPosition(0)
                .setBarBackgroundColor(R.color.activity_bg)
                .setActiveColor(R.color.black)
                .setInActiveColor(R.color.bottom_nav_inactive_text)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .initialise();

        mBottomNav.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // false jumps straight to the page without scrolling through the ones in between.
                mViewPager.setCurrentItem(position, false);
                // Each tab logs its own page-entry analytics map. The third tab also posts a
                // RefreshStatisticEvent first.
                switch (position) {
                    case 0:
                        Map<String, String> tab0Frag = new HashMap<>();
                        tab0Frag.put("JiShiQiShouYe", "进入");
                        UMUtils.getInstance(MainPageAct.this).pagesNum(tab0Frag);
                        break;
                    case 1:
                        Map<String, String> tab1Frag = new HashMap<>();
                        tab1Frag.put("BaiZaoYinYeMian", "进入");
                        UMUtils.getInstance(MainPageAct.this).pagesNum(tab1Frag);
                        break;
                    case 2:
                        EventBus.getDefault().post(RefreshStatisticEvent.newInstance(true));
                        Map<String, String> tab2Frag = new HashMap<>();
                        tab2Frag.put("ZhuanZhuLiYeMian", "进入");
                        UMUtils.getInstance(MainPageAct.this).pagesNum(tab2Frag);
                        break;
                    case 3:
                        Map<String, String> tab3Frag = new HashMap<>();
                        tab3Frag.put("SheZhiYeMian", "进入");
                        UMUtils.getInstance(MainPageAct.this).pagesNum(tab3Frag);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    /**
     * Shows a dialog only when the app is not yet exempt from battery optimizations; the positive
     * button asks the system for the exemption.
     */
    private void requestWhiteList() {
        boolean ignoringBatteryOptimizations = WhiteListManager
                .isIgnoringBatteryOptimizations(com.blankj.utilcode.util.Utils.getApp());
        if (!ignoringBatteryOptimizations) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("为保证计时器的稳定运行，请允许授权优化电池选项")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WhiteListManager.requestIgnoreBatteryOptimizations(com.blankj.utilcode.util.Utils.getApp());
                        }
                    })
                    .show();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private static class VPAdapter extends FragmentStateAdapter {

        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public VPAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Kept so getTimerFragment can look at the fragments the manager currently holds.
            fragmentManager = fragmentActivity.getSupportFragmentManager();
            fragments = new ArrayList<>(4);
            fragments.add(MainTimerFrag.newInstance());
            fragments.add(MainWhiteNoiseFrag.newInstance());
            fragments.add(MainStatisticsFrag.newInstance());
            fragments.add(MainSettingFrag.newInstance());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        /**
         * The first MainTimerFrag found in the manager is returned. List entry 0 is the fallback
         * when none has been added, for example before the pager has created page 0.
         */
        public MainTimerFrag getTimerFragment() {
            // After a recreation the pager shows the timer tab that the fragment manager restored
            for (Fragment added : fragmentManager.getFragments()) {
                if (added instanceof MainTimerFrag) return (MainTimerFrag) added;
            }
            return (MainTimerFrag) fragments.get(0);
        }
    }

    private static class VpCallback extends ViewPager2.OnPageChangeCallback {

        private WeakReference<MainPageAct> reference;

        public VpCallback(MainPageAct act) {
            reference = new WeakReference<>(act);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        MainTimerFrag timerFragment = mVpAdapter.getTimerFragment();
        // With a timer running, the home-screen intent moves the app to the background so this
        // activity and its timer fragment stay alive. Otherwise the default back behaviour
        // applies.
        if (timerFragment.isTimerScheduling()) {
            Intent intentHome = new Intent(Intent.ACTION_MAIN);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentHome.addCategory(Intent.CATEGORY_HOME);
            startActivity(intentHome);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public query that returns false when no timer fragment can be obtained.
     */
    public boolean isTimerScheduling() {
        MainTimerFrag timerFragment = mVpAdapter.getTimerFragment();
        if (ObjectUtils.isNotEmpty(timerFragment)) {
            return timerFragment.isTimerScheduling();
        } else {
            return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void showHalfSplash() {
        if (getIntent() != null) {
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash", false);
        }
        // The ad path runs if either the intent flag or the ADVConstant main-interaction setting
        // allows it.
        if (isShowHalfSplash || ADVConstant.INSTANCE.getMainInteractionOpen(this)) {
            Log.e("aabb", "showHalfInteraction");
            // The huawei channel uses its own ad code ID; every other channel uses the default
            // one.
            final String id = ChannelMgr.getUmengChannel(this).equals("huawei") ? "YOUR_HUAWEI_AD_CODE_ID" : "YOUR_AD_CODE_ID";
            // The load is posted 100 ms later on the overlay view.
            initadvLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHalfInteraction(MainPageAct.this, "MainActivity", id);
                }
            }, 100);
        }
    }

    /**
     * 半屏
     */
    public void showHalfInteraction(final Activity cxt, String tag, String codeID) {

        // A new loader is created on each call, and each callback below closes over this instance.
        final TT_FullVideo tt_fullVideo = new TT_FullVideo();

        tt_fullVideo.LoadTTFullVideo(cxt, codeID, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onFullScreenVideoCachedReady() {
                // If the activity is paused when the ad finishes caching, the ad is not shown.
                if (isActivityShow) {
                    tt_fullVideo.show(cxt);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Load failure, show, click and skip each send a separate analytics event;
                // completion and close send none.
                UMPostUtils.INSTANCE.onEvent(cxt, "main_chaping_pullfailed");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onObShow() {
                UMPostUtils.INSTANCE.onEvent(cxt, "main_chaping_show");
            }

            @Override
            public void onObVideoBarClick() {
                UMPostUtils.INSTANCE.onEvent(cxt, "main_chaping_click");
            }

            @Override
            public void onObClose() {
            }

            @Override
            public void onSkippedVideo() {
                UMPostUtils.INSTANCE.onEvent(cxt, "main_chaping_skip");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to keep isActivityShow equal to the resumed state.
        isActivityShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

}
