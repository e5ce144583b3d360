/*
 * Shows the user's stored profile in a data-bound form and lets the user edit it, choose a birth
 * date and set a profile picture. The picture flow runs from a permission check to a
 * camera-or-gallery dialog, then to a crop screen and finally to the image view, with
 * uriSavedImage and selectedImage carrying the state between onActivityResult calls. Pressing Done
 * writes the form to SharedPref first. Stored flags then decide whether a presenter creates or
 * updates the user on the server. The presenters call back into this activity's view methods to
 * show progress or an error, or to open the home screen. The options menu offers logout, which
 * wipes preferences and the local database tables and opens the login screen.
 */
package com.belneren.rk.creditorsappudhaarbook.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.belneren.rk.creditorsappudhaarbook.MainActivity;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.databinding.ProfileActivityBinding;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserView;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * Acts as the click listener for its own form views and as the view for both the create-user and
 * update-user presenters, which report progress and server results through the overridden MVP
 * methods further down.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener,
        CreateAppUserView, UpdateAppUserView {
    /**
     * Binding for profile_activity, assigned in onCreate; every other method reads and writes form
     * fields through it, so it must be set before setUpUi or listener run.
     */
    ProfileActivityBinding mainBinding;
    /**
     * Holds the chosen birth date. It starts at the current time and does not read the stored
     * "_dob", so the picker first opens on today and after a pick reopens on the picked day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Rebuilt on every tap of the date field, so each dialog starts from the current myCalendar
     * value.
     */
    DatePickerDialog datePickerDialog;
    private ImageView profileImg;

    /**
     * CAMERA (0) and GALLERY (1) serve both as the item positions in the image-source dialog and
     * as request codes for startActivityForResult, so the dialog, the launch and onActivityResult
     * all agree on them.
     */
    private final int CAMERA = 0;
    private final static int GALLERY = 1;
    /**
     * Image location string: loaded from "_profile" in setUpUi, replaced by the cropped file's
     * path after a crop, and written back to "_profile" by saveProfileDataLocally.
     */
    private String selectedImage = "";
    /**
     * Source image handed to the crop screen: the FileProvider uri of the camera's output file, or
     * the uri returned by the gallery picker.
     */
    private Uri uriSavedImage = null;
    /**
     * Progress dialog created by showProgressBar and closed by hideProgressBar; the local
     * variables named pDialog in the menu and error handlers shadow this field and do not touch
     * it.
     */
    SweetAlertDialog pDialog;

    /**
     * Both presenters are created anew on each server call, each with this activity as its view.
     */
    CreateAppUserActivityHandler mCreateAppUserPresenter;
    UpdateAppUserActivityHandler mUpdateAppUserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns the binding in one step; setUpUi and listener below
        // depend on it.
        mainBinding = DataBindingUtil.setContentView(this, R.layout.profile_activity);
        setUpUi();
        listener();
        // The change-phone button gets its own listener instead of going through onClick; this
        // activity stays on the back stack under PhoneChangeActivity.
        mainBinding.btChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, PhoneChangeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills each form field from its SharedPref key; a missing key (null) is shown as a single
     * space.
     */
    private void setUpUi() {
        selectedImage = SharedPref.getInstance().getString("_profile") == null ? " " :
                SharedPref.getInstance().getString("_profile");
        // A null "_profile" becomes " ", which trims to empty and shows the default drawable; any
        // other value, such as a cropped cache-file path, is parsed and loaded as a uri.
        if (selectedImage.trim().isEmpty()) {
            mainBinding.ivUserImage.setImageDrawable(getResources().getDrawable(R.drawable.image));
        } else {
            mainBinding.ivUserImage.setImageURI(Uri.parse(selectedImage));
        }
        // Border width, border colour and shadow are styling calls on the image view's own type.
        mainBinding.ivUserImage.setBorderWidth(3);
        mainBinding.ivUserImage.setBorderColor(getResources().getColor(R.color.colorAccent));
        mainBinding.ivUserImage.setShadowEnable(true);

        mainBinding.etName.setText(SharedPref.getInstance().getString("_name") == null ? " " :
                SharedPref.getInstance().getString("_name"));
        mainBinding.etBusinessName.setText(SharedPref.getInstance().getString("_business_name") == null ? " " :
                SharedPref.getInstance().getString("_business_name"));
        mainBinding.tvDOB.setText(SharedPref.getInstance().getString("_dob") == null ? " " :
                SharedPref.getInstance().getString("_dob"));
        mainBinding.etEmail.setText(SharedPref.getInstance().getString("_email") == null ? " " :
                SharedPref.getInstance().getString("_email"));
        mainBinding.etMobileNumber.setText(SharedPref.getInstance().getString("_mobile") == null ? " " :
                SharedPref.getInstance().getString("_mobile"));
        mainBinding.etCountryCode.setText(SharedPref.getInstance().getString("_country_code") == null ? " " :
                SharedPref.getInstance().getString("_country_code"));
        mainBinding.etCountryName.setText(SharedPref.getInstance().getString("_country_name") == null ? " " :
                SharedPref.getInstance().getString("_country_name"));
        mainBinding.ePhoneCode.setText(SharedPref.getInstance().getString("_phone_code") == null ? " " :
                SharedPref.getInstance().getString("_phone_code"));
        mainBinding.etAddress.setText(SharedPref.getInstance().getString("_address") == null ? " " :
                SharedPref.getInstance().getString("_address"));
        mainBinding.etCity.setText(SharedPref.getInstance().getString("_city") == null ? " " :
                SharedPref.getInstance().getString("_city"));
        mainBinding.etPincode.setText(SharedPref.getInstance().getString("_pincode") == null ? " " :
                SharedPref.getInstance().getString("_pincode"));
        mainBinding.etState.setText(SharedPref.getInstance().getString("_pr_state") == null ? " " :
                SharedPref.getInstance().getString("_pr_state"));

    }

    /**
     * Routes the date field, the profile image and the Done button to onClick below, which tells
     * them apart by view id.
     */
    private void listener() {
        mainBinding.tvDOB.setOnClickListener(this);
        mainBinding.ivUserImage.setOnClickListener(this);
        mainBinding.btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDOB:
                // Opens the picker on the date in myCalendar; the chosen date arrives in the date
                // listener field.
                datePickerDialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Setting the maximum to the current time prevents picking a birth date in the
                // future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.ivUserImage:
                // Asks for the image permissions with isForImage set, so the picker opens once
                // they are granted; the second flag is not read inside the request.
                requestForStorageAndCameraPermission(true, false);
                break;
            case R.id.btnDone:
                checkValidation();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty name, then a mobile number
     * shorter than 10 characters. For example "98765" fails and "9876543210" passes; the length is
     * the only check, so longer entries or non-digits pass too.
     */
    private void checkValidation() {
        if (TextUtils.isEmpty(mainBinding.etName.getText().toString())) {
            Toast.makeText(this, "Please enter name.", Toast.LENGTH_SHORT).show();
        } else if (mainBinding.etMobileNumber.getText().toString().length() < 10) {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else {
            // This toast appears before saving and before any server reply, so it does not mean
            // the server accepted the profile.
            Toast.makeText(this, "Profile completed successfully.", Toast.LENGTH_SHORT).show();
            saveData();
        }
    }

    /**
     * Saves the form locally first, so the profile builders below read the fresh values, then
     * picks a server call from two stored flags. With no online profile yet, it creates one if the
     * network is up and marks "_profile_done". Otherwise it sends an update; when
     * "_first_time_launch" is true, that update is sent without the connectivity check. Nothing
     * here changes screen: the home screen opens only from a successful server callback.
     */
    private void saveData() {
        saveProfileDataLocally();
        if (!SharedPref.getInstance().getBoolean("_first_time_launch")) {
            if (!SharedPref.getInstance().getBoolean("_is_online_profile_created")) {
                if (Utils.isNetworkConnected(this)) {
                    storeUserToServer();
                }
                // _is_online_profile_created is set only by onSuccessfullyCreateAppUser, so a
                // save with no network or a failed create tries the create again next time.
                SharedPref.getInstance().setBoolean("_profile_done", true);
            } else {
                if (Utils.isNetworkConnected(this)) {
                    updateUserToServer();
                }
            }
        } else {
            if (!SharedPref.getInstance().getBoolean("_is_online_profile_created")) {
                if (Utils.isNetworkConnected(this)) {
                    storeUserToServer();
                }
                SharedPref.getInstance().setBoolean("_profile_done", true);
            } else {
                updateUserToServer();
            }
        }
    }

    /**
     * Builds a Profile from the values saveData just stored and sends it as an update of the
     * existing server user.
     */
    private void updateUserToServer() {
        // saveData has just stored the form in SharedPref, which the profile is built from.
        mUpdateAppUserPresenter = new UpdateAppUserPresenter(this);
        Profile profile = new Profile();
        profile.setName(SharedPref.getInstance().getString("_name"));
        profile.setBusName(SharedPref.getInstance().getString("_business_name"));
        profile.setDob(SharedPref.getInstance().getString("_dob"));
        profile.setEmail(SharedPref.getInstance().getString("_email"));
        profile.setPhoneCode(SharedPref.getInstance().getString("_phone_code"));
        // The phone number comes from the field rather than from "_mobile", which holds the same
        // text because saveProfileDataLocally has just run.
        profile.setPhoneNo(mainBinding.etMobileNumber.getText().toString());
        profile.setAddress(SharedPref.getInstance().getString("_address"));
        profile.setCity(SharedPref.getInstance().getString("_city"));
        profile.setState(SharedPref.getInstance().getString("_pr_state"));
        profile.setPinCode(SharedPref.getInstance().getString("_pincode"));
        profile.setCountryCode(SharedPref.getInstance().getString("_country_code"));
        profile.setCountryName(SharedPref.getInstance().getString("_country_name"));
        // Each update marks the user verified and active, with both timestamps set to the current
        // time from Utils.
        profile.setIsVerify(1);
        profile.setVerifyAt(Utils.getCurrentTimeStamp());
        profile.setIsActive(1);
        profile.setActiveOn(Utils.getCurrentTimeStamp());

        String mobileNumber = mainBinding.etMobileNumber.getText().toString();

        // The presenter gets two fixed strings, the mobile number, the customer key stored by a
        // successful create, and the profile; it reports back through the UpdateAppUserView
        // methods this class implements.
        mUpdateAppUserPresenter.updateAppUserData(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ", mobileNumber,
                "YOUR_API_KEY",
                SharedPref.getInstance().getString("_customer_key"),
                profile
        );
    }

    private void storeUserToServer() {
        // This builds the same profile as updateUserToServer.
        mCreateAppUserPresenter = new CreateAppUserPresenter(this);
        Profile profile = new Profile();
        profile.setName(SharedPref.getInstance().getString("_name"));
        profile.setBusName(SharedPref.getInstance().getString("_business_name"));
        profile.setDob(SharedPref.getInstance().getString("_dob"));
        profile.setEmail(SharedPref.getInstance().getString("_email"));
        profile.setPhoneCode(SharedPref.getInstance().getString("_phone_code"));
        profile.setPhoneNo(mainBinding.etMobileNumber.getText().toString());
        profile.setAddress(SharedPref.getInstance().getString("_address"));
        profile.setCity(SharedPref.getInstance().getString("_city"));
        profile.setState(SharedPref.getInstance().getString("_pr_state"));
        profile.setPinCode(SharedPref.getInstance().getString("_pincode"));
        profile.setCountryCode(SharedPref.getInstance().getString("_country_code"));
        profile.setCountryName(SharedPref.getInstance().getString("_country_name"));
        profile.setIsVerify(1);
        profile.setVerifyAt(Utils.getCurrentTimeStamp());
        profile.setIsActive(1);
        profile.setActiveOn(Utils.getCurrentTimeStamp());

        // Unlike the update call, this one sends no mobile number or customer key; the
        // server-issued user key is read from the reply in onSuccessfullyCreateAppUser.
        mCreateAppUserPresenter.createAppUser(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
                "YOUR_API_KEY",
                profile
        );
    }

    /**
     * Finishing this activity after starting MainActivity keeps the profile screen out of the back
     * stack.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Calendar.MONTH is zero-based, as DatePicker's monthOfYear is, so the three values are copied
     * across unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Formats with a two-digit year in a fixed US locale; for example 5 March 1990 becomes
     * "05/03/90", and this text is what gets saved as "_dob".
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mainBinding.tvDOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Requests read storage, write storage and camera together. The two report checks are
     * independent: the image picker opens only when all three are granted, and the settings dialog
     * appears when any one is permanently denied. A plain denial does nothing, and the user can
     * tap the image again to be asked again.
     */
    private void requestForStorageAndCameraPermission(final boolean isForImage, final boolean isForCamera) {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            if (isForImage) {
                                selectImageDialog(); // open image picker
                            }
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                            builder
                                    .setMessage(R.string.storage_permission_settings)
                                    .setPositiveButton(ProfileActivity.this.getString(R.string.strSettings), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int id) {
                                            // send to app settings if permission is denied permanently
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            // Request code 7 has no case in onActivityResult, so
                                            // coming back from the settings screen triggers
                                            // nothing; the user taps the image again to continue.
                                            startActivityForResult(intent, 7);
                                        }
                                    })
                                    .setNegativeButton(R.string.not_now, null);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system permission dialog without showing any
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Dexter errors are reported only by this toast; no picker opens.
                Toast.makeText(ProfileActivity.this, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    // Let the user pick the image source: camera or gallery
    private void selectImageDialog() {
        // The item order must match CAMERA = 0 and GALLERY = 1, because the tapped index is
        // compared against those constants.
        final CharSequence[] items = {getString(R.string.camera), getString(R.string.gallery)};

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_image_from);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == CAMERA) {
                    displayCamera();
                } else if (item == GALLERY) {
                    Intent intent = new Intent();
                    // Show only images, no videos or anything else
                    intent.setType("image/*");
                    // ACTION_GET_CONTENT returns the chosen image's uri in the result intent's
                    // data, which the GALLERY case reads.
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    // Always show the chooser (if there are multiple options available)
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY);
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Any result other than RESULT_OK or a crop error is ignored, including a cancelled camera
        // or gallery pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to the file behind uriSavedImage (set in displayCamera), so the
                // result intent is not read; a null uri skips cropping.
                case CAMERA:
                    if (uriSavedImage != null) {
                        startCropActivity(uriSavedImage);
                    }
                    break;
                case GALLERY:
                    // Keeps the gallery uri in the same field the camera path uses, so both
                    // sources go through one crop call.
                    uriSavedImage = imageReturnedIntent.getData();
                    startCropActivity(uriSavedImage);
                    break;
                // The crop output lands in the cache file chosen in startCropActivity. Its path
                // replaces selectedImage and is shown at once, but it is stored in SharedPref only
                // when the user presses Done.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                    if (resultUri != null) {
                        selectedImage = resultUri.getPath();
                        mainBinding.ivUserImage.setImageURI(resultUri);
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, getString(R.string.str_bad_image_file), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, getString(R.string.str_bad_image_file), Toast.LENGTH_SHORT).show();
        }
    }

    // open device camera
    private void displayCamera() {
        // Ensures an app folder exists under external storage and stops with a toast if it cannot
        // be made. An exception here is only printed, and the method goes on. The photo itself
        // goes into the app's external pictures directory below, not this folder.
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_storage_name));
        try {
            if (!file.exists() && !file.mkdirs()) {
                // unable to create storage directory
                Toast.makeText(ProfileActivity.this, getString(R.string.storage_not_found), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prefix has the form "IMG_<yyyyMMdd_HHmmss>_"; createTempFile appends generated
        // characters and ".jpg", so two photos taken in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // create image
            final File imageFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            // The authority string must match the FileProvider declared for the app; the content
            // uri lets the camera app write into this app's files.
            uriSavedImage = FileProvider.getUriForFile(this, "com.belneren.rk.creditorsappudhaarbook.fileprovider", imageFile); //Get the saved image uri
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera saves the full image into imageFile, which is why
            // the CAMERA result case uses uriSavedImage and not the returned intent.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage); // set image to intent
            try {
                // If no camera app handles the intent, the empty temp file is removed and the
                // user is told.
                startActivityForResult(camera, CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                imageFile.delete();
                Toast.makeText(ProfileActivity.this, "No camera app found", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // crop image activity
    private void startCropActivity(final Uri sourceUri) {
        // Each crop goes to a new cache file named by the current milliseconds, so an earlier crop
        // result is not overwritten; UCrop delivers the outcome under UCrop.REQUEST_CROP.
        final File cacheDir = this.getCacheDir();
        String imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        final File cacheFile = new File(cacheDir, imageFileName);
        final Uri destinationUri = Uri.fromFile(cacheFile);

        // Results larger than 1280 by 720 are scaled down to fit within those limits.
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(1280, 720)
                .start(this);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profle, menu);
        // Returning true makes the inflated menu, including the logout item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logout asks for confirmation first; only the confirm listener changes any state.
        if (id == R.id.action_logout) {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.text_dialog_logout_title))
                    .setContentText(getString(R.string.text_dialog_logout_content))
                    .setConfirmText(getString(R.string.text_logout))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Resets the login, launch and sync flags and blanks the stored
                            // profile fields; clear() below then empties the whole preference
                            // store as well.
                            SharedPref.getInstance().setBoolean("_logged_in", false);
                            SharedPref.getInstance().setBoolean("_first_time_launch", true);
                            SharedPref.getInstance().setBoolean("_is_disclaimer_show", false);
                            SharedPref.getInstance().setBoolean("_profile_done", false);
                            SharedPref.getInstance().setBoolean("_is_online_profile_created", false);
                            SharedPref.getInstance().setBoolean("_is_device_info_synced", false);
                            SharedPref.getInstance().setString("_country_code", "");
                            SharedPref.getInstance().setString("_mobile", "");
                            SharedPref.getInstance().setString("_phone_country", "");
                            SharedPref.getInstance().setString("_customer_key", "");
                            SharedPref.getInstance().setString("_profile", "");
                            SharedPref.getInstance().setString("_name", "");
                            SharedPref.getInstance().setString("_business_name", "");
                            SharedPref.getInstance().setString("_dob", "");
                            SharedPref.getInstance().setString("_email", "");
                            SharedPref.getInstance().setString("_address", "");
                            SharedPref.getInstance().setString("_city", "");
                            SharedPref.getInstance().setString("_pincode", "");

                            // Deletes all clients, items and transactions from the local database
                            // in the click handler, before the preferences are cleared.
                            DbClient.getInstance(ProfileActivity.this).getAppDatabase().clientDao().deleteAllClients();
                            DbClient.getInstance(ProfileActivity.this).getAppDatabase().itemDao().deleteAllItems();
                            DbClient.getInstance(ProfileActivity.this).getAppDatabase().transDao().deleteAllTransactions();
                            SharedPref.getInstance().clear();

                            sDialog.dismissWithAnimation();
                            // The two-second delay lets the dismiss animation finish before the
                            // login screen opens. The task runs on the Timer's own thread, not the
                            // UI thread, and cancels the Timer so that thread ends.
                            Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    startLoginActivity();
                                    timer.cancel();
                                }
                            };
                            // Fires once after 2000 milliseconds.
                            timer.schedule(task, 2000);
                        }
                    }).setCancelText(getString(R.string.text_dialog_cancel_btn))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
            pDialog.show();
            // Returning true marks the logout item as handled; other items fall through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing this activity after starting LoginActivity keeps the profile screen off the back
     * stack after logout.
     */
    private void startLoginActivity(){
        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /*START :: MVP View Implementation Methods*/
    @Override
    public void showFeedBackMessage(String msg) {
        // Closes the progress dialog first, so the error dialog is not left under a spinner.
        hideProgressBar();
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(getString(R.string.text_error_msg_dialog))
                .setContentText(msg).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    @Override
    public void onSuccessfullyUpdateAppUserData(Response<CreditorResponse> responseData) {
        hideProgressBar();

        // With a body, the server's own message is shown; without one, the HTTP status is used,
        // for example "500 : Internal Server Error".
        String message = responseData.body() != null ? responseData.body().getMessage() : responseData.code() + " : " + responseData.message();
        // A missing body or any type other than "success" counts as failure: the error dialog is
        // shown, no local data changes and the screen stays open.
        if (responseData.body() == null || !responseData.body().getType().equals("success")) {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText(getString(R.string.text_error_msg))
                    .setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }
            }).show();
        } else {
            // On success the form is written locally again and the home screen opens, closing this
            // one.
            Toast.makeText(this, "Profile synced Successfully", Toast.LENGTH_SHORT).show();
            saveProfileDataLocally();
            startHomeActivity();
        }
    }

    @Override
    public void onSuccessfullyCreateAppUser(Response<CreditorResponse> responseData) {
        hideProgressBar();
        String message = responseData.body() != null ? responseData.body().getMessage() : responseData.code() + " : " + responseData.message();
        if (responseData.body() == null || !responseData.body().getType().equals("success")) {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText(getString(R.string.text_error_msg))
                    .setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }
            }).show();
        } else {
            // Setting these flags sends later saves down the update branch of saveData. The user
            // key returned by the server is stored for use by updateUserToServer.
            SharedPref.getInstance().setBoolean("_is_online_profile_created", true);
            SharedPref.getInstance().setBoolean("_first_time_launch", false);
            SharedPref.getInstance().setString("_customer_key", responseData.body().getData().getProfile().getUserKey());
            saveProfileDataLocally();
            startHomeActivity();
        }
    }

    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar has already created pDialog; hide and dismiss together close the
        // dialog and detach it from the window.
        pDialog.hide();
        pDialog.dismiss();
    }

    @Override
    public void showProgressBar() {
        // A new dialog is made on each call, and setting it non-cancelable stops the user from
        // closing it while a request runs.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }
    /*END :: MVP View Implementation Methods*/

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, and the home screen is then started on top.
        super.onBackPressed();
        startHomeActivity();
    }

    /**
     * Writes the image string and nine text fields to SharedPref. The country code, country name
     * and phone code fields are shown by setUpUi but not saved here. Called by saveData before any
     * server call and again by both success callbacks.
     */
    public void saveProfileDataLocally() {
        SharedPref.getInstance().setString("_profile", selectedImage);
        SharedPref.getInstance().setString("_name", mainBinding.etName.getText().toString());
        SharedPref.getInstance().setString("_business_name", mainBinding.etBusinessName.getText().toString());
        SharedPref.getInstance().setString("_dob", mainBinding.tvDOB.getText().toString());
        SharedPref.getInstance().setString("_email", mainBinding.etEmail.getText().toString());
        SharedPref.getInstance().setString("_mobile", mainBinding.etMobileNumber.getText().toString());
        SharedPref.getInstance().setString("_address", mainBinding.etAddress.getText().toString());
        SharedPref.getInstance().setString("_city", mainBinding.etCity.getText().toString());
        SharedPref.getInstance().setString("_pincode", mainBinding.etPincode.getText().toString());
        SharedPref.getInstance().setString("_pr_state", mainBinding.etState.getText().toString());
    }

    /**
     * Empty override: pointer-capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
