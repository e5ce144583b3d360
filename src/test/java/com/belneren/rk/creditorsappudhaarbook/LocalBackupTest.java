/*
 * Drives BackupActivity end to end: it seeds one client, one transaction, one item and three
 * profile preferences, takes a local backup, wipes all of it, and then restores by handing the
 * backup file back as the result of the chooser that the restore button starts. Equality is judged
 * by serialising the three tables with Gson before and after, so every row and field must come
 * back unchanged. The second half reuses the same activity and shadow to feed in a plain-text
 * file, and expects the restore to end with the dialog closed and a failure toast.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.activities.BackupActivity;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The backup screen, local part: encrypted file backup, then restore through the document picker result. */
@RunWith(RobolectricTestRunner.class)
public class LocalBackupTest {

    @Test
    public void localBackupWritesEncryptedFileAndRestoreBringsDataBackButNotFromABadFile() throws Exception {
        // Clears the database so the before and after snapshots hold only the three rows inserted
        // below.
        TestDb.reset();
        Application app = ApplicationProvider.getApplicationContext();
        // Grants both storage permissions up front so backup and restore don't stop at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPref prefs = SharedPref.getInstance();
        prefs.setString("_mobile", "9876543210");
        prefs.setString("_name", "Ravi Kumar");
        prefs.setString("_city", "Pune");

        Client client = new Client();
        client.setClientId(7);
        client.setClientName("sita");
        client.setClientBusinessInfo("grocery");
        Transaction trans = new Transaction();
        trans.setTransId(3);
        // The transaction's client id matches the client's id 7 set above.
        trans.setTransClientId(7);
        trans.setTransType("C");
        trans.setTransAmount("120");
        trans.setTransIsCompleted("N");
        Item item = new Item();
        item.setItemId(5);
        item.setItemName("rice");
        item.setItemQty("2");
        item.setItemPrice("60");
        DbClient db = DbClient.getInstance(app);
        db.getAppDatabase().clientDao().insert(client);
        db.getAppDatabase().transDao().insert(trans);
        db.getAppDatabase().itemDao().insert(item);
        Gson gson = new Gson();
        // One concatenated JSON string of all three tables, compared whole with tablesAfter, so
        // any lost row, changed field or reordered list fails the test.
        String tablesBefore = gson.toJson(db.getAppDatabase().clientDao().getAllClients())
                + gson.toJson(db.getAppDatabase().transDao().getAllTransactions())
                + gson.toJson(db.getAppDatabase().itemDao().getAllItems());

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.bt_backup).performClick();
        // The backup is expected as exactly one file in Documents/CreditorApp, and the wait polls
        // until it appears because the click can return before the file is written.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "CreditorApp");
        TestServer.waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1);
        File[] files = folder.listFiles();
        // Not finding the client name or a newline in the file is the only check here that the
        // content is not the plain records.
        String written = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertFalse(written.contains("sita"));
        assertFalse(written.contains("\n"));

        // Emptying the tables and the preferences means the later equality can only pass if the
        // restore puts the data back.
        db.getAppDatabase().clientDao().deleteAllClients();
        db.getAppDatabase().transDao().deleteAllTransactions();
        db.getAppDatabase().itemDao().deleteAllItems();
        prefs.clear();

        // Restore asks for confirmation first, and only after the dialog is confirmed and the main
        // looper idles has the chooser intent been started.
        activity.findViewById(R.id.bt_restore).performClick();
        TestServer.confirmDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadowActivity = shadowOf(activity);
        Intent chooser = shadowActivity.getNextStartedActivityForResult().intent;
        // Answers that chooser with RESULT_OK and the backup file's URI, as if the user had picked
        // it.
        shadowActivity.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(files[0])));
        shadowOf(Looper.getMainLooper()).idle();

        String tablesAfter = gson.toJson(db.getAppDatabase().clientDao().getAllClients())
                + gson.toJson(db.getAppDatabase().transDao().getAllTransactions())
                + gson.toJson(db.getAppDatabase().itemDao().getAllItems());
        assertEquals(tablesBefore, tablesAfter);
        // The cleared preferences come back as well, so the backup carries the profile fields
        // alongside the tables.
        assertEquals("9876543210", prefs.getString("_mobile"));
        assertEquals("Ravi Kumar", prefs.getString("_name"));
        assertEquals("Pune", prefs.getString("_city"));

        // A file that does not decrypt: the progress dialog closes and the restore says it failed.
        File bad = new File(folder, "bad.txt");
        // The bad file sits in the same folder as the real backup.
        Files.write(bad.toPath(), "not a backup".getBytes("UTF-8"));
        activity.findViewById(R.id.bt_restore).performClick();
        TestServer.confirmDialog();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = shadowActivity.getNextStartedActivityForResult().intent;
        shadowActivity.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        // idleFor advances the clock one second and runs tasks posted with a delay up to then,
        // which a plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
    }
}
