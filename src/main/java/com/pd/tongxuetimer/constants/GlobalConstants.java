/*
 * Vibration patterns in the Android form of alternating off and on durations in milliseconds,
 * starting with the delay.
 */
package com.pd.tongxuetimer.constants;

public class GlobalConstants {

    /**
     * 计时结束的震动：停 500ms，震 1000ms
     */
    public static final long[] DEFAULT_VIBRATE_PATTERN = {500, 1000};

    /**
     * 拖动表盘的短震
     */
    public static final long[] DRAG_VIBRATE_PATTERN = {0, 30};
}
