/*
 * Runs the app's main screen: a toolbar, a bottom row of four image buttons that swap fragments
 * into one frame, and a floating button that opens a full-screen dialog for adding a client to the
 * local database. onCreate wires the views and shows the home fragment first. It also schedules a
 * reminder, starts the ads SDK and an interstitial, shows a disclaimer until it is answered,
 * counts launches to ask for a rating, and asks Play for update info. Device details are sent to
 * the server through a presenter, and only its success callback sets the flag that stops later
 * attempts. A back press goes first to the visible fragment, and exiting takes a second press
 * within two seconds.
 */
package com.belneren.rk.creditorsappudhaarbook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.RemoteMessage;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.fragments.ClientListFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.HomeFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.IOnBackPressed;
import com.belneren.rk.creditorsappudhaarbook.fragments.ProfileFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.ReportFragment;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.services.BackupService;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo.UpdateDeviceInfoView;
import com.belneren.rk.creditorsappudhaarbook.utils.NotificationUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

import retrofit2.Response;

/**
 * The activity serves as its own listener in four roles: bottom-bar clicks arrive in onClick, Play
 * update info in onSuccess (registered by checkForUpdate), the presenter's result in
 * onSuccessfullyUpdateDeviceData, and rewarded-video events in the RewardedVideoAdListener
 * methods.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener, OnSuccessListener<AppUpdateInfo>, UpdateDeviceInfoView {

    public static final String EVENT_NOTIFICATION_ID = "EVENT_NOTIFICATION_CREDITOR";
    ImageButton homeBtn, listBtn, reportBtn, profileBtn;
    TextView toolbarTv;
    FrameLayout fragmentFrameLayout;
    ScrollView scrollView;
    /**
     * Set to true by a back press that did not exit, and cleared by a delayed runnable 2000 ms
     * later; while it is true, the next unconsumed back press finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    FloatingActionButton fab;
    /**
     * A new dialog is built on every floating-button click and replaces this reference;
     * insertClient dismisses whichever dialog is current, so it must only run while one is open.
     */
    Dialog clientDialog;
    /**
     * These are bound again from the current clientDialog each time it opens, and insertClient
     * reads them, so they always refer to the dialog now on screen.
     */
    TextInputEditText etClientName, etClientBusinessName, etClientContactNo, etClientEmailId, etClientNote;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;
    /**
     * Holds the persisted launch count after askRatingCounter has incremented it.
     */
    int appUsedCount;
    ReviewManager reviewManager;

    /**
     * Stays null unless getAndUpdateDeviceInfo runs, which happens only when the sync conditions
     * in onCreate hold.
     */
    UpdateDeviceInfoActivityHandler mUpdateDeviceDataPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // toolbar title set once, dynamically set on bottom nav click
        toolbarTv = findViewById(R.id.toolbar_title);
        toolbarTv.setText(getString(R.string.app_name));

        // The reminder is rebuilt on every onCreate, including recreations, with the current time
        // as its trigger time.
        long triggerTime = System.currentTimeMillis();
        NotificationUtils.buildRepeatedReminder(this.getApplication(), triggerTime, "Check Creditor/Udhaar diary", "");

        reviewManager = ReviewManagerFactory.create(this);

        //find components
        fab = findViewById(R.id.fab_add_client);
        homeBtn = findViewById(R.id.bt_img_home);
        listBtn = findViewById(R.id.bt_img_list);
        reportBtn = findViewById(R.id.bt_img_report);
        profileBtn = findViewById(R.id.bt_img_profile);
        fragmentFrameLayout = findViewById(R.id.main_frameLayout);
        scrollView = findViewById(R.id.fragment_scrollView);
        //set click listeners
        homeBtn.setOnClickListener(this);
        listBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        profileBtn.setOnClickListener(this);
        //load first fragment
        loadFragment(new HomeFragment());
        //set icons colors
        homeBtn.setColorFilter(getResources().getColor(R.color.icon_selected_color));
        listBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
        reportBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
        profileBtn.setColorFilter(getResources().getColor(R.color.secondary_text));

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Both dialog buttons store the flag, so after either press the disclaimer is not shown
        // again; Exit also finishes the activity, which ends this launch.
        if (!SharedPref.getInstance().getBoolean("_disc_update_app")) {
            // Disclaimer
            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("Disclaimer")
                    .setContentText("Please upgrade to latest app for better performance & bug free environment.\n\nNote:\nIf you get an error during taking backup to the server, please first take local backup & logout from the app. After re-login, restore backup from local storage then try to backup to the server!\n\n Sorry for inconvenience!")
                    .setCustomImage(R.drawable.ic_belneren)
                    .setConfirmText("Got It!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            SharedPref.getInstance().setBoolean("_disc_update_app", true);
                            sDialog.dismiss();
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            SharedPref.getInstance().setBoolean("_disc_update_app", true);
                            sDialog.cancel();
                            finish();
                        }
                    })
                    .show();
        }

        // inter ad
        mInterstitialAd = new InterstitialAd(this);

        // The first load needs the unit id set inside loadInterAd; the close listener below then
        // asks for a fresh ad after each close, so showInterAd usually has one ready on the next
        // tab switch.
        loadInterAd();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled by back or an outside touch, so only the cancel
                // button or a successful insert closes it.
                clientDialog = new Dialog(MainActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
                clientDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                clientDialog.setCancelable(false);
                clientDialog.setContentView(R.layout.dialog_layout_add_client);
                // get the Refferences of views
                final FloatingActionButton fabClientCancel, fabClientCheck;
                fabClientCancel = clientDialog.findViewById(R.id.fab_dialog_client_cancel);
                fabClientCheck = clientDialog.findViewById(R.id.fab_dialog_client_check);

                fabClientCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clientDialog.dismiss();
                    }
                });
                etClientName = clientDialog.findViewById(R.id.et_client_name);
                etClientBusinessName = clientDialog.findViewById(R.id.et_client_business_name);
                etClientContactNo = clientDialog.findViewById(R.id.et_client_contact_no);
                etClientEmailId = clientDialog.findViewById(R.id.et_client_email_id);
                etClientNote = clientDialog.findViewById(R.id.et_client_note);

                fabClientCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Name and business name are required and checked in that order, so only
                        // the first missing one gets an error; contact number, email and note may
                        // be left empty.
                        if (TextUtils.isEmpty(etClientName.getText())) {
                            etClientName.setError(getString(R.string.text_error_client_name));
                        } else if (TextUtils.isEmpty(etClientBusinessName.getText())) {
                            etClientBusinessName.setError(getString(R.string.text_error_client_buisness));
                        } else {
                            // Clicking again after a duplicate toast calls insertClient again; the
                            // dialog stays open with the entered text.
                            insertClient();
                        }
                    }
                });
                clientDialog.show();
            }
        });

        // Runs on every onCreate, so recreating the activity also counts as a launch.
        askRatingCounter();

        checkForUpdate();

        // Device info is sent only when it has not been synced yet, the profile is marked done and
        // a network is present; otherwise onCreate tries again on a later launch.
        if (!SharedPref.getInstance().getBoolean("_is_device_info_synced")) {
            if (SharedPref.getInstance().getBoolean("_profile_done")) {
                if (Utils.isNetworkConnected(this)) {
                    getAndUpdateDeviceInfo();
                }
            }
        }

    }


    /**
     * Every field is lowercased before the duplicate lookups and before storing, so "Ravi" and
     * "ravi" count as the same name.
     */
    private void insertClient() {
        String clientName = etClientName.getText().toString().toLowerCase();
        String clientBusinessInfo = etClientBusinessName.getText().toString().toLowerCase();
        String clientContactNo = etClientContactNo.getText().toString().toLowerCase();
        String clientEmailId = etClientEmailId.getText().toString().toLowerCase();
        String clientNote = etClientNote.getText().toString().toLowerCase();

        String checkClientName = DbClient.getInstance(this).getAppDatabase()
                .clientDao()
                .getClientByName(clientName);
        String checkClientContactNo = DbClient.getInstance(this).getAppDatabase()
                .clientDao()
                .getClientByContactNo(clientContactNo);
        // The client is stored at once when neither the name lookup nor the contact lookup
        // returned a non-empty value.
        if (TextUtils.isEmpty(checkClientName) && TextUtils.isEmpty(checkClientContactNo)) {
            Client client = new Client();
            client.setClientName(clientName);
            client.setClientBusinessInfo(clientBusinessInfo);
            client.setClientContactNo(clientContactNo);
            client.setClientEmailId(clientEmailId);
            client.setClientNote(clientNote);
            // New clients always start with the completion flag set to "N".
            client.setClientIsCompleted("N");

            DbClient.getInstance(this).getAppDatabase()
                    .clientDao()
                    .insert(client);
            Toast.makeText(MainActivity.this, "Client data inserted", Toast.LENGTH_SHORT).show();
            clientDialog.dismiss();
            // This shows the client list, but unlike onClick it leaves the toolbar title and the
            // button tints as they were.
            loadFragment(new ClientListFragment());

        } else {
            // The stored name counts as a duplicate if it equals the entered name, or if it
            // matches the entered name read as a regular expression.
            if (checkClientName != null && (checkClientName.equals(clientName) || checkClientName.matches(clientName))) {
                Toast.makeText(MainActivity.this, "Client name is already on database", Toast.LENGTH_SHORT).show();
            } else if (clientContactNo.equals(checkClientContactNo)) {
                Toast.makeText(MainActivity.this, "Client contact no is already on database", Toast.LENGTH_SHORT).show();
            } else {
                // This branch is reached when a lookup returned a value that matches neither check
                // above, and the client is then inserted exactly as in the first branch.
                Client client = new Client();
                client.setClientName(clientName);
                client.setClientBusinessInfo(clientBusinessInfo);
                client.setClientContactNo(clientContactNo);
                client.setClientEmailId(clientEmailId);
                client.setClientNote(clientNote);
                client.setClientIsCompleted("N");

                DbClient.getInstance(this).getAppDatabase()
                        .clientDao()
                        .insert(client);
                Toast.makeText(MainActivity.this, "Client data inserted", Toast.LENGTH_SHORT).show();
                clientDialog.dismiss();
                loadFragment(new ClientListFragment());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab case replaces the fragment, sets the toolbar title and tints the tapped button
        // as selected and the other three as secondary; the list and report tabs also try to show
        // an interstitial. The default case reloads home without touching the title or the tints.
        switch (view.getId()) {
            case R.id.bt_img_home:
                loadFragment(new HomeFragment());
                toolbarTv.setText(getString(R.string.app_name));
                // shows highlights only current page is selected/active!
                homeBtn.setColorFilter(getResources().getColor(R.color.icon_selected_color));
                listBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                reportBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                profileBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                break;
            case R.id.bt_img_list:
                loadFragment(new ClientListFragment());
                // This shows an ad only if one has finished loading; otherwise it just logs and
                // the tab switch goes on.
                showInterAd();
                homeBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                listBtn.setColorFilter(getResources().getColor(R.color.icon_selected_color));
                reportBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                profileBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                toolbarTv.setText(getString(R.string.text_list_title));
                break;
            case R.id.bt_img_report:
                loadFragment(new ReportFragment());
                showInterAd();
                toolbarTv.setText(getString(R.string.text_report_title));
                // shows highlights only current page is selected/active!
                homeBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                listBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                reportBtn.setColorFilter(getResources().getColor(R.color.icon_selected_color));
                profileBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                break;
            case R.id.bt_img_profile:
                toolbarTv.setText(getString(R.string.text_report_profile));
                loadFragment(new ProfileFragment());
                // shows highlights only current page is selected/active!
                homeBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                listBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                reportBtn.setColorFilter(getResources().getColor(R.color.secondary_text));
                profileBtn.setColorFilter(getResources().getColor(R.color.icon_selected_color));
                break;
            default:
                loadFragment(new HomeFragment());
        }
    }

    /**
     * The transaction replaces the frame's fragment without adding it to the back stack, so back
     * never returns to the previous tab and is handled by onBackPressed instead. commit schedules
     * the change rather than applying it at once.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_frameLayout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        // The current fragment gets the first chance to consume back; a press it consumes ends
        // here. Otherwise the activity exits if an earlier press set doubleBackToExitPressedOnce
        // within the last 2000 ms, and the toast and flag below run only when it does not exit.
        if (!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
        } else {
            return;
        }
        Toast.makeText(this, getString(R.string.activity_exit), Toast.LENGTH_SHORT).show();
        doubleBackToExitPressedOnce = true;

        // The runnable is posted on the main thread's handler; for example, a press at 0 ms shows
        // the toast, a second press at 1500 ms exits, but a press at 2500 ms only shows the toast
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    /**
     * The unit id has to be set before the first loadAd; the reload in the onAdClosed listener
     * depends on the id set here.
     */
    public void loadInterAd() {
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"); // publish id
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When no ad is ready, this only writes a debug log, and the caller carries on.
     */
    public void showInterAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }




    /**
     * The count lives in the "ratingProgress" preferences file and is saved with a synchronous
     * commit, so every onCreate adds exactly one.
     */
    private void askRatingCounter() {
        //Get Shared Preference File
        SharedPreferences appRatePrefs = getSharedPreferences("ratingProgress", MODE_PRIVATE);

        //Get current appRating Value
        appUsedCount = appRatePrefs.getInt("appUsedCount", 0);

        //Increment Value Of AppRating
        appUsedCount++;

        //Persist current App Rating value again
        SharedPreferences.Editor appRateEdit = appRatePrefs.edit();
        appRateEdit.putInt("appUsedCount", appUsedCount);
        appRateEdit.commit();

        Log.d("Rate Count App", "Count value:" + appUsedCount);

        // This asks at launches 3, 5, 10, 15, 25 and 45, and on every launch after 45; for
        // example, launch 4 asks nothing and launch 46 asks. Both the dialog and the in-app review
        // are requested, and if the review request fails a second dialog follows.
        if (appUsedCount == 3 || appUsedCount == 5 || appUsedCount == 10 || appUsedCount == 15
                || appUsedCount == 25 || appUsedCount == 45 || appUsedCount > 45) {
            AskForRating(appUsedCount);
            askForInAppReview(appUsedCount);
        }
    }

    /**
     * ReviewInfo is requested asynchronously; on success the Play review flow is launched over
     * this activity, and on failure the rating dialog is shown instead.
     */
    private void askForInAppReview(int appUsedCount) {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                // Fall back to the rating dialog
                AskForRating(appUsedCount);
            }
        });
    }

    /**
     * Only a success listener is registered, so if fetching the update info fails, nothing
     * happens.
     */
    private void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(this);
    }

    /**
     * The positive button opens the app's Play Store listing with an ACTION_VIEW intent, and the
     * negative button only closes the dialog.
     */
    private void AskForRating(final int appUsedCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please Rate Us");
        builder.setIcon(R.drawable.ic_rate);
        builder.setMessage("Thanks for using the application. If you like this app please rate us! Your feedback is important for us!");
        builder.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belneren.rk.creditorsappudhaarbook"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                //Dismiss dialog
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * This starts BackupService with an explicit intent built from the base context; stopService
     * below stops that same component.
     */
    public void startService() {
        startService(new Intent(getBaseContext(), BackupService.class));
    }

    public void stopService() {
        stopService(new Intent(getBaseContext(), BackupService.class));
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // An available update is checked for the immediate update type first, and only then for
        // the flexible type.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The listener is registered again on every resume and receives messages only while this
        // activity is visible; it logs the payload's "link" value, or a note when that key is
        // absent.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String link = data.get("link");

                if (link == null) {
                    // There's no 'link' field in the Remote Message
                    Log.i("MyActivity", "Payload was missing");
                } else {
                    Log.i("MyActivity", link);
                }
            }
        });
    }

    /**
     * The device details come from Build fields plus the secure ANDROID_ID setting, and are sent
     * through a new presenter whose result arrives in onSuccessfullyUpdateDeviceData.
     */
    private void getAndUpdateDeviceInfo() {
        String deviceManufacture = Build.MANUFACTURER;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String deviceSerialNum = Build.SERIAL;
        String deviceApi = String.valueOf(Build.VERSION.SDK_INT);

        String deviceAndroidVersion = "Unknown";
        // This maps the API level to a release name; for example, 23 gives "Marshmallow", 28 gives
        // "Pie" and 30 gives "11", while any level not listed, such as 14 or 31, stays "Unknown".
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            deviceAndroidVersion = "Ice-Cream Sandwich";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            deviceAndroidVersion = "Jellybean";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            deviceAndroidVersion = "Kitkat";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            deviceAndroidVersion = "Lolipop";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            deviceAndroidVersion = "Marshmallow";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            deviceAndroidVersion = "Nougat";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            deviceAndroidVersion = "Oreo";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            deviceAndroidVersion = "Pie";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            deviceAndroidVersion = "10";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            deviceAndroidVersion = "11";
        }

        final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        // The activity is passed as the view, so the presenter reports its result back here.
        mUpdateDeviceDataPresenter = new UpdateDeviceInfoPresenter(this);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMfg(deviceManufacture);
        deviceInfo.setBrand(deviceBrand);
        deviceInfo.setModel(deviceModel);
        deviceInfo.setSerialNo(deviceSerialNum);
        deviceInfo.setDeviceId(android_id);
        deviceInfo.setAndroidVersion(deviceAndroidVersion);
        deviceInfo.setApiLevel(deviceApi);


        String appKey = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // The phone number and customer key are read from shared preferences at call time, not
        // cached.
        String phoneNo = SharedPref.getInstance().getString("_mobile");
        String productId = "YOUR_API_KEY";
        String userKey = SharedPref.getInstance().getString("_customer_key");

        mUpdateDeviceDataPresenter.updateDeviceData(appKey, phoneNo, productId, userKey, deviceInfo);
    }

    /**
     * The synced flag is set only when the response has a body; Retrofit returns a null body for
     * an error HTTP status, so in that case the flag stays false and onCreate tries again on the
     * next launch.
     */
    @Override
    public void onSuccessfullyUpdateDeviceData(Response<CreditorResponse> creditorResponse) {
        CreditorResponse responseBody = creditorResponse.body();
        if (responseBody != null) {

            SharedPref.getInstance().setBoolean("_is_device_info_synced", true);
        }
    }
}
