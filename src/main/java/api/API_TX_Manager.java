/*
 * Loads an implementation by class name through reflection and keeps it softly cached, so callers
 * share one object; they call init with a context and app id, then start.
 */
package api;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class API_TX_Manager {
    /**
     * Public and not final, so it can be changed to choose another implementation, but only before
     * the first successful getInstance call.
     */
    public static String clazz = "gdtapi.TXManagerHolder";
    private static SoftReference<API_TX_Manager> sf;

    public abstract void init(Context context, String appId);

    public abstract void start();

    public static synchronized API_TX_Manager getInstance() {
        Object cls = null;
        // A new instance is built only when none is cached or the collector has cleared it;
        // otherwise the cached one is returned below.
        if (sf == null || sf.get() == null) {
            try {
                cls = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (cls != null) {
                sf = new SoftReference<>((API_TX_Manager) cls);
                return (API_TX_Manager) cls;
            }
        }
        return sf != null ? sf.get() : null;
    }
}
