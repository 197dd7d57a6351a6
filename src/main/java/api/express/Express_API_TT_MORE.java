/*
 * Declares a variant template ad loader that takes float width and height and is found at run time
 * from clazz. Its listener reports load, render, show, click, dislike and error events, but
 * without the ad count or type values that Express_API_TT passes.
 */
package api.express;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class Express_API_TT_MORE {
    public static String clazz = "com.vallelia.morelibrary.TT_More_Express";

    /**
     * Failures print a stack trace and return null instead of throwing, so callers have to check
     * the result.
     */
    public static synchronized Express_API_TT_MORE getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (Express_API_TT_MORE) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void LoadTTExpress(final Activity tActivity, String code, float width, float height, final ViewGroup adContainer, TTExpressListener expressListener);

    //释放
    public abstract void expressDestroy();

    public interface TTExpressListener {
        void onError(int code, String msg);

        void onLoad();

        /**
         * Here too the message comes before the code, opposite to onError.
         */
        void onRenderFail(String msg, int code);

        void onRenderSuccess();

        void onClicked();

        void onShow();

        void onDislike();
    }
}
