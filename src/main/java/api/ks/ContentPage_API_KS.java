/*
 * Exposes a content page component loaded by class name from clazz and cached behind a soft
 * reference. Callers pass a numeric id and two listeners to loadContentPage and host the Fragment
 * returned by getFragment, then receive page and video events keyed by item position.
 */
package api.ks;

import androidx.fragment.app.Fragment;

import java.lang.ref.SoftReference;

//KS广告
public abstract class ContentPage_API_KS {
    public static String clazz = "com.zenvivel.kslibrary.KS_ContentPage";
    private static SoftReference<ContentPage_API_KS> sf;

    /**
     * Synchronized so two threads cannot both see an empty cache and build separate instances.
     * Only the four listed exception kinds are caught, so any other exception raised while
     * constructing propagates to the caller.
     */
    public static synchronized ContentPage_API_KS getInstance() {
        Object m_instance = null;
        if (sf == null || sf.get() == null) {

            try {
                m_instance = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Only a successful load is cached. A failed attempt leaves the old, cleared reference
            // in place, so the next call tries again.
            if (m_instance != null) {
                sf = new SoftReference<ContentPage_API_KS>((ContentPage_API_KS) m_instance);
                return (ContentPage_API_KS) m_instance;
            }
        }
        // For example, the first call succeeds and returns early, and the second call finds
        // sf.get() non-null, skips loading and returns the cached object here.
        return sf != null ? sf.get() : null;

    }

    public abstract void loadContentPage(long posid, PageListener PageListener, VideoPlayListener videoPlayListener);

    public abstract Fragment getFragment();

    //页面监听
    public interface PageListener {
        void onPageEnter(int position);

        void onPageLeave(int position);

        void onPageResume(int position);

        void onPagePause(int position);
    }

    /**
     * Each callback receives the position of the item whose video changed state, matching the
     * position values passed to PageListener.
     */
    public interface VideoPlayListener {
        void onVideoPlayStart(int position);

        void onVideoPlayCompleted(int position);

        void onVideoPlayError(int position);

        void onVideoPlayPaused(int position);

        void onVideoPlayResume(int position);
    }

}
