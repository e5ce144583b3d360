/*
 * Success callback typed for OtpResponse, so it pairs with Api's calls, not ApiCreditor's.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import retrofit2.Response;

public interface OtpHandler extends BaseHandler {
    void onSuccessOtpResponse(Response<OtpResponse> response);
}
