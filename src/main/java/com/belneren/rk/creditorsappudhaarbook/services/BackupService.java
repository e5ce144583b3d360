/*
 * Builds an encrypted snapshot of the app's data and uploads it to the server. The snapshot holds
 * the clients, transactions and items read from the local database, plus the profile kept in
 * shared preferences, all in one JSON document. onStartCommand checks for a network and a login,
 * builds the payload, and hands it to the backup presenter. The presenter reports back through the
 * UpdateBackupView callbacks, and onSuccessfullyUpdateBackup records the backup time and stops the
 * service. getExportJSON refills the list fields on every call, so they hold only the latest
 * snapshot.
 */
package com.belneren.rk.creditorsappudhaarbook.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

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
 * Nothing can bind to this service; it acts as the presenter's view, so the result of the upload
 * arrives at the callback methods below.
 */
public class BackupService extends Service implements UpdateBackupView {


    /**
     * Cleared and refilled on every export, then turned into the "profile" array of plain strings.
     */
    private List<String> profileListEx = new ArrayList<>();
    /**
     * Filled from the DAO queries in getExportJSON and read only within that call.
     */
    private List<Client> clientListEx;
    private List<Transaction> transactionListEx;
    private List<Item> itemsListEx;

    // Uploads an encrypted backup to the server when online and logged in
    @Override
    public int onStartCommand(Intent intent,
                              int flags,
                              int startId) {

        // The toast appears on every start, before the network and login check, so it shows even
        // when no backup is sent.
        Toast.makeText(this, "Creditor's App Backup Started",
                Toast.LENGTH_LONG).show();

        // The backup is sent only when a network is available and the "_logged_in" flag is set.
        // Otherwise nothing is uploaded and the service stops.
        if (Utils.isNetworkConnected(this) && SharedPref.getInstance().getBoolean("_logged_in")) {
            // Backup
            UpdateBackupActivityHandler updateBackupPresenter = new UpdateBackupPresenter(this);
            // The whole export, including the database reads and the encryption, finishes before
            // the request is handed to the presenter.
            Backup backup = new Backup();
            backup.setBackupData(getExportJSON());
            // The request carries the mobile number and customer key stored in shared preferences,
            // together with the backup object.
            updateBackupPresenter.updateBackup("API_KEY_PLACEHOLDER", SharedPref.getInstance().getString("_mobile"), "CLIENT_ID_PLACEHOLDER", SharedPref.getInstance().getString("_customer_key"), backup);
        } else {
            stopSelf();
        }


        // START_STICKY asks the system to recreate the service if it is killed; the intent is
        // never read, so a restart without one is harmless here.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Creditor's Service Destroyed",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The progress and message callbacks have empty bodies, because the service shows no UI for
     * the upload.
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

    /**
     * The time of the last server backup is saved only when the response has a body, but the
     * service stops either way.
     */
    @Override
    public void onSuccessfullyUpdateBackup(Response<CreditorResponse> response) {
        if (response.body() != null) {

            SharedPref.getInstance().setString("_last_server_backup", Utils.getCurrentTimeStamp());
        }
        stopSelf();
    }


    /**
     * Reads all three tables, adds the app metadata and the profile to one Gson object, then
     * encrypts the serialized text; the encrypted string becomes the backup data.
     */
    private String getExportJSON() {
        clientListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase()
                .clientDao()
                .getAllClients();
        transactionListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase()
                .transDao()
                .getAllTransactions();
        itemsListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase()
                .itemDao()
                .getAllItems();

        JsonObject root = new JsonObject();
        String date;
        // The date uses a two-digit day, a two-digit month and a four-digit year joined by
        // underscores, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault());
        date = sdf.format(new Date());
        String mVersionName = Utils.getAppVersion(getApplicationContext());
        root.addProperty("app_name", getString(R.string.app_name));
        root.addProperty("app_version", mVersionName);
        root.addProperty("last_backup", date);
        root.addProperty("developer", "sampledev");

        // Profile
        JSONObject userObj = new JSONObject();
        JSONArray profileJsonArray = new JSONArray();
        JsonParser parser = new JsonParser();
        // If a put throws, the fields after it stay unset, but the partly filled object is still
        // added to the array below.
        try {
            userObj.put("full_name", SharedPref.getInstance().getString("_name"));
            userObj.put("business_name", SharedPref.getInstance().getString("_business_name"));
            userObj.put("email", SharedPref.getInstance().getString("_email"));
            userObj.put("phone", SharedPref.getInstance().getString("_mobile"));
            userObj.put("dob", SharedPref.getInstance().getString("_dob"));
            userObj.put("address", SharedPref.getInstance().getString("_address"));
            userObj.put("city", SharedPref.getInstance().getString("_city"));
            userObj.put("pin_code", SharedPref.getInstance().getString("_pincode"));
            userObj.put("phone_code", SharedPref.getInstance().getString("_phone_code"));
            userObj.put("state", SharedPref.getInstance().getString("_pr_state"));
            userObj.put("country_code", SharedPref.getInstance().getString("_country_code"));
            userObj.put("country_name", SharedPref.getInstance().getString("_country_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array always holds exactly one element, so the loop adds one string: the text of the
        // profile object.
        profileJsonArray.put(userObj);
        profileListEx.clear();
        int len = profileJsonArray.length();
        for (int i = 0; i < len; i++) {
            try {


                profileListEx.add(profileJsonArray.get(i).toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same values are then appended one by one, giving 13 entries: index 0 is the JSON
        // text and indexes 1 to 12 are the raw values. In this list the state (index 9) comes
        // before the phone code (index 10), which is the reverse of the object's order. Anything
        // that reads the list by position depends on this order.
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


        // Gson serializes each model list into a JSON array; toJsonTree yields a JSON array only
        // for a non-null list, so the DAO queries must return lists.
        JsonArray clientsArray = new Gson().toJsonTree(clientListEx).getAsJsonArray();
        JsonArray transactionsArray = new Gson().toJsonTree(transactionListEx).getAsJsonArray();
        JsonArray itemsArray = new Gson().toJsonTree(itemsListEx).getAsJsonArray();
        JsonArray profileArray = new Gson().toJsonTree(profileListEx).getAsJsonArray();

        root.add("clients", clientsArray);
        root.add("transactions", transactionsArray);
        root.add("items", itemsArray);
        root.add("profile", profileArray);
        // If encryption throws, the stack trace is printed and the empty string is returned as the
        // backup data.
        String encrypted = "";
        try {
            encrypted = EncryptUtils.encrypt(root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return encrypted;
    }


}
