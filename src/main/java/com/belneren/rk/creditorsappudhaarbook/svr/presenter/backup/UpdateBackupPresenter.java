/*
 * UpdateBackupPresenter uploads a Backup through the shared WebServiceCreditor instance and
 * mirrors GetBackupPresenter. The view shows progress first, and the request goes out with the
 * body unchanged. Either callback hides progress before acting. Success forwards the raw Retrofit
 * response and error forwards the message string. The presenter keeps no state beyond the view
 * reference.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.webservice.UpdateBackupHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

public class UpdateBackupPresenter implements UpdateBackupActivityHandler {

    UpdateBackupView mView;

    public UpdateBackupPresenter(UpdateBackupView mView) {
        this.mView = mView;
    }

    @Override
    public void updateBackup(String appKey, String phoneNo, String productId, String userKey, Backup bodyServerBackup) {

        mView.showProgressBar();

        // bodyServerBackup is passed straight through and is not checked or changed here, so any
        // null or partial Backup reaches the web service as it is.
        WebServiceCreditor.mInstance.updateBackupWebService(appKey, phoneNo, productId, userKey, bodyServerBackup, new UpdateBackupHandler() {
            @Override
            public void onSuccessfullyUpdateBackup(Response<CreditorResponse> response) {
                mView.hideProgressBar();
                mView.onSuccessfullyUpdateBackup(response);
            }

            @Override
            public void onError(String message) {
                mView.hideProgressBar();
                mView.showFeedBackMessage(message);
            }
        });

    }
}
