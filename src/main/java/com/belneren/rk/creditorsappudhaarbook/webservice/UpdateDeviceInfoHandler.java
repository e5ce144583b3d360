/*
 * Callback for updateDeviceInfoWebService; gets the raw Response on 2xx and an onError text
 * otherwise.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface UpdateDeviceInfoHandler extends BaseHandler {
    void onSuccessfullyUpdateDeviceInfo(Response<CreditorResponse> response);
}
