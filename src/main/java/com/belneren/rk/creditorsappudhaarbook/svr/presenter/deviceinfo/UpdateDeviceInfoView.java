/*
 * The screen side of a device-info update. It receives only the successful response.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface UpdateDeviceInfoView {

    void onSuccessfullyUpdateDeviceData(Response<CreditorResponse> response);
}
