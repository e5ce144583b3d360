/*
 * Runs the launch path from the splash activity to login or the home screen under Robolectric.
 * splashThen() builds the splash and checks its two text-path views. It then advances the main
 * looper past the splash delay and returns the LoginActivity intent the splash started. Each test
 * then builds LoginActivity from that intent, and the "_logged_in" flag decides whether login
 * forwards to MainActivity.
 */
package com.belneren.rk.creditorsappudhaarbook;

import android.content.Intent;

import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.webservice.WebServiceCreditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import yanzhikai.textpath.AsyncTextPathView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher start through MyApp, the splash, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splashThen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.atpv_1) instanceof AsyncTextPathView);
        assertTrue(splash.findViewById(R.id.atpv_2) instanceof AsyncTextPathView);
        // 1600 ms of looper time lets the splash's timed hand-off fire; after that the splash must
        // have started LoginActivity and be finishing.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void loggedOutStartEndsOnLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The application is MyApp, whose startup is expected to have created the creditor web
        // service instance.
        assertNotNull(WebServiceCreditor.mInstance);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splashThen()).setup().get();
        // With no "_logged_in" flag, login starts nothing and shows its login form.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.linear_login).getVisibility());
    }

    @Test
    public void loggedInStartEndsOnMain() {
        // The flag is set before the splash runs, so LoginActivity should forward straight to
        // MainActivity.
        SharedPref.getInstance().setBoolean("_logged_in", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splashThen()).setup().get();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void loggedInStartFromPushEndsOnMain() {
        SharedPref.getInstance().setBoolean("_logged_in", true);
        // The "pushnotification" extra is expected to make the splash skip LoginActivity and open
        // MainActivity directly.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("pushnotification", "yes");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
