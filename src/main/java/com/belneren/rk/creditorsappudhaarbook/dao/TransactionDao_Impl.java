/*
 * Maps Transaction objects to and from rows of the SQLite table transactions through a Room
 * database, and implements every TransactionDao operation. The constructor builds reusable insert,
 * delete and update adapters and several shared statements once. Each write method runs inside a
 * database transaction opened and closed on __db. Each read method binds its arguments, runs a
 * query, copies every row into a new Transaction by column name, then closes the cursor. Three
 * methods return LiveData that run their query again on the database's query executor whenever the
 * invalidation tracker reports a change to transactions. Only trans_id and trans_client_id are
 * bound and read as longs; amounts, quantities, prices, flags and dates all travel as strings.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belneren.rk.creditorsappudhaarbook.model.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TransactionDao_Impl implements TransactionDao {
    /**
     * The database every statement and query here runs against; it also supplies transaction
     * control, the background query executor and the invalidation tracker used by the LiveData
     * methods.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and knows how to bind all twelve Transaction columns
     * to it; used only by insert().
     */
    private final EntityInsertionAdapter __insertionAdapterOfTransaction;

    /**
     * Binds only the primary key, so delete() removes the row whose trans_id matches, whatever the
     * other fields of the passed object hold.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTransaction;

    /**
     * Rewrites every column of the row matched by trans_id; used only by update().
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransaction;

    /**
     * Shared statements compile their SQL once and are reused; each caller must acquire one before
     * binding and release it afterwards, as the methods below do in their finally blocks.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTransactionById;

    /**
     * Backs deleteTransactionByClientId, which removes all rows of one client at once.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTransactionByClientId;

    /**
     * Backs updateCreditTransactionById, which changes item details, amount and dates of one row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCreditTransactionById;

    /**
     * Backs updateDebitTransactionById, which changes only amount and dates of one row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDebitTransactionById;

    /**
     * Backs updateAllTransactionToCompleted, which marks a client's open rows with a new
     * completion flag and date.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAllTransactionToCompleted;

    /**
     * Backs deleteAllTransactions, which empties the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactions;

    /**
     * Builds every adapter and shared statement against the given database; nothing touches the
     * database here, since SQL is compiled only when a statement is first used.
     */
    public TransactionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter whose bind order must follow the column list in its SQL exactly: position
        // 1 is trans_id, position 12 is trans_updated_at.
        this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Transaction with transId
                // 0 gets a key chosen by SQLite if trans_id is an auto-assigned integer key; OR
                // REPLACE means a Transaction with transId 5 that already exists replaces the old
                // row entirely instead of failing.
                return "INSERT OR REPLACE INTO `transactions`(`trans_id`,`trans_client_id`,`trans_type`,`trans_item_name`,`trans_item_qty`,`trans_item_price`,`trans_amount`,`trans_created_date`,`trans_is_completed`,`trans_completed_date`,`trans_created_at`,`trans_updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twelve placeholders from the object's getters; the two ids are bound as
            // longs and everything else as text.
            @Override
            public void bind(SupportSQLiteStatement stmt, Transaction value) {
                // Bound as a plain long; the nullif in the SQL, not this code, decides whether 0
                // becomes a new key.
                stmt.bindLong(1, value.getTransId());
                stmt.bindLong(2, value.getTransClientId());
                // bindString does not accept null, so each nullable string field branches and
                // binds an SQL NULL instead.
                if (value.getTransType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTransType());
                }
                if (value.getTransItemName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTransItemName());
                }
                if (value.getTransItemQty() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTransItemQty());
                }
                if (value.getTransItemPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTransItemPrice());
                }
                if (value.getTransAmount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTransAmount());
                }
                if (value.getTransCreatedDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTransCreatedDate());
                }
                if (value.getTransIsCompleted() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTransIsCompleted());
                }
                if (value.getTransCompletedDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTransCompletedDate());
                }
                if (value.getTransCreatedAt() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTransCreatedAt());
                }
                if (value.getTransUpdatedAt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTransUpdatedAt());
                }
            }
        };
        // Delete adapter: the statement matches on trans_id alone, so only that one getter is
        // read.
        this.__deletionAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
            @Override
            public String createQuery() {
                // If no row has that id the statement affects nothing and no error is raised.
                return "DELETE FROM `transactions` WHERE `trans_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Transaction value) {
                stmt.bindLong(1, value.getTransId());
            }
        };
        // Update adapter with thirteen placeholders: positions 1 to 12 are the SET values in
        // column order and position 13 is the key in the WHERE clause.
        this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation undoes this statement and surfaces as an
                // exception; since trans_id is both set and matched, the key is written back with
                // its own value.
                return "UPDATE OR ABORT `transactions` SET `trans_id` = ?,`trans_client_id` = ?,`trans_type` = ?,`trans_item_name` = ?,`trans_item_qty` = ?,`trans_item_price` = ?,`trans_amount` = ?,`trans_created_date` = ?,`trans_is_completed` = ?,`trans_completed_date` = ?,`trans_created_at` = ?,`trans_updated_at` = ? WHERE `trans_id` = ?";
            }

            // Binding mirrors the insert adapter for positions 1 to 12, with the same null
            // handling for string fields.
            @Override
            public void bind(SupportSQLiteStatement stmt, Transaction value) {
                stmt.bindLong(1, value.getTransId());
                stmt.bindLong(2, value.getTransClientId());
                if (value.getTransType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTransType());
                }
                if (value.getTransItemName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTransItemName());
                }
                if (value.getTransItemQty() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTransItemQty());
                }
                if (value.getTransItemPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTransItemPrice());
                }
                if (value.getTransAmount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTransAmount());
                }
                if (value.getTransCreatedDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTransCreatedDate());
                }
                if (value.getTransIsCompleted() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTransIsCompleted());
                }
                if (value.getTransCompletedDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTransCompletedDate());
                }
                if (value.getTransCreatedAt() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTransCreatedAt());
                }
                if (value.getTransUpdatedAt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTransUpdatedAt());
                }
                // The same transId again, this time for the WHERE clause, so the object's id
                // selects the row it overwrites.
                stmt.bindLong(13, value.getTransId());
            }
        };
        // Plain delete on the key; behaves like the delete adapter but takes a raw id instead of
        // an object.
        this.__preparedStmtOfDeleteTransactionById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE  FROM transactions WHERE trans_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteTransactionByClientId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row of the client, so a client with ten transactions loses all ten
                // in one statement.
                final String _query = "DELETE  FROM transactions WHERE trans_client_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCreditTransactionById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The id is matched with LIKE rather than =; the bound long carries no wildcard
                // characters, so a row matches when its id compares equal as text, for example 42
                // LIKE 42. Type, client, completion fields and trans_created_at are left
                // unchanged.
                final String _query = "UPDATE transactions SET trans_item_name = ?, trans_item_qty = ?, trans_item_price = ?, trans_amount = ?, trans_created_date = ? , trans_updated_at = ?  WHERE trans_id LIKE ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDebitTransactionById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Updates three columns only; item name, quantity and price of the row stay as
                // they were.
                final String _query = "UPDATE transactions SET trans_amount = ?, trans_created_date = ?, trans_updated_at = ? WHERE trans_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAllTransactionToCompleted = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The trans_is_completed = 'N' condition restricts the change to rows still open,
                // so rows already marked keep their earlier completion date.
                final String _query = "UPDATE transactions SET trans_is_completed = ?, trans_completed_date = ? WHERE trans_client_id = ? AND trans_is_completed = 'N'";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllTransactions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row of the table is removed.
                final String _query = "DELETE  FROM transactions";
                return _query;
            }
        };
    }

    /**
     * Wrapping the single insert in a transaction means a failure skips setTransactionSuccessful,
     * and endTransaction then rolls back.
     */
    @Override
    public void insert(final Transaction transc) {
        // Must be paired with endTransaction in the finally block below, or the database stays
        // inside an open transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTransaction.insert(transc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes by the object's transId; a Transaction not yet stored, or already deleted, changes
     * nothing.
     */
    @Override
    public void delete(final Transaction transc) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfTransaction.handle(transc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has the same transId with every field of the object; an id
     * with no stored row changes nothing.
     */
    @Override
    public void update(final Transaction transc) {
        __db.beginTransaction();
        try {
            __updateAdapterOfTransaction.handle(transc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Acquires the shared statement before opening the transaction and releases it last, after
     * endTransaction, so the statement returns to reuse whether the delete succeeds or throws.
     */
    @Override
    public void deleteTransactionById(final long trans_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransactionById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, trans_id);
            // The count of deleted rows is discarded, so callers cannot tell whether the id
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteTransactionById.release(_stmt);
        }
    }

    /**
     * Same acquire, bind, execute, release pattern as deleteTransactionById, but the single
     * argument filters on trans_client_id.
     */
    @Override
    public void deleteTransactionByClientId(final long client_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransactionByClientId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, client_id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteTransactionByClientId.release(_stmt);
        }
    }

    /**
     * Binds the seven placeholders in SQL order: item name, quantity, price, amount, created date,
     * updated-at, and finally the id; the parameter order of this method matches that sequence.
     */
    @Override
    public void updateCreditTransactionById(final String item_name, final String item_qty,
            final String item_price, final String amount, final String createdDate,
            final String updatedAt, final long trans_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCreditTransactionById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null argument stores SQL NULL in the column rather than leaving the old value in
            // place.
            if (item_name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item_name);
            }
            _argIndex = 2;
            if (item_qty == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item_qty);
            }
            _argIndex = 3;
            if (item_price == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item_price);
            }
            _argIndex = 4;
            if (amount == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, amount);
            }
            _argIndex = 5;
            if (createdDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, createdDate);
            }
            _argIndex = 6;
            if (updatedAt == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, updatedAt);
            }
            _argIndex = 7;
            // The id goes last because it fills the LIKE placeholder at the end of the WHERE
            // clause.
            _stmt.bindLong(_argIndex, trans_id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCreditTransactionById.release(_stmt);
        }
    }

    /**
     * Binds amount, created date and updated-at to positions 1 to 3 and the id to position 4; any
     * of the strings may be null and is stored as NULL.
     */
    @Override
    public void updateDebitTransactionById(final String amount, final String createdDate,
            final String updatedAt, final long trans_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDebitTransactionById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (amount == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, amount);
            }
            _argIndex = 2;
            if (createdDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, createdDate);
            }
            _argIndex = 3;
            if (updatedAt == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, updatedAt);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, trans_id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDebitTransactionById.release(_stmt);
        }
    }

    /**
     * Marks a client's open rows with the given flag and date. For a client whose rows are three
     * with 'N' and one with 'Y', only the three open rows get the new values.
     */
    @Override
    public void updateAllTransactionToCompleted(final String isComplated, final String compleatedDate,
            final String client_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTransactionToCompleted.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (isComplated == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, isComplated);
            }
            _argIndex = 2;
            if (compleatedDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, compleatedDate);
            }
            _argIndex = 3;
            // The client id is bound as text here, unlike the long client ids used by the other
            // methods; how it compares with trans_client_id follows SQLite's column affinity
            // rules.
            if (client_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, client_id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAllTransactionToCompleted.release(_stmt);
        }
    }

    /**
     * Clears the table inside a transaction, so a failure partway leaves all rows in place after
     * rollback.
     */
    @Override
    public void deleteAllTransactions() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransactions.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllTransactions.release(_stmt);
        }
    }

    /**
     * Reads every row in the order SQLite returns it, which no ORDER BY fixes. An empty table
     * yields an empty list, never null.
     */
    @Override
    public List<Transaction> getAllTransactions() {
        final String _sql = "SELECT * FROM transactions";
        // The query has no placeholders, so it is acquired with an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if the table lacks a column, rather than reading a wrong position.
            final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
            final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
            final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
            final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
            final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
            final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
            final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
            final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
            final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
            final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
            final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
            final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
            // The list is sized from the cursor's row count so adding rows does not need to grow
            // it.
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            // Each row becomes a fresh Transaction filled through its setters; the two id columns
            // are read as longs and the other ten as strings, where a NULL column gives a null
            // string.
            while(_cursor.moveToNext()) {
                final Transaction _item;
                _item = new Transaction();
                final long _tmpTransId;
                _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                _item.setTransId(_tmpTransId);
                final long _tmpTransClientId;
                _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                _item.setTransClientId(_tmpTransClientId);
                final String _tmpTransType;
                _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                _item.setTransType(_tmpTransType);
                final String _tmpTransItemName;
                _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                _item.setTransItemName(_tmpTransItemName);
                final String _tmpTransItemQty;
                _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                _item.setTransItemQty(_tmpTransItemQty);
                final String _tmpTransItemPrice;
                _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                _item.setTransItemPrice(_tmpTransItemPrice);
                final String _tmpTransAmount;
                _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                _item.setTransAmount(_tmpTransAmount);
                final String _tmpTransCreatedDate;
                _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                _item.setTransCreatedDate(_tmpTransCreatedDate);
                final String _tmpTransIsCompleted;
                _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                _item.setTransIsCompleted(_tmpTransIsCompleted);
                final String _tmpTransCompletedDate;
                _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                _item.setTransCompletedDate(_tmpTransCompletedDate);
                final String _tmpTransCreatedAt;
                _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                _item.setTransCreatedAt(_tmpTransCreatedAt);
                final String _tmpTransUpdatedAt;
                _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when mapping throws, in that
            // order.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getAllTransactions, limited to one client by the single bound long; row
     * order is not specified.
     */
    @Override
    public List<Transaction> getTransactionByClientId(final long client_id) {
        final String _sql = "SELECT * FROM transactions WHERE trans_client_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, client_id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
            final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
            final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
            final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
            final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
            final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
            final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
            final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
            final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
            final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
            final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
            final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Transaction _item;
                _item = new Transaction();
                final long _tmpTransId;
                _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                _item.setTransId(_tmpTransId);
                final long _tmpTransClientId;
                _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                _item.setTransClientId(_tmpTransClientId);
                final String _tmpTransType;
                _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                _item.setTransType(_tmpTransType);
                final String _tmpTransItemName;
                _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                _item.setTransItemName(_tmpTransItemName);
                final String _tmpTransItemQty;
                _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                _item.setTransItemQty(_tmpTransItemQty);
                final String _tmpTransItemPrice;
                _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                _item.setTransItemPrice(_tmpTransItemPrice);
                final String _tmpTransAmount;
                _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                _item.setTransAmount(_tmpTransAmount);
                final String _tmpTransCreatedDate;
                _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                _item.setTransCreatedDate(_tmpTransCreatedDate);
                final String _tmpTransIsCompleted;
                _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                _item.setTransIsCompleted(_tmpTransIsCompleted);
                final String _tmpTransCompletedDate;
                _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                _item.setTransCompletedDate(_tmpTransCompletedDate);
                final String _tmpTransCreatedAt;
                _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                _item.setTransCreatedAt(_tmpTransCreatedAt);
                final String _tmpTransUpdatedAt;
                _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Transaction> getTransactionByLatestDateAndClientId(final long client_id) {
        // Only open rows ('N') of the client, newest first by trans_created_date. The column is
        // text, so the order is a text comparison and follows time only when every stored date
        // sorts as text the way it does in time, such as a year-first, zero-padded form.
        final String _sql = "SELECT * FROM transactions WHERE trans_client_id = ? AND trans_is_completed = 'N' ORDER BY trans_created_date DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, client_id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
            final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
            final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
            final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
            final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
            final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
            final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
            final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
            final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
            final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
            final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
            final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
            // A client with no open rows yields an empty list rather than null.
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Transaction _item;
                _item = new Transaction();
                final long _tmpTransId;
                _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                _item.setTransId(_tmpTransId);
                final long _tmpTransClientId;
                _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                _item.setTransClientId(_tmpTransClientId);
                final String _tmpTransType;
                _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                _item.setTransType(_tmpTransType);
                final String _tmpTransItemName;
                _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                _item.setTransItemName(_tmpTransItemName);
                final String _tmpTransItemQty;
                _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                _item.setTransItemQty(_tmpTransItemQty);
                final String _tmpTransItemPrice;
                _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                _item.setTransItemPrice(_tmpTransItemPrice);
                final String _tmpTransAmount;
                _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                _item.setTransAmount(_tmpTransAmount);
                final String _tmpTransCreatedDate;
                _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                _item.setTransCreatedDate(_tmpTransCreatedDate);
                final String _tmpTransIsCompleted;
                _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                _item.setTransIsCompleted(_tmpTransIsCompleted);
                final String _tmpTransCompletedDate;
                _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                _item.setTransCompletedDate(_tmpTransCompletedDate);
                final String _tmpTransCreatedAt;
                _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                _item.setTransCreatedAt(_tmpTransCreatedAt);
                final String _tmpTransUpdatedAt;
                _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The counterpart of getTransactionByLatestDateAndClientId for finished rows: same client
     * filter and text ordering, but trans_is_completed must be 'Y'.
     */
    @Override
    public List<Transaction> getHistoryTransactionByLatestDateAndClientId(final long client_id) {
        final String _sql = "SELECT * FROM transactions WHERE trans_client_id = ? AND trans_is_completed = 'Y' ORDER BY trans_created_date DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, client_id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
            final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
            final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
            final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
            final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
            final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
            final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
            final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
            final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
            final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
            final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
            final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
            // Rows with any other flag value, including NULL, appear in neither this list nor the
            // open list.
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Transaction _item;
                _item = new Transaction();
                final long _tmpTransId;
                _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                _item.setTransId(_tmpTransId);
                final long _tmpTransClientId;
                _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                _item.setTransClientId(_tmpTransClientId);
                final String _tmpTransType;
                _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                _item.setTransType(_tmpTransType);
                final String _tmpTransItemName;
                _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                _item.setTransItemName(_tmpTransItemName);
                final String _tmpTransItemQty;
                _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                _item.setTransItemQty(_tmpTransItemQty);
                final String _tmpTransItemPrice;
                _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                _item.setTransItemPrice(_tmpTransItemPrice);
                final String _tmpTransAmount;
                _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                _item.setTransAmount(_tmpTransAmount);
                final String _tmpTransCreatedDate;
                _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                _item.setTransCreatedDate(_tmpTransCreatedDate);
                final String _tmpTransIsCompleted;
                _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                _item.setTransIsCompleted(_tmpTransIsCompleted);
                final String _tmpTransCompletedDate;
                _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                _item.setTransCompletedDate(_tmpTransCompletedDate);
                final String _tmpTransCreatedAt;
                _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                _item.setTransCreatedAt(_tmpTransCreatedAt);
                final String _tmpTransUpdatedAt;
                _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums the open Credit amounts of one client. SQLite's sum reads numeric-looking text as
     * numbers, so stored amounts "100" and "50" return "150", and "100" with "50.5" returns
     * "150.5".
     */
    @Override
    public String getTotalCreditAmountByClientId(final long clientId) {
        // The type comparison is exact text, so a row whose trans_type differs in case or spelling
        // from 'Credit' is not counted.
        final String _sql = "SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Credit' AND trans_is_completed = 'N' AND trans_client_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, clientId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // An aggregate without GROUP BY returns one row, and sum over no matching rows gives
            // NULL, so a client without open credits makes getString(0) return null.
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

    /**
     * Same open Credit sum as getTotalCreditAmountByClientId but over all clients; with no such
     * rows the result is null, not "0".
     */
    @Override
    public String getTotalCreditAmount() {
        final String _sql = "SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Credit' AND trans_is_completed = 'N' ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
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

    /**
     * Open Debit sum for one client, built the same way as the credit version; null when the
     * client has no open debits.
     */
    @Override
    public String getTotalDebitAmountByClientId(final long clientId) {
        final String _sql = "SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Debit' AND trans_is_completed = 'N' AND trans_client_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, clientId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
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

    /**
     * Open Debit sum across every client; callers that subtract it from the credit total must
     * handle either value being null.
     */
    @Override
    public String getTotalDebitAmount() {
        final String _sql = "SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Debit' AND trans_is_completed = 'N'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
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

    /**
     * Returns rows whose trans_created_date lies between the two strings, both ends included,
     * compared as text. If date1 sorts after date2 the range is empty and the list is empty.
     */
    @Override
    public List<Transaction> fetchTransactionsBetweenDates(final String date1, final String date2) {
        final String _sql = "SELECT * FROM transactions WHERE trans_created_date BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null bound here makes the BETWEEN test NULL for every row, so a null argument returns
        // no rows.
        if (date1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date1);
        }
        _argIndex = 2;
        if (date2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date2);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
            final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
            final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
            final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
            final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
            final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
            final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
            final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
            final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
            final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
            final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
            final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Transaction _item;
                _item = new Transaction();
                final long _tmpTransId;
                _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                _item.setTransId(_tmpTransId);
                final long _tmpTransClientId;
                _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                _item.setTransClientId(_tmpTransClientId);
                final String _tmpTransType;
                _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                _item.setTransType(_tmpTransType);
                final String _tmpTransItemName;
                _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                _item.setTransItemName(_tmpTransItemName);
                final String _tmpTransItemQty;
                _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                _item.setTransItemQty(_tmpTransItemQty);
                final String _tmpTransItemPrice;
                _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                _item.setTransItemPrice(_tmpTransItemPrice);
                final String _tmpTransAmount;
                _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                _item.setTransAmount(_tmpTransAmount);
                final String _tmpTransCreatedDate;
                _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                _item.setTransCreatedDate(_tmpTransCreatedDate);
                final String _tmpTransIsCompleted;
                _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                _item.setTransIsCompleted(_tmpTransIsCompleted);
                final String _tmpTransCompletedDate;
                _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                _item.setTransCompletedDate(_tmpTransCompletedDate);
                final String _tmpTransCreatedAt;
                _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                _item.setTransCreatedAt(_tmpTransCreatedAt);
                final String _tmpTransUpdatedAt;
                _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData whose value is recomputed in the background whenever transactions changes.
     * The argument goes through SQLite's Date(), which reduces a parseable date or datetime to
     * year-month-day form, so only rows storing exactly that form match; an unparseable argument
     * becomes NULL and matches nothing.
     */
    @Override
    public LiveData<List<Transaction>> fetchTransactionsByCreatedDate(final String transDob) {
        final String _sql = "select * from transactions where trans_created_date=Date(?)";
        // The statement is bound once here and reused by every later compute; it is released only
        // in finalize below, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (transDob == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transDob);
        }
        // compute runs on the database's query executor, not on the caller's thread, and only
        // while the LiveData is observed.
        return new ComputableLiveData<List<Transaction>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Transaction> compute() {
                // The table observer is created on the first compute and kept in a field; the
                // tracker holds it only weakly, so this field is what keeps it alive as long as
                // this object.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("transactions") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() schedules compute to run again, so any insert, update
                            // or delete on transactions pushes a fresh list to observers.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each compute opens a new cursor from the same bound statement and closes it in
                // finally.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
                    final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
                    final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
                    final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
                    final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
                    final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
                    final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
                    final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
                    final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
                    final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
                    final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
                    final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
                    // Each run builds a new list, so observers receive a new List instance per
                    // change rather than a modified one.
                    final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Transaction _item;
                        _item = new Transaction();
                        final long _tmpTransId;
                        _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                        _item.setTransId(_tmpTransId);
                        final long _tmpTransClientId;
                        _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                        _item.setTransClientId(_tmpTransClientId);
                        final String _tmpTransType;
                        _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                        _item.setTransType(_tmpTransType);
                        final String _tmpTransItemName;
                        _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                        _item.setTransItemName(_tmpTransItemName);
                        final String _tmpTransItemQty;
                        _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                        _item.setTransItemQty(_tmpTransItemQty);
                        final String _tmpTransItemPrice;
                        _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                        _item.setTransItemPrice(_tmpTransItemPrice);
                        final String _tmpTransAmount;
                        _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                        _item.setTransAmount(_tmpTransAmount);
                        final String _tmpTransCreatedDate;
                        _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                        _item.setTransCreatedDate(_tmpTransCreatedDate);
                        final String _tmpTransIsCompleted;
                        _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                        _item.setTransIsCompleted(_tmpTransIsCompleted);
                        final String _tmpTransCompletedDate;
                        _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                        _item.setTransCompletedDate(_tmpTransCompletedDate);
                        final String _tmpTransCreatedAt;
                        _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                        _item.setTransCreatedAt(_tmpTransCreatedAt);
                        final String _tmpTransUpdatedAt;
                        _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                        _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared query object when this computing object is garbage-collected,
            // since compute may run many times and cannot release it itself.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * LiveData over all rows sorted by the parsed creation date, recomputed on every change to
     * transactions.
     */
    @Override
    public LiveData<List<Transaction>> fetchTransactionsOrderByCreatedDate() {
        // Sorting uses date() of the column rather than the raw text; values date() cannot parse
        // become NULL, and SQLite puts NULLs first in ascending order.
        final String _sql = "select * from transactions ORDER BY date(trans_created_date) asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Transaction>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Transaction> compute() {
                // Lazily registers the invalidation observer on first compute, the same way as
                // fetchTransactionsByCreatedDate.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("transactions") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // No arguments are bound, so the statement acquired above is run unchanged on each
                // recompute.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
                    final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
                    final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
                    final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
                    final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
                    final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
                    final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
                    final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
                    final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
                    final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
                    final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
                    final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
                    final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Transaction _item;
                        _item = new Transaction();
                        final long _tmpTransId;
                        _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                        _item.setTransId(_tmpTransId);
                        final long _tmpTransClientId;
                        _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                        _item.setTransClientId(_tmpTransClientId);
                        final String _tmpTransType;
                        _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                        _item.setTransType(_tmpTransType);
                        final String _tmpTransItemName;
                        _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                        _item.setTransItemName(_tmpTransItemName);
                        final String _tmpTransItemQty;
                        _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                        _item.setTransItemQty(_tmpTransItemQty);
                        final String _tmpTransItemPrice;
                        _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                        _item.setTransItemPrice(_tmpTransItemPrice);
                        final String _tmpTransAmount;
                        _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                        _item.setTransAmount(_tmpTransAmount);
                        final String _tmpTransCreatedDate;
                        _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                        _item.setTransCreatedDate(_tmpTransCreatedDate);
                        final String _tmpTransIsCompleted;
                        _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                        _item.setTransIsCompleted(_tmpTransIsCompleted);
                        final String _tmpTransCompletedDate;
                        _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                        _item.setTransCompletedDate(_tmpTransCompletedDate);
                        final String _tmpTransCreatedAt;
                        _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                        _item.setTransCreatedAt(_tmpTransCreatedAt);
                        final String _tmpTransUpdatedAt;
                        _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                        _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the query object for reuse once this LiveData's computing object is
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * LiveData of rows whose creation date falls in the given year, recomputed on each change to
     * transactions.
     */
    @Override
    public LiveData<List<Transaction>> fetchTransactionsByCreatedYear(final String year) {
        // strftime('%Y', ...) yields the year as a four-character string, so the argument must be
        // text in that same form; rows whose date strftime cannot parse give NULL and never match.
        final String _sql = "SELECT * FROM transactions WHERE strftime('%Y', trans_created_date) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null year compares as NULL, so the LiveData then always holds an empty list.
        if (year == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, year);
        }
        return new ComputableLiveData<List<Transaction>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Transaction> compute() {
                // Registers the observer once per LiveData; later calls skip this branch and only
                // rerun the query.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("transactions") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The year bound before the LiveData was built is reused on every recompute; a
                // different year needs a new call to this method.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("trans_id");
                    final int _cursorIndexOfTransClientId = _cursor.getColumnIndexOrThrow("trans_client_id");
                    final int _cursorIndexOfTransType = _cursor.getColumnIndexOrThrow("trans_type");
                    final int _cursorIndexOfTransItemName = _cursor.getColumnIndexOrThrow("trans_item_name");
                    final int _cursorIndexOfTransItemQty = _cursor.getColumnIndexOrThrow("trans_item_qty");
                    final int _cursorIndexOfTransItemPrice = _cursor.getColumnIndexOrThrow("trans_item_price");
                    final int _cursorIndexOfTransAmount = _cursor.getColumnIndexOrThrow("trans_amount");
                    final int _cursorIndexOfTransCreatedDate = _cursor.getColumnIndexOrThrow("trans_created_date");
                    final int _cursorIndexOfTransIsCompleted = _cursor.getColumnIndexOrThrow("trans_is_completed");
                    final int _cursorIndexOfTransCompletedDate = _cursor.getColumnIndexOrThrow("trans_completed_date");
                    final int _cursorIndexOfTransCreatedAt = _cursor.getColumnIndexOrThrow("trans_created_at");
                    final int _cursorIndexOfTransUpdatedAt = _cursor.getColumnIndexOrThrow("trans_updated_at");
                    final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Transaction _item;
                        _item = new Transaction();
                        final long _tmpTransId;
                        _tmpTransId = _cursor.getLong(_cursorIndexOfTransId);
                        _item.setTransId(_tmpTransId);
                        final long _tmpTransClientId;
                        _tmpTransClientId = _cursor.getLong(_cursorIndexOfTransClientId);
                        _item.setTransClientId(_tmpTransClientId);
                        final String _tmpTransType;
                        _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
                        _item.setTransType(_tmpTransType);
                        final String _tmpTransItemName;
                        _tmpTransItemName = _cursor.getString(_cursorIndexOfTransItemName);
                        _item.setTransItemName(_tmpTransItemName);
                        final String _tmpTransItemQty;
                        _tmpTransItemQty = _cursor.getString(_cursorIndexOfTransItemQty);
                        _item.setTransItemQty(_tmpTransItemQty);
                        final String _tmpTransItemPrice;
                        _tmpTransItemPrice = _cursor.getString(_cursorIndexOfTransItemPrice);
                        _item.setTransItemPrice(_tmpTransItemPrice);
                        final String _tmpTransAmount;
                        _tmpTransAmount = _cursor.getString(_cursorIndexOfTransAmount);
                        _item.setTransAmount(_tmpTransAmount);
                        final String _tmpTransCreatedDate;
                        _tmpTransCreatedDate = _cursor.getString(_cursorIndexOfTransCreatedDate);
                        _item.setTransCreatedDate(_tmpTransCreatedDate);
                        final String _tmpTransIsCompleted;
                        _tmpTransIsCompleted = _cursor.getString(_cursorIndexOfTransIsCompleted);
                        _item.setTransIsCompleted(_tmpTransIsCompleted);
                        final String _tmpTransCompletedDate;
                        _tmpTransCompletedDate = _cursor.getString(_cursorIndexOfTransCompletedDate);
                        _item.setTransCompletedDate(_tmpTransCompletedDate);
                        final String _tmpTransCreatedAt;
                        _tmpTransCreatedAt = _cursor.getString(_cursorIndexOfTransCreatedAt);
                        _item.setTransCreatedAt(_tmpTransCreatedAt);
                        final String _tmpTransUpdatedAt;
                        _tmpTransUpdatedAt = _cursor.getString(_cursorIndexOfTransUpdatedAt);
                        _item.setTransUpdatedAt(_tmpTransUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query object once the computing object is garbage-collected, as in the
            // other two LiveData methods.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
