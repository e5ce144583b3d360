/*
 * Creates the app user through WebServiceCreditor and passes the outcome to a CreateAppUserView:
 * on success it hands on the whole Retrofit response, and on error it hands on the message for
 * display. The view is kept for the presenter's lifetime and called from the handler's callbacks.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;
import com.belneren.rk.creditorsappudhaarbook.webservice.CreateAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

/**
 * Connects the user creation to its view. The progress bar is shown before the request; each callback hides it.
 */
public class CreateAppUserPresenter implements CreateAppUserActivityHandler {

    CreateAppUserView mView;

    public CreateAppUserPresenter(CreateAppUserView mView) {
        this.mView = mView;
    }

    @Override
    public void createAppUser(String appKey, String productId, Profile profile) {

        mView.showProgressBar();

        // The presenter does not check the result; onSuccessfullyCreateAppUser gets the full
        // Retrofit response and must read its status and body itself.
        WebServiceCreditor.mInstance.createAppUserWebservice(appKey, productId, profile, new CreateAppUserHandler() {
            @Override
            public void onSuccessfullyCreateAppUserData(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyCreateAppUser(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
