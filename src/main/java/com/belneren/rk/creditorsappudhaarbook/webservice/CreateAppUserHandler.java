/*
 * Callback for createAppUserWebservice: gets the raw 2xx Response, or onError text on any failure.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface CreateAppUserHandler extends BaseHandler {
    void onSuccessfullyCreateAppUserData(Response<CreditorResponse> response);
}
