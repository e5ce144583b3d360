/*
 * Drives the backup screen's server backup and restore buttons against the stub server in one
 * ordered scenario: a restore before any upload fails and leaves the local rows, an upload stores
 * ciphertext that decrypts to the export, and a later restore replaces the changed table with the
 * uploaded rows. Each step depends on the state the one before it left.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belneren.rk.creditorsappudhaarbook.activities.BackupActivity;
import com.belneren.rk.creditorsappudhaarbook.dao.ClientDao;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CreditorServer;

/** The backup screen, server part: uploads the encrypted export and restores the tables from it. */
@RunWith(RobolectricTestRunner.class)
public class BackupServerTest {

    @Test
    public void serverRestoreFailsWithoutBackupKeepingTablesThenBackupUploadsAndRestoreReplacesThem() throws Exception {
        TestDb.reset();
        CreditorServer server = TestServer.get();
        SharedPref prefs = SharedPref.getInstance();
        prefs.setBoolean("_logged_in", true);
        prefs.setString("_mobile", "9100000007");
        // Login flag, mobile and the customer key the stub server issued are set before the screen
        // is built.
        prefs.setString("_customer_key", server.addUser("9100000007", "Ravi"));
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        ClientDao clients = DbClient.getInstance(backup).getAppDatabase().clientDao();
        clients.insert(client("sita"));

        // Nothing uploaded yet: the restore fails and the local rows stay.
        backup.findViewById(R.id.bt_restore_server).performClick();
        // Both buttons ask for confirmation first; confirmDialog accepts it so the request goes
        // out.
        TestServer.confirmDialog();
        waitFor(() -> "Restore failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, clients.getAllClients().size());

        backup.findViewById(R.id.bt_server_backup).performClick();
        TestServer.confirmDialog();
        waitFor(() -> !prefs.getString("_last_server_backup").isEmpty());
        String uploaded = server.user("9100000007").getAsJsonObject("backup").get("backupData").getAsString();
        assertFalse(uploaded.contains("sita"));
        assertTrue(EncryptUtils.decrypt(uploaded).contains("sita"));

        // Swapping sita for gopal makes the restore's effect visible: only rows from the upload
        // may remain.
        clients.deleteAllClients();
        clients.insert(client("gopal"));
        backup.findViewById(R.id.bt_restore_server).performClick();
        TestServer.confirmDialog();
        // Passes only when gopal is gone and sita is the single row, so the restore replaced the
        // table rather than merging into it.
        waitFor(() -> {
            List<Client> all = clients.getAllClients();
            return all.size() == 1 && all.get(0).getClientName().equals("sita");
        });
    }

    private static Client client(String name) {
        Client client = new Client();
        client.setClientName(name);
        return client;
    }
}
