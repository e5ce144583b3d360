package com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp;

/**
 * Screen-facing entry point for checking the OTP typed for a mobile number.
 */
public interface VerifyOtpActivityHandler {

    void verifyOtp(String appKey, String mobileNo, String otp, String productId, String apiKey);

}
