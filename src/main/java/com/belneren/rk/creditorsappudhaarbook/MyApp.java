/*
 * Sets up the process before any activity starts: it creates the web-service and shared-preference
 * objects, starts Firebase and Pusher push notifications with one device interest, and schedules
 * the backup job if the user is logged in. startBackupAlarmManager offers a separate way to
 * schedule the backup based on the API level.
 */
package com.belneren.rk.creditorsappudhaarbook;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.belneren.rk.creditorsappudhaarbook.services.BackupReceiver;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebService;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Calendar;

public class MyApp extends Application {

    private AlarmManager manager;
    private PendingIntent pendingIntent;

    @Override
    public void onCreate() {
        super.onCreate();

        new WebService();
        new WebServiceCreditor();
        // SharedPref is constructed here, before the getInstance call below that reads the
        // logged-in flag.
        new SharedPref(this);

        FirebaseApp.initializeApp(this);

        PushNotifications.start(getApplicationContext(), "YOUR_PUSHER_INSTANCE_ID");
        PushNotifications.addDeviceInterest("hello-creditor");

        if (SharedPref.getInstance().getBoolean("_logged_in")) {
            // schedule the backup job
            Utils.scheduleJob(this);
        }
    }

    //Start the scheduler
    public synchronized void startBackupAlarmManager() {
        // On API 21 and above the backup is scheduled as a job; below that, a repeating RTC_WAKEUP
        // alarm broadcasts to BackupReceiver, first now and then every 5 * 1000 = 5000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utils.scheduleJob(getApplicationContext());
        } else {
            PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent(this, BackupReceiver.class), 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    Calendar.getInstance().getTimeInMillis(), 5 * 1000,
                    pintent);
        }
    }
}
