/*
 * Runs the main countdown screen. The user sets a duration by dragging the clock dial, tapping an
 * hour label or entering minutes in a dialog, and every path ends in
 * ClockViewDragListener.onDragRelease. That method turns the angle into milliseconds, starts the
 * timer through the CDTimerBinder of the bound TimerService and saves an unfinished-work record.
 * TimerListener then receives start, tick and stop callbacks, which move the dial, update the
 * texts, play the notice sound, vibrate, blink the screen and show the finish dialog. Settings are
 * read from SPManager at creation and refreshed through EventBus subscriptions, while onResume
 * resyncs the dial from the service's clock.
 */
package com.pd.tongxuetimer.biz.main_timer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzx.starrysky.SongInfo;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.biz.hori_clock.HoriClockActivity;
import com.pd.tongxuetimer.biz.main_statistics.model.StatisticsImpl;
import com.pd.tongxuetimer.biz.main_timer.model.MainTimerModel;
import com.pd.tongxuetimer.biz.main_timer.orientation_listener.MainTimerOrientListener;
import com.pd.tongxuetimer.biz.praise.IPraise;
import com.pd.tongxuetimer.biz.praise.PraiseManager;
import com.pd.tongxuetimer.biz.praise.ui.PraiseDialog;
import com.pd.tongxuetimer.constants.Constant;
import com.pd.tongxuetimer.constants.GlobalConstants;
import com.pd.tongxuetimer.enums.NoticeDurationEnum;
import com.pd.tongxuetimer.enums.NoticeSoundEnum;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.event.ColorChangeEvent;
import com.pd.tongxuetimer.event.KeepScreenOnEvent;
import com.pd.tongxuetimer.event.NoticeDurationChangeEvent;
import com.pd.tongxuetimer.event.NoticeSoundChangeEvent;
import com.pd.tongxuetimer.event.ScreenBlinkChangeEvent;
import com.pd.tongxuetimer.event.TimePeriodChangeEvent;
import com.pd.tongxuetimer.event.TimerResetEvent;
import com.pd.tongxuetimer.event.WhiteNoiseChangeEvent;
import com.pd.tongxuetimer.event.WhiteNoisePreviewEvent;
import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.orm.entity.UnfinishedWorkEntity;
import com.pd.tongxuetimer.services.timer_service.CDTimerBinder;
import com.pd.tongxuetimer.services.timer_service.TimerService;
import com.pd.tongxuetimer.services.timer_service.unfinished_work_manager.UnfinishedWorkManager;
import com.pd.tongxuetimer.utils.CDTimer;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.TimeFormatter;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.utils.sound_manager.SoundManager;
import com.pd.tongxuetimer.widgets.ClockView;
import com.pd.tongxuetimer.widgets.dialog.TimerConfigDialog;
import com.pd.tongxuetimer.widgets.dialog.TimerFinishDialog;
import com.pd.tongxuetimer.widgets.dialog.UserAgreementDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTimerFrag extends BaseFragment {

    private static final String TAG = "MainTimerFrag";
    private ImageView mIvCover;
    /**
     * Set from the blink-at-the-end setting or a ScreenBlinkChangeEvent; onStop starts the blink
     * animation only when this is true.
     */
    private boolean mScreenBlink;
    /**
     * Finish dialog built in onStop and kept until its close button runs, so onResume can show it
     * again if it was not added, for example when the landscape clock activity was open at stop
     * time.
     */
    private TimerFinishDialog mPendingTimerFinishDialog;
    /**
     * Notice length in seconds, from NoticeDurationEnum; onStop multiplies it by 1000 for the
     * vibration length and the delay before sound, vibration and blink are stopped.
     */
    private int mNoticeDuration;
    private ObjectAnimator mBlinkAnimator;
    private ImageView mIvCD;
    private LinearLayout mLlReset;
    private ImageView mIvReset;
    private MainTimerOrientListener mOrientationListener;
    private ImageView mIvOrientation;
    private ImageView mIvClockBg;
    private ClockViewDragListener mDragListener;
    /**
     * Handle of the delayed orientation-listener registration, kept so unRegOrientationListener
     * can cancel a registration that has not fired yet.
     */
    private Disposable mRegDisposable;

    /**
     * Remaining countdown in milliseconds as last computed by correctTime; it is only written
     * while the service reports a running timer.
     */
    long remainMillis;

    public static MainTimerFrag newInstance() {
        return new MainTimerFrag();
    }

    /**
     * 控制{@link TextView#setText}的显示文案
     */
    private static final String USED_TIME_PREFIX = "已用时: ";
    /**
     * Builds the RecordEntity for a finished or manually stopped countdown from its start and end
     * timestamps.
     */
    private MainTimerModel model = new MainTimerModel();
    private TextView mTvTime;
    private ClockView mClockView;
    private TextView mTvCDText;
    private TimerServiceConn mServiceConn;
    /**
     * Created in initData and handed to the binder's startTimer, so this fragment receives the
     * service timer's callbacks.
     */
    private CDTimer.Listener mTimerListener;
    private ImageView mIvGuide;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_main_timer, container, false);
        // Registered before initViews and initData so that setting events sent while the view
        // exists reach the @Subscribe methods; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The unbind runs only once onServiceConnected has stored a binder.
        if (mServiceConn.binder != null) getActivity().unbindService(mServiceConn);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The keep-screen-on flag is read again on every resume, because the setting may have
        // changed while another screen was in front.
        readScreenOnStatus();
        // The ticks move the dial in small steps, so after time in the background the dial is
        // reset from the service's total and start times.
        correctTime();
        // The orientation sensor is only wanted while a countdown runs; onPause removes it again.
        if (isTimerScheduling()) {
            regOrientationListener();
        }
        // Shows the finish dialog that onStop held back, unless it is already attached.
        if (mPendingTimerFinishDialog != null && !mPendingTimerFinishDialog.isAdded()) {
            mPendingTimerFinishDialog.show(getActivity().getSupportFragmentManager(), "timerFinishDialog");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending delayed registration as well as any active sensor listener.
        unRegOrientationListener();
    }

    @Override
    public void initViews(View root) {
        mTvTime = root.findViewById(R.id.tv_am_time);
        mClockView = root.findViewById(R.id.cv_am);
        mIvCover = root.findViewById(R.id.iv_am_cover);
        mIvClockBg = root.findViewById(R.id.iv_am_clock_bg_new);
        mIvGuide = root.findViewById(R.id.iv_am_guide);
        mTvCDText = root.findViewById(R.id.tv_am_cd_text);
        mLlReset = root.findViewById(R.id.ll_fmt_reset);
        mIvReset = root.findViewById(R.id.iv_fmt_reset);
        mIvOrientation = root.findViewById(R.id.iv_fmt_orientation);
        mIvCD = root.findViewById(R.id.iv_fmt_cd);

        //设置字体
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Digital_Dismay.otf");
        mTvCDText.setTypeface(typeface);
        mTvCDText.setText("00:00:00");

        //先隐藏等用户拖动后再出现
        mLlReset.setVisibility(View.GONE);
        //先隐藏等开始倒计时后再出现
        mIvGuide.setVisibility(View.GONE);
        mIvOrientation.setVisibility(View.GONE);

        // Clicks are wired after every view lookup because the listeners touch the reset,
        // countdown, orientation and clock views.
        initClicks();
    }

    @Override
    protected void initData() {
        // A value of 0 means no launch has been recorded yet; the timestamp is written further
        // down on every launch, so this is 0 only before the first completed initData.
        final long firstLaunchTime = SPManager.getInstance().getFirstLaunchSP().getLong("key_first_launch", 0);
        //是否点击同意用户协议
        boolean isAgreed = SPManager.getInstance().getFirstLaunchSP().getBoolean("key_agreed");
        // The agreement dialog appears on first launch and on any later launch until the user has
        // agreed; refusing finishes the activity.
        if (firstLaunchTime == 0 || !isAgreed) {
            showUserAgreementDialog();
        }

        boolean isUserGuideShowed = SPManager.getInstance().getFirstLaunchSP().getBoolean("key_user_guide");
        if (!isUserGuideShowed) {
            showUserGuide(true);
        } else {
            showUserGuide(false);
        }

        //定时器表盘颜色
        final String shaderColor = SPManager.getInstance().getSettingsSP().getString("key_clock_color");
        initShaderColor(shaderColor);

        //白噪音
        final String whiteNoise = SPManager.getInstance().getSettingsSP().getString("key_white_noise");
        initWhiteNoise(whiteNoise);

        //结束提示音
        final String noticeSound = SPManager.getInstance().getSettingsSP().getString("key_notice_voice");
        initNoticeSound(noticeSound);

        //结束提示时长
        final String noticeDuration = SPManager.getInstance().getSettingsSP().getString("key_notice_length");
        initNoticeDuration(noticeDuration);

        //屏幕闪烁
        final boolean blinkAtTheEnd = SPManager.getInstance().getSettingsSP().getBoolean("key_blink_at_the_end");
        initScreenBlink(blinkAtTheEnd);

        //时间跨度
        final String timePeriod = SPManager.getInstance().getSettingsSP().getString("key_time_period");
        // The time period must be set before bindTimerService, because the connection callback
        // restores unfinished work using the dial's current period.
        initTimePeriod(timePeriod);

        //存储本次启动软件的时间戳
        SPManager.getInstance().getFirstLaunchSP().put("key_first_launch", System.currentTimeMillis());

        // Created here, after initViews, so the click lambdas registered there only dereference it
        // when tapped.
        mServiceConn = new TimerServiceConn();
        mTimerListener = new TimerListener();
        // Binding last matters: onServiceConnected calls handleUnfinishedWork, which needs
        // mDragListener, the time period and mTimerListener to already exist.
        bindTimerService();

        // The sensor listener is created here but registered only while a countdown runs, through
        // regOrientationListener.
        mOrientationListener = new MainTimerOrientListener(getActivity(), SensorManager.SENSOR_DELAY_UI);
    }

    private void initClicks() {
        // The reset button stops only a running countdown; the service then calls
        // TimerListener.onStopManually. This reads the binder, so it expects the service to be
        // connected.
        mIvReset.setOnClickListener(v -> {
            if (!mServiceConn.binder.isScheduling()) {
                return;
            }
            mServiceConn.binder.stopTimerManually();
        });
        // Debounced so that quick double taps open the duration dialog once; taps during a
        // countdown are ignored.
        ClickUtils.applySingleDebouncing(mIvCD, v -> {
            Log.d(TAG, "initClicks: 点击了倒计时");
            if (isTimerScheduling()) {
                return;
            }
            showTimerConfigDialog();
        });

        ClickUtils.applySingleDebouncing(mIvOrientation, v -> {
            Log.d(TAG, "initClicks: 点击了切换方向");
            HoriClockActivity.actionStart(getActivity(), false);
        });

        // Both small icons get a 20 dp larger touch area.
        ClickUtils.expandClickArea(mIvCD, SizeUtils.dp2px(20.0F));
        ClickUtils.expandClickArea(mIvOrientation, SizeUtils.dp2px(20.0F));

        // The same listener instance is kept in mDragListener, so taps on hour labels, the config
        // dialog and restored work all reuse its start logic.
        mClockView.setDragListener(mDragListener = new ClockViewDragListener());
        mClockView.setCustomTouchListener(new ClockView.CustomTouchListener() {
            @Override
            public void onTouchTimeText(int part) {
                Log.d(TAG, "onTouchTimeText: 触摸了" + part + "点钟文字");
                // Each hour label is 30 degrees apart, so touching label 3 gives 90 degrees, a
                // quarter of the dial, and starts the timer as if the dial had been dragged there.
                int angle = part * 30;
                if (mDragListener != null) {
                    mDragListener.onDragRelease(angle);
                }
            }
        });

        mClockView.setSweepListener(new ClockView.SweepListener() {
            @Override
            public void onSweep(float sweepAngle) {
            }
        });

        //设置clockView的TouchDelegate
        mClockView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                rect.left = mIvClockBg.getLeft() + 50;
                rect.top = mIvClockBg.getTop();
                rect.right = mIvClockBg.getRight() + 50;
                rect.bottom = mIvClockBg.getBottom() + 200;
                TouchDelegate flagTouchDelegate = new TouchDelegate(rect, mIvClockBg);
                mClockView.setTouchDelegate(flagTouchDelegate);
            }
        });

    }

    /**
     * The dialog's upper limit in minutes matches the dial's span: 60, 120, or 240 for any other
     * period.
     */
    private void showTimerConfigDialog() {
        final ClockView.TimePeriod timePeriod = mClockView.getTimePeriod();
        int maxTime;
        if (timePeriod == ClockView.TimePeriod.PERIOD60) {
            maxTime = 60;
        } else if (timePeriod == ClockView.TimePeriod.PERIOD120) {
            maxTime = 120;
        } else {
            maxTime = 240;
        }
        TimerConfigDialog.newInstance(maxTime, new TimerConfigDialog.ButtonClickListener() {
            @Override
            public void onConfirm(int time) {
                // Minutes become a share of a full turn, for example 30 of 60 gives 180 degrees
                // and 30 of 120 gives 90 degrees, then start the timer through the same path as a
                // drag.
                float angle = (float) time / maxTime * 360.0F;
                Log.d(TAG, "onConfirm: " + angle);
                mDragListener.onDragRelease(angle);
                Log.d(TAG, "onConfirm: " + time);
            }
        }).show(getActivity().getSupportFragmentManager(), "timerConfigDialog");
    }

    /**
     * Remaining time is total time minus the time elapsed since the binder's correction timestamp.
     * For example, a total of 1,500,000 ms with 600,500 ms passed leaves 899,500 ms.
     */
    private void correctTime() {
        if (ObjectUtils.isNotEmpty(mServiceConn.binder) && mServiceConn.binder.isScheduling()) {
            final long totalMillis = mServiceConn.binder.getTotalTime();
            final long passedMillis = System.currentTimeMillis() - mServiceConn.binder.getCorrectTime();
            remainMillis = totalMillis - passedMillis;
            Log.d(TAG, "correctTime: totalMillis: " + totalMillis
                    + " passed: " + passedMillis + " remain: " + remainMillis);
            // Integer division drops the partial second before scaling: 899,500 ms gives 899 s,
            // which is 89.9 degrees at 0.1 degree per second on the 60-minute dial.
            float sweepAngle = remainMillis / 1000L * mClockView.getTimePeriod().getOneSecAngle();
            mClockView.setSweepAngle(sweepAngle);
        }
    }

    private void showUserAgreementDialog() {
        UserAgreementDialog.newInstance(new UserAgreementDialog.BtnClickListener() {
            @Override
            public void onClickAgree(UserAgreementDialog dialog) {
                // Agreement is stored only when the user accepts; otherwise the check in initData
                // shows the dialog again on the next launch.
                SPManager.getInstance().getFirstLaunchSP().put("key_agreed", true);
                dialog.dismiss();
            }

            @Override
            public void onClickDisagree(UserAgreementDialog dialog) {
                getActivity().finish();
            }
        }).show(getActivity().getSupportFragmentManager(), "userAgreementDialog");
    }

    /**
     * An empty value falls back to the 60-minute period; a value that matches no period's
     * description leaves the clock's current period unchanged.
     */
    private void initTimePeriod(final String timePeriod) {
        String tp = timePeriod;
        if (TextUtils.isEmpty(timePeriod)) {
            tp = ClockView.TimePeriod.PERIOD60.getDesc();
        }
        for (ClockView.TimePeriod period : ClockView.TimePeriod.values()) {
            if (period.getDesc().equals(tp)) {
                mClockView.setTimePeriod(period);
                break;
            }
        }
    }

    private void regOrientationListener() {
        // Registration waits 2 seconds on the main thread after the countdown starts or the screen
        // resumes; errors are only logged.
        mRegDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        mOrientationListener.register();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.d(TAG, "accept: " + throwable.getLocalizedMessage());
                    }
                });
    }

    private void unRegOrientationListener() {
        if (mRegDisposable != null) mRegDisposable.dispose();
        mOrientationListener.unRegister();
    }

    private void initScreenBlink(boolean blinkAtTheEnd) {
        mScreenBlink = blinkAtTheEnd;
    }

    /**
     * An empty setting falls back to the 10-second entry; a value matching no entry leaves
     * mNoticeDuration unchanged, which is 0 if nothing has set it before.
     */
    private void initNoticeDuration(final String noticeDuration) {
        String noticeDurationValue = noticeDuration;
        if (TextUtils.isEmpty(noticeDuration)) {
            noticeDurationValue = NoticeDurationEnum.NOTICE_DURATION_10.getDesc();
        }
        for (NoticeDurationEnum durationEnum : NoticeDurationEnum.values()) {
            if (durationEnum.getDesc().equals(noticeDurationValue)) {
                mNoticeDuration = durationEnum.getDuration();
                break;
            }
        }
    }

    /**
     * An empty setting selects the default notice sound before it is handed to SoundManager.
     */
    private void initNoticeSound(final String noticeSound) {
        String actualVoice = noticeSound;
        if (TextUtils.isEmpty(noticeSound)) {
            actualVoice = NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName();
        }
        SoundManager.getInstance().setNotice(actualVoice);
    }

    /**
     * An empty setting selects the sea white noise before it is handed to SoundManager.
     */
    private void initWhiteNoise(final String whiteNoise) {
        String actualWhiteNoise = whiteNoise;
        if (TextUtils.isEmpty(whiteNoise)) {
            actualWhiteNoise = WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName();
        }
        SoundManager.getInstance().setWhiteNoise(actualWhiteNoise);
    }

    /**
     * An empty name or any name other than blue or yellow gives the red dial colour.
     */
    private void initShaderColor(final String shaderColor) {
        String color = shaderColor;
        if (StringUtils.isEmpty(shaderColor)) {
            color = ClockView.ShaderColor.RED.getName();
        }
        if (color.equals(ClockView.ShaderColor.RED.getName())) {
            mClockView.setShaderColor(ClockView.ShaderColor.RED);
        } else if (color.equals(ClockView.ShaderColor.BLUE.getName())) {
            mClockView.setShaderColor(ClockView.ShaderColor.BLUE);
        } else if (color.equals(ClockView.ShaderColor.YELLOW.getName())) {
            mClockView.setShaderColor(ClockView.ShaderColor.YELLOW);
        } else {
            mClockView.setShaderColor(ClockView.ShaderColor.RED);
        }
    }

    private void readScreenOnStatus() {
        final boolean keepScreenOn = SPManager.getInstance().getSettingsSP().getBoolean("key_screen_always_on");
        setScreenOnStatus(keepScreenOn);
    }

    /**
     * Adds or clears the window's keep-screen-on flag, so the setting applies to the hosting
     * activity as a whole.
     */
    private void setScreenOnStatus(final boolean on) {
        if (on) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void startService() {
        // Starting the service as well as binding it lets it keep running after the fragment
        // unbinds in onDestroyView.
        final Intent intent = new Intent(getActivity(), TimerService.class);
        getActivity().startService(intent);
    }

    /**
     * Nothing is bound or started unless the app is in the foreground, and then
     * mServiceConn.binder stays null.
     */
    private void bindTimerService() {
        if (AppUtils.isAppForeground()) {
            final Intent intent = new Intent(getActivity(), TimerService.class);
            intent.setAction(Constant.ServiceKeys.TIMER_COUNT);
            getActivity().bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
            startService();
        }
    }

    /**
     * Called once the service connects. A saved task still in progress is resumed with its
     * remaining time; one whose end has passed is turned into a record and shown as finished.
     */
    private void handleUnfinishedWork() {
        //读取未完成的任务
        final UnfinishedWorkEntity unfinishedWork = UnfinishedWorkManager.INSTANCE.readUnfinishedWork();
        Log.d(TAG, "bindTimerService: unfinishedWork: " + unfinishedWork);
        if (ObjectUtils.isEmpty(unfinishedWork)) {
            return;
        }

        //未完成的任务结束的毫秒时间戳
        final long endMillis = unfinishedWork.modifiedMillis + unfinishedWork.totalMillis;
        final long currentMillis = System.currentTimeMillis();
        if (currentMillis < endMillis) {
            final long delayMillis = endMillis - currentMillis;
            ClockView.TimePeriod period = mClockView.getTimePeriod();
            float sweepAngle;
            float periodSeconds = 0;
            if (period == ClockView.TimePeriod.PERIOD60) {
                periodSeconds = 3600.0F;
            } else if( period == ClockView.TimePeriod.PERIOD120){
                periodSeconds = 7200.0F;
            } else if (period == ClockView.TimePeriod.PERIOD240) {
                periodSeconds = 14400;
            }
            //剩余秒数 * 360 / 时间跨度的总秒数，即为表盘上对应的角度
            final long delaySeconds = TimeUnit.MILLISECONDS.toSeconds(delayMillis);
            // Remaining seconds times 360 divided by the period's seconds gives the dial angle:
            // 600 s left on the 60-minute dial gives 600 × 360 / 3600 = 60 degrees.
            sweepAngle = delaySeconds * 360L / periodSeconds;
            // Restarts the countdown through the drag path, which also saves a new unfinished-work
            // record stamped with the current time.
            mDragListener.onDragRelease(sweepAngle);
            //保留任务原来的开始时间
            UnfinishedWorkManager.INSTANCE.setUnfinishedWork(unfinishedWork);
        } else {
            //未完成的任务已经结束，应该弹出倒计时任务结束Dialog
            //生成结束任务对应的记录Entity
            RecordEntity recordEntity = model.generateRecord(unfinishedWork.startMillis, unfinishedWork.startMillis + unfinishedWork.totalMillis);

            //移除未完成的任务
            UnfinishedWorkManager.INSTANCE.clearUnfinishedWork();
            TimerFinishDialog.newInstance(recordEntity, new TimerFinishDialog.Listener() {
                @Override
                public void onClickClose(TimerFinishDialog dialog) {
                    // Closing resets the dial, lets the user drag again and stops any vibration
                    // and notice sound.
                    mClockView.sweepToZero();
                    mClockView.setDraggable(true);
                    if (mServiceConn != null) {
                        mServiceConn.binder.cancelVibrate();
                        SoundManager.getInstance().stop();
                    }
                }
            }).show(getActivity().getSupportFragmentManager(), "TimerFinishDialog");
        }
    }

    /**
     * On first use the guide image replaces the used-time text until it is tapped; tapping stores
     * the guide flag so it is not shown again.
     */
    private void showUserGuide(boolean isFirstOpen) {
        if (isFirstOpen) {
            mIvGuide.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
            mIvGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuide.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.VISIBLE);
                    SPManager.getInstance().getFirstLaunchSP().put("key_user_guide", true);
                }
            });
        } else {
            mIvGuide.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventColorChange(ColorChangeEvent event) {
        initShaderColor(event.getColor());
    }

    @Subscribe
    public void onEventWhiteNoiseChange(WhiteNoiseChangeEvent event) {
        Log.d(TAG, "onEventWhiteNoiseChange: " + event.getNoiseUrl());
    }

    @Subscribe
    public void onEventNoticeSoundChange(NoticeSoundChangeEvent event) {
        Log.d(TAG, "onEventNoticeSoundChange: " + event.getSoundUrl());
        // The event's own URL is only logged; the notice sound is reloaded from the saved setting.
        final String noticeSound = SPManager.getInstance().getSettingsSP().getString("key_notice_voice");
        initNoticeSound(noticeSound);
    }

    @Subscribe
    public void onEventNoticeDurationChange(NoticeDurationChangeEvent event) {
        Log.d(TAG, "onEventNoticeDurationChange: " + event.getDuration());
        // The new duration is taken only while the service binder is connected; otherwise the old
        // value stays.
        if (mServiceConn.binder != null) {
            mNoticeDuration = event.getDuration();
        }
    }

    /**
     * 定时时间到了，提示音闪烁动画是否要开启
     */
    @Subscribe
    public void onEventScreenBlinkChange(ScreenBlinkChangeEvent event) {
        Log.d(TAG, "onEventScreenBlink: " + event.isBlink());
        mScreenBlink = event.isBlink();
    }

    @Subscribe
    public void onEventKeepScreenOnChange(KeepScreenOnEvent event) {
        Log.d(TAG, "onEventKeepScreenOnChange: " + event.isKeepScreenOn());
        setScreenOnStatus(event.isKeepScreenOn());
    }

    @Subscribe
    public void onEventTimePeriodChange(TimePeriodChangeEvent event) {
        Log.d(TAG, "onEventTimePeriodChange: " + event.getPeriod());
        // The dial's period cannot change during a countdown, because the tick step and the saved
        // total depend on it.
        if (isTimerScheduling()) {
            //在计时过程中
            return;
        }
        mClockView.setTimePeriod(event.getPeriod());
    }

    @Subscribe
    public void onEventWhiteNoisePreview(WhiteNoisePreviewEvent event) {
        Log.d(TAG, "onEventWhiteNoisePreview: " + event);
        // Previews play through the service binder, so nothing happens before it connects or while
        // a countdown runs.
        if (mServiceConn != null && mServiceConn.binder != null) {
            if (mServiceConn.binder.isScheduling()) {
                //计时过程中不播放白噪音
                return;
            }
            if (event.isPreview()) {
                final SongInfo songInfo = new SongInfo();
                songInfo.setSongUrl(event.getUrl());
                // A random id gives each preview its own SongInfo; the song name is left empty.
                songInfo.setSongId(UUID.randomUUID().toString());
                songInfo.setSongName("");
                mServiceConn.binder.previewNoticeSound(songInfo);
            } else {
                mServiceConn.binder.stopNoticeSound();
            }
        }
    }

    @Subscribe
    public void onEventTimerReset(TimerResetEvent event) {
        Log.d(TAG, "onEventTimerReset: ");
        // Reuses the reset button's click handler, so the event stops the timer only while it is
        // running.
        mIvReset.performClick();
    }

    /**
     * False when the connection object or its binder does not exist yet, so callers can use it
     * before binding completes.
     */
    public boolean isTimerScheduling() {
        if (ObjectUtils.isNotEmpty(mServiceConn)) {
            return mServiceConn.isScheduling();
        }
        return false;
    }

    private void blinkScreen() {
        // Only the RGB parts of the dial colour are used, from indices 1 to 3, with full opacity
        // on the cover view.
        final int[] argb = mClockView.getShaderColor().getArgb();
        mIvCover.setBackgroundColor(Color.argb(255, argb[1], argb[2], argb[3]));
        // The cover fades from transparent to opaque over 2 seconds and back again with no end,
        // until stopBlinkScreen cancels it.
        mBlinkAnimator = ObjectAnimator.ofFloat(mIvCover, "alpha", 0, 1);
        mBlinkAnimator.setDuration(2000);
        mBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mBlinkAnimator.start();
    }

    /**
     * Cancelling leaves the cover at its current alpha, so the background is also made transparent
     * to hide it.
     */
    private void stopBlinkScreen() {
        if (mBlinkAnimator != null) {
            mBlinkAnimator.cancel();
        }
        mIvCover.setBackgroundColor(Color.TRANSPARENT);
    }

    private void checkPraise() {
        // PraiseManager decides whether to prompt; accepting or closing stores the time of that
        // choice through writeLastAgreeTime or writeLastRefuseTime.
        PraiseManager.INSTANCE.check(new IPraise.CheckPraiseListener() {
            @Override
            public void onTrigger() {
                Log.d(TAG, "onTrigger: ");
                PraiseDialog.newInstance(new PraiseDialog.ButtonClickListener() {
                    @Override
                    public void onClickPraise(PraiseDialog dialog) {
                        PraiseManager.INSTANCE.writeLastAgreeTime(System.currentTimeMillis());
                        navToMarketRate(getActivity());
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickClose(PraiseDialog dialog) {
                        PraiseManager.INSTANCE.writeLastRefuseTime(System.currentTimeMillis());
                        dialog.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "praisedialog");
            }
        });
    }

    /**
     * Opens the store page for this package. On ROMs that RomUtils reports as that vendor's, the
     * intent is pinned to its market package; NEW_TASK allows a non-activity context, and a
     * missing store app is only logged.
     */
    public static void navToMarketRate(Context context) {
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (RomUtils.isXiaomi()) {
            goMarket.setPackage("com.xiaomi.market");
        }
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "navToMarketRate: " + e.getLocalizedMessage());
        }
    }

    /**
     * Callbacks from the service's CDTimer, run on the fragment's views; onStart comes first, then
     * ticks, and then either onStop or onStopManually.
     */
    private class TimerListener implements CDTimer.Listener {

        @Override
        public void onStart(long startMillis) {
            mIvCD.setVisibility(View.GONE);
            mLlReset.setVisibility(View.VISIBLE);
            mIvOrientation.setVisibility(View.VISIBLE);

            regOrientationListener();
        }

        @Override
        public void onTick(long passedSeconds, long remainingSeconds) {
            mTvTime.setText(USED_TIME_PREFIX + TimeFormatter.secToTime(passedSeconds));
            mTvCDText.setText(TimeFormatter.secToTimeLong(remainingSeconds));
            //转动表盘时针
            float angle = mClockView.getSweepAngle();
            double minusAngle;
            final ClockView.TimePeriod period = mClockView.getTimePeriod();
            if (period == ClockView.TimePeriod.PERIOD60) {
                minusAngle = 0.1F;
            } else if (period == ClockView.TimePeriod.PERIOD120) {
                minusAngle = 0.05F;
            } else if (period == ClockView.TimePeriod.PERIOD240) {
                minusAngle = 0.025F;
            } else {
                minusAngle = 0;
            }
            mClockView.setSweepAngle((float) (angle - minusAngle));
        }


        @Override
        public void onStop(long startTime, long endTime) {
            unRegOrientationListener();

            mTvCDText.setText("00:00:00");
            mTvTime.setText(USED_TIME_PREFIX + TimeFormatter.secToTime(0));
            mIvOrientation.setVisibility(View.GONE);
            mIvCD.setVisibility(View.VISIBLE);
            final RecordEntity recordEntity = model.generateRecord(startTime, endTime);

            mClockView.setDraggable(true);

            if (ObjectUtils.isNotEmpty(mServiceConn)) {
                SoundManager.getInstance().playNotice();
                //震动
                mServiceConn.binder.vibrate(mNoticeDuration * 1000, GlobalConstants.DEFAULT_VIBRATE_PATTERN);
            }

            if (mScreenBlink) {
                blinkScreen();
            }

            // After the same notice duration, the sound, vibration and blinking are stopped
            // automatically, even if the dialog is still open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mServiceConn != null) {
                        SoundManager.getInstance().stop();
                        mServiceConn.binder.cancelVibrate();
                        stopBlinkScreen();
                    }
                }
            }, mNoticeDuration * 1000);

            mPendingTimerFinishDialog = TimerFinishDialog.newInstance(
                    recordEntity,
                    new TimerFinishDialog.Listener() {
                        @Override
                        public void onClickClose(TimerFinishDialog dialog) {
                            // The rating prompt is considered only for sessions longer than
                            // 600,000 ms, which is 10 minutes.
                            if (recordEntity.duration > 600000L) {
                                checkPraise();
                            }
                            mClockView.setDraggable(true);
                            if (mServiceConn != null) {
                                SoundManager.getInstance().stop();
                                mServiceConn.binder.cancelVibrate();
                                stopBlinkScreen();
                            }
                            // Clearing the field stops onResume from showing the dialog again.
                            mPendingTimerFinishDialog = null;
                        }
                    }
            );
            //如果横屏界面的activity没有打开，才显示dialog
            if (!ActivityUtils.isActivityExistsInStack(HoriClockActivity.class)) {
                mPendingTimerFinishDialog.show(getActivity().getSupportFragmentManager(), "TimerFinishDialog");
            }
            //滑动到0点钟方向
            mClockView.setSweepAngle(0);
            //禁用表盘拖动功能
            mClockView.setDraggable(false);
            //隐藏重置按钮
            mLlReset.setVisibility(View.GONE);

            UnfinishedWorkManager.INSTANCE.clearUnfinishedWork();

            final HashMap<String, String> map = new HashMap<>();
            // Whole minutes for analytics: 1,500,000 ms gives 1500 s and then 25.
            map.put("JiShiQiFenZhong", recordEntity.duration / 1000 / 60 + "分钟");
            // The session is tagged night or day from the record's hour through
            // StatisticsImpl.isHourAtNight.
            boolean isHourAtNight = StatisticsImpl.isHourAtNight(recordEntity.hourOfDay);
            map.put("JiShiShiDuan", isHourAtNight ? "晚上" : "白天");
            UMUtils.getInstance(BaseApp.Companion.getContext()).timerUse(map);
        }

        @Override
        public void onStopManually(long startTime, long endTime) {
            unRegOrientationListener();

            mIvCD.setVisibility(View.VISIBLE);
            mTvCDText.setText("00:00:00");
            mTvTime.setText(USED_TIME_PREFIX + TimeFormatter.secToTime(0));
            mIvOrientation.setVisibility(View.GONE);

            Log.d(TAG, "onCancel: startTime: " + startTime + " endTime: " + endTime);
            //恢复表盘可以拖动
            mClockView.setDraggable(true);
            if (ObjectUtils.isNotEmpty(mServiceConn)) {
                SoundManager.getInstance().stop();
            }

            //生成记录Entity
            final RecordEntity recordEntity = model.generateRecord(startTime, endTime);
            //手动结束，显示记录弹窗
            TimerFinishDialog.newInstance(
                    recordEntity,
                    new TimerFinishDialog.Listener() {
                        @Override
                        public void onClickClose(TimerFinishDialog dialog) {
                            mClockView.sweepToZero();
                            mClockView.setDraggable(true);
                            if (mServiceConn != null) {
                                mServiceConn.binder.cancelVibrate();
                                SoundManager.getInstance().stop();
                            }
                        }
                    }
            ).show(getActivity().getSupportFragmentManager(), "TimerFinishDialog");
            //滑动到0点钟方向
            mClockView.setSweepAngle(0);
            //恢复表盘拖动功能
            mClockView.setDraggable(true);
            //隐藏重置按钮
            mLlReset.setVisibility(View.GONE);

            UnfinishedWorkManager.INSTANCE.clearUnfinishedWork();
            final HashMap<String, String> map = new HashMap<>();
            map.put("JiShiQiFenZhong", recordEntity.duration / 1000 / 60 + "分钟");
            boolean isHourAtNight = StatisticsImpl.isHourAtNight(recordEntity.hourOfDay);
            map.put("JiShiShiDuan", isHourAtNight ? "晚上" : "白天");
            UMUtils.getInstance(BaseApp.Companion.getContext()).timerUse(map);
        }
    }

    /**
     * Turns a released dial angle into a running countdown; drags, hour-label taps, the config
     * dialog and restored work all start timers through this.
     */
    private class ClockViewDragListener implements ClockView.DragListener {
        @Override
        public void onDragRelease(float sweepAngle) {
            showUserGuide(false);
            SPManager.getInstance().getFirstLaunchSP().put("key_user_guide", true);
            Log.d(TAG, "onDragRelease angle : " + sweepAngle);
            ClockView.TimePeriod period = mClockView.getTimePeriod();
            // Degrees per minute and per second depend on the span: 60 minutes gives 6 and 0.1,
            // 120 gives 3 and 0.05, 240 gives 1.5 and 0.025.
            float oneMinuteAngle = 6.0F;
            float oneSecAngle = 0.1F;
            if (period == ClockView.TimePeriod.PERIOD60) {
                oneMinuteAngle = 6.0F;
                oneSecAngle = 0.1F;
            } else if (period == ClockView.TimePeriod.PERIOD120) {
                oneMinuteAngle = 3.0F;
                oneSecAngle = 0.05F;
            } else if (period == ClockView.TimePeriod.PERIOD240) {
                oneMinuteAngle = 1.5F;
                oneSecAngle = 0.025F;
            }
            final int minute = Math.round(sweepAngle / oneMinuteAngle);

            // The timer is started only if it is idle; while it runs, releasing the dial again
            // only changes the total below.
            if (mServiceConn.binder != null && !mServiceConn.binder.isScheduling()) {
                mServiceConn.binder.startTimer(mTimerListener);
            }

            if (mServiceConn.binder != null) {
                mServiceConn.binder.cancelVibrate();
                mClockView.setSweepAngle(sweepAngle);
                //计算actualTime
                final long totalMillis = (long) (mClockView.getSweepAngle() / oneSecAngle * 1000);
                mServiceConn.binder.setTotalTime(totalMillis);

                {
                    // Each release saves a new task starting now with the new total, so a restart
                    // after process death can resume from handleUnfinishedWork.
                    UnfinishedWorkEntity unfinishedWork = new UnfinishedWorkEntity();
                    unfinishedWork.startMillis = System.currentTimeMillis();
                    unfinishedWork.totalMillis = totalMillis;
                    unfinishedWork.modifiedMillis = unfinishedWork.startMillis;
                    UnfinishedWorkManager.INSTANCE.setUnfinishedWork(unfinishedWork);
                }
            }
        }

        @Override
        public void onDrag(float angle) {
            Log.d(TAG, "onDrag: " + angle);
            showUserGuide(false);

            if (mServiceConn != null && mServiceConn.binder != null) {
                mServiceConn.binder.vibrate(100, GlobalConstants.DRAG_VIBRATE_PATTERN);
            }

            ClockView.TimePeriod period = mClockView.getTimePeriod();
            float oneMinuteAngle = 6.0F;
            if (period == ClockView.TimePeriod.PERIOD60) {
                oneMinuteAngle = 6.0F;
            } else if (period == ClockView.TimePeriod.PERIOD120) {
                oneMinuteAngle = 3.0F;
            } else if (period == ClockView.TimePeriod.PERIOD240) {
                oneMinuteAngle = 1.5F;
            }
            final int minute = Math.round(angle / oneMinuteAngle);
        }
    }

    /**
     * Holds the service binder; it is null until the service connects, and the other methods check
     * for that before using it.
     */
    private class TimerServiceConn implements ServiceConnection {

        private CDTimerBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected: " + name + service);
            // The cast relies on TimerService returning a CDTimerBinder from its bind call.
            binder = (CDTimerBinder) service;

            // Restoring runs only now, because resuming a task starts the timer through the binder
            // just stored.
            handleUnfinishedWork();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected: " + name);
            if (ObjectUtils.isEmpty(binder)) {
                return;
            }
        }

        /**
         * Reports false until a binder is connected, otherwise the binder's own running state.
         */
        public boolean isScheduling() {
            if (ObjectUtils.isEmpty(binder)) {
                return false;
            }
            return binder.isScheduling();
        }
    }
}
