/*
 * Handles reminder alarms by showing a notification built from the intent's title and content
 * extras.
 */
package com.belneren.rk.creditorsappudhaarbook.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.rk.creditorsappudhaarbook.utils.NotificationUtils;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isRepeated = intent.getBooleanExtra("IS_REPEATED", false);

        String title = intent.getStringExtra("NOTIFICATION_TITLE");
        String content = intent.getStringExtra("NOTIFICATION_CONTENT");

        // Both branches show the same notification. Only a repeated reminder also schedules its
        // next occurrence, using EVENT_DATE (0 when missing) and the EVENT_ID string as the rule.
        if (!isRepeated) {
            NotificationUtils.showNotification(context, title, content);
        } else {
            NotificationUtils.showNotification(context, title, content);
            String reminderTitle = intent.getStringExtra("EVENT_TITLE");
            long repeatedDate = intent.getLongExtra("EVENT_DATE", 0);
            String repeatedRule = intent.getStringExtra("EVENT_ID");
            NotificationUtils.buildRepeatedReminder(context, repeatedDate, reminderTitle, repeatedRule);

        }


    }
}
