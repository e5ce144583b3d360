/*
 * Carries the device's hardware and Android details as a Gson body whose JSON keys are fixed by
 * the SerializedName values, so renaming a field does not change the JSON. The fields are
 * write-only from Java: callers fill them through the setters and Gson reads them by reflection.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device details sent to the server.
 */
public class DeviceInfo {

    @SerializedName("mfg")
    @Expose
    private String mfg;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("serialNo")
    @Expose
    private String serialNo;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;
    /**
     * Sent as text, not as a JSON number.
     */
    @SerializedName("apiLevel")
    @Expose
    private String apiLevel;

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

}
