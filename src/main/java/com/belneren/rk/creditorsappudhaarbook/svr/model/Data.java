/*
 * Data is a Gson model with three nested sections. Gson maps the JSON keys deviceInfo, profile and
 * backup onto the matching fields, and @Expose keeps them when Gson is set to skip unannotated
 * fields. The accessors just read and write them.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;
    @SerializedName("profile")
    @Expose
    private Profile profile;
    @SerializedName("backup")
    @Expose
    private Backup backup;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Backup getBackup() {
        return backup;
    }

    public void setBackup(Backup backup) {
        this.backup = backup;
    }

}
