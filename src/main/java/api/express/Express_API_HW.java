/*
 * Declares a template ad loader whose implementation is found at run time by the class name in
 * clazz. getInstance hands out a fresh object, and LoadHWExpress then takes a context, container,
 * string id and listener.
 */
package api.express;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Express_API_HW {
    /**
     * This is read on every getInstance call, so assigning another name before that call changes
     * which class is loaded.
     */
    public static String clazz = "com.vallelia.huaweilib.HW_Express";

    public static synchronized Express_API_HW getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (Express_API_HW) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void LoadHWExpress(final Context context, final ViewGroup adContainer, String id, HWExpressListener expressListener);

    public abstract void destroy();


    public interface HWExpressListener {
        void onError(int code, String msg);

        void onShow();

        void onClicked();

        void onDislike();

        void onLoad();
    }
}
