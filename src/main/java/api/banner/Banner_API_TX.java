package api.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class Banner_API_TX {
    public static String clazz = "gdtapi.txBanner.TX_Banner";

    /**
     * Unlike the other banner loaders, this one returns a View, and bannerDestroy should be called
     * on the same instance that produced it.
     */
    public abstract View loadBanner(Activity activity, ViewGroup container, String posId, int refreshInterval, LoadBannerCallBack callBack);

    public abstract void bannerDestroy();

    /**
     * Builds a fresh instance by class name on each call; any exception while finding or creating
     * it is printed and null is returned.
     */
    public static synchronized Banner_API_TX getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Banner_API_TX) cls : null;
    }

    public interface LoadBannerCallBack {
        /**
         * The code here is a String, while the other listeners pass int codes.
         */
        void onNoBanner(String code, String message);

        void onBannerReceiv();

        void onBannerExposure();

        void onBannerClicked();

        void onBannerClosed();

        void onBannerLeftApplication();
    }
}
