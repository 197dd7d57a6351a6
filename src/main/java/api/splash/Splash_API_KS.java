/*
 * Resolves a splash-ad implementation by class name and caches it in a soft reference, so
 * getInstance hands back one shared object until the collector clears it. loadSplashKS takes a
 * container, a numeric position id and a KSSplashListener, which also receives download-tip show,
 * cancel and dismiss events.
 */
package api.splash;

import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public abstract class Splash_API_KS {

    public static String clazz = "com.zenvivel.kslibrary.KS_Splash";
    /**
     * Shared by all callers of getInstance. Because the static method is synchronized on the
     * class, two threads cannot build separate instances at the same time.
     */
    private static SoftReference<Splash_API_KS> instanceRef;

    public synchronized static Splash_API_KS getInstance() {

        if (instanceRef == null || instanceRef.get() == null) {
            Splash_API_KS splash_api = null;
            Class<?> mclazz = null;
            try {
                mclazz = Class.forName(clazz);
                splash_api = (Splash_API_KS) mclazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Failures are not cached, so the next call retries the reflective load.
            if (splash_api != null) {
                instanceRef = new SoftReference<>(splash_api);
                return splash_api;
            }
        }

        if (instanceRef != null) {
            return instanceRef.get();
        }

        return null;
    }

    public interface KSSplashListener {
        void onLoaded();

        void onPresent();

        void onSkipped();

        void onClick();

        void onFailed(int code, String msg);

        void onDismissed();

        void onDownloadTipsCancel();

        void onDownloadTipsDismiss();

        void onDownloadTipsShow();
    }

    public abstract void loadSplashKS(ViewGroup container, long positionId, KSSplashListener listener);

}
