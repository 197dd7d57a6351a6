package com.pd.tongxuetimer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.pd.tongxuetimer.services.timer_service.TimerService;

import org.robolectric.Robolectric;

/**
 * The host's part that Android does and Robolectric does not: it creates the manifest's
 * androidx.startup provider (which starts ProcessLifecycleOwner), and it starts TimerService and
 * hands its binder to whoever binds it, as the system would for the app's bindService.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    public static void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pd.tongxuetimer.androidx-startup");
    }

    public static TimerService startTimerService(Application app) {
        Intent intent = new Intent(app, TimerService.class);
        TimerService service = Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class), service.onBind(intent));
        return service;
    }
}
