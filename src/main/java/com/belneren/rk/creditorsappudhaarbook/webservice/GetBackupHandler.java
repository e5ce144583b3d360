/*
 * Receives the full 2xx Response from getBackupWebService; any other outcome goes to onError.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface GetBackupHandler extends BaseHandler{
    void onSuccessfullyGetBackup(Response<CreditorResponse> response);
}
