/*
 * Resolves a splash-ad implementation by class name at run time. loadSplashTx fills the given
 * ViewGroup and reports through TXSplashListener, whose onFailed carries the error code as a
 * String.
 */
package api.splash;

import android.view.ViewGroup;

public abstract class Splash_API_TX {

    public static String clazz = "gdtapi.txSplash.TX_Splash";

    /**
     * Creates a new instance per call and returns null on any reflection failure.
     */
    public synchronized static Splash_API_TX getInstance()  {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (instance != null){
            return (Splash_API_TX) instance;
        }else{
            return null;
        }
    }

    public interface TXSplashListener{
        void onLoaded();

        void onPresent();

        void onClick();

        void onFailed(String code, String msg);

        void onDismissed();
    }

    public abstract void loadSplashTx(ViewGroup group, String PosID, TXSplashListener listener);
}
