/*
 * Shows two animated text paths as a splash screen, then after 1.5 seconds reads a stored login
 * flag and opens either the login screen or the main screen, finishing itself on every path so it
 * leaves the back stack.
 */
package com.belneren.rk.creditorsappudhaarbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;

import yanzhikai.textpath.AsyncTextPathView;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        AsyncTextPathView textPathView1 = findViewById(R.id.atpv_1);
        AsyncTextPathView textPathView2 = findViewById(R.id.atpv_2);


        textPathView1.setText("Creditor's");
        textPathView2.setText("App");

        textPathView1.startAnimation(0, 1.0f);
        textPathView2.startAnimation(0, 1.0f);


        // The no-argument Handler posts to the main thread's looper, so navigation runs on the UI
        // thread 1500 ms after onCreate while both animations play.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    boolean isLoggedIn = SharedPref.getInstance().getBoolean("_logged_in");//check if user is logged in or not


                    if (isLoggedIn) {
                        // A logged-in launch carrying the "pushnotification" extra goes straight to
                        // the home screen.
                        if (!getIntent().hasExtra("pushnotification")) {
                            // A logged-in launch without that extra still goes to the login
                            // screen.
                            startLoginActivity();
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        startLoginActivity();
                    }
                } catch (Exception e) {

                    // Any failure reading the flag falls back to the login screen instead of
                    // leaving the splash open.
                    startLoginActivity();
                    e.printStackTrace();
                }

            }
        }, 1500);

    }

    /**
     * Finishing here keeps Back on the login screen from returning to the splash.
     */
    private void startLoginActivity() {
        Intent loginActivity = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(loginActivity);
        finish();
    }
}
