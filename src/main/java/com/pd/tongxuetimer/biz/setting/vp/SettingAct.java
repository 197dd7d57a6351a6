/*
 * Settings screen that shows each preference as a row with a label and its current value. Two
 * switch rows control keep-screen-on and blink at the end. The other rows open detail pages, the
 * app store rating page, feedback mail, the about page and the legal pages. onCreate binds views
 * and listeners, writes fixed labels and placeholder values, then registers with EventBus.
 * onResume re-reads the settings preferences through SPManager and overwrites the placeholders, so
 * values changed on a detail page show on return. The isScheduling flag given to actionStart
 * decides whether the clock period row may be edited.
 */
package com.pd.tongxuetimer.biz.setting.vp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;
import com.zenvivel.dtcommon.utils.Utils;
import com.pelverix.body.AboutActivity;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseActivity;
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
import com.pd.tongxuetimer.event.ColorChangeEvent;
import com.pd.tongxuetimer.event.KeepScreenOnEvent;
import com.pd.tongxuetimer.event.NoticeSoundChangeEvent;
import com.pd.tongxuetimer.event.ScreenBlinkChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.widgets.ClockView;
import com.pd.tongxuetimer.widgets.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingAct extends BaseActivity {
    private static final String TAG = "SettingAct";
    /**
     * Intent extra key saying whether a timing run is in progress; the clock row reads it.
     */
    private static final String KEY_SCHEDULING = "key_scheduling";

    private ImageView mIvClose;
    private SettingItemView mSivBlink;
    private SettingItemView mSivScreenOn;
    private SettingItemView mSivVoice;
    private SettingItemView mSivColor;
    private SettingItemView mSivClock;
    private SettingItemView mSivNoticeDuration;
    private SettingItemView mSivWhiteNoise;
    private SettingItemView mSivHistory;
    private SettingItemView mSivPraise;
    private SettingItemView mSivFeedback;
    private SettingItemView mSivAbout;
    private TextView mTvPolicy;

    /**
     * Passing isScheduling as true blocks the clock period row while this screen is open. A start
     * without this extra is treated the same as true.
     */
    public static void actionStart(Context context, boolean isScheduling) {
        Intent intent = new Intent(context, SettingAct.class);
        intent.putExtra(KEY_SCHEDULING, isScheduling);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();

        // Registration comes after the view setup because the subscriber methods write to row
        // views. Unregistering in onDestroy stops the bus from holding this activity after it is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including right after onCreate, so the values read here replace
        // the placeholders that initData set.
        handleSettingChange();
    }

    private void handleSettingChange() {
        // SPUtils reads an unset boolean key as false, so both switches start off on first run.
        boolean isScreenOnNewValue = SPManager.getInstance().getSettingsSP()
                .getBoolean("key_screen_always_on");
        Log.d(TAG, "initData: " + isScreenOnNewValue);

        mSivScreenOn.setSwitchState(isScreenOnNewValue);

        boolean isBlinkNewValue = SPManager.getInstance().getSettingsSP()
                .getBoolean("key_blink_at_the_end");
        mSivBlink.setSwitchState(isBlinkNewValue);

        String noticeVoiceNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_notice_voice");
        // Each string setting falls back to a default when it is unset or empty. For example, with
        // no stored clock color the row shows "红色" (red), which matches the placeholder in
        // initData.
        if (StringUtils.isEmpty(noticeVoiceNewValue)) noticeVoiceNewValue = NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName();
        mSivVoice.setRightText(noticeVoiceNewValue);

        String clockColorNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_clock_color");
        if (StringUtils.isEmpty(clockColorNewValue)) clockColorNewValue = "红色";
        mSivColor.setRightText(clockColorNewValue);
        
        String noticeLengthNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_notice_length");
        if (StringUtils.isEmpty(noticeLengthNewValue)) {
            noticeLengthNewValue = NoticeDurationEnum.NOTICE_DURATION_10.getDesc();
        }
        mSivNoticeDuration.setRightText(noticeLengthNewValue);

        String whiteNoiseNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_white_noise");
        if (StringUtils.isEmpty(whiteNoiseNewValue)) whiteNoiseNewValue = WhiteNoiseEnum.WHITE_NOISE_OFF.getName();
        mSivWhiteNoise.setRightText(whiteNoiseNewValue);

        String timePeriodNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_time_period");
        if (StringUtils.isEmpty(timePeriodNewValue)) {
            timePeriodNewValue = ClockView.TimePeriod.PERIOD60.getDesc();
        }
        mSivClock.setRightText(timePeriodNewValue);



    }

    @Override
    protected void initViews() {
        mIvClose = findViewById(R.id.iv_as_close);
        mSivBlink = findViewById(R.id.siv_as_blink);
        mSivScreenOn = findViewById(R.id.siv_as_screen_on);
        mSivVoice = findViewById(R.id.siv_as_voice);
        mSivColor = findViewById(R.id.siv_as_color);
        mSivClock = findViewById(R.id.siv_as_clock);
        mSivNoticeDuration = findViewById(R.id.siv_as_voice_duration);
        mSivWhiteNoise = findViewById(R.id.siv_as_noise);
        mSivHistory = findViewById(R.id.siv_as_history);
        mSivPraise = findViewById(R.id.siv_as_praise);
        mSivFeedback = findViewById(R.id.siv_as_feedback);
        mSivAbout = findViewById(R.id.siv_as_about);
        mTvPolicy = findViewById(R.id.tv_as_policy);

        initSpan();

        initClicks();
    }

    private void initSpan() {
        // The sentence means "using this app means you agree to the terms in the user agreement
        // and privacy statement". Offsets 10 to 14 (end exclusive) cover the four characters of
        // "user agreement", and 16 to 20 cover "privacy statement". Each of those words gets a
        // click target, black color and an underline. Any change to the sentence means updating
        // all six offset pairs below.
        SpannableString ss = new SpannableString("使用本应用表示您同意用户协议以及隐私声明中相关条款");
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SettingAct.this, AgreementActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SettingAct.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan1, 10, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(clickableSpan2, 16, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(span1, 10, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(span2, 16, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(underlineSpan1, 10, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(underlineSpan2, 16, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPolicy.setText(ss);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text is only
        // styled.
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initClicks() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSivScreenOn.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                // The value is saved before the event is posted, so a subscriber that reads the
                // preference instead of the event already sees the new value.
                SPManager.getInstance().getSettingsSP().put("key_screen_always_on", isChecked);
                EventBus.getDefault().post(KeepScreenOnEvent.newInstance(isChecked));
            }
        });
        mSivBlink.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                SPManager.getInstance().getSettingsSP().put("key_blink_at_the_end", isChecked);
                EventBus.getDefault().post(ScreenBlinkChangeEvent.newInstance(isChecked));
            }
        });
        mSivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each detail row opens SettingDetailsAct with the fragment class it should host.
                // Changes made there show here through onResume or the subscribers below.
                SettingDetailsAct.actionStart(SettingAct.this, SettingNoticeVoiceFrag.class);
            }
        });
        mSivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDetailsAct.actionStart(SettingAct.this, SettingColorFrag.class);
            }
        });
        mSivClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default is true when the extra is absent, so the row stays blocked and a
                // toast asks the user to change it after the timing ends.
                boolean isScheduling = getIntent().getBooleanExtra(KEY_SCHEDULING, true);
                if (isScheduling) {
                    ToastUtils.showLong("请在计时结束后修改!");
                } else {
                    SettingDetailsAct.actionStart(SettingAct.this, SettingClockFrag.class);
                }
            }
        });
        mSivNoticeDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDetailsAct.actionStart(SettingAct.this, SettingNoticeDurationFrag.class);
            }
        });
        mSivWhiteNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDetailsAct.actionStart(SettingAct.this, SettingWhiteNoiseFrag.class);
            }
        });
        mSivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDetailsAct.actionStart(SettingAct.this, SettingHistoryFrag.class);
            }
        });
        mSivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navToMarketRate(SettingAct.this);
            }
        });
        mSivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the application context, a fixed recipient and a feedback title string.
                // The shared Utils helper builds the mail itself.
                Utils.INSTANCE.sendEmail(getApplication(),
                        "support@mail.example", "意见反馈：");
            }
        });
        mSivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingAct.this, AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Labels are fixed. The right-hand texts are placeholders that handleSettingChange
        // overwrites in onResume, and the two switch rows hide theirs.
        mSivScreenOn.setLeftText("屏幕常亮");
        mSivScreenOn.setRightTextVisible(false);

        mSivBlink.setLeftText("结束时是否闪烁");
        mSivBlink.setRightTextVisible(false);

        mSivVoice.setLeftText("提示音配置");
        mSivVoice.setRightText("默认");

        mSivColor.setLeftText("颜色配置");
        mSivColor.setRightText("红色");

        mSivClock.setLeftText("表盘时间周期配置");
        mSivClock.setRightText("60分钟");

        mSivNoticeDuration.setLeftText("提示音时长配置");
        mSivNoticeDuration.setRightText("10秒");

        mSivWhiteNoise.setLeftText("白噪音配置");
        mSivWhiteNoise.setRightText("关闭");

        mSivHistory.setLeftText("历史记录");
        // Action rows carry no value, so their right text is empty.
        mSivHistory.setRightText("");

        mSivPraise.setLeftText("给好评");
        mSivPraise.setRightText("");

        mSivFeedback.setLeftText("建议反馈");
        mSivFeedback.setRightText("");

        mSivAbout.setLeftText("关于我们");
        mSivAbout.setRightText("");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread, and posts must come from
     * the main thread for this view update. The row shows the color carried by the event, not the
     * stored preference.
     */
    @Subscribe
    public void onEventColorChange(ColorChangeEvent colorChangeEvent) {
        String newValue = colorChangeEvent.getColor();
        mSivColor.setRightText(newValue);
    }

    @Subscribe
    public void onEventNoticeSoundChange(NoticeSoundChangeEvent noticeSoundChangeEvent) {
        // The value comes from the preference rather than the event, so the sender must save
        // before posting. Unlike onResume, this path uses no default, so an empty value shows as
        // it is.
        String noticeVoiceNewValue = SPManager.getInstance().getSettingsSP()
                .getString("key_notice_voice");
        mSivVoice.setRightText(noticeVoiceNewValue);
    }

    /**
     * The method is static, so any Context can open the store. FLAG_ACTIVITY_NEW_TASK is needed
     * when that context is not an activity.
     */
    public static void navToMarketRate(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // On devices RomUtils matches, the intent is pinned to that vendor's store app, so no
        // chooser appears. If that app is missing, the launch fails into the catch below.
        if (RomUtils.isXiaomi()) {
            it.setPackage("com.xiaomi.market");
        }
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "navToMarketRate: " + e.getLocalizedMessage());
        }
    }
}
