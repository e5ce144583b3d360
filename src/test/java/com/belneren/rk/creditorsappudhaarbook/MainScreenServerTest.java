/*
 * Runs MainActivity with a user already signed in. login writes the logged-in flag, the phone and
 * a key from server.addUser into SharedPref rather than going through LoginActivity. One test
 * waits for the device info upload and checks the API level the server stored. The other opens the
 * profile tab, deletes the account through a confirmed dialog, and checks the server, the flag and
 * the return to LoginActivity.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.TextView;

import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.CreditorServer;

/** The main screen's device info upload and the profile tab's delete account, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServerTest {
    private CreditorServer server;
    private SharedPref prefs;

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        server = TestServer.get();
        prefs = SharedPref.getInstance();
        prefs.setBoolean("_disc_update_app", true);
    }

    @Test
    public void deviceInfoUploadSetsSyncedFlag() throws Exception {
        login("9100000008");
        prefs.setBoolean("_profile_done", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The upload is seen only through the synced flag, after which the server's stored
        // apiLevel must equal the running SDK level as a string.
        waitFor(() -> prefs.getBoolean("_is_device_info_synced"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT),
                server.user("9100000008").getAsJsonObject("deviceInfo").get("apiLevel").getAsString());
    }

    @Test
    public void deleteAccountRemovesUserOnServerAndLogsOut() throws Exception {
        login("9100000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_img_profile).performClick();
        // Idling lets the profile tab finish showing before its views are read.
        ShadowLooper.idleMainLooper();
        // The about line must end with the app version, expected here as v1.0.
        assertTrue(((TextView) main.findViewById(R.id.tv_about_us)).getText().toString().endsWith(" | v1.0"));
        main.findViewById(R.id.card_delete_user).performClick();
        TestServer.confirmDialog();
        waitFor(main::isFinishing);
        // After deletion the server has no user for the number, the logged-in flag is off, and the
        // next screen is login.
        assertNull(server.user("9100000009"));
        assertFalse(prefs.getBoolean("_logged_in"));
        assertEquals(LoginActivity.class.getName(), LoginServerTest.next(main));
    }

    private void login(String phone) {
        prefs.setBoolean("_logged_in", true);
        prefs.setString("_mobile", phone);
        // Storing the key that addUser returns makes the app act on the server user that was just
        // created.
        prefs.setString("_customer_key", server.addUser(phone, "Ravi"));
    }
}
