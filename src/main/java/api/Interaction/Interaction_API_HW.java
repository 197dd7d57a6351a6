/*
 * Each getInstance call loads a fresh instance by class name, with no caching; if finding or
 * creating the class throws, the error is printed and null is returned. LoadHWInteraction reports
 * results through HWInteractionListener.
 */
package api.Interaction;

import android.app.Activity;

public abstract class Interaction_API_HW {
    public static String clazz = "com.vallelia.huaweilib.HW_Interstitial";

    public abstract void LoadHWInteraction(Activity activity, String adId, HWInteractionListener listener);

    public static synchronized Interaction_API_HW getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Interaction_API_HW) cls : null;
    }

    public interface HWInteractionListener {
        void onError(int code, String message);

        void onLoad();

        void onShow();

        void onClicked();

        void onClosed();
    }
}
