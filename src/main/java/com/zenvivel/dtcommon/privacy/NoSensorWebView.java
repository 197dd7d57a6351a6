/*
 * A WebView subclass that, from each constructor, uses reflection on its settings object to call
 * setDeviceSensorsEnabled(false) and setGeolocationDatabasePath. Failures are swallowed so this
 * step never makes construction throw, and onResume swallows its exceptions as well.
 */
package com.zenvivel.dtcommon.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class NoSensorWebView extends WebView {

    public NoSensorWebView(Context context) {
        super(context);
        init();
    }

    public NoSensorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoSensorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            disableSensorFeatures();
        } catch (Exception e) {
        }
    }

    private void disableSensorFeatures() {
        try {
            // Both setters belong to the WebView's settings, not to the WebView
            Class<?> settingsClass = getSettings().getClass();
            // The sensor call has its own try so that a failure there does not skip the
            // geolocation call below.
            try {
                // getDeclaredMethod finds only methods declared on the runtime settings class
                // itself, not inherited ones; when a method is absent the lookup throws and that
                // call is skipped.
                Method sensorMethod = settingsClass.getDeclaredMethod("setDeviceSensorsEnabled", boolean.class);
                sensorMethod.setAccessible(true);
                sensorMethod.invoke(getSettings(), false);
            } catch (Exception ignored) {}
            Method geolocationMethod = settingsClass.getDeclaredMethod("setGeolocationDatabasePath", String.class);
            geolocationMethod.setAccessible(true);
            geolocationMethod.invoke(getSettings(), "");
        } catch (Exception ignored) {}
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception ignored) {}
    }
}
