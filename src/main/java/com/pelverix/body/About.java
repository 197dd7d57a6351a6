/*
 * Keeps one shared About object that holds the Context from the first getInstance call, and uses
 * it to open AboutActivity. Later calls with other Contexts get the same object and its first
 * Context.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.Intent;

public class About {

    private Context mContext;
    public static volatile About instance = null;

    public About(Context context) {
        this.mContext = context;
    }


    public static About getInstance(Context context) {
        if (instance == null) {
            synchronized (About.class) {
                if (instance == null) {
                    instance = new About(context);
                }
            }
        }
        return instance;

    }


    /**
     * 跳转到AboutActivity
     */
    public void jumpAboutActivity() {
        Intent aboutIntent = new Intent(this.mContext, AboutActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored Context is not an
        // Activity, such as an application Context.
        aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(aboutIntent);
    }

}
