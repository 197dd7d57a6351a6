package com.pd.tongxuetimer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.pd.tongxuetimer.services.timer_service.TimerService;

import org.robolectric.Robolectric;

/**
 * The host's part that Android does and Robolectric does not: it starts TimerService and hands its
 * binder to whoever binds it, as the system would for the app's bindService/startService.
 */
public final class TimerServiceHost {

    private TimerServiceHost() {
    }

    public static TimerService start(Application app) {
        Intent intent = new Intent(app, TimerService.class);
        TimerService service = Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class), service.onBind(intent));
        return service;
    }
}
