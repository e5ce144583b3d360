/*
 * On a non-2xx reply, onError fires first and then onFailStatusCode with the numeric code as text.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface FindAppUserHandler extends BaseHandler {
    void onSuccessfulFindAppUser(Response<CreditorResponse> response);

    void onFailStatusCode(String statusCode);
}
