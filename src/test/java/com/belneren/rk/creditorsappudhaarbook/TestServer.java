package com.belneren.rk.creditorsappudhaarbook;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belneren.rk.creditorsappudhaarbook.webservice.Api;
import com.belneren.rk.creditorsappudhaarbook.webservice.ApiCreditor;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebService;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.CreditorServer;

/**
 * Test helper: one server stand-in (stubs/server) per test sandbox on a free port, with the app's web
 * services pointed at it: call {@link #get()} in @Before. Also waits and dialog presses for server tests.
 */
public final class TestServer {
    public static final CreditorServer SERVER = CreditorServer.start(0);

    private TestServer() {
    }

    /**
     * Rebuilds WebService and WebServiceCreditor against the stand-in. On a device Retrofit delivers
     * callbacks on the main looper; on the JVM it does not, so that executor is given here.
     */
    public static CreditorServer get() {
        System.setProperty("creditor.server.url", SERVER.baseUrl());
        mainLooperCallbacks(new WebService(), Api.class);
        mainLooperCallbacks(new WebServiceCreditor(), ApiCreditor.class);
        return SERVER;
    }

    private static void mainLooperCallbacks(Object webService, Class<?> api) {
        try {
            Field f = webService.getClass().getDeclaredField("apirequest");
            f.setAccessible(true);
            Handler main = new Handler(Looper.getMainLooper());
            f.set(webService, new Retrofit.Builder().baseUrl(SERVER.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post).build().create(api));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
