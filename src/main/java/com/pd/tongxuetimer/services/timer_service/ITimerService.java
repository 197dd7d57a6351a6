/*
 * Timer operations that TimerService exposes to its binder. getTimer hands out the underlying
 * CDTimer, and startTimer takes the listener that receives its callbacks.
 */
package com.pd.tongxuetimer.services.timer_service;

import com.pd.tongxuetimer.utils.CDTimer;

public interface ITimerService {

    // 判断计时器是否开始
    boolean isScheduling();

    // 获取计时器
    CDTimer getTimer();

    // 开始计时器
    void startTimer(CDTimer.Listener listener);

    // 停止计时器
    void stopTimer();

    // 手动停止计时器
    void stopTimerManually();

    // 设置总时间
    void setTotalTime(long time);

    long getTotalTime();

    long getStartTime();

    long getCorrectTime();

    void setCorrectTime(long correctTime);
}
