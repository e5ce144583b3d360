package com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

/**
 * Implemented by the screens that create the app user.
 */
public interface CreateAppUserView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyCreateAppUser(Response<CreditorResponse> response);
}
