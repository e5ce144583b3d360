/*
 * Callback for updateBackupWebService: the 2xx Response on success, otherwise one onError message.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;

import retrofit2.Response;

public interface UpdateBackupHandler extends BaseHandler {
    void onSuccessfullyUpdateBackup(Response<CreditorResponse> response);
}
