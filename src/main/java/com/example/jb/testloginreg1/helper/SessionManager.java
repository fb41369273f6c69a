/*
 * Wraps the private "session" preferences file. setLogin writes the isLoggedIn flag with apply,
 * which saves it asynchronously, and isLoggedIn reads it back, answering false until a value has
 * been written.
 */
package com.example.jb.testloginreg1.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in flag in SharedPreferences, so it outlives the activities.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
