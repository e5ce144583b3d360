/*
 * Requests an OTP through WebService, not WebServiceCreditor, and passes the outcome to an
 * OtpActivityView: on success it hands on the Retrofit response, and on error it hands on the
 * message for display. The view is kept for the presenter's lifetime.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.otp;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.OtpHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebService;

import retrofit2.Response;

/**
 * Connects the OTP send to its view. The progress bar is shown before the request; each callback hides it.
 */
public class OtpActivityPresenter implements OtpActivityHandler {

    OtpActivityView mView;

    public OtpActivityPresenter(OtpActivityView mView) {
        this.mView = mView;
    }

    @Override
    public void sendOtp(String appKey, String mobileNo, String productId, String apiKey) {

        mView.showProgressBar();

        // mobileNo is passed through unchanged, so the caller must already have built the
        // "code.number" form.
        WebService.mInstance.sendOtpWebService(appKey, mobileNo, productId, apiKey, new OtpHandler() {
            @Override
            public void onSuccessOtpResponse(Response<OtpResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyGetOtp(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
