package com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser;

public interface FindAppUserActivityHandler {

    /**
     * Looks up a user by phone number; unlike the other user calls, no user key is taken.
     */
    void findAppUser(String appKey, String phoneNo, String productId);


}
