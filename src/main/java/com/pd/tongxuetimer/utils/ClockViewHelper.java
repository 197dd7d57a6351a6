/*
 * Converts a dial angle to seconds as angle/360 of the period's length; for example, 90 degrees on
 * PERIOD120 gives 90/360 × 120 × 60 = 1800.
 */
package com.pd.tongxuetimer.utils;

import com.pd.tongxuetimer.widgets.ClockView;

public class ClockViewHelper {

    private static final String TAG = "ClockViewHelper";

    public static long angleToSec(float angle, ClockView.TimePeriod timePeriod) {
        switch (timePeriod) {
            case PERIOD60:

                return (long) (angle / 360f * 60 * 60);
            case PERIOD120:

                return (long) (angle / 360f * 120 * 60);
            case PERIOD240:

                return (long) (angle / 360f * 240 * 60);
        }
        // Reached for any period that has no case.
        return 0;
    }

}
