package com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp;

/**
 * Screen-facing entry point for sending an OTP to a mobile number given as "code.number".
 */
public interface OtpActivityHandler {

    void sendOtp(String appKey, String mobileNo, String productId, String apiKey);

}
