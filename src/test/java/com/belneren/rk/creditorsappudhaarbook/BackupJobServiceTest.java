/*
 * Runs the backup job and the backup service in Robolectric against the stub CreditorServer and
 * checks what reaches it: with login set, the stored export arrives encrypted, decrypts to JSON
 * holding the local client, and does not appear in OkHttp's log output; with login cleared,
 * nothing arrives. Each job test also checks that exactly one BackupJobService job is pending
 * afterwards. prepare must run before anything that reads the stored login or the database.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.services.BackupJobService;
import com.belneren.rk.creditorsappudhaarbook.services.BackupService;
import com.belneren.rk.creditorsappudhaarbook.utils.EncryptUtils;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import stubserver.CreditorServer;

/** The scheduled backup job (and BackupService, when the main screen starts it) uploads the encrypted export when logged in, and schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobServiceTest {

    /**
     * Shared stub server; prepare fetches it and registers the test's user on it.
     */
    private CreditorServer server;

    private JobScheduler startJob(String mobile, boolean loggedIn) throws Exception {
        JobScheduler scheduler = prepare(mobile, loggedIn);
        // onStartJob is called with null parameters; callers wait on the upload's effects rather
        // than assuming it is done when this returns.
        Robolectric.setupService(BackupJobService.class).onStartJob(null);
        return scheduler;
    }

    private JobScheduler prepare(String mobile, boolean loggedIn) throws Exception {
        TestDb.reset();
        server = TestServer.get();
        Application app = ApplicationProvider.getApplicationContext();
        SharedPref prefs = SharedPref.getInstance();
        // Login flag, mobile and the customer key the stub server issued for this number are
        // stored before the job or screen runs.
        prefs.setBoolean("_logged_in", loggedIn);
        prefs.setString("_mobile", mobile);
        prefs.setString("_customer_key", server.addUser(mobile, "Ravi"));
        Client client = new Client();
        client.setClientName("sita");
        DbClient.getInstance(app).getAppDatabase().clientDao().insert(client);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Clears jobs left by earlier tests or app start, so the count checked later is only what
        // this run scheduled.
        scheduler.cancelAll();
        return scheduler;
    }

    private static void assertNextRunScheduled(JobScheduler scheduler) {
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(BackupJobService.class.getName(), jobs.get(0).getService().getClassName());
    }

    @Test
    public void loggedInJobUploadsEncryptedExportAndSchedulesNextRun() throws Exception {
        StringBuffer logged = new StringBuffer();
        Handler httpLog = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Collects records logged under OkHttpClient's logger name, so the check below sees any
        // HTTP log text from the run.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(httpLog);
        JobScheduler scheduler = startJob("9000000001", true);
        // Waits until the last-backup pref is set, the sign that the upload has completed.
        waitFor(() -> !SharedPref.getInstance().getString("_last_server_backup").isEmpty());
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(httpLog);

        String uploaded = server.user("9000000001").getAsJsonObject("backup").get("backupData").getAsString();
        // The plain export holds the name "sita"; the uploaded text must not.
        assertFalse(uploaded.contains("sita"));
        assertFalse(logged.toString().contains(uploaded));
        // Decrypting with the app's own key gives JSON whose clients array starts with the row
        // prepare inserted.
        JsonObject export = JsonParser.parseString(EncryptUtils.decrypt(uploaded)).getAsJsonObject();
        assertEquals("sita", export.getAsJsonArray("clients").get(0).getAsJsonObject().get("clientName").getAsString());
        assertNextRunScheduled(scheduler);
    }

    @Test
    public void backupServiceStartedFromMainScreenUploads() throws Exception {
        prepare("9000000003", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startService is MainActivity's own method; Robolectric only records the intent, so the
        // test builds and starts BackupService from it by hand.
        main.startService();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(BackupService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BackupService.class, started).create().startCommand(0, 1);
        waitFor(() -> server.user("9000000003").getAsJsonObject("backup").has("backupData"));
        assertTrue(EncryptUtils.decrypt(server.user("9000000003").getAsJsonObject("backup")
                .get("backupData").getAsString()).contains("sita"));
    }

    @Test
    public void loggedOutJobSendsNothing() throws Exception {
        JobScheduler scheduler = startJob("9000000002", false);
        // Nothing can be awaited when no upload should happen, so a short pause plus draining the
        // main looper gives a stray upload time to land before checking.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        JsonElement uploaded = server.user("9000000002").getAsJsonObject("backup").get("backupData");
        // The user record may lack backupData or hold it as JSON null; both mean nothing was
        // uploaded.
        assertTrue(uploaded == null || uploaded.isJsonNull());
        assertNextRunScheduled(scheduler);
    }
}
