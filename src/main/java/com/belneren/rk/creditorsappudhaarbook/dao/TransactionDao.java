/*
 * Declares the Room queries on the transactions table: inserts, updates and deletes by row id or
 * client id, reads of open (trans_is_completed 'N') and settled ('Y') rows per client, sums of
 * open Credit and Debit amounts, and reads by creation date. The methods returning List or String
 * run on the calling thread, while the three LiveData reads are queried again by Room whenever the
 * table changes. trans_is_completed is the flag the reads split on:
 * updateAllTransactionToCompleted moves a client's open rows into the settled set, after which the
 * four sums no longer count them.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belneren.rk.creditorsappudhaarbook.model.Transaction;

import java.util.List;

/**
 * Queries on the transactions table. TransactionDao_Impl implements every method; the sums come
 * back as text and are null when no row matches.
 */
@Dao
public interface TransactionDao {

    /**
     * Inserting a Transaction whose trans_id already exists replaces that row instead of failing
     * with a constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Transaction transc);

    /**
     * Room matches the row by primary key only, so the other fields of the passed object are not
     * compared.
     */
    @Delete
    void delete(Transaction transc);

    /**
     * Writes every column of the row whose trans_id matches the object; if no row matches, nothing
     * changes.
     */
    @Update
    void update(Transaction transc);

    @Query("DELETE  FROM transactions WHERE trans_id = :trans_id")
    void deleteTransactionById(long trans_id);

    @Query("DELETE  FROM transactions WHERE trans_client_id = :client_id")
    void deleteTransactionByClientId(long client_id);

    /**
     * Rewrites the item fields, the amount and both dates of one row; quantity, price and amount
     * are bound as text to match the TEXT columns.
     */
    @Query("UPDATE transactions SET trans_item_name = :item_name, trans_item_qty = :item_qty, trans_item_price = :item_price, trans_amount = :amount, trans_created_date = :createdDate , trans_updated_at = :updatedAt  WHERE trans_id LIKE :trans_id")
    void updateCreditTransactionById(String item_name, String item_qty, String item_price, String amount,
                                     String createdDate, String updatedAt, long trans_id);

    /**
     * Only the amount and the dates change, so the item columns of the row keep their values.
     */
    @Query("UPDATE transactions SET trans_amount = :amount, trans_created_date = :createdDate, trans_updated_at = :updatedAt WHERE trans_id = :trans_id")
    void updateDebitTransactionById(String amount, String createdDate, String updatedAt, long trans_id);

    /**
     * Only rows still marked 'N' are touched, so rows settled earlier keep their original
     * completed date.
     */
    @Query("UPDATE transactions SET trans_is_completed = :isComplated, trans_completed_date = :compleatedDate WHERE trans_client_id = :client_id AND trans_is_completed = 'N'")
    void updateAllTransactionToCompleted(String isComplated, String compleatedDate, String client_id);

    @Query("DELETE  FROM transactions")
    void deleteAllTransactions();

    @Query("SELECT * FROM transactions")
    List<Transaction> getAllTransactions();

    @Query("SELECT * FROM transactions WHERE trans_client_id = :client_id")
    List<Transaction> getTransactionByClientId(long client_id);

    /**
     * trans_created_date is TEXT, so newest-first ordering is string order, which matches time
     * order only when dates are stored in a sortable form such as yyyy-MM-dd.
     */
    @Query("SELECT * FROM transactions WHERE trans_client_id = :client_id AND trans_is_completed = 'N' ORDER BY trans_created_date DESC ")
    List<Transaction> getTransactionByLatestDateAndClientId(long client_id);

    @Query("SELECT * FROM transactions WHERE trans_client_id = :client_id AND trans_is_completed = 'Y' ORDER BY trans_created_date DESC ")
    List<Transaction> getHistoryTransactionByLatestDateAndClientId(long client_id);

    /**
     * SQLite's sum converts the TEXT amounts to numbers: with open Credit amounts '100' and '25.5'
     * for the client, the returned text is '125.5'.
     */
    @Query("SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Credit' AND trans_is_completed = 'N' AND trans_client_id = :clientId")
    String getTotalCreditAmountByClientId(long clientId);

    @Query("SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Credit' AND trans_is_completed = 'N' ")
    String getTotalCreditAmount();

    @Query("SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Debit' AND trans_is_completed = 'N' AND trans_client_id = :clientId")
    String getTotalDebitAmountByClientId(long clientId);

    @Query("SELECT sum(trans_amount) FROM transactions WHERE trans_type = 'Debit' AND trans_is_completed = 'N'")
    String getTotalDebitAmount();

    /**
     * BETWEEN is inclusive at both ends and compares text, so date1 must not sort after date2, or
     * no rows come back.
     */
    @Query("SELECT * FROM transactions WHERE trans_created_date BETWEEN :date1 AND :date2")
    List<Transaction> fetchTransactionsBetweenDates(String date1, String date2);

    /**
     * Date() turns the argument into yyyy-MM-dd, so only rows whose stored text is exactly in that
     * form can match.
     */
    @Query("select * from transactions where trans_created_date=Date(:transDob)")
    LiveData<List<Transaction>> fetchTransactionsByCreatedDate(String transDob);

    @Query("select * from transactions ORDER BY date(trans_created_date) asc")
    LiveData<List<Transaction>> fetchTransactionsOrderByCreatedDate();

    /**
     * strftime('%Y', ...) yields four-digit text, so year must be passed as four-digit text to
     * compare equal.
     */
    @Query("SELECT * FROM transactions WHERE strftime('%Y', trans_created_date) = :year")
    LiveData<List<Transaction>> fetchTransactionsByCreatedYear(String year);
}
