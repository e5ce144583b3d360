package com.belneren.rk.creditorsappudhaarbook.db;

import androidx.room.RoomDatabase;

import com.belneren.rk.creditorsappudhaarbook.dao.ClientDao;
import com.belneren.rk.creditorsappudhaarbook.dao.ItemDao;
import com.belneren.rk.creditorsappudhaarbook.dao.TransactionDao;

/**
 * The app's database with the tables clients, transactions and items. Room.databaseBuilder loads
 * AppDatabase_Impl from this package by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ClientDao clientDao();

    public abstract ItemDao itemDao();

    public abstract TransactionDao transDao();
}
