/*
 * Event holding one stop flag. It is built only through newInstance and read through isStop; there
 * is no setter.
 */
package com.pd.tongxuetimer.event;

public class WhiteNoisePlayEvent {
    private boolean stop;

    public static WhiteNoisePlayEvent newInstance(boolean stop) {
        return new WhiteNoisePlayEvent(stop);
    }

    private WhiteNoisePlayEvent(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
