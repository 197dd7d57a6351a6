/*
 * Loads a new banner implementation by class name on every getInstance call, returning null if
 * finding or creating it fails. loadHWBanner places the banner in the given container and reports
 * through HWBannerListener; expressDestroy belongs to that same instance.
 */
package api.banner;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Banner_API_HW {
    public static String clazz = "com.vallelia.huaweilib.HW_Banner";

    public abstract void loadHWBanner(Context context, ViewGroup container, String adId, int width, HWBannerListener listener);

    public abstract void expressDestroy();

    public static synchronized Banner_API_HW getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Banner_API_HW) cls : null;
    }

    public interface HWBannerListener {
        void onError(int code, String message);

        void onLoad();

        void onShow();

        void onClicked();

        void onDislike();
    }
}
