/*
 * Carries out each ItemDao call on the items table through the RoomDatabase passed in. insert
 * binds an Item into an INSERT OR REPLACE through an insertion adapter. Updates and deletes borrow
 * a shared prepared statement, bind by position, execute inside a transaction and release the
 * statement in finally. Reads take a pooled RoomSQLiteQuery, turn the cursor into Items or the
 * first column of the first row, and close the cursor and release the query on every path.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belneren.rk.creditorsappudhaarbook.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of ItemDao over the table items, in the form Room 2.0 generates. Every write runs
 * in its own database transaction; the single-value lookups return null when no row matches.
 */
@SuppressWarnings("unchecked")
public final class ItemDao_Impl implements ItemDao {
    /**
     * Used by every statement and query, and by the write methods to begin and end their
     * transactions.
     */
    private final RoomDatabase __db;

    /**
     * Binds an Item's id and its three string fields into the INSERT OR REPLACE below.
     */
    private final EntityInsertionAdapter __insertionAdapterOfItem;

    /**
     * Shared statements are acquired for each call and released after it, so a compiled statement
     * can be reused instead of rebuilt every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateItemById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public ItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
            @Override
            public String createQuery() {
                // A zero id goes through nullif and is stored as NULL, so the database assigns the
                // key; a restored row keeps its id and replaces any row holding it.
                return "INSERT OR REPLACE INTO `items`(`item_id`,`item_name`,`item_qty`,`item_price`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Item value) {
                // Positions match the INSERT column list: 1 id, 2 name, 3 quantity, 4 price. Null
                // strings go in as SQL NULL.
                stmt.bindLong(1, value.getItemId());
                if (value.getItemName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getItemName());
                }
                if (value.getItemQty() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemQty());
                }
                if (value.getItemPrice() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemPrice());
                }
            }
        };
        // Three SET values take positions 1 to 3 and the id takes 4, the order updateItemById
        // binds.
        this.__preparedStmtOfUpdateItemById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE items SET item_name = ?, item_qty = ?, item_price = ? WHERE item_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM items WHERE item_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM items";
                return _query;
            }
        };
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    @Override
    public void insert(final Item item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateItemById(final String itemName, final String itemQty, final String itemPrice, final long itemId) {
        // Acquired before the transaction and released after it ends, in finally, so the statement
        // goes back even if binding or executing throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemById.acquire();
        __db.beginTransaction();
        try {
            // A null name, quantity or price is bound as NULL and clears that column.
            int _argIndex = 1;
            if (itemName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, itemName);
            }
            _argIndex = 2;
            if (itemQty == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, itemQty);
            }
            _argIndex = 3;
            if (itemPrice == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, itemPrice);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, itemId);
            // The number of changed rows is not checked, so an unknown id passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateItemById.release(_stmt);
        }
    }

    @Override
    public void deleteItemById(final long itemId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // An id with no row deletes nothing and raises no error.
            _stmt.bindLong(_argIndex, itemId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteItemById.release(_stmt);
        }
    }

    @Override
    public void deleteAllItems() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
        __db.beginTransaction();
        try {
            // Clears every row; there is nothing to bind.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllItems.release(_stmt);
        }
    }

    @Override
    public List<Item> getAllItems() {
        final String _sql = "SELECT * FROM items";
        // Zero parameters. The pooled query is released in finally, after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are resolved by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw.
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("item_name");
            final int _cursorIndexOfItemQty = _cursor.getColumnIndexOrThrow("item_qty");
            final int _cursorIndexOfItemPrice = _cursor.getColumnIndexOrThrow("item_price");
            // Sized from the row count, so no rows gives an empty list rather than null.
            final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Item _item;
                // Each row becomes a new Item filled through its setters.
                _item = new Item();
                final long _tmpItemId;
                _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _item.setItemName(_tmpItemName);
                final String _tmpItemQty;
                _tmpItemQty = _cursor.getString(_cursorIndexOfItemQty);
                _item.setItemQty(_tmpItemQty);
                final String _tmpItemPrice;
                _tmpItemPrice = _cursor.getString(_cursorIndexOfItemPrice);
                _item.setItemPrice(_tmpItemPrice);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getItemPriceByName(final String itemName) {
        final String _sql = "SELECT item_price FROM items WHERE item_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, and item_name = NULL never matches, so the result is null.
        if (itemName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // When several items share a name, only the first row's price is returned; no match
            // gives null.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getItemQtyByName(final String itemName) {
        final String _sql = "SELECT item_qty FROM items WHERE item_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // Quantity comes back as its stored text, for example "4", or null when the name
                // is absent.
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getTotalItems() {
        final String _sql = "SELECT COUNT(*) FROM items";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // COUNT(*) yields one row even on an empty table, so the result there is "0".
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getTotalItemsValue() {
        // SQLite converts the text quantity and price to numbers for the product, and text it
        // cannot read as a number counts as 0. For example, rows ("2", "1.5") and ("3", "abc") sum
        // to 3.0.
        final String _sql = "SELECT sum(item_qty * item_price) FROM items";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // sum() over an empty table returns a single NULL, so the result there is null
                // rather than "0".
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
