/*
 * Declares a full-screen video ad flow found by reflection on clazz, with separate calls to load,
 * check readiness and show. Since every getInstance call makes a new object, the one returned has
 * to be kept across those calls.
 */
package api.fullvideo;

import android.app.Activity;

//全屏视频广告
public abstract class FullVideo_API_TT {
    public static String clazz = "com.zenvivel.toutiaolibrary.TT_FullVideo";

    /**
     * The class name is read at call time. Failures print a stack trace and yield null.
     */
    public static synchronized FullVideo_API_TT getInstance() {
        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m_instance != null) {
            return (FullVideo_API_TT) m_instance;
        }

        return null;
    }

    //加载全屏视频广告
    public abstract void LoadTTFullVideo(Activity tActivity, String code, int isPortrait, TTFullVideoListener fullVideoListener);

    //判断全屏视频广告是否有效
    public abstract boolean isVideoReady();

    //展示广告
    public abstract void show(Activity tActivity);

    public interface TTFullVideoListener {
        void onError(int code, String msg);

        void onFullScreenVideoCachedReady();

        //广告展示
        void onObShow();

        //广告点击
        void onObVideoBarClick();

        //广告关闭
        void onObClose();

        //跳过视频
        void onSkippedVideo();

        //完成视频
        void onVideoComplete();
    }
}
