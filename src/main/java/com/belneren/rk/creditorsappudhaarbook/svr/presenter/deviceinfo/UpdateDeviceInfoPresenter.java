/*
 * UpdateDeviceInfoPresenter sends DeviceInfo through the shared WebServiceCreditor instance and
 * forwards a successful response to its view. The view interface has only a success method, so
 * this presenter shows and hides no progress indicator. The request can therefore run quietly
 * alongside other screen work.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.webservice.UpdateDeviceInfoHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import retrofit2.Response;

public class UpdateDeviceInfoPresenter implements UpdateDeviceInfoActivityHandler {


    UpdateDeviceInfoView mView;

    public UpdateDeviceInfoPresenter(UpdateDeviceInfoView mView) {
        this.mView = mView;
    }

    @Override
    public void updateDeviceData(String appKey, String phoneNo, String productId, String userKey, DeviceInfo deviceInfo) {

        WebServiceCreditor.mInstance.updateDeviceInfoWebService(appKey, phoneNo, productId, userKey, deviceInfo, new UpdateDeviceInfoHandler() {
            @Override
            public void onSuccessfullyUpdateDeviceInfo(Response<CreditorResponse> response) {
                // The raw Retrofit response is passed on, and the view decides how to read the
                // CreditorResponse body.
                mView.onSuccessfullyUpdateDeviceData(response);
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
