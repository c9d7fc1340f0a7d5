/*
 * Keeps a static registry of string keys and posts a notification that opens a given intent. Every
 * notification uses id 1, so each call replaces the one shown before.
 */
package library.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.avos.avospush.notification.NotificationCompat;

import java.util.LinkedList;
import java.util.List;

public class NotificationHelper {

    /**
     * register skips duplicates, so a single unregister removes a key fully.
     */
    private static List<String> activeKeys = new LinkedList<String>();

    public static void register(String key) {
        if (!activeKeys.contains(key)) {
            activeKeys.add(key);
        }
    }

    public static void unregister(String key) {
        activeKeys.remove(key);
    }

    public static boolean isNotRegistered(String key) {
        return !activeKeys.contains(key);
    }

    public static void showNotification(Context context, String title, String text, String soundUri, Intent intent) {
        // Request code 1 reuses the PendingIntent; FLAG_UPDATE_CURRENT gives it this intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the application icon as the small icon; tapping the notification opens the intent
        // and dismisses the notification.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title).setAutoCancel(true)
                .setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
        mBuilder.setContentText(text);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        if(soundUri != null && soundUri.trim().length() > 0) {
            notification.sound = Uri.parse("android.resource://"+soundUri);
        }
        mNotificationManager.notify(1, notification);
    }

}
