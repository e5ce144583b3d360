/*
 * Plain serializable holder for one transaction: two long ids and string fields for its type, item
 * name, quantity, price, amount, dates, completion flag and timestamps, each with a getter and
 * setter and no logic. The report screen reads lists of these from the transaction DAO. The backup
 * job serializes every one with Gson, which uses these field names as the JSON keys, so renaming a
 * field changes both the backup format and what an import would have to read.
 */
package com.belneren.rk.creditorsappudhaarbook.model;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * Both ids are primitive long, so an id that was never set reads as 0, not null; transClientId
     * has the same type as Client's clientId.
     */
    private long transId, transClientId;
    /**
     * Quantity, price and amount are all strings, so any arithmetic needs parsing by the caller,
     * and nothing here keeps amount consistent with quantity and price.
     */
    private String transType, transItemName, transItemQty, transItemPrice, transAmount,
            transCreatedDate, transIsCompleted, transCompletedDate, transCreatedAt, transUpdatedAt;

    public long getTransId() {
        return transId;
    }

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public long getTransClientId() {
        return transClientId;
    }

    public void setTransClientId(long transClientId) {
        this.transClientId = transClientId;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransItemName() {
        return transItemName;
    }

    public void setTransItemName(String transItemName) {
        this.transItemName = transItemName;
    }

    public String getTransItemQty() {
        return transItemQty;
    }

    public void setTransItemQty(String transItemQty) {
        this.transItemQty = transItemQty;
    }

    public String getTransItemPrice() {
        return transItemPrice;
    }

    public void setTransItemPrice(String transItemPrice) {
        this.transItemPrice = transItemPrice;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getTransCreatedDate() {
        return transCreatedDate;
    }

    public void setTransCreatedDate(String transCreatedDate) {
        this.transCreatedDate = transCreatedDate;
    }

    public String getTransIsCompleted() {
        return transIsCompleted;
    }

    public void setTransIsCompleted(String transIsCompleted) {
        this.transIsCompleted = transIsCompleted;
    }

    public String getTransCompletedDate() {
        return transCompletedDate;
    }

    public void setTransCompletedDate(String transCompletedDate) {
        this.transCompletedDate = transCompletedDate;
    }

    public String getTransCreatedAt() {
        return transCreatedAt;
    }

    public void setTransCreatedAt(String transCreatedAt) {
        this.transCreatedAt = transCreatedAt;
    }

    public String getTransUpdatedAt() {
        return transUpdatedAt;
    }

    public void setTransUpdatedAt(String transUpdatedAt) {
        this.transUpdatedAt = transUpdatedAt;
    }
}
