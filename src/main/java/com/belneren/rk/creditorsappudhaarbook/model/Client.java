/*
 * Plain serializable holder for one client record: a long id plus string fields for name, business
 * info, contact number, email, note, a completion flag and a creation time, each read and written
 * through its own getter and setter. Serializable lets the whole object be passed as one value.
 * The backup job turns lists of it into JSON with Gson, which uses the field names as keys, so
 * renaming a field changes the exported keys.
 */
package com.belneren.rk.creditorsappudhaarbook.model;

import java.io.Serializable;

public class Client implements Serializable {

    private long clientId;
    /**
     * The completion flag and creation time are kept as text, not as boolean or date types, so
     * callers compare or parse the strings themselves.
     */
    private String clientName, clientBusinessInfo, clientContactNo, clientEmailId, clientNote, clientIsCompleted, clientCreatedAt;

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientBusinessInfo() {
        return clientBusinessInfo;
    }

    public void setClientBusinessInfo(String clientBusinessInfo) {
        this.clientBusinessInfo = clientBusinessInfo;
    }

    public String getClientContactNo() {
        return clientContactNo;
    }

    public void setClientContactNo(String clientContactNo) {
        this.clientContactNo = clientContactNo;
    }

    public String getClientEmailId() {
        return clientEmailId;
    }

    public void setClientEmailId(String clientEmailId) {
        this.clientEmailId = clientEmailId;
    }

    public String getClientNote() {
        return clientNote;
    }

    public void setClientNote(String clientNote) {
        this.clientNote = clientNote;
    }

    public String getClientIsCompleted() {
        return clientIsCompleted;
    }

    public void setClientIsCompleted(String clientIsCompleted) {
        this.clientIsCompleted = clientIsCompleted;
    }

    public String getClientCreatedAt() {
        return clientCreatedAt;
    }

    public void setClientCreatedAt(String clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }
}
