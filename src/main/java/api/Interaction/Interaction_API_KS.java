/*
 * Each getInstance call builds a new instance by class name, and a failure to find or create the
 * class is printed and gives null. Because nothing is cached, onDestroy should go to the same
 * object that ran loadKSInteraction.
 */
package api.Interaction;

import android.app.Activity;

public abstract class Interaction_API_KS {
    public static String clazz = "com.zenvivel.kslibrary.KS_Interstitial";

    public abstract void loadKSInteraction(Activity activity, long posId, KSInteractionListener listener);

    public abstract void onDestroy();

    public static synchronized Interaction_API_KS getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Interaction_API_KS) cls : null;
    }

    public interface KSInteractionListener {
        void onError(int code, String message);

        void onLoad();

        void onShow();

        void onClicked();

        void onClosed();
    }
}
