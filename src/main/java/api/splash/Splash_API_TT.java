/*
 * Resolves a splash-ad implementation by class name at run time and returns it as this abstract
 * type. LoadSplash then fills the given ViewGroup and reports through TTSplashListener.
 */
package api.splash;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public abstract class Splash_API_TT {

    public Splash_API_TT() {
    }

    /**
     * This field is public and mutable, so it can be repointed to another class before getInstance
     * is called.
     */
    public static String clazz = "com.zenvivel.toutiaolibrary.TT_Splash";

    private static SoftReference<Splash_API_TT> instanceRef;

    /**
     * Unlike the soft-reference variants, this creates a fresh instance on every call; failures
     * are printed and return null.
     */
    public synchronized static Splash_API_TT getInstance() {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instance != null) {
            return (Splash_API_TT) instance;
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

    public abstract void LoadSplash(Context act, String AppID, ViewGroup group, int timeout, TTSplashListener listener);

}
