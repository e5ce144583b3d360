/*
 * The contract for asking the server to delete one user's data.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser;

public interface DeleteAppUserActivityHandler {

    void deleteAppUserData(String appKey, String phoneNo, String productId, String userKey);

}
