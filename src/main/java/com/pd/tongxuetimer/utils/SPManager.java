/*
 * Central access point for the app's SharedPreferences through SPUtils: a lazily created singleton
 * plus named preference files, keys and default values. Getters hand out the SPUtils for a file,
 * and typed helpers read and write the ad-fetch time and the permission flags, each with a
 * fallback when nothing is stored.
 */
package com.pd.tongxuetimer.utils;

import com.blankj.utilcode.util.SPUtils;

public class SPManager {

    private static final String TAG = "SPManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SPManager INSTANCE;

    public static SPManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating an instance.
        if (INSTANCE == null) {
            synchronized (SPManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SPManager();
                }
            }
        }
        return INSTANCE;
    }

    private SPManager() {
    }

    public static class Constants {
        // sp file name
        public static final String SP_SETTINGS = "sp_settings";
        public static final String SP_FIRST_LAUNCH = "sp_first_launch";
        public static final String SP_FETCH_AD = "sp_fetch_ad";
        public static final String FIRST_ADV = "first_adv";
        // key
        public static final String KEY_SCREEN_ALWAYS_ON = "key_screen_always_on";
        public static final String KEY_BLINK_AT_THE_END = "key_blink_at_the_end";
        public static final String KEY_NOTICE_DURATION = "key_notice_length";
        public static final String KEY_NOTICE_VOICE = "key_notice_voice";
        public static final String KEY_WHITE_NOISE = "key_white_noise";
        public static final String KEY_CLOCK_COLOR = "key_clock_color";
        public static final String KEY_TIME_PERIOD = "key_time_period";
        public static final String KEY_USER_GUIDE = "key_user_guide";
        public static final String KEY_REFUSED_PERMISSION = "key_refused_permission";
        public static final String KEY_FIRST_LAUNCH = "key_first_launch";
        public static final String KEY_AGREED = "key_agreed";
        public static final String KEY_FETCH_TIME = "key_fetch_time";
        public static final String KEY_DENIED_LOCATION_PERMISSION = "key_denied_location_permission";
        // default
        public static final boolean DEFAULT_SCREEN_ALWAYS_ON = true;
        public static final boolean DEFAULT_BLINK_AT_THE_END = true;
        public static final String DEFAULT_NOTICE_DURATION = "10秒";
        public static final String DEFAULT_NOTICE_VOICE = "滴滴";
        public static final String DEFAULT_WHITE_NOISE = "关闭";
        public static final String DEFAULT_CLOCK_COLOR = "红色";
        public static final String DEFAULT_TIME_PERIOD = "60分钟";
    }

    public SPUtils getSettingsSP() {
        return SPUtils.getInstance(Constants.SP_SETTINGS);
    }

    public SPUtils getFirstLaunchSP() {
        return SPUtils.getInstance(Constants.SP_FIRST_LAUNCH);
    }

    public SPUtils getFirstADV() {
        return SPUtils.getInstance(Constants.FIRST_ADV);
    }

    /**
     *
     * @param fetchTime 请求广告的时间
     */
    public void setFetchADTime(long fetchTime) {
        SPUtils.getInstance(Constants.SP_FETCH_AD).put(Constants.KEY_FETCH_TIME, fetchTime);
    }

    /**
     *
     * @return 之前请求广告的时间
     */
    public long getFetchADTime() {
        // Returns 1 when no fetch time has been stored yet.
        return SPUtils.getInstance(Constants.SP_FETCH_AD).getLong(Constants.KEY_FETCH_TIME, 1L);
    }

    public void setLocationPermissionDenied(boolean denied) {
        SPUtils.getInstance(Constants.SP_SETTINGS)
                .put(Constants.KEY_DENIED_LOCATION_PERMISSION, denied);
    }

    public boolean getLocationPermissionDenied() {
        // Defaults to false, so an unset flag reads as not denied.
        return SPUtils.getInstance(Constants.SP_SETTINGS)
                .getBoolean(Constants.KEY_DENIED_LOCATION_PERMISSION, false);
    }

    public void setRefusedPermission(boolean refused) {
        SPUtils.getInstance(Constants.SP_FIRST_LAUNCH)
                .put(Constants.KEY_REFUSED_PERMISSION, refused);
    }

    public boolean getRefusedPermission() {
        // Stored in the first-launch file, not the settings file, and false until set.
        return SPUtils.getInstance(Constants.SP_FIRST_LAUNCH)
                .getBoolean(Constants.KEY_REFUSED_PERMISSION, false);
    }

}
