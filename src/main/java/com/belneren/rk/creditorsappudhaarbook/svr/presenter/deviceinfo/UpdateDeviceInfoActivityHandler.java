/*
 * The contract for pushing a DeviceInfo object to the server for the user identified by the four
 * keys.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deviceinfo;

import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;

public interface UpdateDeviceInfoActivityHandler {

    void updateDeviceData(String appKey, String phoneNo, String productId, String userKey, DeviceInfo deviceInfo);
}
