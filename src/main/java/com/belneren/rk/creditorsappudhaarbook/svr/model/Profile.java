/*
 * Maps the server's user record to and from JSON under the keys named in each SerializedName.
 * Callers fill the details through setters before sending; name, business name, birth date, email,
 * address, city and pin code can also be read back, while profilePic and userKey have getters
 * only, so they are set only when Gson parses a server reply. The verification and active flags
 * are boxed Integers, so a key missing from the JSON leaves them null rather than 0.
 */
package com.belneren.rk.creditorsappudhaarbook.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app user as the server keeps it; userKey and profilePic are filled by the server.
 */
public class Profile {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("busName")
    @Expose
    private String busName;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phoneCode")
    @Expose
    private String phoneCode;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    /**
     * A null here means the JSON had no isVerify value, and unboxing it to int would throw a
     * NullPointerException.
     */
    @SerializedName("isVerify")
    @Expose
    private Integer isVerify;
    @SerializedName("verifyAt")
    @Expose
    private String verifyAt;
    @SerializedName("isActive")
    @Expose
    private Integer isActive;
    @SerializedName("activeOn")
    @Expose
    private String activeOn;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;
    /**
     * With no setter, this is null on a Profile built locally and is filled only from a parsed
     * reply.
     */
    @SerializedName("userKey")
    @Expose
    private String userKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * phoneCode and phoneNo have setters only, so they are sent but cannot be read back through
     * this class.
     */
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * state, the country fields and the verify and active values below are likewise set-only.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIsVerify(Integer isVerify) {
        this.isVerify = isVerify;
    }

    public void setVerifyAt(String verifyAt) {
        this.verifyAt = verifyAt;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setActiveOn(String activeOn) {
        this.activeOn = activeOn;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserKey() {
        return userKey;
    }

}
