/*
 * Same shape as Banner_API_TT, but without the interval and dislike arguments, and backed by a
 * different class name. Each getInstance call makes a new instance, or gives null if finding or
 * creating the class fails.
 */
package api.banner;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public abstract class Banner_More_API_TT {
    public static String clazz = "com.vallelia.morelibrary.TT_More_Banner";

    public abstract void loadTTBanner(FragmentActivity activity, ViewGroup container, String codeId, int width, int height, int count, TTBannerListener listener);

    public abstract void expressDestroy();

    public static synchronized Banner_More_API_TT getInstance() {
        Object cls = null;
        try {
            cls = Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls != null ? (Banner_More_API_TT) cls : null;
    }

    /**
     * A separate type from Banner_API_TT.TTBannerListener despite the identical methods, so a
     * listener written for one cannot be passed to the other.
     */
    public interface TTBannerListener {
        void onError(int code, String message);

        void onLoad(int count);

        void onDislike();

        void onObClicked(int type);

        void onObShow(int type);

        void onRenderSuccess();

        void onRenderFail(String message, int code);
    }
}
