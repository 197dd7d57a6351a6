/*
 * Event telling receivers whether to keep the screen on. It is built only through newInstance,
 * read through isKeepScreenOn, and never changed after construction.
 */
package com.pd.tongxuetimer.event;

public class KeepScreenOnEvent {
    private boolean keepScreenOn;

    public static KeepScreenOnEvent newInstance(boolean keepScreenOn) {
        return new KeepScreenOnEvent(keepScreenOn);
    }

    private KeepScreenOnEvent(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }
}
