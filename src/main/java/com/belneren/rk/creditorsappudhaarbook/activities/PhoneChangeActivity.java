/*
 * Moves a signed-in user's account to a new phone number in three steps: send an OTP to the number
 * typed, check the OTP, then send the updated profile. The activity is the view for three
 * presenters. Each click builds a fresh presenter, and that presenter reports back through
 * onSuccessfullyGetOtp, onSuccessfullyVerifyOtp or onSuccessfullyUpdateAppUserData. The fields
 * phoneNo, phoneCode and mobileNo carry the number from the send step to the verify step, while
 * resendCount and resendTimer limit how often an OTP can be sent. The new values are written to
 * SharedPref, and the profile screen opened, only after the update call reports success.
 */
package com.belneren.rk.creditorsappudhaarbook.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp.OtpActivityView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser.UpdateAppUserView;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp.VerifyOtpActivityView;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import retrofit2.Response;

public class PhoneChangeActivity extends AppCompatActivity implements OtpActivityView , VerifyOtpActivityView,
        UpdateAppUserView {
    OtpActivityHandler mOtpPresenter;
    VerifyOtpActivityHandler mVerifyOtpPresenter;
    UpdateAppUserActivityHandler mUpdateAppUserPresenter;
    ConstraintLayout mainLayout;
    SweetAlertDialog pDialog;
    /**
     * Holds the latest text of the PinView. It stays null until the user types, and the verify
     * handler treats null the same as an empty string.
     */
    String userOtp= null;
    /**
     * mobileNo is the dialing code, a dot, then the ten digits. For example, code 91 and
     * 1234567890 give "91.1234567890", the form passed to both the send and the verify calls.
     */
    String phoneNo,countryCode= null, phoneCode= null, countryName= null,mobileNo= null;
    private int wrongOtpCount = 0;
    /**
     * Counts the OTP sends made for the current number entry. startResendOtpTimer checks it, and
     * the change-phone button resets it to zero.
     */
    private int resendCount = 0;
    /**
     * Keeps a reference to the one countdown so a new send can cancel the old one and onDestroy
     * can stop it.
     */
    private CountDownTimer resendTimer;
    private CountryCodePicker countryCodePicker;
    private PinView otpPinView;
    private LinearLayout mLoginLayout, mOtpLayout;
    private TextView tvNotification;
    private TextInputEditText etPhoneNumber;
    private Button otpGenerateBtn, otpResendBtn,phoneChangeBtn, otpVerifyBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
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
        TextView terms_conditions = findViewById(R.id.terms_service);
        terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
        // The screen always starts on the number entry panel, and the OTP panel is hidden until a
        // send succeeds locally.
        mLoginLayout.setVisibility(View.VISIBLE);
        mOtpLayout.setVisibility(View.GONE);

        // If there is no network at start, the field and the generate button are disabled and the
        // dialog's confirm closes the activity, so the flow cannot begin offline.
        if (!Utils.isNetworkConnected(this)) {
            etPhoneNumber.setEnabled(false);
            otpGenerateBtn.setEnabled(false);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_no_internet_error))
                    .setContentText(getString(R.string.text_network_error))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            finish();
                        }
                    })
                    .show();
        } else {
            etPhoneNumber.setEnabled(true);
            otpGenerateBtn.setEnabled(true);
        }
        // Keeps userOtp in step with the PinView on every edit, so the verify handler never has to
        // read the view itself.
        otpPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                userOtp = String.valueOf(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                userOtp = String.valueOf(text);
                // The generate handler disables verify, so any edit of the pin after a send turns
                // it back on. A cleared pin also enables it, but the verify handler then rejects
                // the empty value.
                otpVerifyBtn.setEnabled(true);
            }
        });
        // Returns to the entry panel and clears both inputs. Resetting resendCount gives a newly
        // typed number a full allowance of sends. Resend stays disabled until a new countdown
        // finishes.
        phoneChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginLayout.setVisibility(View.VISIBLE);
                mOtpLayout.setVisibility(View.GONE);
                otpResendBtn.setEnabled(false);
                etPhoneNumber.setText("");
                otpPinView.setText("");
                resendCount = 0;

            }
        });
        otpResendBtn.setEnabled(false);
        otpGenerateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches() tests the whole text, so only exactly ten digits pass, with no spaces,
                // plus sign or dialing code. Anything else shows the invalid-phone toast.
                if(etPhoneNumber.getText().toString().matches("[0-9]{10}")) {
                    if (etPhoneNumber.getText().toString().length() < 10) {
                        Toast.makeText(PhoneChangeActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                    } else {
                        // The network is checked again at click time, because the check in
                        // onCreate only covered the moment the screen opened.
                        if (Utils.isNetworkConnected(PhoneChangeActivity.this)) {
                            mLoginLayout.setVisibility(View.GONE);
                            mOtpLayout.setVisibility(View.VISIBLE);
                            // The number and the picker values are read at send time and kept in
                            // fields, because the verify step reuses phoneNo from here rather than
                            // re-reading the field.
                            phoneNo = etPhoneNumber.getText().toString();
                            phoneCode =    countryCodePicker.getSelectedCountryCode();
                            countryCode =  countryCodePicker.getSelectedCountryNameCode();
                            countryName =  countryCodePicker.getSelectedCountryName();
                            mobileNo = phoneCode+ "." +phoneNo;
                            // A new presenter is built for every send, and its callbacks land in
                            // the onSuccessfullyGetOtp and showFeedBackMessage methods below.
                            mOtpPresenter= new OtpActivityPresenter(PhoneChangeActivity.this);
                            mOtpPresenter.sendOtp("YOUR_CLIENT_SECRET_KEY",String.valueOf(mobileNo),
                                    "YOUR_CERT_KEY","YOUR_USER_KEY");
                            tvNotification.setText("Send Otp on: " + phoneNo + "\nPlease enter OTP");
                            tvNotification.setTextSize(18);
                            // Verify stays disabled until the PinView is edited, so a send cannot
                            // be followed by a verify on a stale or empty pin.
                            otpVerifyBtn.setEnabled(false);
                            // The send above has already been issued. This call counts it and
                            // starts the countdown, or closes the screen once the count is past
                            // its limit.
                            startResendOtpTimer();
                        } else {
                            new SweetAlertDialog(PhoneChangeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.text_no_internet_error))
                                    .setContentText(getString(R.string.text_network_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_phone), Toast.LENGTH_SHORT ).show();

                }
            }
        });
        // Resend repeats the send for whatever is now in the field and the picker. It disables
        // itself and restarts the countdown before calling the presenter.
        otpResendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(etPhoneNumber.getText().toString().matches("[0-9]{10}")) {
                    mLoginLayout.setVisibility(View.GONE);
                    mOtpLayout.setVisibility(View.VISIBLE);
                    otpResendBtn.setEnabled(false);
                    startResendOtpTimer();
                    phoneNo = etPhoneNumber.getText().toString();
                    phoneCode =    countryCodePicker.getSelectedCountryCode();
                    countryCode =  countryCodePicker.getSelectedCountryNameCode();
                    countryName =  countryCodePicker.getSelectedCountryName();
                    mobileNo = phoneCode+ "." +phoneNo;
                    mOtpPresenter= new OtpActivityPresenter(PhoneChangeActivity.this);
                    mOtpPresenter.sendOtp("YOUR_CLIENT_SECRET_KEY",String.valueOf(mobileNo),
                            "YOUR_CERT_KEY","YOUR_USER_KEY");
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_phone), Toast.LENGTH_SHORT ).show();

                }
            }
        });
        otpVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialing code is re-read from the picker, but phoneNo keeps the value saved
                // at the last send. So mobileNo is rebuilt from the current code and the sent
                // digits.
                phoneCode =    countryCodePicker.getSelectedCountryCode();
                // An absent or empty OTP is rejected with a toast before any network call is made.
                if (userOtp == null || userOtp.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_invalid_otp), Toast.LENGTH_SHORT ).show();
                }
                else {
                    mobileNo = phoneCode+ "." +phoneNo;
                    mVerifyOtpPresenter = new VerifyOtpActivityPresenter(PhoneChangeActivity.this);
                    mVerifyOtpPresenter.verifyOtp("YOUR_CLIENT_SECRET_KEY",
                            String.valueOf(mobileNo),userOtp,"YOUR_CERT_KEY","YOUR_USER_KEY");
                }

            }
        });
    }
    /**
     * Called once for every send from both send handlers. resendCount goes 0 to 1, 1 to 2, then 2
     * to 3, and each of these three calls starts a countdown. On the next call the count is 3, so
     * the too-many toast shows and finish runs one second later on the main thread, giving the
     * toast time to appear.
     */
    public void startResendOtpTimer(){
            // After three sends the screen is closed
            if (resendCount> 2) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_roo_many_send_otp), Toast.LENGTH_SHORT ).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                resendCount ++;
                // The countdown runs for 60,000 ms and ticks every 1,000 ms. Integer division
                // truncates, so 45,800 ms left shows "Resend in: 45". A countdown still running
                // from an earlier send is cancelled first.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                resendTimer = new CountDownTimer(1000 * 60, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        otpResendBtn.setText("Resend in: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Only the end of the countdown enables resend again, so sends are at
                        // least a minute apart.
                        otpResendBtn.setEnabled(true);
                        otpResendBtn.setText("Resend Otp");
                    }

                }.start();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish don't update buttons after the activity is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Calling finish after starting the profile screen keeps this screen off the back stack, so
     * pressing back does not return to a half-finished change.
     */
    private void startProfileActivity() {
        Intent profileActivityIntent = new Intent(this, ProfileActivity.class);
        startActivity(profileActivityIntent);
        finish();
    }

    /**
     * Presenters call this on a failed request. It first removes the progress dialog, and the
     * confirm button then leaves this screen for the profile screen.
     */
    @Override
    public void showFeedBackMessage(String message) {
        hideProgressBar();
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.text_error_msg_dialog))
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        finish();
                        startProfileActivity();
                    }
                })
                .show();
    }

    @Override
    public void onSuccessfullyUpdateAppUserData(Response<CreditorResponse> response) {
        hideProgressBar();
        // When the body is missing, the message falls back to the HTTP status and reason, for
        // example "500 : Internal Server Error".
        String message = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();
        // Only a body whose type is exactly "success" counts as success. Otherwise the dialog just
        // closes and the user stays here to try again.
        if (response.body() == null || !response.body().getType().equals("success")) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();

        } else {
            Toast.makeText(this, "Change Successfully ", Toast.LENGTH_LONG).show();

            // The saved values are re-read from the field and the picker at this point, while
            // "_phone_country" gets the mobileNo built at the verify step.
            phoneNo = etPhoneNumber.getText().toString();
            phoneCode =    countryCodePicker.getSelectedCountryCode();
            countryCode =  countryCodePicker.getSelectedCountryNameCode();
            countryName =  countryCodePicker.getSelectedCountryName();
            // These keys are written only here, so the stored number changes only after the server
            // has accepted the update.
            SharedPref.getInstance().setString("_mobile", phoneNo);
            SharedPref.getInstance().setString("_phone_code",phoneCode);
            SharedPref.getInstance().setString("_country_code",countryCode);
            SharedPref.getInstance().setString("_country_name",countryName);
            SharedPref.getInstance().setString("_phone_country",mobileNo);
            startProfileActivity();
        }
    }

    @Override
    public void onSuccessfullyVerifyOtp(Response<OtpResponse> response) {
        hideProgressBar();
        // Uses the same message fallback as the other callbacks when the response has no body.
        String message = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();

        // A rejected OTP leaves the OTP panel open, so the user can correct the pin and press
        // verify again.
        if (response.body() == null || !response.body().getType().equals("success")) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();

        } else {
            Toast.makeText(this, "Verified ", Toast.LENGTH_LONG).show();

            phoneNo = etPhoneNumber.getText().toString();
            phoneCode =    countryCodePicker.getSelectedCountryCode();
            countryCode =  countryCodePicker.getSelectedCountryNameCode();
            countryName =  countryCodePicker.getSelectedCountryName();
            // After verification, a Profile carrying the new number and country details is built
            // and sent as the update.
            mUpdateAppUserPresenter = new UpdateAppUserPresenter(this);
            Profile profile =  new Profile();
            profile.setPhoneNo(phoneNo);
            profile.setPhoneCode(phoneCode);
            profile.setCountryCode(countryCode);
            profile.setCountryName(countryName);
            // The account is identified by the "_mobile" value still in SharedPref, which is still
            // the old number, because that key is replaced only in
            // onSuccessfullyUpdateAppUserData.
            mUpdateAppUserPresenter.updateAppUserData("ABCDEFGHIJKLMNOPQRSTUVWXYZ",SharedPref.getInstance().getString("_mobile"),"YOUR_CERT_KEY",
                    SharedPref.getInstance().getString("_customer_key"),profile);

        }
    }

    @Override
    public void onSuccessfullyGetOtp(Response<OtpResponse> response) {
        hideProgressBar();
        String message = response.body() != null ? response.body().getMessage() : response.code() + " : " + response.message();
        // Unlike the verify and update failures, a failed send closes the whole activity when the
        // dialog is confirmed.
        if (response.body() == null || !response.body().getType().equals("success")) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(message)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            finish();
                        }
                    })
                    .show();

        } else {
            // On success the OTP panel, already shown by the click handler, stays open for the
            // user to type the code.
            Toast.makeText(this, "Otp Sent", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Relies on showProgressBar having run first, since pDialog is assigned only there and starts
     * out null.
     */
    @Override
    public void hideProgressBar() {
        pDialog.hide();
        pDialog.dismiss();
    }
    @Override
    public void showProgressBar() {
        // A new dialog is built on every call. Making it not cancelable stops the user from
        // dismissing it while a request is running.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

}
