/*
 * Defines a template ad loader that takes a numeric slot id and an ad count. It is bound at run
 * time by reflection to the class named in clazz and reports load, show, click, dislike and error
 * events through KSExpressListener.
 */
package api.express;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Express_API_KS {
    public static String clazz = "com.zenvivel.kslibrary.KS_Express";

    /**
     * Each call builds a new instance. A missing class or a failed construction is printed and
     * yields null.
     */
    public static synchronized Express_API_KS getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (Express_API_KS) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void LoadKSExpress(final Context context, final ViewGroup adContainer, long id, int AdCount, KSExpressListener expressListener);


    public interface KSExpressListener {
        void onError(int code, String msg);

        void onShow();

        void onClicked();

        void onDislike();

        void onLoad();
    }
}
