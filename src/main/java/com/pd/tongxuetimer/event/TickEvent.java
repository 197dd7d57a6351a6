/*
 * Holds a single int time that only the private constructor sets; instances are created through
 * newInstance.
 */
package com.pd.tongxuetimer.event;

@Deprecated
public class TickEvent {
    private static final String TAG = "TickEvent";
    private int time;

    public static TickEvent newInstance(int time) {
        return new TickEvent(time);
    }

    private TickEvent(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
