/*
 * Checks an OTP through WebService.mInstance and forwards the result to the view: the Retrofit
 * response on a 2xx status, or an error text as feedback otherwise. WebService must already have
 * been constructed, since its static instance is read on each call.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.verifyotp;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.VerifyOtpHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebService;

import retrofit2.Response;

/**
 * Connects the OTP check to its view. The progress bar is shown before the request; each callback hides it.
 */
public class VerifyOtpActivityPresenter implements VerifyOtpActivityHandler {

    VerifyOtpActivityView mView;

    public VerifyOtpActivityPresenter(VerifyOtpActivityView mView) {
        this.mView = mView;
    }

    @Override
    public void verifyOtp(String appKey, String mobileNo, String otp, String productId, String apiKey) {

        // Shown before the call is queued; both outcomes below hide it again, so it comes down
        // whichever way the request ends.
        mView.showProgressBar();

        WebService.mInstance.verifyOtpWebService(appKey, mobileNo, otp, productId, apiKey, new VerifyOtpHandler() {
            @Override
            public void onSuccessVerifyOtpResponse(Response<OtpResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyVerifyOtp(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
