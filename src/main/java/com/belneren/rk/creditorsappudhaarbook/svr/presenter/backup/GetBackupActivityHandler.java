/*
 * The contract that callers use to request a stored backup, keyed by app, phone, product and user.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

public interface GetBackupActivityHandler {

    void getBackup(String appKey, String phoneNo, String productId, String userKey);

}
