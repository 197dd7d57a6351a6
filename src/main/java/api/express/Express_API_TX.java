/*
 * Declares a template ad loader reached by reflection on clazz. A caller loads into a container
 * with a string id, receives load, exposure, click, render, leave-application and close events
 * through LoadExpressCallBack, and tears down with expressViewDestroy.
 */
package api.express;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Express_API_TX {
    public static String clazz = "gdtapi.txExpress.TX_Express";

    /**
     * Creates a new instance per call and returns null if the named class cannot be loaded or
     * built.
     */
    public static synchronized Express_API_TX getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (Express_API_TX) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void loadExpress(final Context context, final ViewGroup adContainer, String id, LoadExpressCallBack expressCallBack);

    //关闭广告
    public abstract void expressViewDestroy();


    public interface LoadExpressCallBack {
        /**
         * This reports failure with a code and a message, while onRenderFail carries no details at
         * all.
         */
        abstract void onNo(int code, String msg);

        abstract void onLoaded();

        abstract void onExposure();

        abstract void onClicked();

        abstract void onRenderFail();

        abstract void onRenderSuccess();

        abstract void onLeftApplication();

        abstract void onClosed();
    }
}
