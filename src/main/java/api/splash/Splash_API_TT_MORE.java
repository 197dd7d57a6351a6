/*
 * Resolves a splash-ad implementation by class name at run time and returns it as this abstract
 * type. Its LoadSplash needs an Activity, takes no timeout argument and reports through
 * TTSplashListener.
 */
package api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class Splash_API_TT_MORE {
    public Splash_API_TT_MORE() {
    }

    public static String clazz = "com.vallelia.morelibrary.TT_More_Splash";


    /**
     * Creates a new instance per call; any failure prints the exception and returns null.
     */
    public synchronized static Splash_API_TT_MORE getInstance() {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instance != null) {
            return (Splash_API_TT_MORE) instance;
        } else {
            return null;
        }
    }


    public interface TTSplashListener {
        void onLoaded();

        void onShow();

        void onError(int err, String msg);

        void onClicked();

        void onTimeOver();
    }

    public abstract void LoadSplash(Activity act, String AppID, ViewGroup group, TTSplashListener listener);

}
