/*
 * Fetches the app user's data through WebServiceCreditor and passes the outcome to a
 * GetAppUserView: on success it hands on the whole Retrofit response, and on error it hands on the
 * message for display. The view is kept for the presenter's lifetime and called from the handler's
 * callbacks.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.GetAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

/**
 * Connects the user fetch to its view. The progress bar is shown before the request; each callback hides it.
 */
public class GetAppUserPresenter implements GetAppUserActivityHandler {

    GetAppUserView mView;

    public GetAppUserPresenter(GetAppUserView mView) {
        this.mView = mView;
    }

    @Override
    public void getAppUserData(String appKey, String phoneNo, String productId, String userKey) {

        mView.showProgressBar();

        // Nothing is checked here; the view receives the whole Retrofit response and must read its
        // HTTP status and the body's type itself.
        WebServiceCreditor.mInstance.getAppUserDataWebservice(appKey, phoneNo, productId, userKey, new GetAppUserHandler() {
            @Override
            public void onSuccessfulGetAppUserData(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyGetAppUserData(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
