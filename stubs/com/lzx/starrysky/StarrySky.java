/*
 * Stand-in for the StarrySky player library (not served): gives the one player of the app.
 */
package com.lzx.starrysky;

import android.content.Context;

import com.lzx.starrysky.control.PlayerControl;

public class StarrySky {
    private static Context sContext;
    private static PlayerControl sPlayer;

    static void init(Context context) {
        sContext = context.getApplicationContext();
        sPlayer = null;
    }

    public static synchronized PlayerControl with() {
        if (sPlayer == null) {
            sPlayer = new PlayerControl(sContext);
        }
        return sPlayer;
    }
}
