/*
 * The contract for sending a Backup body to the server, identified by app key, phone, product and
 * user key.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.backup;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;

public interface UpdateBackupActivityHandler {

    void updateBackup(String appKey, String phoneNo, String productId, String userKey, Backup bodyServerBackup);

}
