package com.belneren.rk.creditorsappudhaarbook.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of every ApiCreditor reply: "success" in type on success, with the user's data.
 */
public class CreditorResponse {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
