/*
 * End-of-timer sounds, each pairing a display label with a file URL into the app's bundled assets.
 */
package com.pd.tongxuetimer.enums;

/**
 * 结束提示音，name 存在 key_notice_voice 中
 */
public enum NoticeSoundEnum {
    NOTICE_SOUND_DEFAULT("滴滴", "file:///android_asset/notice/默认.mp3"),
    NOTICE_SOUND_HARP("竖琴", "file:///android_asset/notice/竖琴.mp3"),
    NOTICE_SOUND_ALARM("警报", "file:///android_asset/notice/警报.mp3"),
    NOTICE_SOUND_LADDER("阶梯", "file:///android_asset/notice/阶梯.mp3"),
    NOTICE_SOUND_FLY("飞跃", "file:///android_asset/notice/飞跃.mp3");

    private final String name;
    private final String mediaUrl;

    NoticeSoundEnum(String name, String mediaUrl) {
        this.name = name;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns the display label, not the constant's name(). NOTICE_SOUND_HARP gives "竖琴" here but
     * "NOTICE_SOUND_HARP" from name().
     */
    public String getName() {
        return name;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
