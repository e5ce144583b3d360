/*
 * Sends the user's profile update through WebServiceCreditor.mInstance and turns its two outcomes
 * into calls on the view: the full Retrofit response on success, or an error text shown as
 * feedback. The presenter keeps no state beyond the view it was built with.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;
import com.belneren.rk.creditorsappudhaarbook.webservice.UpdateAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

/**
 * Connects the user update to its view. The progress bar is shown before the request; each callback hides it.
 */
public class UpdateAppUserPresenter implements UpdateAppUserActivityHandler {

    /**
     * Set once by the constructor; every callback of every request made through this presenter
     * reports to this same view.
     */
    UpdateAppUserView mView;

    public UpdateAppUserPresenter(UpdateAppUserView mView) {
        this.mView = mView;
    }

    @Override
    public void updateAppUserData(String appKey, String phoneNo, String productId, String userKey, Profile profile) {

        mView.showProgressBar();

        WebServiceCreditor.mInstance.updateAppUserDataWebService(appKey, phoneNo, productId, userKey, profile, new UpdateAppUserHandler() {
            @Override
            public void onSuccessfullyUpdateAppUserData(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyUpdateAppUserData(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
