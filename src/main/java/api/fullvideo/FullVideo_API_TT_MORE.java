/*
 * Declares a second full-screen video ad flow loaded by reflection from clazz, with load and show
 * steps but no readiness check. Its listener matches FullVideo_API_TT's, except that the show,
 * click and close callbacks have shorter names.
 */
package api.fullvideo;

import android.app.Activity;

public abstract class FullVideo_API_TT_MORE {
    public static String clazz = "com.vallelia.morelibrary.TT_More_FullVideo";

    /**
     * Nothing is cached, so every call builds a fresh object, and the one that ran LoadTTFullVideo
     * is never returned again.
     */
    public static synchronized FullVideo_API_TT_MORE getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (FullVideo_API_TT_MORE) m_instance;
        }

        return null;

    }

    //加载全屏视频广告
    public abstract void LoadTTFullVideo(Activity tActivity, String code,int isPortrait, TTFullVideoListener fullVideoListener);

    //展示广告
    public abstract void show(Activity tActivity);

    public interface TTFullVideoListener {
        void onError(int code, String msg);

        /**
         * With no isVideoReady method declared here, this callback is the only declared signal
         * that a loaded video is ready.
         */
        void onFullScreenVideoCachedReady();

        //广告展示
        void onShow();

        //广告点击
        void onVideoBarClick();

        //广告关闭
        void onClose();

        //跳过视频
        void onSkippedVideo();

        //完成视频
        void onVideoComplete();
    }
}
