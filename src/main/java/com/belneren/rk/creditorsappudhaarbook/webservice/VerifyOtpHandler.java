/*
 * Same shape as OtpHandler but a distinct method name, so one object can implement both.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import retrofit2.Response;

public interface VerifyOtpHandler extends BaseHandler{
    void onSuccessVerifyOtpResponse(Response<OtpResponse> response);
}
