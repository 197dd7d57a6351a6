/*
 * Event carrying a notice duration as a plain int with no unit attached. It is created only
 * through newInstance and never modified.
 */
package com.pd.tongxuetimer.event;

public class NoticeDurationChangeEvent {
    private int duration;

    public static NoticeDurationChangeEvent newInstance(int duration) {
        return new NoticeDurationChangeEvent(duration);
    }

    private NoticeDurationChangeEvent(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
