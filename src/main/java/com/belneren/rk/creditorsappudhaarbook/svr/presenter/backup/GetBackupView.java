/*
 * The screen side of a backup fetch. It covers the progress indicator, the successful response and
 * error text.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

public interface GetBackupView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessfullyGetBackup(retrofit2.Response<CreditorResponse> response);

    void showFeedBackMessage(String message);
}
