package com.belneren.rk.creditorsappudhaarbook.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences. Built once in MyApp, then reached through getInstance(). A String never set
 * reads as "" and a boolean never set as false.
 */
public class SharedPref {
    private static SharedPref mInstance;
    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("creditor_prefs", Context.MODE_PRIVATE);
        mInstance = this;
    }

    public static SharedPref getInstance() {
        return mInstance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
