/*
 * Screen that loads one full-screen video ad, shows it as soon as it is cached, and closes itself
 * when the ad is dismissed or fails. While the screen exists, BaseApp's full-video flag is true:
 * it is set in onCreate and cleared in onDestroy.
 */
package com.pd.tongxuetimer;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pd.tongxuetimer.base.BaseApp;
import com.zenvivel.toutiaolibrary.TT_FullVideo;

import api.fullvideo.FullVideo_API_TT;

/**
 * 从后台回到前台时的全屏视频广告页，广告关闭或失败即结束
 */
public class FullVideoActivity extends AppCompatActivity {

    private static final String CODE_ID = "YOUR_FULL_VIDEO_CODE_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.Companion.setFullVideoIng(true);
        final TT_FullVideo fullVideo = new TT_FullVideo();
        fullVideo.LoadTTFullVideo(this, CODE_ID, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onError(int code, String msg) {
                // Finishing leads to onDestroy, which clears the flag. Without it, a failed load
                // would leave an empty screen open with the flag still set.
                finish();
            }

            @Override
            public void onFullScreenVideoCachedReady() {
                // The ad is shown on this activity, so it covers this screen.
                fullVideo.show(FullVideoActivity.this);
            }

            @Override
            public void onObShow() {
            }

            @Override
            public void onObVideoBarClick() {
            }

            @Override
            public void onObClose() {
                finish();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.Companion.setFullVideoIng(false);
    }
}
