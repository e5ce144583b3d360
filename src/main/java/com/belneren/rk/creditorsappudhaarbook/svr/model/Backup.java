package com.belneren.rk.creditorsappudhaarbook.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The encrypted export held on the server; backupData is null until one is uploaded.
 */
public class Backup {

    @SerializedName("backupData")
    @Expose
    private String backupData;

    public String getBackupData() {
        return backupData;
    }

    public void setBackupData(String backupData) {
        this.backupData = backupData;
    }

}
