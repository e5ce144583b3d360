package com.belneren.rk.creditorsappudhaarbook.model;

/**
 * Plain holder for an item row. Gson turns its fields into the "items" array of the backup
 * export, so renaming a field renames its key there.
 */
public class Item {

    private long itemId;

    /**
     * Quantity and price are kept as strings, as typed.
     */
    private String itemName, itemQty, itemPrice;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }
}
