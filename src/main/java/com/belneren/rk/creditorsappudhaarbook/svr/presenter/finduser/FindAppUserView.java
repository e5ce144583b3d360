/*
 * The screen side of a user lookup. It covers progress, one feedback method shared by status and
 * error failures, and the found-user response.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface FindAppUserView {

    void showProgressBar();

    void hideProgressBar();

    void showFindAppUserFeedBackMessage(String message);

    void onSuccessfullyGetFindAppUser(Response<CreditorResponse> response);
}
