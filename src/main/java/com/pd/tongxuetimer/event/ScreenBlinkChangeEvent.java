/*
 * Event holding a single blink flag. It is built only through newInstance and read through
 * isBlink; there is no setter.
 */
package com.pd.tongxuetimer.event;

public class ScreenBlinkChangeEvent {
    private boolean blink;

    public static ScreenBlinkChangeEvent newInstance(boolean blink) {
        return new ScreenBlinkChangeEvent(blink);
    }

    private ScreenBlinkChangeEvent(boolean blink) {
        this.blink = blink;
    }

    public boolean isBlink() {
        return blink;
    }
}
