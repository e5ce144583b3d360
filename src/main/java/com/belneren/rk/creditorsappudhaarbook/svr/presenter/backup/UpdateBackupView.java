/*
 * The screen side of a backup upload. It covers progress, the successful response and error text.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

public interface UpdateBackupView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessfullyUpdateBackup(retrofit2.Response<CreditorResponse> response);

    void showFeedBackMessage(String message);
}
