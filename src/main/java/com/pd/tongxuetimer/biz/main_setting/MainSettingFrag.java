/*
 * Builds the settings screen. onCreateView inflates the layout, looks up the rows and sets up the
 * policy text and click handlers in initViews, then fills every row with fixed labels and
 * placeholder values in initData. Each onResume re-reads the stored settings, so the five value
 * rows show what is saved, including values changed on a detail screen. Switch rows save their
 * state, post an EventBus event and count the change in analytics. Tappable rows open a setting
 * detail screen, the store rating page, the mail helper or the about page. initViews must run
 * before initData and handleSettingChange, because both use the row fields it assigns.
 */
package com.pd.tongxuetimer.biz.main_setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;
import com.zenvivel.dtcommon.utils.Utils;
import com.pelverix.body.AboutActivity;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.setting_details.vp.SettingDetailsAct;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingClockFrag;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingColorFrag;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingHistoryFrag;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingNoticeDurationFrag;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingNoticeVoiceFrag;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingWhiteNoiseFrag;
import com.pd.tongxuetimer.enums.NoticeDurationEnum;
import com.pd.tongxuetimer.enums.NoticeSoundEnum;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.event.KeepScreenOnEvent;
import com.pd.tongxuetimer.event.ScreenBlinkChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.StringUtil;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.widgets.ClockView;
import com.pd.tongxuetimer.widgets.SettingItemView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class MainSettingFrag extends BaseFragment {

    private static final String TAG = "MainSettingFrag";

    /**
     * Takes no arguments and sets no bundle, since everything the screen shows comes from the
     * settings store or from fixed text.
     */
    public static MainSettingFrag newInstance() {

        return new MainSettingFrag();
    }

    /**
     * These rows are assigned in initViews and stay null until onCreateView runs, so no method
     * that uses them may be called earlier.
     */
    private SettingItemView mSivScreenOn;
    private SettingItemView mSivBlink;
    private SettingItemView mSivVoice;
    private SettingItemView mSivColor;
    private SettingItemView mSivClock;
    private SettingItemView mSivNoticeDuration;
    private SettingItemView mSivWhiteNoise;
    private SettingItemView mSivHistory;
    private SettingItemView mSivPraise;
    private SettingItemView mSivFeedback;
    private SettingItemView mSivAbout;
    private SettingItemView mSivICP;
    /**
     * Holds the agreement sentence, whose two spans open the user agreement and the privacy policy
     * screens.
     */
    private TextView mTvPolicy;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // mRoot comes from BaseFragment; attachToRoot is false because the fragment manager adds
        // the returned view to the container itself.
        mRoot = inflater.inflate(R.layout.frag_main_setting, container, false);
        initViews(mRoot);
        // Runs after initViews because it writes to the rows that initViews looks up.
        initData();
        return mRoot;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first show this runs after onCreateView, so stored values replace the initData
        // placeholders; on return from a detail screen it shows the newly saved values.
        handleSettingChange();
    }

    /**
     * Replaces the initData placeholders with stored values. An empty stored string falls back to
     * a default: the default sound name, 红色, the 10-second duration, 关闭 or the 60-minute period.
     */
    private void handleSettingChange() {
        // The key must match the one written by the screen-on switch listener in initClicks, or
        // the switch would show a stale state.
        boolean keepScreenOn = SPManager.getInstance().getSettingsSP().getBoolean("key_screen_always_on");
        Log.d(TAG, "initData: " + keepScreenOn);
        mSivScreenOn.setSwitchState(keepScreenOn);
        // Same key as the blink switch listener in initClicks.
        boolean screenBlink = SPManager.getInstance().getSettingsSP().getBoolean("key_blink_at_the_end");
        mSivBlink.setSwitchState(screenBlink);
        String sound = SPManager.getInstance().getSettingsSP().getString("key_notice_voice");
        if (StringUtil.isEmpty(sound))
            sound = NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName();
        // The stored name is shown as is; it is not checked against NoticeSoundEnum.
        mSivVoice.setRightText(sound);
        String color = SPManager.getInstance().getSettingsSP().getString("key_clock_color");
        // StringUtils.isEmpty treats null and a zero-length string alike, so an unset key and an
        // emptied one both take the fallback.
        if (StringUtils.isEmpty(color))
            color = "红色";
        mSivColor.setRightText(color);
        String noticeDuration = SPManager.getInstance().getSettingsSP().getString("key_notice_length");
        if (StringUtils.isEmpty(noticeDuration))
            noticeDuration = NoticeDurationEnum.NOTICE_DURATION_10.getDesc();
        mSivNoticeDuration.setRightText(noticeDuration);
        String whiteNoise = SPManager.getInstance().getSettingsSP().getString("key_white_noise");
        if (StringUtils.isEmpty(whiteNoise))
            whiteNoise = WhiteNoiseEnum.WHITE_NOISE_OFF.getName();
        mSivWhiteNoise.setRightText(whiteNoise);
        // The clock row shows the saved period text, or the 60-minute description from
        // ClockView.TimePeriod when nothing is stored.
        String clockPeriod = SPManager.getInstance().getSettingsSP().getString("key_time_period");
        if (StringUtils.isEmpty(clockPeriod))
            clockPeriod = ClockView.TimePeriod.PERIOD60.getDesc();
        mSivClock.setRightText(clockPeriod);
    }

    /**
     * Every lookup must come before initSpan and initClicks, because both dereference these fields
     * at once, and a null row would throw.
     */
    @Override
    public void initViews(View root) {
        mSivBlink = root.findViewById(R.id.siv_as_blink);
        mSivScreenOn = root.findViewById(R.id.siv_as_screen_on);
        mSivVoice = root.findViewById(R.id.siv_as_voice);
        mSivColor = root.findViewById(R.id.siv_as_color);
        mSivClock = root.findViewById(R.id.siv_as_clock);
        mSivNoticeDuration = root.findViewById(R.id.siv_as_voice_duration);
        mSivWhiteNoise = root.findViewById(R.id.siv_as_noise);
        mSivHistory = root.findViewById(R.id.siv_as_history);
        mSivPraise = root.findViewById(R.id.siv_as_praise);
        mSivFeedback = root.findViewById(R.id.siv_as_feedback);
        mSivAbout = root.findViewById(R.id.siv_as_about);
        mSivICP = root.findViewById(R.id.siv_as_icp);
        mTvPolicy = root.findViewById(R.id.tv_as_policy);
        initSpan();
        initClicks();
    }

    /**
     * Labels are set only here. handleSettingChange later replaces only the right-hand values of
     * the voice, color, duration, white-noise and clock rows, so the other placeholders stay.
     */
    @Override
    protected void initData() {
        mSivScreenOn.setLeftText("屏幕常亮");
        // Switch rows show their state through the switch, so their right-hand text is hidden.
        mSivScreenOn.setRightTextVisible(false);
        mSivBlink.setLeftText("结束时是否闪烁");
        mSivBlink.setRightTextVisible(false);
        mSivVoice.setLeftText("提示音配置");
        mSivVoice.setRightText("默认");
        mSivColor.setLeftText("颜色配置");
        mSivColor.setRightText("红色");
        mSivClock.setLeftText("表盘时间周期配置");
        // 默认显示 60 分钟
        mSivClock.setRightText("60分钟");
        mSivNoticeDuration.setLeftText("提示音时长配置");
        mSivNoticeDuration.setRightText("10秒");
        mSivWhiteNoise.setLeftText("白噪音配置");
        mSivWhiteNoise.setRightText("关闭");
        mSivHistory.setLeftText("历史记录");
        // The action rows get an empty right-hand value, which nothing later changes.
        mSivHistory.setRightText("");
        // Only this label comes from a string resource; the others are literals.
        mSivPraise.setLeftText(getResources().getString(R.string.appraise));
        mSivPraise.setRightText("");
        mSivFeedback.setLeftText("建议反馈");
        mSivFeedback.setRightText("");
        mSivAbout.setLeftText("关于我们");
        mSivAbout.setRightText("");
        mSivICP.setLeftText("备案号");
        // The filing number is fixed text and is never read from the store.
        mSivICP.setRightText("京ICP备18060885号-28A");
    }

    /**
     * Makes two parts of the fixed sentence clickable, black and underlined, and makes the
     * TextView forward taps to them.
     */
    private void initSpan() {
        SpannableString spannableString = new SpannableString(
                "使用本应用表示您同意用户协议以及隐私声明中相关条款");
        // Separate color and underline objects are needed for each range, because setting a span
        // object that is already attached moves it instead of adding a second copy.
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        UnderlineSpan underline1 = new UnderlineSpan();
        UnderlineSpan underline2 = new UnderlineSpan();
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(requireActivity(), AgreementActivity.class));
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(requireActivity(),
                        PrivacyPolicyActivity.class));
            }
        };
        // Offsets are character indexes into the sentence: the ten characters before 用户协议 put it
        // at 10..14 (end exclusive), 以及 takes 14 and 15, and 隐私声明 is at 16..20. Any change to the
        // sentence needs new offsets.
        spannableString.setSpan(clickSpan1, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickSpan2, 16, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color1, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color2, 16, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underline1, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underline2, 16, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvPolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so both
        // links would do nothing.
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Switch listeners save, broadcast and count the change; row clicks open a screen or an
     * external app, and some of them also log analytics.
     */
    private void initClicks() {
        mSivScreenOn.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                // The value is saved before the event is posted, so a subscriber that reads the
                // store when the event arrives sees the new value.
                SPManager.getInstance().getSettingsSP().put("key_screen_always_on", isChecked);
                EventBus.getDefault().post(KeepScreenOnEvent.newInstance(isChecked));
                Map<String, String> map = new HashMap<>();
                // The analytics map records the state as 开启 or 关闭 under a fixed event key.
                map.put("PingMuChangLiang", isChecked ? "开启" : "关闭");
                // requireContext throws if the fragment is detached; the listener only fires while
                // the view is on screen.
                UMUtils.getInstance(requireContext()).funcNum(map);
            }
        });

        mSivBlink.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                SPManager.getInstance().getSettingsSP().put("key_blink_at_the_end", isChecked);
                EventBus.getDefault().post(ScreenBlinkChangeEvent.newInstance(isChecked));
                Map<String, String> map = new HashMap<>();
                map.put("JieShuShanShuo", isChecked ? "开启" : "关闭");
                UMUtils.getInstance(requireContext()).funcNum(map);
            }
        });

        mSivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SettingDetailsAct hosts whichever setting fragment class it is given; onResume
                // shows the result after the user returns.
                SettingDetailsAct.actionStart(getActivity(), SettingNoticeVoiceFrag.class);
            }
        });

        mSivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingDetailsAct.actionStart(getActivity(), SettingColorFrag.class);
            }
        });

        mSivClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host activity is MainPageAct and would throw
                // ClassCastException in any other host. While a timer runs, the period cannot be
                // changed; a long toast says so and the screen does not open.
                if (((MainPageAct) getActivity()).isTimerScheduling()) {
                    ToastUtils.showLong("请在计时结束后修改!");
                    return;
                }
                SettingDetailsAct.actionStart(getActivity(), SettingClockFrag.class);
            }
        });

        mSivNoticeDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingDetailsAct.actionStart(getActivity(), SettingNoticeDurationFrag.class);
            }
        });

        mSivWhiteNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingDetailsAct.actionStart(getActivity(), SettingWhiteNoiseFrag.class);
            }
        });

        mSivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("LiShiJiLuYeMian", "进入");
                // This is counted as a page visit through pagesNum, while the switches use
                // funcNum.
                UMUtils.getInstance(requireContext()).pagesNum(map);
                SettingDetailsAct.actionStart(getActivity(), SettingHistoryFrag.class);
            }
        });

        mSivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store opens before the click is logged, and the click is logged even when no
                // store app is found, because navToMarketRate catches that error.
                navToMarketRate(getActivity());
                Map<String, String> map = new HashMap<>();
                map.put("GeiHaoPing", "点击");
                UMUtils.getInstance(requireContext()).pagesNum(map);
            }
        });

        mSivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed address and the 意见反馈: text to the shared mail helper.
                Utils.INSTANCE.sendEmail(requireContext(), "support@mail.example", "意见反馈:");
            }
        });

        mSivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The about screen opens before the visit is counted.
                startActivity(new Intent(requireContext(), AboutActivity.class));
                Map<String, String> map = new HashMap<>();
                map.put("GuanYu", "点击");
                UMUtils.getInstance(requireContext()).pagesNum(map);
            }
        });
    }

    public static void navToMarketRate(Context ctx) {
        Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // On devices that RomUtils identifies as that vendor's ROM, the intent is bound to the
        // package below, so no app chooser appears.
        if (RomUtils.isXiaomi())
            goToMarket.setPackage("com.xiaomi.market");
        // NEW_TASK is needed because ctx may not be an Activity; starting an activity from such a
        // context without this flag throws.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "navToMarketRate: " + e.getLocalizedMessage());
        }
    }

}
