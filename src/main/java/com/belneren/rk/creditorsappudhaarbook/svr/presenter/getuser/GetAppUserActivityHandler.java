package com.belneren.rk.creditorsappudhaarbook.svr.presenter.getuser;

/**
 * Screen-facing entry point for fetching the app user's profile and backup.
 */
public interface GetAppUserActivityHandler {

    void getAppUserData(String appKey, String phoneNo, String productId, String userKey);

}
