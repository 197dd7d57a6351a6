/*
 * Declares a full-screen video ad entry whose implementation is loaded by name from clazz.
 * LoadKSFullVideo takes an activity, a numeric code and a listener for show, click, close, skip
 * and error events.
 */
package api.fullvideo;

import android.app.Activity;

public abstract class FullVideo_API_KS {
    public static String clazz = "com.zenvivel.kslibrary.KS_FullVideo";

    /**
     * Returns a new object on each call, or null when the class is absent or cannot be
     * constructed.
     */
    public static synchronized FullVideo_API_KS getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (FullVideo_API_KS) m_instance;
        }
        return null;

    }

    //加载全屏视频广告
    public abstract void LoadKSFullVideo(final Activity activity, long code, KSFullVideoListener fullVideoListener);

    public interface KSFullVideoListener {
        void onError(int code, String msg);

        void onShow();

        void onClick();

        void onClose();

        void onSkipped();

    }
}
