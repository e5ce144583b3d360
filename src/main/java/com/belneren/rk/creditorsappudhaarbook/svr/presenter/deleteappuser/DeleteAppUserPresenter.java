/*
 * DeleteAppUserPresenter asks the shared WebServiceCreditor to delete a user's data and reports
 * the result to its view. Progress is shown before the request. Both the error and success
 * callbacks hide progress first, then pass along the message or the raw response. Which of the two
 * runs is decided by the web service layer, not here.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.DeleteAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

public class DeleteAppUserPresenter implements DeleteAppUserActivityHandler {

    DeleteAppUserView mView;

    public DeleteAppUserPresenter(DeleteAppUserView mView) {
        this.mView = mView;
    }

    @Override
    public void deleteAppUserData(String appKey, String phoneNo, String productId, String userKey) {

        mView.showProgressBar();

        // The handler defines onError before the success callback. The order has no effect,
        // because each path is independent.
        WebServiceCreditor.mInstance.deleteAppUserDataWebservice(appKey, phoneNo, productId, userKey, new DeleteAppUserHandler() {
            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }

            @Override
            public void onSuccessfullyDeleteAppUserData(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyDeleteAppUserData(response);
            }
        });

    }
}
