/*
 * The screen side of a user deletion. It covers progress, error text, and the response once
 * deletion succeeds.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface DeleteAppUserView {

    void showProgressBar();

    void hideProgressBar();

    void showFeedBackMessage(String message);

    void onSuccessfullyDeleteAppUserData(Response<CreditorResponse> response);


}
