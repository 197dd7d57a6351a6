/*
 * Fluent builder that collects the settings for a SplashView: several string IDs and app IDs, a
 * Long ID, a click-eye position, display flags, a background resource, a callback and a container
 * ViewGroup. Each setter stores one value and returns the same builder, so calls can be chained in
 * any order. creat() hands the builder itself to the SplashView constructor, which reads the
 * values back through the getters. clean() drops the callback and container references once they
 * are no longer needed.
 */
package com.vallelia.news.splashlibrary.view;

import android.content.Context;
import android.view.ViewGroup;

import com.vallelia.news.splashlibrary.callback.SplashCallBack;

public class SplashViewBuilder {
    private Context mContext;
    private SplashCallBack callBack;
    private String TxNativePosID;
    /**
     * Starts at 1, so getClickEyePosition returns 1 unless a setter call changes it.
     */
    private int clickEyePosition = 1;
    private String BdNativePosID;
    /**
     * Boxed Long, so getKSNativePosID returns null when it was never set.
     */
    private Long KSNativePosID;
    private boolean isFullShow;
    /**
     * Stays 0 when setDefaultBgRes is never called.
     */
    private int defaultBgResId;
    private boolean showIcon;
    private String TtNativePosID;
    private String BdAppId;
    private String TtAppId;
    private ViewGroup viewGroup;

    /**
     * The context can only be given here and has no setter, so it is fixed for the builder's
     * lifetime.
     */
    public SplashViewBuilder(Context context) {
        this.mContext = context;
    }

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

    public String getBdAppId() {
        return BdAppId;
    }

    public SplashViewBuilder setBdAppId(String bdAppId) {
        BdAppId = bdAppId;
        return this;
    }

    public String getBdNativePosID() {
        return BdNativePosID;
    }

    public SplashViewBuilder setBdNativePosID(String bdNativePosID) {
        BdNativePosID = bdNativePosID;
        return this;
    }

    public Long getKSNativePosID() {
        return KSNativePosID;
    }

    public SplashViewBuilder setKSNativePosID(Long KSNativePosID) {
        this.KSNativePosID = KSNativePosID;
        return this;
    }

    public String getTtAppId() {
        return TtAppId;
    }

    public SplashViewBuilder setTtAppId(String appId) {
        TtAppId = appId;
        return this;
    }

    public String getTtNativePosID() {
        return TtNativePosID;
    }

    public SplashViewBuilder setTtNativePosID(String ttNativePosID) {
        TtNativePosID = ttNativePosID;
        return this;
    }

    public boolean isFullShow() {
        return isFullShow;
    }

    public SplashViewBuilder setIsFullShow(boolean full) {
        isFullShow = full;
        return this;
    }

    public SplashViewBuilder setDefaultBgRes(int defaultBgRes) {
        this.defaultBgResId = defaultBgRes;
        return this;
    }

    public int getDefaultBgResId() {
        return defaultBgResId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public SplashViewBuilder setIsShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public SplashCallBack getCallBack() {
        return callBack;
    }

    public SplashViewBuilder setCallBack(SplashCallBack callBack) {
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

    /**
     * Passes this builder rather than a snapshot of its values, so SplashView sees whatever the
     * fields hold when it reads them.
     */
    public SplashView creat(){
        return new SplashView(this);
    }


    /**
     * Only the view container and callback are cleared. Afterwards their getters return null,
     * while the context, IDs and flags keep their values.
     */
    public void clean(){
        viewGroup = null;
        callBack = null;
    }
}
