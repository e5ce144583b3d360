/*
 * GetBackupPresenter turns a backup request into a call on the shared WebServiceCreditor instance
 * and relays the outcome to the view. It shows progress before the call. Each callback path then
 * hides that progress before passing on either the server response or the error message, so the
 * view never keeps spinning after a reply.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.GetBackupHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

public class GetBackupPresenter implements GetBackupActivityHandler {

    GetBackupView mView;

    public GetBackupPresenter(GetBackupView mView) {
        this.mView = mView;
    }

    @Override
    public void getBackup(String appKey, String phoneNo, String productId, String userKey) {

        mView.showProgressBar();

        // The anonymous handler holds onto mView, so the callbacks report to whatever view the
        // presenter was built with.
        WebServiceCreditor.mInstance.getBackupWebService(appKey, phoneNo, productId, userKey, new GetBackupHandler() {
            @Override
            public void onSuccessfullyGetBackup(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyGetBackup(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });
    }
}
