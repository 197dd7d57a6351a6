/*
 * Resolves a splash-ad implementation by class name and caches it in a soft reference, so
 * getInstance returns the same object until the collector clears it. Callers pass LoadSplash a
 * container ViewGroup, a timeout and an HWSplashListener for load, show, click, error and
 * time-over events.
 */
package api.splash;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public abstract class Splash_API_HW {

    public static String clazz = "com.vallelia.huaweilib.HW_Splash";
    private static SoftReference<Splash_API_HW> instanceRef;

    public synchronized static Splash_API_HW getInstance() {

        // A new instance is built when nothing is cached yet or when the soft reference has
        // already been cleared.
        if (instanceRef == null || instanceRef.get() == null) {
            Splash_API_HW splash_api = null;
            Class<?> mclazz = null;
            try {
                mclazz = Class.forName(clazz);
                splash_api = (Splash_API_HW) mclazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (splash_api != null) {
                instanceRef = new SoftReference<>(splash_api);
                return splash_api;
            }
        }

        // After a failed build this returns null, because the reference is either absent or
        // already cleared.
        if (instanceRef != null) {
            return instanceRef.get();
        }

        return null;
    }

    public interface HWSplashListener {
        void onLoaded();

        void onShow();

        void onError(int err, String msg);

        void onClicked();

        void onTimeOver();
    }

    public abstract void LoadSplash(Context act, String PosID, ViewGroup group, int timeout, HWSplashListener listener);

}
