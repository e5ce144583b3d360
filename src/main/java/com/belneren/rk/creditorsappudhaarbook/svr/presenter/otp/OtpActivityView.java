package com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import retrofit2.Response;

/**
 * Implemented by the screens that request an OTP.
 */
public interface OtpActivityView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyGetOtp(Response<OtpResponse> response);
}
