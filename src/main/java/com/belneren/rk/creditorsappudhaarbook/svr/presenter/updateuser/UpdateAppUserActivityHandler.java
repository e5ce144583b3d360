package com.belneren.rk.creditorsappudhaarbook.svr.presenter.updateuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;

/**
 * Screen-facing entry point for updating the app user found by phone number and user key.
 */
public interface UpdateAppUserActivityHandler {

    void updateAppUserData(String appKey, String phoneNo, String productId, String userKey, Profile profile);

}
