/*
 * Briefly promotes the service to the foreground with a notification, then drops the foreground
 * state and stops itself, so each start command runs that sequence once and ends. onStartCommand
 * drives the steps and buildNotification supplies the notification. On Android 8.0 and later,
 * buildNotification creates a channel first; on older releases it returns a bare Notification. The
 * notification id comes from Constant.TIMER_SERVICE_ID.
 */
package com.pd.tongxuetimer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.constants.Constant;

public class GrayInnerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is reached only through a start
        // command.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground needs a built notification, so buildNotification runs first.
        // stopForeground(true) then removes that notification, and stopSelf ends the service so no
        // instance stays after this start.
        startForeground(Constant.TIMER_SERVICE_ID, buildNotification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On O and later a notification can only be posted on an existing channel, so the channel is
     * created first with IMPORTANCE_NONE. The tap intent opens MainPageAct and is created with
     * FLAG_IMMUTABLE.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        String id = "CHANNEL_ONE_ID";
        String name = "CHANNEL_ONE_ID";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Intent intent = new Intent(this, MainPageAct.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            builder = new Notification.Builder(BaseApp.Companion.getContext()).setChannelId(id)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentText("")
                    .setContentTitle("")
                    .setContentIntent(pendingIntent);
            notification = builder.build();
            // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
            // action.
            notification.flags |= Notification.FLAG_NO_CLEAR;
        } else {
            // Below O there are no channels, so an empty Notification is returned.
            notification = new Notification();
        }

        return notification;
    }

}
