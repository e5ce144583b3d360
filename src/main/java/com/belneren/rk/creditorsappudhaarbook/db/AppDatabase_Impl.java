/*
 * Builds the SQLite open helper for the app database: on first open it creates the clients,
 * transactions and items tables plus Room's master table, and on a destructive migration it drops
 * the three app tables. Create and open events are forwarded to the callbacks registered on the
 * builder, and opening also starts the invalidation tracker on the three tables, which drives the
 * LiveData queries. Each DAO is created lazily under double-checked locking on this instance and
 * cached in a volatile field, so every caller shares one DAO per type.
 */
package com.belneren.rk.creditorsappudhaarbook.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belneren.rk.creditorsappudhaarbook.dao.ClientDao;
import com.belneren.rk.creditorsappudhaarbook.dao.ClientDao_Impl;
import com.belneren.rk.creditorsappudhaarbook.dao.ItemDao;
import com.belneren.rk.creditorsappudhaarbook.dao.ItemDao_Impl;
import com.belneren.rk.creditorsappudhaarbook.dao.TransactionDao;
import com.belneren.rk.creditorsappudhaarbook.dao.TransactionDao_Impl;

/**
 * Implementation of AppDatabase in the form Room 2.0 generates: it creates the three tables at
 * version 1 and builds each DAO on first use.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked fast path in clientDao see a DAO that was fully constructed under
     * the lock.
     */
    private volatile ClientDao _clientDao;

    private volatile ItemDao _itemDao;

    private volatile TransactionDao _transactionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version; the hash given as the last argument must equal the
        // one stored in room_master_table, or opening an existing file fails as a schema mismatch.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Apart from the primary keys and trans_client_id, every column is nullable TEXT,
                // including amounts, dates and the completion flags.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`client_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_name` TEXT, `client_business_info` TEXT, `client_contact_no` TEXT, `client_email_id` TEXT, `client_note` TEXT, `client_is_completed` TEXT, `client_created_at` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`trans_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trans_client_id` INTEGER NOT NULL, `trans_type` TEXT, `trans_item_name` TEXT, `trans_item_qty` TEXT, `trans_item_price` TEXT, `trans_amount` TEXT, `trans_created_date` TEXT, `trans_is_completed` TEXT, `trans_completed_date` TEXT, `trans_created_at` TEXT, `trans_updated_at` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `items` (`item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_name` TEXT, `item_qty` TEXT, `item_price` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash that RoomOpenHelper checks on each later
                // open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f0298f9c8414ca51a290d07abc7b1f2\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped; the INSERT OR REPLACE in createAllTables
                // rewrites its row afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `clients`");
                _db.execSQL("DROP TABLE IF EXISTS `transactions`");
                _db.execSQL("DROP TABLE IF EXISTS `items`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks run only if the builder registered some.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored and the tracker set up before any registered
                // callback sees it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Version 1 has no migrations, so there is nothing to validate.
            }
        }, "8f0298f9c8414ca51a290d07abc7b1f2");
        // The file name comes from the builder, where DbClient passes creditors_db.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so the concrete helper type is chosen
        // there.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables named here notify observers, so a new table must be added here for its
        // LiveData queries to refresh.
        return new InvalidationTracker(this, "clients", "transactions", "items");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so a failure leaves every table unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `clients`");
            _db.execSQL("DELETE FROM `transactions`");
            _db.execSQL("DELETE FROM `items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file and VACUUM then shrinks it; VACUUM is skipped while an outer transaction is
            // still open, since SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ClientDao clientDao() {
        // Once the DAO exists it is returned without locking; the second null check under the lock
        // stops two threads from each building one.
        if (_clientDao != null) {
            return _clientDao;
        } else {
            synchronized(this) {
                if(_clientDao == null) {
                    _clientDao = new ClientDao_Impl(this);
                }
                return _clientDao;
            }
        }
    }

    @Override
    public ItemDao itemDao() {
        // Same double-checked creation as clientDao, with its own volatile field.
        if (_itemDao != null) {
            return _itemDao;
        } else {
            synchronized(this) {
                if(_itemDao == null) {
                    _itemDao = new ItemDao_Impl(this);
                }
                return _itemDao;
            }
        }
    }

    @Override
    public TransactionDao transDao() {
        // Same pattern; the DAO is bound to this database instance for its whole life.
        if (_transactionDao != null) {
            return _transactionDao;
        } else {
            synchronized(this) {
                if(_transactionDao == null) {
                    _transactionDao = new TransactionDao_Impl(this);
                }
                return _transactionDao;
            }
        }
    }
}
