/*
 * Shows a full-screen landscape countdown fed by the timer service and closes itself when the
 * device turns away from landscape or the timer stops. onCreate locks landscape, hides the system
 * bars, loads the digital font, can flip the layout 180°, and binds TimerService when the app is
 * in the foreground. Once the connection is made, TimerListener is registered on the binder and
 * its callbacks redraw the remaining-time and used-time labels. An orientation listener is enabled
 * 2 seconds after each resume and disabled on pause. onDestroy detaches the listener, unbinds,
 * shows the bars again and restores portrait.
 */
package com.pd.tongxuetimer.biz.hori_clock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.constants.Constant;
import com.pd.tongxuetimer.event.TimerResetEvent;
import com.pd.tongxuetimer.services.timer_service.CDTimerBinder;
import com.pd.tongxuetimer.services.timer_service.TimerService;
import com.pd.tongxuetimer.utils.CDTimer;
import com.pd.tongxuetimer.utils.TimeFormatter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class HoriClockActivity extends AppCompatActivity {

    private static final String TAG = "HoriClockActivity";

    /**
     * Intent extra read in initData; true turns the whole container upside down.
     */
    private static final String KEY_IS_ROTATE = "key_rotate";

    private MyOrientationListener mOrientationListener;

    private ImageView mIvOrientation, mIvReset;
    private TextView mTvTime, mTvUsedTime;
    private RelativeLayout mRlContainer;

    private TimerListener mTimerListener;
    private TimerServiceConn mServiceConn;

    private boolean isRotate;

    /**
     * Holds the pending 2-second enable timer so onPause can cancel it before it fires.
     */
    private Disposable mRegDisposable;

    public static void actionStart(@Nonnull Context context, boolean isRotate) {
        Intent intent = new Intent(context, HoriClockActivity.class);
        intent.putExtra(KEY_IS_ROTATE, isRotate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before the layout is inflated, and onDestroy sets portrait back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.act_hori_clock);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        initViews();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        // The timer listener is removed before unbinding. Unbinding happens only when binder is
        // set, and binder is assigned only in onServiceConnected, so it is skipped when binding
        // never took place.
        if (mOrientationListener != null) mOrientationListener.unRegister();
        if (mServiceConn != null) mServiceConn.removeTimerListener();
        if (mServiceConn != null && mServiceConn.binder != null) unbindService(mServiceConn);
        //恢复竖屏方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //防止屏幕变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Armed again on every resume because onPause disables it.
        regOrientationListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegOrientationListener();
    }

    private void initViews() {
        mIvOrientation = findViewById(R.id.iv_ahc_orientation);

        mTvTime = findViewById(R.id.tv_ahc_time);
        mTvUsedTime = findViewById(R.id.tv_ahc_used_time);
        mIvReset = findViewById(R.id.iv_ahc_reset);
        mRlContainer = findViewById(R.id.rl_ahc_container);

        // The digital font is applied to the remaining-time label only.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Digital_Dismay.otf");
        mTvTime.setTypeface(face);

        initClicks();
    }

    private void initClicks() {
        ClickUtils.applySingleDebouncing(mIvOrientation, (view) -> {
            finish();
        });

        ClickUtils.applySingleDebouncing(mIvReset, (view) -> {
            // doOnSubscribe runs as soon as the subscription starts, so the screen finishes at
            // once. The TimerResetEvent is posted 500 ms later on the main thread. Errors are
            // ignored.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            finish();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            EventBus.getDefault().post(TimerResetEvent.newInstance());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {

                        }
                    });
        });
    }

    private void initData() {
        // Created here but not enabled; regOrientationListener enables it after resume.
        mOrientationListener = new MyOrientationListener(this, SensorManager.SENSOR_DELAY_UI);

        isRotate = getIntent().getBooleanExtra(KEY_IS_ROTATE, false);
        // Rotating the container, not the activity, keeps the window in landscape while showing
        // the content upside down.
        if (isRotate) mRlContainer.setRotation(180f);

        // Both objects must exist before binding, because onServiceConnected adds mTimerListener
        // to the binder.
        mServiceConn = new TimerServiceConn();
        mTimerListener = new TimerListener();

        //绑定服务以获取计时剩余时间
        bindTimerService();
    }

    private void regOrientationListener() {
        // The listener is enabled only after 2000 ms, on the main thread, so that orientation
        // readings during the first two seconds after a resume are not acted on.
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
        // The pending timer is disposed first so it cannot enable the listener after it has been
        // disabled here.
        if (mRegDisposable != null) mRegDisposable.dispose();
        mOrientationListener.unRegister();
    }

    /**
     * Static, with a weak reference to the activity, so the sensor callback does not keep the
     * activity strongly referenced.
     */
    private static class MyOrientationListener extends OrientationEventListener {

        private WeakReference<HoriClockActivity> reference;

        public MyOrientationListener(HoriClockActivity context, int rate) {
            super(context);
            reference = new WeakReference<>(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            HoriClockActivity act = reference.get();
            // Worked cases: 350 or 10 counts as upright and finishes; -1 is below 20, so lying
            // flat finishes too; 90 is the landscape side this screen uses and is left alone; 180
            // finishes; 270 matches no branch and is ignored.
            if (orientation > 340 || orientation < 20) {//手机平放时返回-1
                Log.d(TAG, "onOrientationChanged: angle: 0");
                act.finish();
            } else if (orientation > 71 && orientation < 109) {
                //angle: 90, 不处理
            } else if (orientation > 161 && orientation < 199) {
                //angle: 180
                Log.d(TAG, "onOrientationChanged: 180");
                act.finish();
            }
        }

        public void register() {
            enable();
        }

        public void unRegister() {
            disable();
        }
    }

    /**
     * Inner class so the callbacks can reach mTimerListener.
     */
    private class TimerServiceConn implements ServiceConnection {

        private CDTimerBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected: " + name + service);
            // The cast requires the service to return a CDTimerBinder from its bind call.
            binder = (CDTimerBinder) service;
            binder.addTimerListener(mTimerListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected: " + name);
            if (!ObjectUtils.isEmpty(binder)) {
                binder.removeTimerListener(mTimerListener);
            }
        }

        /**
         * Returns false until the connection has delivered a binder.
         */
        public boolean isScheduling() {
            if (ObjectUtils.isEmpty(binder)) return false;
            return binder.isScheduling();
        }

        public void removeTimerListener() {
            if (binder != null) {
                binder.removeTimerListener(mTimerListener);
            }
        }
    }

    /**
     * Receives timer callbacks from the binder. Both stop paths zero the labels and close the
     * screen.
     */
    private class TimerListener implements CDTimer.Listener {

        @Override
        public void onStart(long startTime) {
        }

        @Override
        public void onTick(long usedTime, long remainTime) {
            // Used time and remaining time go through two different TimeFormatter methods, which
            // give the two labels different formats.
            mTvUsedTime.setText("已用时: " + TimeFormatter.secToTime(usedTime));
            mTvTime.setText(TimeFormatter.secToTimeLong(remainTime));
        }

        @Override
        public void onStop(long startTime, long endTime) {
            Log.d(TAG, "onStop: ");
            // The labels are reset before finish so they never show stale values.
            mTvTime.setText("00:00:00");
            mTvUsedTime.setText("已用时: " + TimeFormatter.secToTime(0L));
            finish();
        }

        @Override
        public void onStopManually(long startTime, long endTime) {
            Log.d(TAG, "onStopManually: ");
            mTvTime.setText("00:00:00");
            mTvUsedTime.setText("已用时: " + TimeFormatter.secToTime(0L));
            finish();
        }
    }

    private void startService() {
        startService(new Intent(this, TimerService.class));
    }

    /**
     * Nothing is bound when the app is not in the foreground, so no listener is added and the
     * labels stay unchanged. Besides binding with BIND_AUTO_CREATE, the service is also started,
     * so it keeps running after this screen unbinds.
     */
    private void bindTimerService() {
        if (AppUtils.isAppForeground()) {
            Intent intent = new Intent(this, TimerService.class);
            intent.setAction(Constant.ServiceKeys.TIMER_COUNT);
            bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
            startService();
        }
    }
}
