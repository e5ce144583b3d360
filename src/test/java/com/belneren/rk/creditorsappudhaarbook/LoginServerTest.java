/*
 * Tests LoginActivity's phone and OTP flow against the CreditorServer from TestServer.get(). The
 * helpers type into views and click buttons, then waitFor polls until the asynchronous server
 * replies change the screen or the preferences. A new number reaches MainActivity only after a
 * correct OTP creates its server user, while a number the server already knows goes to
 * SyncActivity. WebServiceCreditor's find call is also driven directly to check the order of its
 * callbacks. next returns the class of the activity that was started, and the other test classes
 * share it.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static com.belneren.rk.creditorsappudhaarbook.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.startup.SyncActivity;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.webservice.FindAppUserHandler;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import stubserver.CreditorServer;

/** Login by phone number and OTP against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginServerTest {
    private CreditorServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Set before the activity is built, so it is already in place when setup() creates the
        // screen.
        SharedPref.getInstance().setBoolean("_is_disclaimer_show", true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void newNumberStaysAfterWrongOtpThenIsCreatedOnServerAndOpensHome() throws Exception {
        sendOtp("9100000001");
        String otp = server.lastOtp("9100000001");
        // Picks a code that is certain to be wrong: "0000", or "1111" when the real OTP happens to
        // be "0000".
        verify(otp.equals("0000") ? "1111" : "0000");
        waitFor(() -> "Invalid OTP".equals(TestServer.dialogText()));
        assertFalse(login.isFinishing());
        // A rejected OTP must leave the activity open and must not create the user on the server.
        assertNull(server.user("9100000001"));

        verify(otp);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        // The stored customer key must equal the userKey the server generated for the new user's
        // profile.
        assertEquals(server.user("9100000001").getAsJsonObject("profile").get("userKey").getAsString(),
                SharedPref.getInstance().getString("_customer_key"));
        assertTrue(SharedPref.getInstance().getBoolean("_logged_in"));
    }

    @Test
    public void numberAlreadyOnServerGoesToSyncAsAnOnlineProfile() throws Exception {
        // addUser returns the key the server assigned, and after login the app must hold that same
        // key.
        String key = server.addUser("9100000002", "Ravi");
        sendOtp("9100000002");
        verify(server.lastOtp("9100000002"));
        waitFor(login::isFinishing);
        assertEquals(SyncActivity.class.getName(), next(login));
        assertEquals(key, SharedPref.getInstance().getString("_customer_key"));
        assertTrue(SharedPref.getInstance().getBoolean("_is_online_profile_created"));
    }

    @Test
    public void unknownNumberOnFindIsOneErrorThenStatus404() throws Exception {
        List<String> calls = new ArrayList<>();
        // Calls the web service singleton directly, without the UI; the handler records each
        // callback in the order it arrives.
        WebServiceCreditor.mInstance.findAppUserWebservice("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "9100000010", "YOUR_APP_CODE",
                new FindAppUserHandler() {
                    public void onSuccessfulFindAppUser(Response<CreditorResponse> response) { calls.add("found"); }
                    public void onFailStatusCode(String requestCode) { calls.add(requestCode); }
                    public void onError(String message) { calls.add("error: " + message); }
                });
        waitFor(() -> calls.contains("404"));
        // An unknown number gives onError with the server's message first and then
        // onFailStatusCode with "404", and never reaches onSuccessfulFindAppUser.
        assertEquals(Arrays.asList("error: User not found", "404"), calls);
    }

    @Test
    public void nineDigitNumberAndEmptyOtpAreRefused() {
        ((TextView) login.findViewById(R.id.et_phone)).setText("912345678");
        login.findViewById(R.id.bt_generate_otp).performClick();
        assertEquals(login.getString(R.string.text_invalid_phone), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastOtp("912345678"));
        // Verifying while the OTP field is still empty must be refused with its own toast.
        login.findViewById(R.id.bt_verify_otp).performClick();
        assertEquals(login.getString(R.string.text_invalid_otp), ShadowToast.getTextOfLatestToast());
    }

    private void sendOtp(String phone) throws Exception {
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bt_generate_otp).performClick();
        // The OTP section turning visible is the sign that the generate request completed.
        waitFor(() -> login.findViewById(R.id.linear_otp).getVisibility() == View.VISIBLE);
    }

    private void verify(String otp) {
        ((TextView) login.findViewById(R.id.otp_pin_view)).setText(otp);
        login.findViewById(R.id.bt_verify_otp).performClick();
    }

    static String next(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call looks
        // at the start after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
