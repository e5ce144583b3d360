/*
 * Checks that creating MainActivity schedules an alarm for ReminderReceiver, and that firing it
 * posts one notification and leaves a future alarm scheduled. reminderAlarm looks through every
 * scheduled alarm for the one whose PendingIntent targets ReminderReceiver, so any other alarms
 * the app sets don't affect the checks.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.services.ReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The main screen's daily reminder fires ReminderReceiver, which notifies and sets the next alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Returns the first scheduled alarm whose saved intent names ReminderReceiver, skipping alarms
     * that have no PendingIntent, and fails the test if there is none.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminderAlarm(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.operation != null && ReminderReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no reminder alarm");
    }

    @Test
    public void reminderFiresNotificationAndSetsNextAlarm() {
        Application app = ApplicationProvider.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only create() is driven, so the alarm must already be set during creation.
        Robolectric.buildActivity(MainActivity.class).create();

        ShadowAlarmManager.ScheduledAlarm first = reminderAlarm(alarmManager);
        assertTrue(first.getTriggerAtMs() > System.currentTimeMillis());
        // Firing sends the alarm's PendingIntent, and idling the main looper lets the receiver run
        // before the checks below.
        shadowOf(alarmManager).fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Check Creditor/Udhaar diary", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Searching again after firing must still find a reminder alarm with a future trigger
        // time.
        assertTrue(reminderAlarm(alarmManager).getTriggerAtMs() > System.currentTimeMillis());
    }
}
