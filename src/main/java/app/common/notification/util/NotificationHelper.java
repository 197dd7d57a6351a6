/*
 * Builds a notification with the app's launcher icon and the given title and text. On Android 8.0
 * and later it first registers the channel it posts to; on older releases the channel arguments
 * are ignored.
 */
package app.common.notification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {

    /**
     * 创建通知渠道（Android O 及以上）并生成通知
     */
    public static Notification buildNotification(Context context, String channelId, String channelName,
                                                 String description, int importance, String title, String text) {
        Notification.Builder builder;
        // From API 26 a notification must name an existing channel, so the channel is registered
        // before the builder is made. Registering an id that already exists again does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .build();
    }
}
