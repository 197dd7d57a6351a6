/*
 * Provides a cached handle to an SDK initializer built at run time from clazz. getInstance keeps
 * the instance behind a soft reference and reuses it until the garbage collector clears it, and
 * init takes a context and an app id.
 */
package api.hwadv;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class HW_ADV_API {
    public static String clazz = "com.vallelia.huaweilib.HW_ADV";
    /**
     * Because this is a soft reference, the cached instance may be dropped under memory pressure
     * and then rebuilt on the next call.
     */
    private static SoftReference<HW_ADV_API> sf;

    public static synchronized HW_ADV_API getInstance() {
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
            if (m_instance != null) {
                sf = new SoftReference<HW_ADV_API>((HW_ADV_API) m_instance);
                return (HW_ADV_API) m_instance;
            }
        }
        // Reached either when a live cached instance exists or when loading failed. The result is
        // null if nothing was ever cached, or if the reference has been cleared.
        return sf != null ? sf.get() : null;

    }

    public abstract void init(final Context context, String appId);
}
