/*
 * Contract for the binder that clients of TimerService use: timer control and timing values,
 * notice and white-noise sound playback, vibration, and white-noise state queries. CDTimerBinder
 * implements it.
 */
package com.pd.tongxuetimer.services.timer_service;

import com.lzx.starrysky.SongInfo;
import com.pd.tongxuetimer.utils.CDTimer;

public interface ITimerBinder {

    // 获取服务
    TimerService getService();

    // 判断计时器是否开始
    boolean isScheduling();

    // 开始计时器
    void startTimer(CDTimer.Listener listener);

    // 停止计时器
    void stopTimer();

    // 手动停止计时器
    void stopTimerManually();

    // 设置总时间
    void setTotalTime(long totalTime);

    // 添加计时器监听
    void addTimerListener(CDTimer.Listener listener);

    // 删除计时器监听
    void removeTimerListener(CDTimer.Listener listener);

    /**
     * Times are in milliseconds, matching CDTimer's total, start and correction millis.
     */
    long getTotalTime();

    long getStartTime();

    long getCorrectTime();

    void setCorrectTime(long correctTime);

    @Deprecated
    void playWhiteNoise(SongInfo songInfo);

    @Deprecated
    void stopWhiteNoise();

    void playNoticeSound(SongInfo songInfo);

    void previewNoticeSound(SongInfo songInfo);

    @Deprecated
    void stopNoticeSound();

    /**
     * millis bounds how long the pattern runs before it is cancelled.
     */
    void vibrate(long millis, long[] pattern);

    void cancelVibrate();

    boolean isWhiteNoisePlaying();

    String playingWhiteNoiseUrl();
}
