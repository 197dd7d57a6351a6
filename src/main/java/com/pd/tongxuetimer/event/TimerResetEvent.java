/*
 * Data-free event whose type alone is the message. It is created through newInstance.
 */
package com.pd.tongxuetimer.event;

public class TimerResetEvent {

    public static TimerResetEvent newInstance() {
        return new TimerResetEvent();
    }

    private TimerResetEvent() {
    }
}
