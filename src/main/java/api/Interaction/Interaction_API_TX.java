package api.Interaction;

import android.app.Activity;

public abstract class Interaction_API_TX {
    public static String clazz = "gdtapi.txInterstitial.TX_Interstitial";

    public abstract void loadTxInteraction(Activity activity, String posId, boolean fullScreen, TXInteractionListener listener);

    /**
     * Takes its own activity, apart from the one given at load, for showing the full-screen form.
     */
    public abstract void onShowFullScreenAD(Activity activity);

    public abstract void onShow();

    public abstract void onDestroy();

    /**
     * Returns a new object on every call, and null if the class cannot be found or created, so
     * keep the returned object for onShow and onDestroy.
     */
    public static synchronized Interaction_API_TX getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Interaction_API_TX) cls : null;
    }

    public interface TXInteractionListener {
        void onError(int code, String message);

        void onLoad();

        void onShow();

        void onClicked();

        void onClosed();

        /**
         * This callback exists only in the TX listener, not in the HW or KS ones.
         */
        void onFullScreenVideoCachedReady();
    }
}
