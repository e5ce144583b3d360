/*
 * Posts app notifications that open the splash screen and schedules a one-shot alarm for
 * ReminderReceiver at the next future occurrence of a daily time. Both use one fixed ID or request
 * code, so each new notification replaces the one shown and each new reminder replaces the pending
 * alarm.
 */
package com.belneren.rk.creditorsappudhaarbook.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belneren.rk.creditorsappudhaarbook.MainActivity;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.SplashActivity;
import com.belneren.rk.creditorsappudhaarbook.services.ReminderReceiver;

public class NotificationUtils {

    /**
     * Fixed ID: notify with the same ID updates the notification already shown rather than adding
     * one.
     */
    private static final int REMINDER_NOTIFICATION_ID = 131;

    public static void showNotification(Context context, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8; creating one that already exists changes nothing, so
        // doing it on each call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MainActivity.EVENT_NOTIFICATION_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require a mutability flag on every PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Uses the channel created above; auto-cancel clears the notification once tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MainActivity.EVENT_NOTIFICATION_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(REMINDER_NOTIFICATION_ID, builder.build());
    }

    /**
     * Sets an alarm for ReminderReceiver at the first daily occurrence of time that is still to
     * come. The receiver hands EVENT_DATE back here when it fires.
     */
    public static void buildRepeatedReminder(Context context, long time, String title, String rule) {
        long next = time;
        // Steps a day at a time until strictly after now: with time at 09:00 yesterday and now
        // 10:00 today, next is 09:00 tomorrow; a time already ahead is kept as is.
        while (next <= System.currentTimeMillis()) {
            next += AlarmManager.INTERVAL_DAY;
        }
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("IS_REPEATED", true);
        intent.putExtra("NOTIFICATION_TITLE", context.getString(R.string.app_name));
        intent.putExtra("NOTIFICATION_CONTENT", title);
        intent.putExtra("EVENT_TITLE", title);
        intent.putExtra("EVENT_DATE", next);
        intent.putExtra("EVENT_ID", rule);
        // Extras do not count when PendingIntents are matched, so with request code 0 every call
        // maps to the same one; FLAG_UPDATE_CURRENT swaps in the new extras and set() drops the
        // older alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set() is inexact; the system may deliver the alarm somewhat later to batch wakeups.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent);
    }
}
