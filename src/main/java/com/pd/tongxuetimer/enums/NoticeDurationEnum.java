/*
 * Choices for how long the end-of-timer notice lasts. Each pairs a display label with a length in
 * seconds: NOTICE_DURATION_15 gives "15秒" and 15.
 */
package com.pd.tongxuetimer.enums;

/**
 * 结束提示时长，desc 存在 key_notice_length 中
 */
public enum NoticeDurationEnum {
    NOTICE_DURATION_10("10秒", 10),
    NOTICE_DURATION_15("15秒", 15),
    NOTICE_DURATION_30("30秒", 30);

    private final String desc;
    private final int duration;

    NoticeDurationEnum(String desc, int duration) {
        this.desc = desc;
        this.duration = duration;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * @return 时长，单位秒
     */
    public int getDuration() {
        return duration;
    }
}
