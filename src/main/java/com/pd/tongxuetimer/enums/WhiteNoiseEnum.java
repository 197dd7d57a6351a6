/*
 * White-noise choices, each a display label plus an asset file URL. WHITE_NOISE_OFF is the choice
 * labelled "关闭".
 */
package com.pd.tongxuetimer.enums;

/**
 * 白噪音，name 存在 key_white_noise 中
 */
public enum WhiteNoiseEnum {
    WHITE_NOISE_0_RAIN("雨声", "file:///android_asset/white_noise/01_雨声.ogg"),
    WHITE_NOISE_1_SEA("海浪", "file:///android_asset/white_noise/02_海浪.ogg"),
    WHITE_NOISE_3_FIRE("篝火", "file:///android_asset/white_noise/04_篝火.ogg"),
    WHITE_NOISE_4_THUNDER("雷声", "file:///android_asset/white_noise/05_雷声.mp3"),
    WHITE_NOISE_OFF("关闭", "");

    private final String name;
    private final String mediaUrl;

    WhiteNoiseEnum(String name, String mediaUrl) {
        this.name = name;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns the display label, which differs from the constant's name(), e.g. "雨声" for
     * WHITE_NOISE_0_RAIN.
     */
    public String getName() {
        return name;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
