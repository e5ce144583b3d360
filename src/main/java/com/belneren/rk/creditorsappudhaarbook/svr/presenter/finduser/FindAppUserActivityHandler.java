package com.belneren.rk.creditorsappudhaarbook.svr.presenter.finduser;

public interface FindAppUserActivityHandler {

    /**
     * Looks up a user by mobile number; no app user id or version number is taken.
     */
    void findAppUser(String mobileNumber, String OS, String androidId);


}
