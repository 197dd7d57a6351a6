/*
 * Static helpers that classify audio by URL or by name, using the same checks as the matching
 * SoundManager methods but without its shared SongInfo fields. isWhiteNoiseUrl matches five fixed
 * asset paths, isWhiteNoise looks names up in WhiteNoiseEnum, and isNoticeVoice returns false for
 * any input.
 */
package com.pd.tongxuetimer.utils;

import com.pd.tongxuetimer.enums.WhiteNoiseEnum;

public class SoundUtils {

    private static final String TAG = "SoundUtils";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private SoundUtils() {
    }

    /**
     * 判断该音频是 白噪音
     * TODO 所有白噪音的链接一定写在这里，所以如果白噪音的路径变了，这里也要对应
     *
     * @param musicUrl 音频的Url
     * @return true或false
     */
    public static boolean isWhiteNoiseUrl(String musicUrl) {
        // The comparison is null-safe and exact, so a null or unlisted URL, including any notice
        // asset, reaches the final false.
        if ("file:///android_asset/white_noise/01_雨声.mp3".equals(musicUrl)) {
            return true;
        }
        if ("file:///android_asset/white_noise/02_海浪.mp3".equals(musicUrl)) {
            return true;
        }
        if ("file:///android_asset/white_noise/03_夜虫.mp3".equals(musicUrl)) {
            return true;
        }
        if ("file:///android_asset/white_noise/04_篝火.mp3".equals(musicUrl)) {
            return true;
        }
        if ("file:///android_asset/white_noise/05_雷声.mp3".equals(musicUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 判断该音频是 白噪音
     * @param musicName 音频的Name
     * @return true或false
     */
    public static boolean isWhiteNoise(String musicName) {
        // 白噪音 - 关
        if (musicName.equals(WhiteNoiseEnum.WHITE_NOISE_OFF.getName())) {
            // The off entry's name returns false before the scan, and a null musicName throws
            // here.
            return false;
        }
        // 如果白噪音名字存在于枚举中
        WhiteNoiseEnum[] values = WhiteNoiseEnum.values();
        for (WhiteNoiseEnum value : values) {
            if (value.getName().equals(musicName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该音频是 系统提示音
     *
     * @param musicUrl 音频的Url
     * @return true或false
     */
    public static boolean isNoticeVoice(String musicUrl) {
        // todo 未实现
        return false;
    }
}
