package com.pd.tongxuetimer.utils;

import com.lzx.starrysky.SongInfo;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;

/**
 * 声音工具类，一些静态的方法
 */
public class SoundManager {

    private static final String TAG = "SoundUtils";
    // 白噪音
    public static SongInfo whiteNoise01Rain;
    /**
     * These fields are public and non-final, so any assignment elsewhere replaces the clip for
     * every caller.
     */
    public static SongInfo whiteNoise02Sea;
    public static SongInfo whiteNoise03Night;
    public static SongInfo whiteNoise04Fire;
    public static SongInfo whiteNoise05Thunder;
    // 提示音
    public static SongInfo notice01Harp;
    public static SongInfo notice02Alarm;
    public static SongInfo notice03Ladder;
    public static SongInfo notice04Fly;
    public static SongInfo notice05Default;

    /**
     * Private constructor, so callers use the static members rather than instances.
     */
    private SoundManager() {
    }

    static {
        // Runs once when the class is first initialized, so every field is non-null before a
        // caller reads it. White-noise ids run 1000–1004 and notice ids run 2000–2004, in field
        // order.
        whiteNoise01Rain = new SongInfo();
        whiteNoise01Rain.setSongName("");
        whiteNoise01Rain.setSongId("1000");
        whiteNoise01Rain.setSongUrl("file:///android_asset/white_noise/01_雨声.mp3");

        whiteNoise02Sea = new SongInfo();
        whiteNoise02Sea.setSongName("");
        whiteNoise02Sea.setSongId("1001");
        whiteNoise02Sea.setSongUrl("file:///android_asset/white_noise/02_海浪.mp3");

        whiteNoise03Night = new SongInfo();
        whiteNoise03Night.setSongName("");
        whiteNoise03Night.setSongId("1002");
        whiteNoise03Night.setSongUrl("file:///android_asset/white_noise/03_夜虫.mp3");

        whiteNoise04Fire = new SongInfo();
        whiteNoise04Fire.setSongName("");
        whiteNoise04Fire.setSongId("1003");
        whiteNoise04Fire.setSongUrl("file:///android_asset/white_noise/04_篝火.mp3");

        whiteNoise05Thunder = new SongInfo();
        whiteNoise05Thunder.setSongName("");
        whiteNoise05Thunder.setSongId("1004");
        whiteNoise05Thunder.setSongUrl("file:///android_asset/white_noise/05_雷声.mp3");


        notice01Harp = new SongInfo();
        notice01Harp.setSongName("");
        notice01Harp.setSongId("2000");
        notice01Harp.setSongUrl("file:///android_asset/notice/竖琴.mp3");

        notice02Alarm = new SongInfo();
        notice02Alarm.setSongName("");
        notice02Alarm.setSongId("2001");
        notice02Alarm.setSongUrl("file:///android_asset/notice/警报.mp3");

        notice03Ladder = new SongInfo();
        notice03Ladder.setSongName("");
        notice03Ladder.setSongId("2002");
        notice03Ladder.setSongUrl("file:///android_asset/notice/阶梯.mp3");

        notice04Fly = new SongInfo();
        notice04Fly.setSongName("");
        notice04Fly.setSongId("2003");
        notice04Fly.setSongUrl("file:///android_asset/notice/飞跃.mp3");

        notice05Default = new SongInfo();
        notice05Default.setSongName("");
        notice05Default.setSongId("2004");
        notice05Default.setSongUrl("file:///android_asset/notice/默认.mp3");
    }

    /**
     * 判断该音频Url是否是 白噪音
     * TODO 所有白噪音的链接一定写在这里，所以如果白噪音的路径变了，这里也要对应
     * @param musicUrl 音频的Url
     * @return true或false
     */
    public static boolean isWhiteNoiseUrl(String musicUrl) {
        // The literal sits on the left of equals, so a null musicUrl yields false rather than
        // throwing. Matching is exact and case-sensitive, and notice URLs never match. These five
        // strings must stay identical to the static-block URLs for those fields to be recognised.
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
            // This check runs before the enum scan, so the WHITE_NOISE_OFF name counts as not
            // white noise even if that constant is among values(). A null musicName throws
            // NullPointerException here.
            return false;
        }
        // 如果白噪音名字存在于枚举中
        WhiteNoiseEnum[] values = WhiteNoiseEnum.values();
        // The first constant whose getName() equals musicName returns true, and a name matching
        // none falls through to false.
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
