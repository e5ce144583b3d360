package com.belneren.rk.creditorsappudhaarbook;

import com.belneren.rk.creditorsappudhaarbook.db.DbClient;

import java.lang.reflect.Field;

/**
 * Test helper: Robolectric closes every SQLite connection after each test, while the DbClient
 * singleton survives in the JVM. Each test that uses the database calls reset() first, so
 * DbClient opens a fresh database in that test's application.
 */
final class TestDb {

    static void reset() throws Exception {
        Field instance = DbClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
