/*
 * Event carrying one ClockView.TimePeriod, the dial span of 60, 120 or 240 minutes. It is built
 * only through newInstance and never modified.
 */
package com.pd.tongxuetimer.event;

import com.pd.tongxuetimer.widgets.ClockView;

public class TimePeriodChangeEvent {
    private ClockView.TimePeriod period;

    public static TimePeriodChangeEvent newInstance(ClockView.TimePeriod period) {
        return new TimePeriodChangeEvent(period);
    }

    private TimePeriodChangeEvent(ClockView.TimePeriod period) {
        this.period = period;
    }

    public ClockView.TimePeriod getPeriod() {
        return period;
    }
}
