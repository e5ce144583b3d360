/*
 * Declares the Room SQL for the clients table, which ClientDao_Impl carries out call by call. The
 * lookups by name and by contact number select the matched column itself. The result therefore
 * equals the argument when a row exists and is null otherwise, which makes them presence tests.
 */
package com.belneren.rk.creditorsappudhaarbook.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belneren.rk.creditorsappudhaarbook.model.Client;

import java.util.List;

/**
 * Queries on the clients table, implemented by ClientDao_Impl. The name and contact lookups
 * return the stored value, or null when no row matches.
 */
@Dao
public interface ClientDao {

    /**
     * REPLACE makes an insert whose client_id already exists overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Client client);

    @Query("SELECT * FROM clients")
    List<Client> getAllClients();

    @Query("SELECT * FROM clients WHERE client_id = :clientId")
    Client getClientById(long clientId);

    @Query("SELECT client_name FROM clients WHERE client_name = :clientName")
    String getClientByName(String clientName);

    @Query("SELECT client_contact_no FROM clients WHERE client_contact_no = :contactNo")
    String getClientByContactNo(String contactNo);

    /**
     * The count is returned as text, for example "3" for three rows.
     */
    @Query("SELECT COUNT(*) FROM clients")
    String getTotalClients();

    /**
     * Only these five columns change; client_is_completed and client_created_at keep their stored
     * values.
     */
    @Query("UPDATE clients SET client_name = :name, client_business_info = :businessInfo, client_contact_no = :contactNo, client_email_id = :emailId, client_note = :note WHERE client_id = :clientId")
    void updateClientById(String name, String businessInfo, String contactNo, String emailId, String note, long clientId);

    /**
     * The flag is written as the exact string the caller passes.
     */
    @Query("UPDATE clients SET client_is_completed = :isCompleted WHERE client_id = :clientId")
    void updateClientIsCompletedById(String isCompleted, long clientId);

    @Query("DELETE FROM clients WHERE client_id = :clientId")
    void deleteClientById(long clientId);

    @Query("DELETE FROM clients")
    void deleteAllClients();
}
