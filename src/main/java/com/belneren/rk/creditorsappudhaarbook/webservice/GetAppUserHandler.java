/*
 * Callback for getAppUserDataWebservice, handed the whole 2xx Response rather than only its body.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface GetAppUserHandler extends BaseHandler {
    void onSuccessfulGetAppUserData(Response<CreditorResponse> response);
}
