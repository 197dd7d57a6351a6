/*
 * Splits template ads into two steps. LoadTTExpress takes a size, ad count and flag and reports
 * through TTExpressLoadListener, then showExpress takes a container and reports through
 * TTExpressInteractionListener. bindDislike and expressDestroy complete the API. Because
 * getInstance returns a new object on every call, a later call does not hand back the object that
 * ran the load.
 */
package api.express;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

@SuppressWarnings({"unuseed"})
public abstract class PreloadExpress_API_TT {
    public static String clazz = "com.zenvivel.toutiaolibrary.TT_PreloadExpress";

    // Uses the same reflective lookup as the other ad entry points and returns null on any caught
    // exception.
    public static synchronized PreloadExpress_API_TT getInstance() {

        Object m_instance = null;
        try {
            m_instance = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (m_instance != null) {
            return (PreloadExpress_API_TT) m_instance;
        }

        return null;

    }

    //加载模板广告
    public abstract void LoadTTExpress(Context context, String code, int width, int height, int AdCount, boolean showDeath, TTExpressLoadListener expressListener);

    //展示广告
    public abstract void showExpress(ViewGroup container, TTExpressInteractionListener expressListener);

    public abstract void expressDestroy();

    //加载广告回调
    public interface TTExpressLoadListener {
        /**
         * Load failures arrive here. Display-time failures go to the interaction listener's own
         * onError instead.
         */
        void onError(int code, String msg);

        void onLoad(int AdCount);
    }

    //展示广告回调
    public interface TTExpressInteractionListener {
        void onError(int code, String msg);

        void onRenderSuccess();

        //广告展示
        void onObShow(int type);

        //广告点击
        void onObClicked(int type);

    }

    //Dislike
    public abstract void bindDislike(final FragmentActivity activity, ViewGroup container);


}
