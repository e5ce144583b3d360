package com.belneren.rk.creditorsappudhaarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

/** J16: the main screen's daily reminder fires ReminderReceiver, which notifies and re-arms. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void reminderFiresNotificationAndSetsNextAlarm() {
        Application app = ApplicationProvider.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager.setAutoSchedule(true);
        Robolectric.buildActivity(MainActivity.class).create();

        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(first);
        long firstAt = first.getTriggerAtMs();
        assertTrue(firstAt > ShadowSystem.currentTimeMillis());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstAt - ShadowSystem.currentTimeMillis() + 1000));

        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Check Creditor/Udhaar diary", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(next);
        assertTrue(next.getTriggerAtMs() > ShadowSystem.currentTimeMillis());
    }
}
