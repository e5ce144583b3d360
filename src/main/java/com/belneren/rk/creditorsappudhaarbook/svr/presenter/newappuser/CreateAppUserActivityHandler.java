package com.belneren.rk.creditorsappudhaarbook.svr.presenter.newappuser;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;

/**
 * Screen-facing entry point for creating the app user on the server.
 */
public interface CreateAppUserActivityHandler {

    void createAppUser(String appKey, String productId, Profile profile);

}
