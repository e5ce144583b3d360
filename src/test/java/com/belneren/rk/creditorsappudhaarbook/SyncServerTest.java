package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belneren.rk.creditorsappudhaarbook.activities.startup.SyncActivity;
import com.belneren.rk.creditorsappudhaarbook.db.AppDatabase;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import retrofit2.Response;

import stubserver.CreditorServer;

/** A known user's profile, server backup and device info are synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncServerTest {

    /**
     * The backup is the same JSON a device export would hold: one client, one transaction that
     * points at that client's id 4, and one item. It is encrypted with EncryptUtils before the
     * server stores it for this mobile number.
     */
    @Test
    public void knownUserGetsProfileRestoresUploadedBackupAndOpensHome() throws Exception {
        TestDb.reset();
        CreditorServer server = TestServer.get();
        SharedPref prefs = SharedPref.getInstance();
        // addUser returns the user's key, which is stored as "_customer_key" so the activity's
        // requests match this user.
        String key = server.addUser("9100000003", "Ravi");
        Client client = new Client();
        client.setClientId(4);
        client.setClientName("sita");
        Transaction trans = new Transaction();
        trans.setTransId(2);
        trans.setTransClientId(4);
        trans.setTransAmount("120");
        Item item = new Item();
        item.setItemId(6);
        item.setItemName("rice");
        Gson gson = new Gson();
        JsonObject export = new JsonObject();
        export.add("clients", gson.toJsonTree(Collections.singletonList(client)));
        export.add("transactions", gson.toJsonTree(Collections.singletonList(trans)));
        export.add("items", gson.toJsonTree(Collections.singletonList(item)));
        // An empty profile array, so only the client, transaction and item rows are checked.
        export.add("profile", new JsonArray());
        server.setBackupData("9100000003", EncryptUtils.encrypt(export.toString()));
        prefs.setString("_mobile", "9100000003");
        prefs.setString("_customer_key", key);

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // The condition waits for two server round trips, the profile fetch that stores the name
        // and the device-info upload that sets its flag. It fails after about 10 s.
        waitFor(() -> "Ravi".equals(prefs.getString("_name")) && prefs.getBoolean("_is_device_info_synced"));
        assertEquals(key, prefs.getString("_customer_key"));
        assertTrue(prefs.getBoolean("_profile_done"));
        assertTrue(server.user("9100000003").has("deviceInfo"));

        // The first confirm is expected to restore the backup; the row checks below read the local
        // database right after it.
        TestServer.confirmDialog();
        AppDatabase db = DbClient.getInstance(sync).getAppDatabase();
        assertEquals("sita", db.clientDao().getAllClients().get(0).getClientName());
        assertEquals("120", db.transDao().getAllTransactions().get(0).getTransAmount());
        assertEquals("rice", db.itemDao().getAllItems().get(0).getItemName());
        // The second confirm leads on to the home screen.
        TestServer.confirmDialog();
        assertEquals(MainActivity.class.getName(), LoginServerTest.next(sync));
    }

    @Test
    public void profileWithoutBackupOpensHome() throws Exception {
        CreditorServer server = TestServer.get();
        SharedPref.getInstance().setString("_mobile", "9100000004");
        SharedPref.getInstance().setString("_customer_key", server.addUser("9100000004", "Ravi"));
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // Response.success wraps the parsed body as a successful HTTP response. The profile has a
        // name but no backup data, so the activity should go straight to MainActivity.
        sync.onSuccessfullyGetAppUserData(Response.success(new Gson().fromJson(
                "{\"type\":\"success\",\"data\":{\"profile\":{\"name\":\"Ravi\"}}}", CreditorResponse.class)));
        assertEquals(MainActivity.class.getName(), LoginServerTest.next(sync));
    }
}
