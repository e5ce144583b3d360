package com.belneren.rk.creditorsappudhaarbook.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the app. Every screen queries it on the main thread, so main-thread
 * queries are allowed.
 */
public class DbClient {

    private static DbClient mInstance;

    private AppDatabase appDatabase;

    private DbClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "creditors_db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized DbClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DbClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
