package com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

/**
 * Implemented by the screens that update the app user.
 */
public interface UpdateAppUserView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyUpdateAppUserData(Response<CreditorResponse> response);
}
