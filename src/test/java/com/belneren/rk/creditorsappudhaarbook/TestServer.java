package com.belneren.rk.creditorsappudhaarbook;

import android.app.Dialog;
import android.widget.TextView;

import com.belneren.rk.creditorsappudhaarbook.webservice.WebService;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.CreditorServer;

/**
 * Test helper: one server stand-in (stubs/server) per test sandbox on a free port, with the app's web
 * services pointed at it: call {@link #get()} in @Before. Also waits and dialog presses for server tests.
 */
public final class TestServer {
    public static final CreditorServer SERVER = CreditorServer.start(0);

    private TestServer() {
    }

    /** Points the app's web services at the stand-in, built as the app builds them. */
    public static CreditorServer get() {
        System.setProperty("creditor.server.url", SERVER.baseUrl());
        new WebService();
        new WebServiceCreditor();
        return SERVER;
    }

    /** Runs the main looper until cond holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Presses the confirm button of the latest (SweetAlert) dialog. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    /** The content text of the latest (SweetAlert) dialog. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.content_text)).getText().toString();
    }
}
