/*
 * Broadcast receiver that does one thing on any broadcast it receives: it schedules the backup job
 * through Utils.scheduleJob.
 */
package com.belneren.rk.creditorsappudhaarbook.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

public class BackupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.scheduleJob(context);

    }
}
