/*
 * Saves an editor's changes with apply, which writes asynchronously and returns no result.
 */
package com.pelverix.body;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
