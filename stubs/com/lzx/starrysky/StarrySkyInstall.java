/*
 * Stand-in for the StarrySky player library (not served): set-up of the player at app start.
 * Service and notification options are kept for the callers; this player runs in the process.
 */
package com.lzx.starrysky;

import android.app.Application;

public class StarrySkyInstall {
    private final Application application;

    private StarrySkyInstall(Application application) {
        this.application = application;
    }

    public static StarrySkyInstall init(Application application) {
        return new StarrySkyInstall(application);
    }

    public StarrySkyInstall connService(boolean connService) {
        return this;
    }

    public StarrySkyInstall setNotificationSwitch(boolean notificationSwitch) {
        return this;
    }

    public void apply() {
        StarrySky.init(application);
    }
}
