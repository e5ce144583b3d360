/*
 * FindAppUserPresenter looks up a user by phone through the shared WebServiceCreditor instance,
 * passing no user key. The view shows progress first. The web service can answer in three ways: a
 * success response, a rejected status code or a transport error. Both failure paths hide progress
 * and send their text to the same feedback method. The success path forwards the response without
 * hiding progress, so the view's success method is the only place that indicator is handled after
 * a found user.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.FindAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

public class FindAppUserPresenter implements FindAppUserActivityHandler {

    FindAppUserView mView;

    public FindAppUserPresenter(FindAppUserView mView) {
        this.mView = mView;
    }

    @Override
    public void findAppUser(String appKey, String phoneNo, String productId) {

        mView.showProgressBar();

        WebServiceCreditor.mInstance.findAppUserWebservice(appKey, phoneNo, productId, new FindAppUserHandler() {
            @Override
            public void onSuccessfulFindAppUser(Response<CreditorResponse> response) {
                // The response goes straight to the view. Progress stays as it was, unlike in the
                // two failure callbacks below.
                mView.onSuccessfullyGetFindAppUser(response);
            }

            @Override
            public void onFailStatusCode(String statusCode) {
                // A rejected status code ends the progress and reaches the view through the same
                // feedback method as a transport error.
                mView.hideProgressBar();
                mView.showFindAppUserFeedBackMessage(statusCode);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFindAppUserFeedBackMessage(message);
            }
        });

    }
}
