/*
 * Declares a sized template ad loader resolved by reflection from clazz. The caller passes an
 * activity, slot code, width, height, flags for a single ad and a dislike control, a container and
 * a listener, and can release it with expressDestroy.
 */
package api.express;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class Express_API_TT {
    public static String clazz = "com.zenvivel.toutiaolibrary.TT_Express";

    /**
     * Nothing is cached, so two calls return two distinct objects, or null whenever the lookup
     * fails.
     */
    public static synchronized Express_API_TT getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (Express_API_TT) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void LoadTTExpress(final Activity tActivity, String code, int width, int height, boolean onlyOneAd, boolean showDislike, final ViewGroup adContainer, TTExpressListener expressListener);

    //释放
    public abstract void expressDestroy();

    public interface TTExpressListener {
        void onError(int code, String msg);

        void onLoad(int AdCount);

        /**
         * The arguments come as message then code, the reverse of onError.
         */
        void onRenderFail(String msg, int code);

        void onRenderSuccess();

        void onObClicked(int type);

        void onObShow(int type);

        void onDislike();
    }
}
