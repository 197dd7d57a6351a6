/*
 * Holds splash-ad settings as a fluent builder: each setter stores one value and returns this so
 * calls chain, and the getters give the values back to whatever reads the builder. Fields keep
 * their initial values until set: clickEyePosition 1, logo resource -1, countdown 5, both flags
 * false, object fields null. The Activity is fixed in the constructor; clean drops the ViewGroup
 * and callback but keeps the Activity.
 */
package com.zenvivel.switchmodel.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvivel.switchmodel.SMADVTypeEnum;

/**
 * @ClassName SplashViewBuilder
 * @Description 配置参数
 */
public class SplashViewBuilder {
    /**
     * 默认广告配置
     */
    private SMADVTypeEnum[] ADVOrderArr;

    private String TtMoreNativePosID;

    /**
     * 腾讯展示哪个位置
     */
    private int clickEyePosition = 1;

    /**
     * 华为原生广告信息流ID
     */
    private String HwNativePosID;

    /**
     * 快手原生广告信息流ID
     */
    private Long KSNativePosID;

    /**
     * 头条原生id
     */
    private String TtNativePosID;


    /**
     * 头条More原生id
     */
    public String getTtMoreNativePosID() {
        return TtMoreNativePosID;
    }

    public SplashViewBuilder setTtMoreNativePosID(String ttMoreNativePosID) {
        TtMoreNativePosID = ttMoreNativePosID;
        return this;
    }

    /**
     * 腾讯 原生广告信息流ID
     */
    private String TxNativePosID;

    /**
     * 腾讯ID
     */
    public String getTxNativePosID() {
        return TxNativePosID;
    }

    public SplashViewBuilder setTxNativePosID(String txNativePosID) {
        TxNativePosID = txNativePosID;
        return this;
    }


    public int getClickEyePosition() {
        return clickEyePosition;
    }

    public SplashViewBuilder setClickEyePosition(int clickEyePosition) {
        this.clickEyePosition = clickEyePosition;
        return this;
    }

    /**
     * 华为ID
     */
    public String getHwNativePosID() {
        return HwNativePosID;
    }

    public SplashViewBuilder setHwNativePosID(String hwNativePosID) {
        HwNativePosID = hwNativePosID;
        return this;
    }


    /**
     * Boxed Long, so this returns null when the setter was never called; unboxing that null into a
     * long would throw NullPointerException.
     */
    public Long getKSNativePosID() {
        return KSNativePosID;
    }

    public SplashViewBuilder setKSNativePosID(Long KSNativePosID) {
        this.KSNativePosID = KSNativePosID;
        return this;
    }


    public String getTtNativePosID() {
        return TtNativePosID;
    }

    public SplashViewBuilder setTtNativePosID(String ttNativePosID) {
        TtNativePosID = ttNativePosID;
        return this;
    }


    /**
     * 默认Logo图片
     */
    private int defaultBgResId = -1;

    /**
     * setLogoBgRes and setDefaultLogo both write defaultBgResId, so the later call wins; it stays
     * -1 until either is called.
     */
    public SplashViewBuilder setLogoBgRes(int bgRes) {
        this.defaultBgResId = bgRes;
        return this;
    }

    public int getLogoBgResId() {
        return defaultBgResId;
    }


    /**
     * 是否只显示Logo
     */
    private boolean showLogo;


    /**
     * 是否显示Logo
     */
    public boolean isShowLogo() {
        // Returns the value stored by setOnlyShowLogoMode; that method is this field's only
        // setter.
        return showLogo;
    }

    /**
     * 是否直接显示Logo
     */
    public SplashViewBuilder setOnlyShowLogoMode(boolean value) {
        this.showLogo = value;
        return this;
    }

    /**
     * 设置默认Logo
     */
    public SplashViewBuilder setDefaultLogo(int id) {
        this.defaultBgResId = id;
        return this;
    }

    /**
     * 是否展示VIP
     */
    private boolean showVip;

    public boolean isShowVip() {
        return showVip;
    }

    public SplashViewBuilder setIsShowVip(boolean value) {
        this.showVip = value;
        return this;
    }

    /**
     * 广告倒计时
     */
    private int countDownDuration = 5;

    /**
     * Defaults to 5; the setter accepts any int, including zero and negatives, without checks.
     */
    public int getCountDownDuration() {
        return countDownDuration;
    }

    public SplashViewBuilder setCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration;
        return this;
    }

    /**
     * 上下文
     */
    private Activity mContext;

    public Activity getContext() {
        return mContext;
    }

    /**
     * 回调接口
     */
    private SMSplashCallBack callBack;

    public SMSplashCallBack getCallBack() {
        return callBack;
    }


    /**
     * 广告展示的层
     */
    private ViewGroup viewGroup;


    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public SMADVTypeEnum[] getADVOrderArr() {
        return ADVOrderArr;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getADVOrderArr.
     */
    public SplashViewBuilder setADVOrderArr(SMADVTypeEnum[] advOrderArr) {
        this.ADVOrderArr = advOrderArr;
        return this;
    }

    /**
     * The Activity is stored only here and has no setter, so it cannot be swapped after
     * construction.
     */
    public SplashViewBuilder(Activity context) {
        this.mContext = context;
    }

    /**
     * Nulls only viewGroup and callBack; the Activity, IDs and other settings remain, and getters
     * for the two cleared fields return null afterwards.
     */
    public void clean() {
        viewGroup = null;
        callBack = null;
    }

}
