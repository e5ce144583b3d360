package com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

/**
 * Implemented by the screen that fetches the app user.
 */
public interface GetAppUserView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyGetAppUserData(Response<CreditorResponse> response);
}
