/*
 * Runs as a scheduled job. When the device is online and the stored login flag is not false, it
 * builds a JSON export of every client, transaction and item plus the saved profile, encrypts it
 * with EncryptUtils, and hands it to UpdateBackupPresenter for upload. The service is its own
 * UpdateBackupView, so the presenter reports back through onSuccessfullyUpdateBackup, which
 * records the server backup time. doBackgroundWork marks the job finished and calls
 * Utils.scheduleJob right after starting the upload, without waiting for the reply, and the
 * success callback calls scheduleJob again.
 */
package com.belneren.rk.creditorsappudhaarbook.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupView;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Job that uploads an encrypted export of the local data to the server as a backup
 * and then schedules itself again.
 * */
public class BackupJobService extends JobService implements UpdateBackupView {

    private static final String TAG = "CreditJobInfoSyncService";
    /**
     * Unlike the other three lists, this one is created once with the service and reused across
     * exports.
     */
    private List<String> profileListEx = new ArrayList<>();
    /**
     * These three lists are reassigned from the DAOs on every export.
     */
    private List<Client> clientListEx;
    private List<Transaction> transactionListEx;
    private List<Item> itemsListEx;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Creditor Job Service Start");
        // Returning true tells the system the job may still be running until jobFinished is
        // called; here that call is made inside doBackgroundWork before this method returns.
        doBackgroundWork(params);
        return true;
    }

    private void doBackgroundWork(final JobParameters params) {
        // When offline, or when the login flag is false, nothing is uploaded, but the method still
        // falls through to finish and reschedule.
        if (Utils.isNetworkConnected(this)){

            if (SharedPref.getInstance().getBoolean("_logged_in") != false){

                UpdateBackupActivityHandler updateBackupActivityHandler = new UpdateBackupPresenter(this);
                Backup backup = new Backup();
                // The export is built on this thread before the request is made. If encryption
                // throws, getExportJSON returns an empty string and that is what gets sent.
                backup.setBackupData(getExportJSON());
                // The mobile number and customer key come from SharedPref. The presenter's reply
                // reaches this class only through the UpdateBackupView methods below.
                updateBackupActivityHandler.updateBackup("YOUR_API_USER",
                                                        SharedPref.getInstance().getString("_mobile"),
                                                        "YOUR_API_SECRET",
                                                        SharedPref.getInstance().getString("_customer_key"),
                                                        backup);

                }
        }

        Log.d(TAG, "Job finished");
        // Indicate that the task has finished.
        jobFinished(params, false);
        // jobFinished gets false, so the system does not retry this run. The next run comes only
        // from Utils.scheduleJob, which is called on every pass, whether or not an upload was
        // attempted.
        Utils.scheduleJob(getApplicationContext());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped before
        // jobFinished.
        return true;
    }

    /**
     * The progress and message callbacks are empty, so any message passed to showFeedBackMessage
     * is discarded.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showFeedBackMessage(String msg) {

    }

    @Override
    public void onSuccessfullyUpdateBackup(Response<CreditorResponse> response) {
        // A null body, as Retrofit gives for an error status, skips recording the time but still
        // reaches the reschedule below.
        if (response.body() != null){
            // Backup has been saved on the server,
            // so we save the last server backup time
            SharedPref.getInstance().setString("_last_server_backup", Utils.getCurrentTimeStamp());

        }
        // With the call in doBackgroundWork, a run that gets a successful reply calls scheduleJob
        // twice.
        Utils.scheduleJob(getApplicationContext());
    }

    /**
     * Reads all three tables in full, adds app metadata, the profile and the three lists to one
     * JSON object, and returns the encrypted text of that object.
     */
    private String getExportJSON(){
        clientListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().clientDao().getAllClients();
        transactionListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().transDao().getAllTransactions();
        itemsListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().itemDao().getAllItems();

        JsonObject exportJson = new JsonObject();

        // last_backup holds only the day, with underscores and no time: day 7 of month 1 becomes
        // 07_01_ followed by the year.
        String date_today = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault()).format(new Date());
        String appVersion = Utils.getAppVersion(getApplicationContext());

        exportJson.addProperty("app_name", getString(R.string.app_name));
        exportJson.addProperty("app_version", appVersion);
        exportJson.addProperty("last_backup", date_today);
        exportJson.addProperty("developer", "sample_dev");

        // The profile is built with org.json and then turned into a string, so in the Gson tree it
        // appears as JSON text inside a string, not as a nested object.
        JSONObject object = new JSONObject();
        JSONArray profileArray = new JSONArray();
        JsonParser parser = new JsonParser();

        // A JSONException from any put leaves the object with the keys added so far, and the
        // export still goes ahead.
        try {
            object.put("full_name", SharedPref.getInstance().getString("_name"));
            object.put("business_name", SharedPref.getInstance().getString("_business_name"));
            object.put("email", SharedPref.getInstance().getString("_email"));
            object.put("phone", SharedPref.getInstance().getString("_mobile"));
            object.put("dob", SharedPref.getInstance().getString("_dob"));
            object.put("address", SharedPref.getInstance().getString("_address"));
            object.put("city", SharedPref.getInstance().getString("_city"));
            object.put("pin_code", SharedPref.getInstance().getString("_pincode"));
            object.put("phone_code", SharedPref.getInstance().getString("_phone_code"));
            object.put("state", SharedPref.getInstance().getString("_pr_state"));
            object.put("country_code", SharedPref.getInstance().getString("_country_code"));
            object.put("country_name", SharedPref.getInstance().getString("_country_name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        profileArray.put(object);
        // Cleared before filling because the list is a field kept across runs; without this each
        // export would carry the previous profiles too.
        profileListEx.clear();

        // profileArray holds exactly one object at this point, so this loop adds a single string.
        for (int i = 0; i < profileArray.length(); ++i) {
            try {
                profileListEx.add(profileArray.get(i).toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Also include the profile values one by one
        profileListEx.add(SharedPref.getInstance().getString("_name"));
        profileListEx.add(SharedPref.getInstance().getString("_business_name"));
        profileListEx.add(SharedPref.getInstance().getString("_email"));
        profileListEx.add(SharedPref.getInstance().getString("_mobile"));
        profileListEx.add(SharedPref.getInstance().getString("_dob"));
        profileListEx.add(SharedPref.getInstance().getString("_address"));
        profileListEx.add(SharedPref.getInstance().getString("_city"));
        profileListEx.add(SharedPref.getInstance().getString("_pincode"));
        profileListEx.add(SharedPref.getInstance().getString("_pr_state"));
        profileListEx.add(SharedPref.getInstance().getString("_phone_code"));
        profileListEx.add(SharedPref.getInstance().getString("_country_code"));
        profileListEx.add(SharedPref.getInstance().getString("_country_name"));

        // Gson serializes each model by its field names; a null list from a DAO would become
        // JsonNull, and getAsJsonArray would then throw.
        JsonArray clientArray = new Gson().toJsonTree(clientListEx).getAsJsonArray();
        JsonArray transactionArray = new Gson().toJsonTree(transactionListEx).getAsJsonArray();
        JsonArray itemsArray = new Gson().toJsonTree(itemsListEx).getAsJsonArray();
        // The profile entry ends up with 13 strings: the JSON text of the profile object, then the
        // twelve single values in the order they were added above.
        JsonArray profileJsonArray = new Gson().toJsonTree(profileListEx).getAsJsonArray();

        exportJson.add("clients", clientArray);
        exportJson.add("transactions", transactionArray);
        exportJson.add("items", itemsArray);
        exportJson.add("profile", profileJsonArray);

        // Starts empty, so a failed encryption returns an empty string rather than the plain JSON.
        String encryptedMsg = "";
        try {
            encryptedMsg = EncryptUtils.encrypt(exportJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return encryptedMsg;
    }

}
