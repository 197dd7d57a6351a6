/*
 * Stand-in for the maker's full-screen video ad wrapper (ads are not rebuilt): it is ready as
 * soon as it is loaded; show() reports show, complete and close. Nothing is played.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;

import api.fullvideo.FullVideo_API_TT;

public class TT_FullVideo extends FullVideo_API_TT {
    private TTFullVideoListener listener;

    @Override
    public void LoadTTFullVideo(Activity tActivity, String code, int isPortrait, TTFullVideoListener fullVideoListener) {
        listener = fullVideoListener;
        listener.onFullScreenVideoCachedReady();
    }

    @Override
    public boolean isVideoReady() {
        return listener != null;
    }

    @Override
    public void show(Activity tActivity) {
        listener.onObShow();
        listener.onVideoComplete();
        listener.onObClose();
    }
}
