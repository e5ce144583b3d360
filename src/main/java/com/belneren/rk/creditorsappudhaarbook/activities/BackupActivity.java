/*
 * Backs up the app's clients, transactions and items, together with the stored profile, as one
 * encrypted JSON document, and restores from it. The document goes either to a text file on shared
 * storage or to a remote service through presenters. Local backup gathers the tables and profile
 * in exportJSON, encrypts the result and hands it to writeToStorage; local restore reads a file
 * chosen through the system picker or FileDialog and passes the text to convertJsonToDatabase.
 * Server backup builds the same document in getExportJSON and sends it with UpdateBackupPresenter,
 * while server restore asks GetBackupPresenter and receives the payload in
 * onSuccessfullyGetBackup, which feeds convertServerJsonToDatabase. Presenter results come back
 * through the three view interfaces this activity implements, and SharedPref holds the shared
 * state: profile, login flag, the mobile number and customer key sent with each request, and the
 * last-backup times shown on screen.
 */
package com.belneren.rk.creditorsappudhaarbook.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.GetBackupActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.GetBackupPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.GetBackupView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup.UpdateBackupView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoView;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.FileDialog;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BackupActivity extends AppCompatActivity implements UpdateBackupView, GetBackupView, UpdateDeviceInfoView {

    /**
     * Subfolder joined to the storage root from getExternalStoragePath by both writeToStorage and
     * checkBackupFolder, so a file written by the one is found by the other.
     */
    String folderName = "CreditorApp";

    Button backupBtn, restoreBtn, serverBackupBtn, serverRestoreBtn;
    TextView toolbarTv,tvLastBackup,tvServerLastBackup;
    Handler handler;
    /**
     * Shared by local backup and local restore; each path sets its own title and cancelable flag
     * before showing it, because the other path may have left different values.
     */
    SweetAlertDialog pDialog;
    /**
     * Request code that ties the picker launched in openFileChooser to the matching case in
     * onActivityResult; results under any other code are ignored there.
     */
    private static final int PICKFILE_RESULT_CODE = 886;

    /**
     * Filled from the database by exportJSON on each local backup and read only inside that
     * method.
     */
    private List<Client> clientList;
    private List<Transaction> transactionList;
    private List<Item> itemsList;
    /**
     * Refilled on each file export. Index 0 must be the profile JSON string, because restore
     * reads only that index.
     */
    private List<String> profileList = new ArrayList<>();
    /**
     * Hold what convertJsonToDatabase decoded from a local file; each restore replaces them with
     * Gson's result before the rows are inserted.
     */
    ArrayList<Client> clientListDataRes = new ArrayList<Client>();
    ArrayList<Transaction> transListDataRes = new ArrayList<Transaction>();
    ArrayList<Item> itemListDataRes = new ArrayList<Item>();

    /* Import Export for server creation*/
    private List<Client> clientListEx;
    private List<Transaction> transactionListEx;
    private List<Item> itemsListEx;
    /**
     * Counterpart of profileList for the server payload, cleared and refilled by getExportJSON
     * with the same thirteen entries, the profile JSON string first.
     */
    private List<String> profileListEx = new ArrayList<>();

    /**
     * Filled by convertServerJsonToDatabase from the server payload, kept apart from the lists
     * used by file restore.
     */
    ArrayList<Client> clientListDataSer = new ArrayList<Client>();
    ArrayList<Transaction> transListDataSer = new ArrayList<Transaction>();
    ArrayList<Item> itemListDataSer= new ArrayList<Item>();


    /* Backup Presenter for server handler*/
    UpdateBackupActivityHandler mBackupPresenter;
    /**
     * A new presenter is created on each confirmed action rather than once in onCreate, so these
     * fields hold only the latest one; each is given this activity as its view for the callbacks.
     */
    GetBackupActivityHandler mGetBackupPresenter;
    UpdateDeviceInfoActivityHandler mUpdateDeviceDataPresenter;
    /**
     * Holds the encrypted payload from the last successful encryption in getExportJSON, which
     * returns this field; the starting text is what it holds before any encryption has succeeded.
     */
    String serverBackupDataString = "No backup data";
    SweetAlertDialog wDialog;
    String backupSecret = "YOUR_BACKUP_SECRET";


    String backupFileName;


    /**
     * Binds the four buttons and two labels, shows the last local and server backup times, and
     * wires each button to its flow: local backup, local restore, server backup and server
     * restore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTv = findViewById(R.id.toolbar_title);
        toolbarTv.setText(getString(R.string.text_backup_titles));
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        backupBtn = findViewById(R.id.bt_backup);
        restoreBtn = findViewById(R.id.bt_restore);
        serverBackupBtn = findViewById(R.id.bt_server_backup);
        serverRestoreBtn = findViewById(R.id.bt_restore_server);

        tvLastBackup = findViewById(R.id.tv_last_backup);
        tvServerLastBackup = findViewById(R.id.tv_last_backup_server);

        // Stored times are parsed with the first pattern and shown with the second; a stored value
        // that does not match, including an empty one, throws ParseException, which leaves the
        // display string empty.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss a", Locale.getDefault());

        String dateString = "";
        String serverDateString = "";
        try {
            Date date = simpleDateFormat.parse(SharedPref.getInstance().getString("_last_backup"));
            dateString = newDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date date = simpleDateFormat.parse(SharedPref.getInstance().getString("_last_server_backup"));
            serverDateString = newDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The emptiness test uses the stored value, not the parse result, so a key never set shows
        // "No backup found" while a stored value that failed to parse shows only the heading with
        // an empty time.
        String lastBackupText = SharedPref.getInstance().getString("_last_backup").isEmpty() ? "No backup found" : dateString;
        String serverLastBackupText = SharedPref.getInstance().getString("_last_server_backup").isEmpty() ? "No backup found" : serverDateString;


        // Created once and reused for both local backup and local restore.
        pDialog = new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        tvLastBackup.setText("Last Backup: \n" + lastBackupText);
        tvServerLastBackup.setText("Last Server Backup: \n" + serverLastBackupText);

        // Created with no looper argument, so it binds to the main thread's looper, on which
        // onCreate runs; it is used only to close the backup progress dialog later.
        handler = new Handler();
        backupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local backup needs a stored mobile number; without one the user is offered the
                // profile screen, and this activity stays open underneath it.
                if (SharedPref.getInstance().getString("_mobile").isEmpty()){
                    new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Profile Incomplete!")
                            .setContentText("Please complete the profile first then you can take backup.\nThank you.")
                            .setConfirmText("Complete, profile!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(BackupActivity.this, ProfileActivity.class);
                                    startActivity(i);
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setCancelText("Later")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    // Without write permission the request is made and no backup starts; the user
                    // has to tap again after granting, since onRequestPermissionsResult only logs
                    // the answer.
                    if (checkWritingPermission()) {
                        pDialog.setTitleText("Taking Backup...");
                        pDialog.setCancelable(false);
                        pDialog.show();

                        // Close the progress dialog after a fixed delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("Handler", "Running Handler");
                                pDialog.dismissWithAnimation();
                            }
                        }, 5000);

                        // The dialog's 5000 ms timer is independent of the export, so it closes on
                        // schedule whether exportJSON succeeds, fails or is still running; the
                        // outcome is reported by toasts instead.
                        exportJSON();
                    } else {
                        requestWritingPermission();
                    }
                }

            }
        });
        restoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local restore requires only read permission; unlike local backup it does not
                // check for a stored mobile number.
                if (checkReadingPermission()) {
                    new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Old data will be override.")
                            .setConfirmText("Yes, restore!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Build.VERSION_CODES.O is API 26, so the system picker is
                                    // used from API 27 on and FileDialog is used at API 26 and
                                    // below; on API 26 the test is 26 > 26, false, so
                                    // checkBackupFolder runs.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                        openFileChooser();
                                    } else {
                                        checkBackupFolder();
                                    }

                                }
                            }).show();
                }else{
                    requestReadingPermission();
                }

            }
        });

        serverBackupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server backup needs both the login flag and a stored mobile number, since that
                // number is sent with every request below.
                if (SharedPref.getInstance().getBoolean("_logged_in") && !SharedPref.getInstance().getString("_mobile").isEmpty()){
                    if (!Utils.isNetworkConnected(BackupActivity.this)){
                        new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.text_no_internet_error))
                                .setContentText(getString(R.string.text_network_error))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                }).show();
                    } else {
                        new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.text_backup_titles))
                                .setContentText(getString(R.string.text_backup_body))
                                .setConfirmText("Backup")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Its results come back through the UpdateBackupView
                                        // methods this activity implements,
                                        // onSuccessfullyUpdateBackup for a response.
                                        mBackupPresenter = new UpdateBackupPresenter(BackupActivity.this);

                                        Backup dataToSend = new Backup();
                                        // getExportJSON reads the database and encrypts on the
                                        // calling thread, here the main thread inside the dialog
                                        // click, before the request is handed to the presenter.
                                        dataToSend.setBackupData(getExportJSON());

                                        // Arguments go in this order: developer key string, stored
                                        // mobile number, app key string, stored customer key, then
                                        // the encrypted payload wrapped in a Backup.
                                        mBackupPresenter.updateBackup(
                                                "YOUR_DEVELOPER_KEY",
                                                SharedPref.getInstance().getString("_mobile"),
                                                "YOUR_APP_KEY",
                                                SharedPref.getInstance().getString("_customer_key"),
                                                dataToSend
                                        );
                                        // Device details are sent with each server backup until a
                                        // response with a body sets _is_device_info_synced in
                                        // onSuccessfullyUpdateDeviceData; after that, later
                                        // backups skip this call. It starts right after
                                        // updateBackup returns, without waiting for its result.
                                        if (!SharedPref.getInstance().getBoolean("_is_device_info_synced")){
                                            getAndUpdateDeviceInfo();
                                        }
                                        sDialog.dismiss();
                                    }
                                })
                                .setCancelText("Cancel")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }


                } else {
                    new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Login/Profile Incomplete!")
                            .setContentText("Please login & verify mobile no then you can take backup.\nThank you.")
                            .setConfirmText("Complete, profile!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Going to login finishes this screen, so leaving the login
                                    // screen does not land back here.
                                    Intent i = new Intent(BackupActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setCancelText("Later")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        });

        serverRestoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server restore checks only connectivity, not the login flag or mobile number;
                // whatever SharedPref returns for those keys is passed to the presenter.
                if (!Utils.isNetworkConnected(BackupActivity.this)){
                    new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.text_no_internet_error))
                            .setContentText(getString(R.string.text_network_error))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            }).show();
                } else {
                    new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.text_msg_backup_restore_title_two))
                            .setContentText(getString(R.string.text_msg_backup_restore_body_two))
                            .setConfirmText("Restore")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The payload arrives in onSuccessfullyGetBackup, which hands
                                    // it to convertServerJsonToDatabase to empty and refill the
                                    // tables.
                                    mGetBackupPresenter = new GetBackupPresenter(BackupActivity.this);
                                    mGetBackupPresenter.getBackup(
                                            "YOUR_DEVELOPER_KEY",
                                            SharedPref.getInstance().getString("_mobile"),
                                            "YOUR_APP_KEY",
                                            SharedPref.getInstance().getString("_customer_key"));
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }

            }
        });

    }

    /**
     * Asks any app that handles ACTION_GET_CONTENT for an openable text/plain document; the chosen
     * Uri comes back to onActivityResult under PICKFILE_RESULT_CODE.
     */
    public void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICKFILE_RESULT_CODE);
    }

    /**
     * Subscribes on the io scheduler with an empty action, and observeOn delivers onComplete on
     * the main thread, where all the work happens: the three tables are read, a top-level object
     * with app_name, app_version, last_backup, developer, clients, transactions, items and profile
     * is built, and its string is encrypted and written as a file.
     */
    private void exportJSON() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        Toast.makeText(BackupActivity.this, "Backup processing...", Toast.LENGTH_SHORT).show();
                        // Each run replaces these fields with fresh DAO results; Gson serializes
                        // them here and convertJsonToDatabase deserializes them with the same
                        // model classes, so the two sides must keep matching classes.
                        clientList = DbClient.getInstance(getApplicationContext()).getAppDatabase().clientDao().getAllClients();
                        transactionList = DbClient.getInstance(getApplicationContext()).getAppDatabase().transDao().getAllTransactions();
                        itemsList = DbClient.getInstance(getApplicationContext()).getAppDatabase().itemDao().getAllItems();

                        JsonObject jsonObject = new JsonObject();
                        // Day-level stamp used both for last_backup and in the file name, so two
                        // backups on the same day share a name and the later write replaces the
                        // earlier file.
                        String timeStamp = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault()).format(new Date());

                        String appVersion = getAppVersion();

                        jsonObject.addProperty("app_name", getString(R.string.app_name));
                        jsonObject.addProperty("app_version", appVersion);
                        jsonObject.addProperty("last_backup", timeStamp);
                        jsonObject.addProperty("developer", "sampledeveloper");

                        /* Profile Section */
                        JSONObject jo = new JSONObject();
                        // The profile fields go into one org.json object that becomes the single
                        // element of this array; the keys phone, pin_code and state come from
                        // _mobile, _pincode and _pr_state, and restore maps them back to those
                        // preference keys.
                        JSONArray jsonArray = new JSONArray();
                        JsonParser parser = new JsonParser();
                        try {
                            jo.put("full_name", SharedPref.getInstance().getString("_name"));
                            jo.put("business_name", SharedPref.getInstance().getString("_business_name"));
                            jo.put("email", SharedPref.getInstance().getString("_email"));
                            jo.put("phone", SharedPref.getInstance().getString("_mobile"));
                            jo.put("dob", SharedPref.getInstance().getString("_dob"));
                            jo.put("address", SharedPref.getInstance().getString("_address"));
                            jo.put("city", SharedPref.getInstance().getString("_city"));
                            jo.put("pin_code", SharedPref.getInstance().getString("_pincode"));
                            jo.put("phone_code", SharedPref.getInstance().getString("_phone_code"));
                            jo.put("state", SharedPref.getInstance().getString("_pr_state"));
                            jo.put("country_code", SharedPref.getInstance().getString("_country_code"));
                            jo.put("country_name", SharedPref.getInstance().getString("_country_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jo);

                        // Cleared first so that repeated backups in one session do not pile up
                        // entries. The loop adds the object's JSON text, and the twelve raw values
                        // below follow it, giving thirteen entries in all.
                        profileList.clear();
                        for (int i = 0 ; i < jsonArray.length(); i++){
                            try {
                                profileList.add(jsonArray.get(i).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        profileList.add(SharedPref.getInstance().getString("_name"));
                        profileList.add(SharedPref.getInstance().getString("_business_name"));
                        profileList.add(SharedPref.getInstance().getString("_email"));
                        profileList.add(SharedPref.getInstance().getString("_mobile"));
                        profileList.add(SharedPref.getInstance().getString("_dob"));
                        profileList.add(SharedPref.getInstance().getString("_address"));
                        profileList.add(SharedPref.getInstance().getString("_city"));
                        profileList.add(SharedPref.getInstance().getString("_pincode"));
                        profileList.add(SharedPref.getInstance().getString("_pr_state"));
                        profileList.add(SharedPref.getInstance().getString("_phone_code"));
                        profileList.add(SharedPref.getInstance().getString("_country_code"));
                        profileList.add(SharedPref.getInstance().getString("_country_name"));

                        // Each list becomes a JsonArray; an empty table gives an empty array,
                        // which restores as zero inserts.
                        Gson gson = new Gson();

                        JsonArray clientArray = gson.toJsonTree(clientList).getAsJsonArray();
                        JsonArray transaArray = gson.toJsonTree(transactionList).getAsJsonArray();
                        JsonArray itemsArray = gson.toJsonTree(itemsList).getAsJsonArray();
                        JsonArray profileArray = gson.toJsonTree(profileList).getAsJsonArray();

                        jsonObject.add("clients", clientArray);
                        jsonObject.add("transactions", transaArray);
                        jsonObject.add("items", itemsArray);
                        jsonObject.add("profile", profileArray);

                        // Names follow backup_dd_MM_yyyy.txt, which matches the .txt filter given
                        // to FileDialog in checkBackupFolder.
                        String fileName = "backup_"+ timeStamp + ".txt";

                        // The plain JSON starts as the value, but encryption replaces it before
                        // the write. Encryption and the write share one try block, so if
                        // encryption throws, no file is written at all and the user is told.
                        String encryptedBackup = jsonObject.toString();

                        try {
                            encryptedBackup = EncryptUtils.encrypt(jsonObject.toString());
                            writeToStorage(BackupActivity.this, fileName, encryptedBackup);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(BackupActivity.this, "Backup failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Writes text to CreditorApp under the storage root, creating the folder first; FileWriter
     * opens the file in overwrite mode, so an existing file of the same name is replaced.
     * _last_backup is set only after the write completes, so a failed write keeps the earlier
     * time. If mkdirs fails it is only logged; opening the writer in the missing folder then
     * throws, and the catch shows "Backup failed".
     */
    public void writeToStorage(Context context, String fileName, String text) {
        String exportPath = getExternalStoragePath();

        File path = new File(exportPath, folderName);

        // Make sure the path directory exists.
        if (!path.exists()) {
            // Make it, if it doesn't exist
            boolean success = path.mkdirs();
            if (!success) {
                Log.e("CreditorLog :: ", "Problem creating Backup folder");
            }
        }

        try {
            File backupFile = new File(path, fileName);
            FileWriter writer = new FileWriter(backupFile);
            writer.append(text);
            writer.flush();
            writer.close();

            SharedPref.getInstance().setString("_last_backup", Utils.getCurrentTimeStamp());

            Toast.makeText(this, "Backup successfully created", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Exporetd To:\n" + exportPath, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Backup failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 29 (Q) on, the root is the public Documents directory; below that it is the top of
     * external storage. On API 28 the folder is therefore external storage plus CreditorApp, and
     * on API 29 it is Documents plus CreditorApp.
     */
    private String getExternalStoragePath() {
        String folder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            folder = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return folder;
    }

    /**
     * Used for restore at API 26 and below. On selection the progress dialog is shown
     * uncancelable, then the file is read and restored on the main thread inside the listener.
     */
    public void checkBackupFolder() {
        String exportPath = getExternalStoragePath();

        // Joins root and folder with "/", which gives the same location that writeToStorage builds
        // with new File(root, folderName).
        File path = new File(exportPath + "/" + folderName);

        FileDialog fileDialog = new FileDialog(this, path, ".txt");
        fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
            public void fileSelected(File file) {
                Log.d(getClass().getName(), "selected file " + file.toString());
                pDialog.setTitleText("Restoring...");
                pDialog.setCancelable(false);
                pDialog.show();
                String jsonData = loadJSONFromFile(file.toString(), pDialog);
                convertJsonToDatabase(jsonData);
            }
        });
        fileDialog.showDialog();
    }

    /**
     * Reads the whole file into one byte array sized by available() with a single read, then
     * decodes it as UTF-8; any IOException, such as a missing file, makes it return null.
     */
    public String loadJSONFromFile(String filePath, SweetAlertDialog pDialog) {
        String json = null;
        try {
            File file = new File(filePath);
            InputStream is = new FileInputStream(file);
            System.out.println(is.toString());
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Decrypts the text, reads clients, transactions, items and profile from it, and inserts each
     * record through the DAOs. The tables are not emptied first, so records are added to what is
     * stored; how an insert treats an existing key is left to the DAO.
     */
    public void convertJsonToDatabase(String json) {

        // If decryption throws, decryptData stays empty, and new JSONObject("") then throws
        // JSONException, so the catch below closes the dialog and reports "Restore failed" with no
        // preference or row changed.
        String decryptData = "";
        try {
            decryptData = EncryptUtils.decrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            JSONObject obj = new JSONObject(decryptData);
            JSONObject objProfile = new JSONObject(decryptData);
            // getJSONArray throws JSONException when a key is missing or not an array, so a
            // document lacking any of the four arrays fails before any preference or table is
            // touched.
            JSONArray clientArray = obj.getJSONArray("clients");
            JSONArray transactionArray = obj.getJSONArray("transactions");
            JSONArray itemArray = obj.getJSONArray("items");
            JSONArray profileArray = objProfile.getJSONArray("profile");

            // Element 0 is the profile object stored as a JSON string, so it is parsed a second
            // time to reach its fields; an empty profile array throws JSONException here.
            Object o = profileArray.get(0);
            JSONObject objp = new JSONObject(o.toString());



            // Profile preferences are restored only when nobody is logged in, so a logged-in
            // user's stored profile is kept. get throws for a missing key, so a profile lacking
            // "state" stops the restore after the keys before it have already been written.
            if (!SharedPref.getInstance().getBoolean("_logged_in")){
                // Casting and storing the datas
                SharedPref.getInstance().setString("_name", objp.get("full_name").toString());
                SharedPref.getInstance().setString("_business_name", objp.get("business_name").toString());
                SharedPref.getInstance().setString("_email", objp.get("email").toString());
                SharedPref.getInstance().setString("_mobile", objp.get("phone").toString());
                SharedPref.getInstance().setString("_dob", objp.get("dob").toString());
                SharedPref.getInstance().setString("_address", objp.get("address").toString());
                SharedPref.getInstance().setString("_city", objp.get("city").toString());
                SharedPref.getInstance().setString("_pincode", objp.get("pin_code").toString());
                SharedPref.getInstance().setString("_pr_state", objp.get("state").toString());
                SharedPref.getInstance().setString("_phone_code", objp.get("phone_code").toString());
                SharedPref.getInstance().setString("_country_code", objp.get("country_code").toString());
                SharedPref.getInstance().setString("_country_name", objp.get("country_name").toString());
            }

            /* Restoring Clients*/
            Type clientType = new TypeToken<ArrayList<Client>>() {
            }.getType();
            // Rows are inserted clients first, then transactions, then items, each as its own DAO
            // call with no transaction around them in this method, so rows inserted before a
            // failure stay in place.
            clientListDataRes = gson.fromJson(clientArray.toString(), clientType);
            for (Client c : clientListDataRes) {
                DbClient.getInstance(this).getAppDatabase().clientDao().insert(c);
            }
            /* Restoring Transaction */
            Type tranType = new TypeToken<ArrayList<Transaction>>() {
            }.getType();
            transListDataRes = gson.fromJson(transactionArray.toString(), tranType);
            for (Transaction t : transListDataRes) {
                DbClient.getInstance(this).getAppDatabase().transDao().insert(t);
            }
            /* Restoring Item */
            Type itemType = new TypeToken<ArrayList<Item>>() {
            }.getType();
            itemListDataRes = gson.fromJson(itemArray.toString(), itemType);
            for (Item i : itemListDataRes) {
                DbClient.getInstance(this).getAppDatabase().itemDao().insert(i);
            }
            // The progress dialog closes here after all three tables have been inserted, or in
            // the catch below when the file does not decrypt or parse.
            pDialog.dismissWithAnimation();

            new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Restore Complete")
                    .show();

        } catch (JSONException e) {
            e.printStackTrace();
            pDialog.dismissWithAnimation();
            Toast.makeText(this, "Restore failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Supplies the app_version field: the installed versionName, or "0" when the package lookup
     * throws NameNotFoundException.
     */
    public String getAppVersion() {
        String version = "0";
        try {
            version = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


    // Manage backs button
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back button; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Request codes for the two permission prompts, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 123;
    private static final int REQUEST_READ_PERMISSION = 321;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file picker result is handled; a cancelled pick or any other request code does
        // nothing.
        switch (requestCode) {
            case PICKFILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // The Uri is read through the ContentResolver, so the document need not be a
                    // plain file path on disk.
                    Uri uri = data.getData();

                    Log.d("Path???", uri.getPath());

                    pDialog.setTitleText("Restoring...");
                    // Left cancelable on this path, unlike checkBackupFolder, which sets it
                    // uncancelable; convertJsonToDatabase closes it either way.
                    pDialog.setCancelable(true);
                    pDialog.show();

                    BufferedReader reader = null;
                    try {

                        InputStream is = getContentResolver().openInputStream(uri);
                        reader = new BufferedReader(
                                new InputStreamReader(is));
                        StringBuilder out = new StringBuilder();
                        String line;
                        // readLine strips line terminators and the loop adds no separator, so any
                        // line breaks in the chosen file are removed before the text is decrypted.
                        while ((line = reader.readLine()) != null) {
                            out.append(line);
                        }

                        convertJsonToDatabase(out.toString());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                }
        }
    }

    /*Ask permission*/

    private boolean checkWritingPermission() {
        // Checked before each local backup; only WRITE_EXTERNAL_STORAGE is consulted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWritingPermission() {

        // When a rationale is due, only a toast is shown and no request is made, so the user has
        // to grant the permission in settings; otherwise the system prompt opens under
        // REQUEST_WRITE_PERMISSION.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // show alert dialog
            Toast.makeText(BackupActivity.this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(BackupActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    private boolean checkReadingPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestReadingPermission() {

        // Same pattern as the write request, for READ_EXTERNAL_STORAGE under
        // REQUEST_READ_PERMISSION.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            Toast.makeText(BackupActivity.this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(BackupActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both outcomes are only logged; a grant does not resume the backup or restore, so the
        // user taps the button again.
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:

                // An empty grantResults array, which the system delivers when the prompt is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");

                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");

                }
                break;
            case REQUEST_READ_PERMISSION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");

                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");

                }

                break;

        }
    }

    @Override
    public void showFeedBackMessage(String message) {
        // Error dialog for feedback messages sent by the presenters; its confirm button cancels
        // the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.text_error_msg_dialog))
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                }).show();
    }

    /**
     * The three tables are emptied in convertServerJsonToDatabase only after the payload has been
     * decrypted and parsed. A payload that fails either step leaves them as they were.
     */
    @Override
    public void onSuccessfullyGetBackup(Response<CreditorResponse> response) {
        // The toast shows the body's message when there is one, otherwise the HTTP code and status
        // text, for example "Backup: 404 : Not Found".
        Toast.makeText(this, "Backup: " + (response.body() != null ? response.body().getMessage() : (response.code() + " : " + response.message())), Toast.LENGTH_SHORT).show();

        if (response.body() != null){
            convertServerJsonToDatabase(String.valueOf(response.body().getData().getBackup().getBackupData()));
        }
    }

    private String loadFileFromServer(String fileUrl) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //create ArrayList to save your text
        ArrayList<String> lines = new ArrayList<String>();

        try {
            URL url = new URL(fileUrl);

            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
            ucon.setConnectTimeout(60 * 1000);

            //Use BufferedReader because it will read your text line by line
            BufferedReader in;
            in = new BufferedReader(new InputStreamReader(ucon.getInputStream()));

            String inputLine;

            // Collect the lines in the ArrayList
            while ((inputLine = in.readLine()) != null) {
                lines.add(inputLine);
                Log.d("urlsText", lines.get(0));
                Log.d("urls", inputLine);
            }

            in.close();

            loadJSONFromFile(lines.toString(), null);

        } catch (Exception e) {
            Log.d("MyTag", e.toString());
        }

        return lines.toString();
    }

    /**
     * _last_server_backup changes only when the response has a body. The labels are built in
     * onCreate only, so they show the new time after the screen is recreated.
     */
    @Override
    public void onSuccessfullyUpdateBackup(Response<CreditorResponse> response) {
        // Same choice as in the restore toast: the body's message, or the code and status text
        // when no body came back.
        String serverResponse = response.body() != null ? response.body().getMessage() : (response.code() + " : " + response.message());

        if (response.body() != null) {
            // onCreate parses this value with yyyy-MM-dd HH:mm:ss, so Utils.getCurrentTimeStamp
            // has to produce that form for the label to show it.
            SharedPref.getInstance().setString("_last_server_backup", Utils.getCurrentTimeStamp());
        }

        Toast.makeText(this, "Backup: " + serverResponse, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the same document as exportJSON, but synchronously and into the Ex fields, then
     * encrypts it. It shows a toast and runs on the calling thread, here the main thread from the
     * confirm click, so it has to stay on the main thread.
     */
    private String getExportJSON() {

        Toast.makeText(this, "Backup processing...", Toast.LENGTH_SHORT).show();
        clientListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().clientDao().getAllClients();
        transactionListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().transDao().getAllTransactions();
        itemsListEx = DbClient.getInstance(getApplicationContext()).getAppDatabase().itemDao().getAllItems();

        JsonObject jsonObject = new JsonObject();
        String timeStamp = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault()).format(new Date());

        String appVersion = getAppVersion();

        jsonObject.addProperty("app_name", getString(R.string.app_name));
        jsonObject.addProperty("app_version", appVersion);
        jsonObject.addProperty("last_backup", timeStamp);
        jsonObject.addProperty("developer", "sampledeveloper");

        /* Profile Section */
        JSONObject jo = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JsonParser parser = new JsonParser();

        try {
            jo.put("full_name", SharedPref.getInstance().getString("_name"));
            jo.put("business_name", SharedPref.getInstance().getString("_business_name"));
            jo.put("email", SharedPref.getInstance().getString("_email"));
            jo.put("phone", SharedPref.getInstance().getString("_mobile"));
            jo.put("dob", SharedPref.getInstance().getString("_dob"));
            jo.put("address", SharedPref.getInstance().getString("_address"));
            jo.put("city", SharedPref.getInstance().getString("_city"));
            jo.put("pin_code", SharedPref.getInstance().getString("_pincode"));
            jo.put("phone_code", SharedPref.getInstance().getString("_phone_code"));
            jo.put("state", SharedPref.getInstance().getString("_pr_state"));
            jo.put("country_code", SharedPref.getInstance().getString("_country_code"));
            jo.put("country_name", SharedPref.getInstance().getString("_country_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jo);

        profileListEx.clear();
        for (int i = 0 ; i < jsonArray.length(); i++){
            try {
                profileListEx.add(jsonArray.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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

        Gson gson = new Gson();

        JsonArray clientArray = gson.toJsonTree(clientListEx).getAsJsonArray();
        JsonArray transaArray = gson.toJsonTree(transactionListEx).getAsJsonArray();
        JsonArray itemsArray = gson.toJsonTree(itemsListEx).getAsJsonArray();
        JsonArray profileArray = gson.toJsonTree(profileListEx).getAsJsonArray();

        jsonObject.add("clients", clientArray);
        jsonObject.add("transactions", transaArray);
        jsonObject.add("items", itemsArray);
        jsonObject.add("profile", profileArray);

        backupFileName = "backup_"+ timeStamp + ".txt";

        try {
            // The value returned below is read from this field, which this line updates only when
            // encryption succeeds.
            serverBackupDataString = EncryptUtils.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverBackupDataString;
    }


    /**
     * Works like convertJsonToDatabase, except that the three tables are emptied before inserting,
     * so the server copy replaces local data instead of adding to it. No progress dialog is shown
     * on this path, so none is closed here.
     */
    public void convertServerJsonToDatabase(String json) {

        String decryptData = "";
        try {
            decryptData = EncryptUtils.decrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            // A failed decryption leaves an empty string, which JSONObject rejects, so the catch
            // shows "Restore failed" and neither preferences nor tables change.
            JSONObject obj = new JSONObject(decryptData);
            JSONObject obj2 = new JSONObject(decryptData);
            JSONArray clientArray = obj.getJSONArray("clients");
            JSONArray transactionArray = obj.getJSONArray("transactions");
            JSONArray itemArray = obj.getJSONArray("items");
            JSONArray profileArray = obj2.getJSONArray("profile");

            Object o = profileArray.get(0);
            JSONObject objp = new JSONObject(o.toString());

            // Profile restore follows the same rule as the file path: it is skipped while a user
            // is logged in.
            if (!SharedPref.getInstance().getBoolean("_logged_in")){
                // Casting and storing the datas
                SharedPref.getInstance().setString("_name", objp.get("full_name").toString());
                SharedPref.getInstance().setString("_business_name", objp.get("business_name").toString());
                SharedPref.getInstance().setString("_email", objp.get("email").toString());
                SharedPref.getInstance().setString("_mobile", objp.get("phone").toString());
                SharedPref.getInstance().setString("_dob", objp.get("dob").toString());
                SharedPref.getInstance().setString("_address", objp.get("address").toString());
                SharedPref.getInstance().setString("_city", objp.get("city").toString());
                SharedPref.getInstance().setString("_pincode", objp.get("pin_code").toString());
                SharedPref.getInstance().setString("_pr_state", objp.get("state").toString());
                SharedPref.getInstance().setString("_phone_code", objp.get("phone_code").toString());
                SharedPref.getInstance().setString("_country_code", objp.get("country_code").toString());
                SharedPref.getInstance().setString("_country_name", objp.get("country_name").toString());
            }

            // Cleaning the datas, now that the backup has decrypted and parsed
            DbClient.getInstance(this).getAppDatabase().transDao().deleteAllTransactions();
            DbClient.getInstance(this).getAppDatabase().clientDao().deleteAllClients();
            DbClient.getInstance(this).getAppDatabase().itemDao().deleteAllItems();

            /* Restoring Clients*/
            Type clientType = new TypeToken<ArrayList<Client>>() {
            }.getType();
            clientListDataSer = gson.fromJson(clientArray.toString(), clientType);
            for (Client c : clientListDataSer) {
                DbClient.getInstance(this).getAppDatabase().clientDao().insert(c);
            }
            /* Restoring Transaction */
            Type tranType = new TypeToken<ArrayList<Transaction>>() {
            }.getType();
            transListDataSer = gson.fromJson(transactionArray.toString(), tranType);
            for (Transaction t : transListDataSer) {
                DbClient.getInstance(this).getAppDatabase().transDao().insert(t);
            }
            /* Restoring Item */
            Type itemType = new TypeToken<ArrayList<Item>>() {
            }.getType();
            itemListDataSer = gson.fromJson(itemArray.toString(), itemType);
            for (Item i : itemListDataSer) {
                DbClient.getInstance(this).getAppDatabase().itemDao().insert(i);
            }

            // Shown only after all three tables are refilled; the failure path shows just a toast.
            new SweetAlertDialog(BackupActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Restore Complete")
                    .show();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Restore failed", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void onSuccessfullyUpdateDeviceData(Response<CreditorResponse> response) {
        // The flag is set only when a body is present, so an error response leaves the device
        // details to be sent again with the next server backup.
        Toast.makeText(this, "Device: " + (response.body() != null ? response.body().getMessage() : (response.code() + " : " + response.message())), Toast.LENGTH_LONG).show();

        if (response.body() != null) {
            SharedPref.getInstance().setBoolean("_is_device_info_synced", true);
        }
    }
    /**
     * Collects manufacturer, brand, model, serial, ANDROID_ID and API level, plus a release name
     * looked up from the API level. It sends them with the stored mobile number and customer key
     * through UpdateDeviceInfoPresenter, and the reply lands in onSuccessfullyUpdateDeviceData.
     */
    private void getAndUpdateDeviceInfo(){
        String Manufacturer = Build.MANUFACTURER;
        String Brand = Build.BRAND;
        String Model = Build.MODEL;
        String SrNo = Build.SERIAL;
        String SDKVersion = String.valueOf(Build.VERSION.SDK_INT);
        String androidOS = null;
        // Maps API levels 15 to 28 to release names, with adjacent levels sharing a name; any
        // other level, such as 29, falls to "Unknown". For example, SDK_INT 27 gives androidOS
        // "Oreo" and apiLevel "27".
        switch(Build.VERSION.SDK_INT){
            case 15: androidOS = "Ice-Cream Sandwich"; break;
            case 16: androidOS = "Jellybean"; break;
            case 17: androidOS = "Jellybean"; break;
            case 18: androidOS = "Jellybean"; break;
            case 19: androidOS = "Kitkat"; break;
            case 20: androidOS = "Kitkat"; break;
            case 21: androidOS = "Lolipop"; break;
            case 22: androidOS = "Lolipop"; break;
            case 23: androidOS = "Marshmallow"; break;
            case 24: androidOS = "Nougat"; break;
            case 25: androidOS = "Nougat"; break;
            case 26: androidOS = "Oreo"; break;
            case 27: androidOS = "Oreo"; break;
            case 28: androidOS = "Pie"; break;
            default: androidOS = "Unknown";
        }
        // ANDROID_ID is read from Settings.Secure through the content resolver and sent as the
        // device id.
        String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

        mUpdateDeviceDataPresenter = new UpdateDeviceInfoPresenter(this);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMfg(Manufacturer);
        deviceInfo.setBrand(Brand);
        deviceInfo.setModel(Model);
        deviceInfo.setSerialNo(SrNo);
        deviceInfo.setDeviceId(android_id);
        deviceInfo.setAndroidVersion(androidOS);
        deviceInfo.setApiLevel(SDKVersion);

        mUpdateDeviceDataPresenter.updateDeviceData(
                "YOUR_DEVELOPER_KEY",
                SharedPref.getInstance().getString("_mobile"),
                "YOUR_APP_KEY",
                SharedPref.getInstance().getString("_customer_key"),
                deviceInfo);

    }
}
