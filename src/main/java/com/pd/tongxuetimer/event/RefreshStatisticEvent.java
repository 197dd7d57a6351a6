/*
 * Event holding a single refresh flag. It is built only through newInstance and read through
 * isRefresh; there is no setter.
 */
package com.pd.tongxuetimer.event;

public class RefreshStatisticEvent {
    private boolean refresh;

    public static RefreshStatisticEvent newInstance(boolean refresh) {
        return new RefreshStatisticEvent(refresh);
    }

    private RefreshStatisticEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
