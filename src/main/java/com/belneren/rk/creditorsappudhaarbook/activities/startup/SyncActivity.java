/*
 * Runs a sync step after sign-in. It asks the server for the stored user's profile, sends this
 * device's hardware and OS details, and then moves on to the home or profile screen. onCreate
 * starts both requests together, and their results come back through the view callbacks, which
 * write profile fields and flags into SharedPref. If the profile response carries a backup, a
 * dialog offers to restore it. Restoring decrypts the backup and inserts its clients, transactions
 * and items into the local database before going home; declining opens the profile screen. Every
 * route to another screen, and the error dialog's button, finishes this activity.
 */
package com.belneren.rk.creditorsappudhaarbook.activities.startup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belneren.rk.creditorsappudhaarbook.MainActivity;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.ProfileActivity;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser.FindAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser.FindAppUserView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser.GetAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser.GetAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser.GetAppUserView;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SyncActivity extends AppCompatActivity implements FindAppUserView, GetAppUserView, UpdateDeviceInfoView {

    FindAppUserActivityHandler mFindAppUserPresenter;
    GetAppUserActivityHandler mGetAppUserPresenter;
    UpdateDeviceInfoActivityHandler mUpdateDeviceDataPresenter;

    /**
     * Hold the lists parsed from a restored backup; convertJsonToDatabase replaces each one with
     * the Gson result before inserting its rows.
     */
    ArrayList<Client> clientListData = new ArrayList<>();
    ArrayList<Transaction> transListData = new ArrayList<>();
    ArrayList<Item> itemListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // Reads the mobile number and customer key saved earlier in SharedPref; the reply arrives
        // in onSuccessfullyGetAppUserData.
        mGetAppUserPresenter = new GetAppUserPresenter(this);
        mGetAppUserPresenter.getAppUserData("ABCDEFGHIJKLMNOPQRSTUVWXYZ", SharedPref.getInstance().getString("_mobile"), "YOUR_APP_LICENSE_KEY", SharedPref.getInstance().getString("_customer_key"));

        // Runs straight after the profile request is sent, without waiting for its reply, so the
        // two calls may finish in either order.
        getAndUpdateDeviceInfo();

    }

    private void getAndUpdateDeviceInfo() {
        @SuppressLint("HardwareIds") String mfg = android.os.Build.MANUFACTURER;
        @SuppressLint("HardwareIds") String brand = android.os.Build.BRAND;
        @SuppressLint("HardwareIds") String model = android.os.Build.MODEL;
        @SuppressLint("HardwareIds") String serialNo = android.os.Build.SERIAL;
        @SuppressLint("HardwareIds") String releaseVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        // Human-readable Android release name for the running API level
        String codeName="Unknown";
        // Each branch tests for an exact API level. A level not listed leaves "Unknown": for
        // example, SDK_INT 33 matches no branch, while 27 (O_MR1) gives "Oreo".
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            codeName = "Ice-Cream Sandwich";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            codeName = "Jellybean";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            codeName = "Kitkat";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            codeName = "Lolipop";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
            codeName = "Marshmallow";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
            codeName = "Nougat";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1) {
            codeName = "Oreo";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P) {
            codeName = "Pie";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            // From Q onward the stored name is the version number as text rather than a dessert
            // name.
            codeName = "10";
        }else if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R) {
            codeName = "11";
        }
        // The raw API level as text, for example "29", sent beside the release name so the server
        // gets both forms.
        String apiLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);
        // ANDROID_ID is read through this activity's ContentResolver and becomes the device id in
        // the payload.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mUpdateDeviceDataPresenter = new UpdateDeviceInfoPresenter(this);

        //create device info object
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMfg(mfg);
        deviceInfo.setBrand(brand);
        deviceInfo.setModel(model);
        deviceInfo.setSerialNo(serialNo);
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setAndroidVersion(codeName);
        deviceInfo.setApiLevel(apiLevel);

        // Sends the same four credential arguments as the profile request, plus the assembled
        // DeviceInfo; the result comes back in onSuccessfullyUpdateDeviceData.
        mUpdateDeviceDataPresenter.updateDeviceData("ABCDEFGHIJKLMNOPQRSTUVWXYZ", SharedPref.getInstance().getString("_mobile"), "YOUR_APP_LICENSE_KEY", SharedPref.getInstance().getString("_customer_key"), deviceInfo);

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showFeedBackMessage(String message) {
        // Used for request failures. The message is shown as is under a fixed error title.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SyncActivity.this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.text_error_msg_dialog));
        sweetAlertDialog.setContentText(message);

        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                // Closing the activity here leaves the flow without opening the home or profile
                // screen.
                finish();
            }
        });
        sweetAlertDialog.show();
    }

    @Override
    public void showFindAppUserFeedBackMessage(String message) {

    }

    @Override
    public void onSuccessfullyGetFindAppUser(Response<CreditorResponse> creditorResponse) {
        // A null body means the server had no user to return, so the user is sent to the profile
        // screen to create one.
        if (creditorResponse.body() != null) {
                    // The new user key is saved first, so later requests that read "_customer_key"
                    // from SharedPref use it.
                    SharedPref.getInstance().setString("_customer_key", creditorResponse.body().getData().getProfile().getUserKey());

                        mGetAppUserPresenter = new GetAppUserPresenter(this);
                        String mobile = SharedPref.getInstance().getString("_mobile");
                        // The request uses the key taken straight from the response rather than
                        // reading it back from SharedPref; its reply goes to
                        // onSuccessfullyGetAppUserData.
                        mGetAppUserPresenter.getAppUserData("ABCDEFGHIJKLMNOPQRSTUVWXYZ", mobile, "YOUR_APP_LICENSE_KEY", creditorResponse.body().getData().getProfile().getUserKey());
        }else {
            startProfileActivity();
        }
    }

    @Override
    public void onSuccessfullyGetAppUserData(Response<CreditorResponse> creditorResponse) {
        if (creditorResponse.body() != null) {
                // Fields are saved as returned; a missing one removes the key, which then reads as "".
                SharedPref.getInstance().setString("_profile", creditorResponse.body().getData().getProfile().getProfilePic());
                SharedPref.getInstance().setString("_name", creditorResponse.body().getData().getProfile().getName());
                SharedPref.getInstance().setString("_business_name", creditorResponse.body().getData().getProfile().getBusName());
                SharedPref.getInstance().setString("_dob", creditorResponse.body().getData().getProfile().getDob());
                SharedPref.getInstance().setString("_email", creditorResponse.body().getData().getProfile().getEmail());
                SharedPref.getInstance().setString("_address", creditorResponse.body().getData().getProfile().getAddress());
                SharedPref.getInstance().setString("_city", creditorResponse.body().getData().getProfile().getCity());
                SharedPref.getInstance().setString("_pincode", creditorResponse.body().getData().getProfile().getPinCode());
                SharedPref.getInstance().setString("_customer_key", creditorResponse.body().getData().getProfile().getUserKey());
                // The profile is marked done before the backup choice, so the flag stays set even
                // when the user declines the restore.
                SharedPref.getInstance().setBoolean("_profile_done", true);

            // A backup is offered only when the response carries one. With a null body nothing in
            // this method runs, and the screen stays open with no navigation.
            if (creditorResponse.body().getData().getBackup()!= null) {

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SyncActivity.this, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.text_msg_backup_restore_title));
            sweetAlertDialog.setContentText(getString(R.string.text_msg_backup_restore_body));
            sweetAlertDialog.setConfirmText("Restore!");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    // The backup can be present with empty data; in that case there is nothing to
                    // decrypt, and the user goes straight home.
                    if (creditorResponse.body().getData().getBackup().getBackupData()!= null){
                        // String.valueOf turns the stored backup value into the text that
                        // EncryptUtils.decrypt expects.
                        convertJsonToDatabase(String.valueOf(creditorResponse.body().getData().getBackup().getBackupData()));
                    }else {
                        startHomeActivity();
                    }
                }
            });
            sweetAlertDialog.setCancelText("No,cancel!");
            sweetAlertDialog.showCancelButton(true);
            // Turning down the restore sends the user to the profile screen, not home, even though
            // the profile fields were just saved.
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                startProfileActivity();
                            }
                        }
            );
            sweetAlertDialog.show();

        } else {
            // No backup on the server: nothing to restore, so go home.
            startHomeActivity();
        }
        }

    }

    private void startHomeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() removes the sync screen from the back stack, so pressing Back from home does
        // not return here.
        startActivity(intent);
        finish();
    }

    private void startProfileActivity() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
        // As with the home route, finish() keeps Back from returning to the sync screen.
        finish();
    }

    @Override
    public void onSuccessfullyUpdateDeviceData(Response<CreditorResponse> creditorResponse) {
        if (creditorResponse.body() != null) {
            // The synced flag is set only for a non-null body. A null body leaves whatever value
            // the flag already had.
            SharedPref.getInstance().setBoolean("_is_device_info_synced", true);
        }
    }

    /**
     * Decrypts a backup and inserts its clients, transactions and items into the local database.
     * It opens home after every insert succeeds, or after showing why the restore failed.
     */
    public void convertJsonToDatabase(String backupData){
        String plainTextStr="";
        try {
            plainTextStr = EncryptUtils.decrypt(backupData);
        } catch (Exception e) {
            e.printStackTrace();
            // If decryption fails, the empty string makes the JSONObject constructor throw a
            // JSONException. That is caught below, so nothing is inserted and the failure is shown.
            plainTextStr = "";
        }
        try {
            Gson gson = new Gson();
            // The same text is parsed twice; jsonObj supplies the three data arrays and jsonObj2
            // the profile array.
            JSONObject jsonObj = new JSONObject(plainTextStr);
            JSONObject jsonObj2 = new JSONObject(plainTextStr);
            JSONArray jsonArraClients = jsonObj.getJSONArray("clients");
            JSONArray jsonArraTransactions = jsonObj.getJSONArray("transactions");
            JSONArray jsonArraItems = jsonObj.getJSONArray("items");
            // All four arrays are read before any insert. A backup missing any of these keys
            // throws a JSONException here, and the database is left untouched.
            JSONArray jsonArrayProfile = jsonObj2.getJSONArray("profile");
            Type listTypeClient = new TypeToken<ArrayList<Client>>(){}.getType();
            // Gson maps each array element to a Client. An empty array gives an empty list, so the
            // loop inserts nothing.
            clientListData = gson.fromJson(jsonArraClients.toString(), listTypeClient);
            // Rows go in one at a time through the DAO, in array order.
            for (Client client:clientListData) {
                DbClient.getInstance(SyncActivity.this).getAppDatabase()
                        .clientDao()
                        .insert(client);
            }
            // Transactions are inserted after every client, and items after that. An exception
            // partway through leaves the rows already inserted in place.
            Type listTypeTransaction = new TypeToken<ArrayList<Transaction>>(){}.getType();
            transListData = gson.fromJson(jsonArraTransactions.toString(), listTypeTransaction);
            for (Transaction transaction:transListData) {
                DbClient.getInstance(SyncActivity.this).getAppDatabase()
                        .transDao()
                        .insert(transaction);
            }
            Type listTypeItem = new TypeToken<ArrayList<Item>>(){}.getType();
            itemListData = gson.fromJson(jsonArraItems.toString(), listTypeItem);
            // Items are the last table filled before the success dialog appears.
            for (Item item:itemListData) {
                DbClient.getInstance(SyncActivity.this).getAppDatabase()
                        .itemDao()
                        .insert(item);
            }

            // This dialog appears only after all three tables are filled; its button leads on to
            // the home screen.
            SweetAlertDialog sweetAlertDialog2 = new SweetAlertDialog(SyncActivity.this, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog2.setTitleText("Restore Complete");
            sweetAlertDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    startHomeActivity();
                }
            });
            sweetAlertDialog2.show();
        } catch (JSONException err) {
            err.printStackTrace();
            // The failure is shown, and its button goes on to the home screen.
            new SweetAlertDialog(SyncActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Restore Failed")
                    .setContentText(err.getMessage())
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            startHomeActivity();
                        }
                    }).show();
        }
    }
}
