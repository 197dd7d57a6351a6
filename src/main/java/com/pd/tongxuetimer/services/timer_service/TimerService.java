/*
 * Service that is both started and bound; it owns the single CDTimer and a partial wake lock. The
 * first onStartCommand creates and acquires the wake lock and builds the timer, and later starts
 * reuse both. Clients bind to get a CDTimerBinder, whose startTimer stores the client's listener
 * as mProxy and starts the timer. The timer's own listener logs each event and forwards it to
 * mProxy if one is set. onDestroy releases the wake lock and cancels the timer.
 */
package com.pd.tongxuetimer.services.timer_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.utils.CDTimer;

public class TimerService extends Service implements ITimerService {

    private static final String TAG = "TimerService";

    /**
     * Created on the first start command and null before that; onStartCommand uses the null check
     * to tell whether setup has already run.
     */
    private CDTimer mTimer; // 定时器

    private PowerManager mPowerManager; // 电源管理器

    /**
     * Held from the first start command until onDestroy.
     */
    private PowerManager.WakeLock mWakeLock; // 锁管理器

    /**
     * Created in onCreate, so onBind can return it even before any start command.
     */
    private CDTimerBinder mBinder;

    /**
     * Client listener set by startTimer; timer callbacks are dropped while it is null. A later
     * startTimer replaces it, so only one client receives events.
     */
    private CDTimer.Listener mProxy; // 代理监听器

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // 初始化 Binder
        mBinder = new CDTimerBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        // 再次启动时沿用已有的唤醒锁和定时器
        if (mTimer != null) return START_NOT_STICKY;
        // 配置唤醒锁
        initWakeLock();
        // 唤醒 CPU
        acquireWakeLock();
        // 初始化定时器
        initTimer();
        // With START_NOT_STICKY, the system does not recreate the service by itself if the process
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Both cleanups are guarded, since onDestroy can run without any start command having
        // created the lock or the timer.
        releaseWakeLock();
        if (mTimer != null) mTimer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service must have been started before a client calls startTimer through this binder,
        // because the timer exists only after onStartCommand.
        return mBinder;
    }

    // 初始化电源/唤醒锁
    private void initWakeLock() {
        mPowerManager = (PowerManager) getBaseContext().getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off; the class name
        // serves as the lock's tag.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
    }

    private void initTimer() {
        // Each callback reads mProxy at call time, so a listener set by a later startTimer
        // receives events without the timer being rebuilt.
        mTimer = new CDTimer(new CDTimer.Listener() {
            @Override
            public void onStart(long startMillis) {
                Log.d(TAG, "onStart: " + startMillis);
                if (ObjectUtils.isNotEmpty(mProxy)) {
                    mProxy.onStart(startMillis);
                }
            }

            @Override
            public void onTick(long passedSeconds, long remainingSeconds) {
                Log.d(TAG, "onTick: passedSeconds: " + passedSeconds + " remainingSeconds: " + remainingSeconds);
                if (ObjectUtils.isNotEmpty(mProxy)) {
                    mProxy.onTick(passedSeconds, remainingSeconds);
                }
            }

            @Override
            public void onStop(long startMillis, long endMillis) {
                // On a natural finish, the total is logged alongside the start and end times.
                Log.d(TAG, "onStop: startMillis: " + startMillis + " endMillis: " + endMillis + " totalMillis: " + mTimer.getTotalMillis());
                if (ObjectUtils.isNotEmpty(mProxy)) {
                    mProxy.onStop(startMillis, endMillis);
                }
            }

            @Override
            public void onStopManually(long startMillis, long endMillis) {
                Log.d(TAG, "onStopManually: startMillis: " + startMillis + " endMillis: " + endMillis);
                if (ObjectUtils.isNotEmpty(mProxy)) {
                    mProxy.onStopManually(startMillis, endMillis);
                }
            }
        });
    }

    // 创建通知
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        String id = "CHANNEL_ONE_ID";
        String name = "CHANNEL_ONE_ID";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Intent intent = new Intent(this, MainPageAct.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            builder = new Notification.Builder(BaseApp.Companion.getContext()).setChannelId(id)
                    .setSmallIcon(0)
                    .setContentText("")
                    .setContentTitle("")
                    .setContentIntent(pendingIntent);
            notification = builder.build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
        } else {
            notification = new Notification();
        }

        return notification;
    }

    // 唤醒锁
    private void acquireWakeLock() {
        // acquire() with no timeout holds the lock until releaseWakeLock is called.
        mWakeLock.acquire();
    }

    // 释放锁
    private void releaseWakeLock() {
        // The isHeld check avoids releasing a lock that is not held, which Android rejects with an
        // exception.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    // 下面的方法 代理 CDTimerBind 调用

    @Override
    public boolean isScheduling() {
        return false;
    }

    @Override
    public CDTimer getTimer() {
        // CDTimerBinder.startTimer reads this to cache the timer.
        return mTimer;
    }

    @Override
    public void startTimer(CDTimer.Listener listener) {
        // The proxy is stored before the timer starts, so the onStart callback reaches the new
        // listener.
        mProxy = listener; // 保存代理监听器
        mTimer.startTimer();
    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void stopTimerManually() {

    }

    @Override
    public void setTotalTime(long time) {

    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getCorrectTime() {
        return 0;
    }

    @Override
    public void setCorrectTime(long correctTime) {

    }
}
