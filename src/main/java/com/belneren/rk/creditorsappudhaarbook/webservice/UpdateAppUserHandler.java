/*
 * Callback for updateAppUserDataWebService; success hands over the raw Response, failures a single
 * message string.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface UpdateAppUserHandler  extends BaseHandler{
    void onSuccessfullyUpdateAppUserData(Response<CreditorResponse> response);
}
