/*
 * Runs each ClientDao call against the clients table through the RoomDatabase given to the
 * constructor. insert goes through an insertion adapter that binds every Client field by position.
 * Updates and deletes borrow a shared prepared statement, bind their arguments, execute inside a
 * transaction and hand the statement back afterwards. Reads acquire a pooled RoomSQLiteQuery, bind
 * any argument and turn the cursor into Client objects or a single string. They then close the
 * cursor and release the query in a finally block. The adapter and statements are created once in
 * the constructor and reused for the life of the object.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belneren.rk.creditorsappudhaarbook.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of ClientDao over the table clients, in the form Room 2.0 generates. Every write
 * runs in its own database transaction; the single-value lookups return null when no row matches.
 */
@SuppressWarnings("unchecked")
public final class ClientDao_Impl implements ClientDao {
    /**
     * The database every statement and query runs on; the write methods also open and end their
     * transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Binds a Client into the INSERT OR REPLACE below; insert is its only user here.
     */
    private final EntityInsertionAdapter __insertionAdapterOfClient;

    /**
     * Each shared statement holds one fixed SQL string, so a call acquires it, binds fresh
     * arguments and releases it for the next call to reuse.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateClientById;

    private final SharedSQLiteStatement __preparedStmtOfUpdateClientIsCompletedById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteClientById;

    /**
     * Takes no parameters, so deleteAllClients only executes it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllClients;

    /**
     * Runs no SQL; it stores the database and defines, in each anonymous class, the SQL text that
     * object will use.
     */
    public ClientDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClient = new EntityInsertionAdapter<Client>(__db) {
            @Override
            public String createQuery() {
                // A zero id goes through nullif and is stored as NULL, so the database assigns the
                // key; a restored row keeps its id and replaces any row holding it.
                return "INSERT OR REPLACE INTO `clients`(`client_id`,`client_name`,`client_business_info`,`client_contact_no`,`client_email_id`,`client_note`,`client_is_completed`,`client_created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Positions follow the column list of the INSERT: 1 is the id and 2 to 8 are name,
            // business info, contact number, email, note, completion flag and creation time. Each
            // null string is bound as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, Client value) {
                // The id is bound with no null check, unlike the seven string fields after it.
                stmt.bindLong(1, value.getClientId());
                if (value.getClientName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getClientName());
                }
                if (value.getClientBusinessInfo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getClientBusinessInfo());
                }
                if (value.getClientContactNo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getClientContactNo());
                }
                if (value.getClientEmailId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getClientEmailId());
                }
                if (value.getClientNote() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getClientNote());
                }
                if (value.getClientIsCompleted() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getClientIsCompleted());
                }
                if (value.getClientCreatedAt() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getClientCreatedAt());
                }
            }
        };
        // Five SET values take positions 1 to 5 and the WHERE id takes 6; updateClientById binds
        // in exactly that order.
        this.__preparedStmtOfUpdateClientById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE clients SET client_name = ?, client_business_info = ?, client_contact_no = ?, client_email_id = ?, client_note = ? WHERE client_id = ?";
                return _query;
            }
        };
        // The new flag is parameter 1 and the id parameter 2, matching
        // updateClientIsCompletedById.
        this.__preparedStmtOfUpdateClientIsCompletedById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE clients SET client_is_completed = ? WHERE client_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteClientById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM clients WHERE client_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllClients = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM clients";
                return _query;
            }
        };
    }

    /**
     * The adapter runs inside its own transaction. If it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    @Override
    public void insert(final Client client) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfClient.insert(client);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateClientById(final String name, final String businessInfo, final String contactNo,
            final String emailId, final String note, final long clientId) {
        // The statement is acquired before the transaction begins and released only after it ends,
        // in finally, so it goes back even when binding or executing throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientById.acquire();
        __db.beginTransaction();
        try {
            // Positions are 1-based. A null argument is bound as NULL, so passing null clears that
            // column instead of leaving it as it was.
            int _argIndex = 1;
            if (name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, name);
            }
            _argIndex = 2;
            if (businessInfo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, businessInfo);
            }
            _argIndex = 3;
            if (contactNo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, contactNo);
            }
            _argIndex = 4;
            if (emailId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, emailId);
            }
            _argIndex = 5;
            if (note == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, note);
            }
            _argIndex = 6;
            // The id goes last to match the WHERE placeholder.
            _stmt.bindLong(_argIndex, clientId);
            // The changed-row count is discarded, so an id with no row changes nothing and raises
            // no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; after an exception it
            // rolls back, and the statement is then released.
            __db.endTransaction();
            __preparedStmtOfUpdateClientById.release(_stmt);
        }
    }

    @Override
    public void updateClientIsCompletedById(final String isCompleted, final long clientId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientIsCompletedById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null flag sets client_is_completed to NULL.
            if (isCompleted == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, isCompleted);
            }
            _argIndex = 2;
            // Binding the id at 2 keeps it aligned with the second placeholder in the WHERE
            // clause.
            _stmt.bindLong(_argIndex, clientId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateClientIsCompletedById.release(_stmt);
        }
    }

    @Override
    public void deleteClientById(final long clientId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClientById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // An id with no matching row deletes nothing and throws nothing.
            _stmt.bindLong(_argIndex, clientId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteClientById.release(_stmt);
        }
    }

    @Override
    public void deleteAllClients() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllClients.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an empty table it simply changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllClients.release(_stmt);
        }
    }

    @Override
    public List<Client> getAllClients() {
        final String _sql = "SELECT * FROM clients";
        // The second argument is the number of parameters, here 0. The pooled query goes back
        // through release in finally, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are located by name once, before the loop, so their order in SELECT * does
            // not matter. getColumnIndexOrThrow throws if the table lacks any of the eight.
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("client_id");
            final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("client_name");
            final int _cursorIndexOfClientBusinessInfo = _cursor.getColumnIndexOrThrow("client_business_info");
            final int _cursorIndexOfClientContactNo = _cursor.getColumnIndexOrThrow("client_contact_no");
            final int _cursorIndexOfClientEmailId = _cursor.getColumnIndexOrThrow("client_email_id");
            final int _cursorIndexOfClientNote = _cursor.getColumnIndexOrThrow("client_note");
            final int _cursorIndexOfClientIsCompleted = _cursor.getColumnIndexOrThrow("client_is_completed");
            final int _cursorIndexOfClientCreatedAt = _cursor.getColumnIndexOrThrow("client_created_at");
            // The list is presized to the row count, so an empty table yields an empty list, never
            // null.
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Client _item;
                // Each row gets a new Client filled through its setters, so no two list entries
                // share an instance.
                _item = new Client();
                final long _tmpClientId;
                _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final String _tmpClientName;
                _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                _item.setClientName(_tmpClientName);
                final String _tmpClientBusinessInfo;
                _tmpClientBusinessInfo = _cursor.getString(_cursorIndexOfClientBusinessInfo);
                _item.setClientBusinessInfo(_tmpClientBusinessInfo);
                final String _tmpClientContactNo;
                _tmpClientContactNo = _cursor.getString(_cursorIndexOfClientContactNo);
                _item.setClientContactNo(_tmpClientContactNo);
                final String _tmpClientEmailId;
                _tmpClientEmailId = _cursor.getString(_cursorIndexOfClientEmailId);
                _item.setClientEmailId(_tmpClientEmailId);
                final String _tmpClientNote;
                _tmpClientNote = _cursor.getString(_cursorIndexOfClientNote);
                _item.setClientNote(_tmpClientNote);
                final String _tmpClientIsCompleted;
                _tmpClientIsCompleted = _cursor.getString(_cursorIndexOfClientIsCompleted);
                _item.setClientIsCompleted(_tmpClientIsCompleted);
                final String _tmpClientCreatedAt;
                _tmpClientCreatedAt = _cursor.getString(_cursorIndexOfClientCreatedAt);
                _item.setClientCreatedAt(_tmpClientCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Client getClientById(final long clientId) {
        final String _sql = "SELECT * FROM clients WHERE client_id = ?";
        // The query has one parameter, which is bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, clientId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("client_id");
            final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("client_name");
            final int _cursorIndexOfClientBusinessInfo = _cursor.getColumnIndexOrThrow("client_business_info");
            final int _cursorIndexOfClientContactNo = _cursor.getColumnIndexOrThrow("client_contact_no");
            final int _cursorIndexOfClientEmailId = _cursor.getColumnIndexOrThrow("client_email_id");
            final int _cursorIndexOfClientNote = _cursor.getColumnIndexOrThrow("client_note");
            final int _cursorIndexOfClientIsCompleted = _cursor.getColumnIndexOrThrow("client_is_completed");
            final int _cursorIndexOfClientCreatedAt = _cursor.getColumnIndexOrThrow("client_created_at");
            final Client _result;
            // Only the first row is read. An id with no row returns null instead of throwing.
            if(_cursor.moveToFirst()) {
                _result = new Client();
                final long _tmpClientId;
                _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
                _result.setClientId(_tmpClientId);
                final String _tmpClientName;
                _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                _result.setClientName(_tmpClientName);
                final String _tmpClientBusinessInfo;
                _tmpClientBusinessInfo = _cursor.getString(_cursorIndexOfClientBusinessInfo);
                _result.setClientBusinessInfo(_tmpClientBusinessInfo);
                final String _tmpClientContactNo;
                _tmpClientContactNo = _cursor.getString(_cursorIndexOfClientContactNo);
                _result.setClientContactNo(_tmpClientContactNo);
                final String _tmpClientEmailId;
                _tmpClientEmailId = _cursor.getString(_cursorIndexOfClientEmailId);
                _result.setClientEmailId(_tmpClientEmailId);
                final String _tmpClientNote;
                _tmpClientNote = _cursor.getString(_cursorIndexOfClientNote);
                _result.setClientNote(_tmpClientNote);
                final String _tmpClientIsCompleted;
                _tmpClientIsCompleted = _cursor.getString(_cursorIndexOfClientIsCompleted);
                _result.setClientIsCompleted(_tmpClientIsCompleted);
                final String _tmpClientCreatedAt;
                _tmpClientCreatedAt = _cursor.getString(_cursorIndexOfClientCreatedAt);
                _result.setClientCreatedAt(_tmpClientCreatedAt);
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
    public String getClientByName(final String clientName) {
        // Selects the name column itself, so a hit returns the same name that was passed in;
        // callers learn only whether it exists.
        final String _sql = "SELECT client_name FROM clients WHERE client_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as NULL, and client_name = NULL is never true in SQL, so a null
        // argument always yields null.
        if (clientName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is the only column selected; when several rows match, only the first is
                // read.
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
    public String getClientByContactNo(final String contactNo) {
        // The same presence test as getClientByName, on client_contact_no, with the same null
        // behaviour.
        final String _sql = "SELECT client_contact_no FROM clients WHERE client_contact_no = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (contactNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactNo);
        }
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

    @Override
    public String getTotalClients() {
        // COUNT(*) returns one row even for an empty table.
        final String _sql = "SELECT COUNT(*) FROM clients";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // The integer count is read as text, so an empty table gives "0" and five rows
                // give "5".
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
