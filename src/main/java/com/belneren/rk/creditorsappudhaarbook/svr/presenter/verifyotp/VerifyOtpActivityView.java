package com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import retrofit2.Response;

/**
 * Implemented by the screens that verify an OTP.
 */
public interface VerifyOtpActivityView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyVerifyOtp(Response<OtpResponse> response);
}
