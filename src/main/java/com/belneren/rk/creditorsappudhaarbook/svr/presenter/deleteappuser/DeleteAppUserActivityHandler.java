package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser;

/**
 * Screen-facing entry point for deleting all server data of one app user.
 */
public interface DeleteAppUserActivityHandler {

    void deleteAppUserData(String appUserId, String OS, String DeviceId, String versionNumber);

}
