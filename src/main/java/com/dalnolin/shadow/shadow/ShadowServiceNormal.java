/*
 * Runs a service in the foreground with a minimal-importance notification, and a static helper
 * starts or stops it. startOrStopService stores the title and text in static fields before
 * starting the service. onCreate later reads those fields through getNotification, so they must be
 * set before the service is created. The service accepts no binding and asks not to be restarted
 * after being killed.
 */
package com.dalnolin.shadow.shadow;

import app.common.notification.util.NotificationHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class ShadowServiceNormal extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is driven only by start and stop
        // intents.
        return null;
    }

    public static String notificationTitle;
    public static String notificationText;


    @Override
    public void onDestroy() {
        //移除通知并且关闭服务
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Entering the foreground at once in onCreate meets the requirement that a service started
        // with startForegroundService call startForeground soon after.
        startForeground(268439553, getNotification(ShadowServiceNormal.this));
    }

    /**
     * 开启或关闭服务
     *
     * @param context   当前环境
     * @param serviceClass 开启停止的service
     * @param title     通知标题
     * @param text      通知内容
     * @param isStart   开启是true，停止是false
     */
    public static void startOrStopService(Context context,
                                          Class<?> serviceClass,
                                          String title,
                                          String text,
                                          boolean isStart) {
        // The application context keeps the intents from holding a short-lived caller such as an
        // activity.
        context = context.getApplicationContext();
        if (isStart) {
            notificationTitle = title;
            notificationText = text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android_O_以上版本开启前台服务
                context.startForegroundService(new Intent(context, serviceClass));
            } else {
                //Android_O_oreo以下版本直接启动服务
                context.startService(new Intent(context, serviceClass));
            }
        } else {
            //停止服务
            context.stopService(new Intent(context, serviceClass));
        }
    }


    /**
     * 设置通知标题，建立通知通道
     */
    private static Notification getNotification(Context context) {
        Notification notification = null;
        //4.3及以上通过通知工具类创建通知，以下版本使用空通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            notification = NotificationHelper.buildNotification(context, "shadow_channel_1", "ShadowChannel", "", NotificationManager.IMPORTANCE_MIN,
                    notificationTitle, notificationText);
        else {
            // Below API 18 a bare Notification is used, so the stored title and text are ignored
            // there.
            notification = new Notification();
        }
        return notification;
    }

}
