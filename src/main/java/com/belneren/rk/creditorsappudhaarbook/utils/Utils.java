/*
 * Stateless helpers the screens call directly for text and date formatting, device and package
 * queries, and scheduling the repeating backup job; each call reads the system service or clock
 * afresh.
 */
package com.belneren.rk.creditorsappudhaarbook.utils;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belneren.rk.creditorsappudhaarbook.services.BackupJobService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * One fixed id, so scheduling again replaces the pending job rather than adding a second.
     */
    private static final int BACKUP_JOB_ID = 1001;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True for null too: DAO sums are null when no row matches.
     */
    public static boolean isEmptyString(String text) {
        // trim makes whitespace-only text such as "  " count as empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * In the pattern BackupActivity parses the stored backup times with.
     */
    public static String getCurrentTimeStamp() {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe to share.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * In the form the date pickers write.
     */
    public static String getTodayDate() {
        // Locale.ENGLISH keeps Western digits whatever the device language.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    public static String firstLetterUpperCase(String text) {
        if (text == null || text.isEmpty()) {
            // null and "" come back unchanged.
            return text;
        }
        // Only the first character changes, by the default locale: "hello world" becomes "Hello
        // world".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static String getAppVersion(Context context) {
        String version = "0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Schedules the next BackupJobService run, replacing any pending one. The job schedules itself
     * again after every run.
     */
    public static void scheduleJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context, BackupJobService.class);
        // Minimum latency of one hour with no deadline: the job runs no sooner than an hour after
        // scheduling, once any network is connected.
        JobInfo jobInfo = new JobInfo.Builder(BACKUP_JOB_ID, serviceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(AlarmManager.INTERVAL_HOUR)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }
}
