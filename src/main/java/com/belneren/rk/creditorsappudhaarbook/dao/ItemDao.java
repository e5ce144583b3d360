/*
 * Room DAO for the items table: callers add or replace rows, list them, look up price and quantity
 * by name, read aggregates, and update or delete by id.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belneren.rk.creditorsappudhaarbook.model.Item;

import java.util.List;

/**
 * Queries on the items table, implemented by ItemDao_Impl. Counts and the stock value come back
 * as text.
 */
@Dao
public interface ItemDao {

    /**
     * REPLACE makes an insert that clashes on a unique key delete the old row and write this one,
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Item item);

    @Query("SELECT * FROM items")
    List<Item> getAllItems();

    /**
     * With no matching name Room returns null; if names repeat, the first row SQLite yields wins.
     */
    @Query("SELECT item_price FROM items WHERE item_name = :itemName")
    String getItemPriceByName(String itemName);

    @Query("SELECT item_qty FROM items WHERE item_name = :itemName")
    String getItemQtyByName(String itemName);

    @Query("SELECT COUNT(*) FROM items")
    String getTotalItems();

    /**
     * SQLite converts the text columns to numbers for the product: rows ("2","10") and ("3","5")
     * sum to 35. No rows gives NULL.
     */
    @Query("SELECT sum(item_qty * item_price) FROM items")
    String getTotalItemsValue();

    /**
     * An itemId with no row changes nothing.
     */
    @Query("UPDATE items SET item_name = :itemName, item_qty = :itemQty, item_price = :itemPrice WHERE item_id = :itemId")
    void updateItemById(String itemName, String itemQty, String itemPrice, long itemId);

    @Query("DELETE FROM items WHERE item_id = :itemId")
    void deleteItemById(long itemId);

    @Query("DELETE FROM items")
    void deleteAllItems();
}
