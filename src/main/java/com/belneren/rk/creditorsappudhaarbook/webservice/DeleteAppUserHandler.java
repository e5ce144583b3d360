/*
 * Callback for deleteAppUserDataWebservice: the raw 2xx Response on success, otherwise an onError
 * message.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface DeleteAppUserHandler  extends BaseHandler{
    void onSuccessfullyDeleteAppUserData(Response<CreditorResponse> response);
}
