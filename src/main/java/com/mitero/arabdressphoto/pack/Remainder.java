/*
 * On each broadcast, checks the remainder preference, which counts as off when unset. If it is on,
 * posts one notification whose tap opens StartPage and which clears itself when tapped.
 */
package com.mitero.arabdressphoto.pack;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.StartPage;

import utils.BitmapUtils;

/** The daily alarm: while the "remainder" preference is on, posts a reminder that opens the app. */
public class Remainder extends BroadcastReceiver {
    private static final String CHANNEL = "remainder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // BitmapUtils is constructed with this context before its static prefs is read on the next
        // line.
        new BitmapUtils(context);
        if (!BitmapUtils.prefs.getBoolean("remainder", false)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later needs a channel for the notification; creating one that already
        // exists does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE is required for a PendingIntent on newer Android, and UPDATE_CURRENT
        // refreshes an earlier one with the same request code 0.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, StartPage.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Dress up a new photo today")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 replaces any reminder still shown instead of stacking a new one.
        manager.notify(1, notification);
    }
}
