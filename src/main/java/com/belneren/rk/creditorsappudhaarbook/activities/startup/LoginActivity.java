/*
 * Runs phone-number login with a one-time code: it shows a disclaimer, takes a ten-digit number,
 * asks an OTP presenter to send a code, then has a second presenter verify the code the user
 * types. The activity is the view for four presenters. Each callback hides the progress dialog,
 * then either shows an error or moves to the next step. A verified code stores the phone details
 * in SharedPref and marks the user logged in. A lookup by phone then either stores the customer
 * key and opens the sync screen, or creates a profile that on success stores the key and opens the
 * home screen. phoneNo, phoneCode, countryCode, countryName and mobileNo are filled when a send is
 * requested and reused at verification, while resendCount and resendTimer limit how often codes
 * are sent.
 */
package com.belneren.rk.creditorsappudhaarbook.activities.startup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.belneren.rk.creditorsappudhaarbook.MainActivity;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.ProfileActivity;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser.FindAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser.FindAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser.FindAppUserView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser.CreateAppUserView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityView;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import retrofit2.Response;

/**
 * Implementing the four view interfaces lets every presenter built below take this activity as its
 * view and report results through the callbacks further down.
 */
public class LoginActivity extends AppCompatActivity implements OtpActivityView, VerifyOtpActivityView, FindAppUserView,
        CreateAppUserView {
    private CountryCodePicker countryCodePicker;
    private PinView otpPinView;
    private TextView tvNotification;
    private TextInputEditText etPhoneNumber;
    private LinearLayout mLoginLayout;
    private LinearLayout mOtpLayout;
    private Button phoneChangeBtn;
    private Button otpResendBtn;
    private Button otpGenerateBtn;
    private Button otpVerifyBtn;

    ConstraintLayout mainLayout;
    /**
     * Filled only when a send is requested, so verification pairs this stored number with whatever
     * country code the picker shows at that moment.
     */
    String phoneNo;
    /**
     * Null until the pin view first changes, and empty after it is cleared; the verify click
     * treats both as no code entered.
     */
    String userOtp = null;
    String countryCode = null;
    /**
     * Digits of the dialing code from the picker, joined to the number as phoneCode + "." +
     * phoneNo, so code 44 and number 7000000000 give "44.7000000000".
     */
    String phoneCode = null;
    String countryName = null;
    String mobileNo = null;
    /**
     * Built fresh by showProgressBar and closed by hideProgressBar; it stays null until the first
     * showProgressBar call.
     */
    SweetAlertDialog pDialog;

    OtpActivityHandler mOtpPresenter;
    VerifyOtpActivityHandler mVerifyOtpPresenter;
    FindAppUserActivityHandler mFindAppUserPresenter;

    private boolean isLoggedIn = false;
    private boolean isProfileDone = false;
    private int wrongOtpCount = 0;
    /**
     * Number of countdowns started since the screen opened or the phone number was last changed;
     * startResendOtpTimer compares it against the send limit.
     */
    private int resendCount = 0;
    private CountDownTimer resendTimer;
    /**
     * Holds the newest lookup error so the deferred check in showFindAppUserFeedBackMessage reads
     * the latest value, not the one it was posted with.
     */
    private String findUserMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        countryCodePicker = findViewById(R.id.country_code);
        otpPinView = findViewById(R.id.otp_pin_view);
        mLoginLayout = findViewById(R.id.linear_login);
        mOtpLayout = findViewById(R.id.linear_otp);
        mainLayout = findViewById(R.id.layout_main_login);
        tvNotification = findViewById(R.id.tv_notification);
        etPhoneNumber = findViewById(R.id.et_phone);
        otpGenerateBtn = findViewById(R.id.bt_generate_otp);
        otpResendBtn = findViewById(R.id.bt_resend_otp);
        phoneChangeBtn = findViewById(R.id.bt_change_phone);
        otpVerifyBtn = findViewById(R.id.bt_verify_otp);
        // "_logged_in" is written true only after a code is verified, so from then on every launch
        // takes the isLoggedIn branch below and goes straight home.
        isLoggedIn = SharedPref.getInstance().getBoolean("_logged_in");
        isProfileDone = SharedPref.getInstance().getBoolean("_profile_done");

        TextView termsService = findViewById(R.id.terms_service);
        // Without LinkMovementMethod, links inside the terms text would show but would not respond
        // to taps.
        termsService.setMovementMethod(LinkMovementMethod.getInstance());

        // Until "Understand" is pressed, the disclaimer shows on every launch of a user who is not
        // logged in. "Exit" keeps the flag false and closes the screen.
        if(!isLoggedIn && !SharedPref.getInstance().getBoolean("_is_disclaimer_show")) {
            // show() does not block, so the checks below still run and the disclaimer sits on top
            // of the login form.
            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("Disclaimer")
                    .setContentText("We are try our best to serve you better with improving our products & services!\n\n" +
                            " For that we are migrating our offline app to online platform with data privacy & security.\n\n" +
                            "You can use this app offline too after one time registration or login!")
                    .setCustomImage(R.drawable.ic_belneren)
                    .setConfirmText("Understand")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            SharedPref.getInstance().setBoolean("_is_disclaimer_show",true);
                            sweetAlertDialog.dismiss();
                        }
                    }).setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            SharedPref.getInstance().setBoolean("_is_disclaimer_show",false);
                            sweetAlertDialog.cancel();
                            finish();
                        }
                    }).show();
        }
        // A logged-in user leaves at once, so none of the listeners below are attached on that
        // path.
        if (isLoggedIn) {
            startHomeActivity();
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
            mOtpLayout.setVisibility(View.GONE);
            // Network is checked here and again when a code is requested; when it is offline,
            // input is disabled and the dialog's confirm button closes the screen.
            if (!Utils.isNetworkConnected(this)) {
                etPhoneNumber.setEnabled(false);
                otpGenerateBtn.setEnabled(false);
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.text_no_internet_error))
                        .setContentText(getString(R.string.text_network_error))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                finish();
                            }
                        }).show();
            } else {
                etPhoneNumber.setEnabled(true);
                otpGenerateBtn.setEnabled(true);
            }
            // Keeps userOtp equal to the pin view text and enables verify after any change, even a
            // clear; clicking verify with an empty pin then shows the invalid-code toast.
            otpPinView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    userOtp = String.valueOf(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    userOtp = String.valueOf(editable);
                    otpVerifyBtn.setEnabled(true);
                }
            });

            // Returns to number entry, clears both inputs and stops the countdown; resetting
            // resendCount gives the new number a fresh three sends.
            phoneChangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mOtpLayout.setVisibility(View.GONE);
                    otpResendBtn.setEnabled(false);
                    etPhoneNumber.setText("");
                    otpPinView.setText("");
                    resendCount = 0;
                    if (resendTimer != null) resendTimer.cancel();
                }
            });

            // Resend starts disabled and is enabled only by a countdown's onFinish.
            otpResendBtn.setEnabled(false);
            otpGenerateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires exactly ten ASCII digits, so "98765 43210", nine digits or a
                    // leading "+" all fail and show the invalid-phone toast.
                    if (etPhoneNumber.getText().toString().matches("[0-9]{10}")) {
                        if (etPhoneNumber.getText().toString().length() < 10) {
                            Toast.makeText(LoginActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A connection lost since launch shows the same no-network dialog, whose
                        // confirm closes the screen.
                        if (Utils.isNetworkConnected(LoginActivity.this)) {
                            phoneNo = etPhoneNumber.getText().toString();
                            phoneCode = countryCodePicker.getSelectedCountryCode();
                            countryCode = countryCodePicker.getSelectedCountryNameCode();
                            countryName = countryCodePicker.getSelectedCountryName();
                            mobileNo = phoneCode + "." + phoneNo;
                            // A new presenter is built for every send, with this activity as its
                            // view for the reply.
                            mOtpPresenter = new OtpActivityPresenter(LoginActivity.this);
                            mOtpPresenter.sendOtp("YOUR_OTP_ACCESS_TOKEN", mobileNo,
                                    "YOUR_APP_CODE", "YOUR_APP_KEY");

                            // The notice is set before any reply arrives; the switch to the
                            // code-entry layout waits for a successful reply in
                            // onSuccessfullyGetOtp.
                            tvNotification.setText("Send Otp on: " + phoneNo + "\n" + "Please enter OTP");
                            tvNotification.setTextSize(18);
                            // Verify stays off until the pin view changes, which re-enables it
                            // through the watcher.
                            otpVerifyBtn.setEnabled(false);
                            // The send limit is checked here, after sendOtp has already been
                            // called for this attempt.
                            startResendOtpTimer();
                        } else {
                            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.text_no_internet_error))
                                    .setContentText(getString(R.string.text_network_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();
                                            finish();
                                        }
                                    }).show();

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_phone), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            otpResendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same ten-digit check as the first send. The number is read from the field
                    // again, and the layouts switch at once instead of waiting for the reply.
                    if (etPhoneNumber.getText().toString().matches("[0-9]{10}")) {
                        mLoginLayout.setVisibility(View.GONE);
                        mOtpLayout.setVisibility(View.VISIBLE);
                        otpResendBtn.setEnabled(false);
                        // Starting the countdown first means a fourth send queues the screen to
                        // close while its request still goes out below.
                        startResendOtpTimer();
                        phoneNo = etPhoneNumber.getText().toString();
                        phoneCode = countryCodePicker.getSelectedCountryCode();
                        countryCode = countryCodePicker.getSelectedCountryNameCode();
                        countryName = countryCodePicker.getSelectedCountryName();
                        mobileNo = phoneCode + "." + phoneNo;
                        mOtpPresenter = new OtpActivityPresenter(LoginActivity.this);
                        mOtpPresenter.sendOtp("YOUR_OTP_ACCESS_TOKEN", mobileNo,
                                "YOUR_APP_CODE", "YOUR_APP_KEY");
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_phone), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            otpVerifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the country code is reread; phoneNo keeps the number from the last send
                    // or resend.
                    phoneCode = countryCodePicker.getSelectedCountryCode();
                    if (userOtp != null && !userOtp.isEmpty()) {
                        mobileNo = phoneCode + "." + phoneNo;
                        mVerifyOtpPresenter = new VerifyOtpActivityPresenter(LoginActivity.this);
                        mVerifyOtpPresenter.verifyOtp("YOUR_OTP_ACCESS_TOKEN", mobileNo,
                                userOtp, "YOUR_APP_CODE", "YOUR_APP_KEY");
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_otp), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // Allows three OTP sends; after that the screen closes.
    public void startResendOtpTimer() {
        // Each allowed call moves resendCount from 0 to 1, 1 to 2 and 2 to 3; a call with the
        // count at 3 takes the else branch.
        if (resendCount <= 2) {
            resendCount += 1;
            // Cancelling first stops two countdowns from both writing to the button and enabling
            // it early.
            if (resendTimer != null) resendTimer.cancel();
            // Runs for 60000 ms and ticks every 1000 ms, so the label counts down from 59 before
            // onFinish.
            resendTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59999 ms left shows "Resend in: 59". The
                    // timer is cancelled by a newer send, a change of phone number or the end of
                    // the screen, so only the newest countdown updates the button.
                    otpResendBtn.setText("Resend in: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    // Resend becomes usable only here, once a full minute has passed since the
                    // last send.
                    otpResendBtn.setEnabled(true);
                    otpResendBtn.setText("Resend Otp");
                }
            }.start();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_roo_many_send_otp), Toast.LENGTH_SHORT).show();
            // Handler() binds to the current thread's looper, here the main thread, and finish()
            // runs a second after the toast is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its tick and finish callbacks do not touch this screen's views
        // after it is destroyed.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    private boolean checkEnteredOtp(String enteredOtp) {
        String OTP = enteredOtp;
        if (enteredOtp.equals(OTP))
            return true;
        return false;
    }

    private void startHomeActivity() {
        // Each navigation helper calls finish() right after starting the next screen, so back does
        // not return to login.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    private void startProfileActivity() {
        startActivity(new Intent(LoginActivity.this, ProfileActivity.class));
        finish();
    }

    private void startSyncActivity() {
        // Reached only when the lookup finds an existing user, after the customer key has been
        // saved.
        startActivity(new Intent(LoginActivity.this, SyncActivity.class));
        finish();
    }

    @Override
    public void showFeedBackMessage(String message) {
        hideProgressBar();
        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.text_error_msg_dialog))
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        finish();
                    }
                }).show();
    }

    @Override
    public void onSuccessfullyCreateAppUser(Response<CreditorResponse> response) {
        hideProgressBar();
        // Uses the body's message when a body exists, otherwise the HTTP code and status text, for
        // example "500 : Internal Server Error".
        String mResponse = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();
        // A missing body or any type other than "success" counts as failure; this dialog only
        // closes itself, so the user stays on the screen.
        if (response.body() == null || !response.body().getType().equals("success")) {
            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(mResponse)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    }).show();
        } else {
            Toast.makeText(this, "Profile Created ", Toast.LENGTH_LONG).show();

            // The new profile's user key becomes the stored customer key, and the flag records
            // that an online profile now exists.
            SharedPref.getInstance().setString("_customer_key",
                    response.body().getData().getProfile().getUserKey());
            SharedPref.getInstance().setBoolean("_is_online_profile_created",true);
            startHomeActivity();
        }
    }

    @Override
    public void showFindAppUserFeedBackMessage(String errorMessage) {
        hideProgressBar();
        findUserMessage = errorMessage;
        // Only the exact message "404" means "no such user" and starts creating one. A rejected
        // reply gives its message and then its bare status code, so any other message is shown
        // once the reply has been handled, unless that status was "404".
        if (!errorMessage.isEmpty() && errorMessage.equals("404")) {
            Log.d("FindPhoneResponse>>", "FromErrorMessage");
            CreateAppUserActivityHandler createAppUserPresenter;
            createAppUserPresenter = new CreateAppUserPresenter(this);
            // Every profile field comes from values saved in onSuccessfullyVerifyOtp; the name is
            // set to the mobile number itself.
            Profile profile = new Profile();
            profile.setName(SharedPref.getInstance().getString("_mobile"));
            profile.setPhoneCode(SharedPref.getInstance().getString("_phone_code"));
            profile.setPhoneNo(SharedPref.getInstance().getString("_mobile"));
            profile.setCountryCode(SharedPref.getInstance().getString("_country_code"));
            profile.setCountryName(SharedPref.getInstance().getString("_country_name"));
            // The new user is marked verified and active, both with the current timestamp, since
            // the code check has already passed.
            profile.setIsVerify(1);
            profile.setVerifyAt(Utils.getCurrentTimeStamp());
            profile.setIsActive(1);
            profile.setActiveOn(Utils.getCurrentTimeStamp());
            createAppUserPresenter.createAppUser("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "YOUR_APP_CODE", profile);
        } else if (!errorMessage.matches("[0-9]*")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field, not errorMessage, so a "404" that arrives before this runs
                    // stops the earlier message from being shown.
                    if (!findUserMessage.equals("404")) showFeedBackMessage(errorMessage);
                }
            });
        }
    }

    @Override
    public void onSuccessfullyGetFindAppUser(Response<CreditorResponse> response) {
        hideProgressBar();
        // With no body, nothing happens beyond closing the progress dialog and the user stays on
        // the code screen.
        if (response.body() != null) {
            // Data present means the phone already has an account, so its key is stored and the
            // sync screen opens.
            if (response.body().getData() != null) {
                SharedPref.getInstance().setString("_customer_key",
                        response.body().getData().getProfile().getUserKey());
                SharedPref.getInstance().setBoolean("_is_online_profile_created",true);
                startSyncActivity();
            } else {
                // A body without data is handled like the "404" case: a profile is built from
                // saved values and a create request is sent.
                Log.d("FindPhoneResponse>>", "FromSuccessResponse");
                CreateAppUserActivityHandler createAppUserPresenter;
                createAppUserPresenter = new CreateAppUserPresenter(this);
                Profile profile = new Profile();
                profile.setName(SharedPref.getInstance().getString("_mobile"));
                profile.setPhoneCode(SharedPref.getInstance().getString("_phone_code"));
                profile.setPhoneNo(SharedPref.getInstance().getString("_mobile"));
                profile.setCountryCode(SharedPref.getInstance().getString("_country_code"));
                profile.setCountryName(SharedPref.getInstance().getString("_country_name"));
                profile.setIsVerify(1);
                profile.setVerifyAt(Utils.getCurrentTimeStamp());
                profile.setIsActive(1);
                profile.setActiveOn(Utils.getCurrentTimeStamp());
                createAppUserPresenter.createAppUser("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "YOUR_APP_CODE", profile);
            }
        }
    }

    @Override
    public void onSuccessfullyVerifyOtp(Response<OtpResponse> response) {
            hideProgressBar();
            // Same message fallback as the other callbacks: the body's message, or the HTTP code
            // and status text.
            String mResponse = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();
            // A failed check only closes its dialog, so the user can correct the code and verify
            // again on the same screen.
            if (response.body() == null || !response.body().getType().equals("success")) {
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.text_error_msg))
                        .setContentText(mResponse)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).show();
            } else {
                Toast.makeText(this, "Verified ", Toast.LENGTH_LONG).show();

                // These keys are what the create-user paths read back to build the profile;
                // "_phone_country" keeps the joined form, such as "44.7000000000".
                SharedPref.getInstance().setString("_mobile", phoneNo);
                SharedPref.getInstance().setString("_phone_code", phoneCode);
                SharedPref.getInstance().setString("_country_code", countryCode);
                SharedPref.getInstance().setString("_country_name", countryName);
                SharedPref.getInstance().setString("_phone_country", mobileNo);
                isLoggedIn = true;
                // The login flag is saved before the lookup reply arrives, so the next launch goes
                // home whatever the lookup returns.
                SharedPref.getInstance().setBoolean("_logged_in", true);
                mFindAppUserPresenter = new FindAppUserPresenter(this);
                // The lookup sends the bare ten-digit number, without the dialing code.
                mFindAppUserPresenter.findAppUser("ABCDEFGHIJKLMNOPQRSTUVWXYZ", phoneNo, "YOUR_APP_CODE");
            }
    }

    @Override
    public void onSuccessfullyGetOtp(Response<OtpResponse> response) {
        hideProgressBar();
        String mResponse = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();
        // Unlike a failed verification, a failed send closes the screen when its dialog is
        // confirmed.
        if(response.body() == null || !response.body().getType().equals("success")) {
            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(mResponse)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            finish();
                        }
                    }).show();
        } else {
            // Only a successful send swaps the number form for the code-entry layout.
            mLoginLayout.setVisibility(View.GONE);
            mOtpLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this,"Otp Sent", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void hideProgressBar() {
        // pDialog must already exist, so showProgressBar has to run before any callback that calls
        // this.
        pDialog.hide();
        pDialog.dismiss();
    }

    @Override
    public void showProgressBar() {
        // A new dialog each time replaces the reference. Making it non-cancelable means back or an
        // outside tap cannot close it while a request is running.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // change progress bar color
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

}
