/*
 * Covers ProfileActivity's Done button and PhoneChangeActivity's OTP-based number change against
 * CreditorServer, reading results back from server.user and SharedPref. The first test walks one
 * number through refusal of an empty name, an offline Done, creation, and a later edit that keeps
 * the same userKey. The second starts with an existing server user and moves it to a new number.
 * done fills in the name field and clicks Done.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.activities.PhoneChangeActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.ProfileActivity;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CreditorServer;

/** The profile screen's Done and the phone change reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileServerTest {
    private CreditorServer server;
    private SharedPref prefs;

    @Before
    public void setUp() {
        server = TestServer.get();
        prefs = SharedPref.getInstance();
    }

    @Test
    public void doneRefusesEmptyNameThenCreatesAndLaterUpdatesTheUserOnServer() throws Exception {
        prefs.setString("_mobile", "9100000005");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        done(profile, "");
        // An empty name is refused locally with a toast, and no server user is created.
        assertEquals("Please enter name.", ShadowToast.getTextOfLatestToast());
        assertNull(server.user("9100000005"));

        // Done with no network creates nothing, so the next Done still creates the user.
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device appear offline; the saved network info is put
        // back right after so the following Done calls reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        done(profile, "Ravi");
        shadowOf(cm).setActiveNetworkInfo(network);

        // Now online, this Done creates the user and moves on to MainActivity.
        done(profile, "Ravi");
        waitFor(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), LoginServerTest.next(profile));
        JsonObject created = server.user("9100000005").getAsJsonObject("profile");
        assertEquals("Ravi", created.get("name").getAsString());
        // The key saved locally must match the userKey the server generated.
        assertEquals(created.get("userKey").getAsString(), prefs.getString("_customer_key"));

        // A fresh ProfileActivity for the same phone acts as an edit: Done changes the name while
        // the userKey stays the same, so no second user is created.
        ProfileActivity later = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        done(later, "Ravi Kumar");
        waitFor(later::isFinishing);
        JsonObject updated = server.user("9100000005").getAsJsonObject("profile");
        assertEquals("Ravi Kumar", updated.get("name").getAsString());
        assertEquals(created.get("userKey"), updated.get("userKey"));
    }

    @Test
    public void phoneChangeByOtpMovesTheServerUserToTheNewNumber() throws Exception {
        String key = server.addUser("9100000006", "Ravi");
        prefs.setString("_mobile", "9100000006");
        prefs.setString("_customer_key", key);
        PhoneChangeActivity change = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        ((TextView) change.findViewById(R.id.et_phone)).setText("9100000016");
        change.findViewById(R.id.bt_generate_otp).performClick();
        // The toast, not a view change, signals that the OTP request finished.
        waitFor(() -> "Otp Sent".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) change.findViewById(R.id.otp_pin_view)).setText(server.lastOtp("9100000016"));
        change.findViewById(R.id.bt_verify_otp).performClick();
        waitFor(change::isFinishing);

        assertEquals(ProfileActivity.class.getName(), LoginServerTest.next(change));
        // The old number no longer has a user, the new one holds the same name and key, and the
        // local phone preference follows.
        assertNull(server.user("9100000006"));
        JsonObject moved = server.user("9100000016").getAsJsonObject("profile");
        assertEquals("Ravi", moved.get("name").getAsString());
        assertEquals(key, moved.get("userKey").getAsString());
        assertEquals("9100000016", prefs.getString("_mobile"));
    }

    private static void done(ProfileActivity profile, String name) {
        ((TextView) profile.findViewById(R.id.etName)).setText(name);
        profile.findViewById(R.id.btnDone).performClick();
    }
}
