/*
 * Singleton over a private "session" SharedPreferences file holding one purchase key. getInstance
 * returns null until init has run.
 */
package com.mellania.QKSMS.feature.inapp;

import android.content.Context;
import android.content.SharedPreferences;

/** What the user has bought, kept in SharedPreferences; QKApplication calls init before anything reads it. */
public class SessionManager {
    private static final String KEY_BUY_APP = "keyBuyApp";
    private static SessionManager instance;

    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so that the singleton never holds an activity.
        instance = new SessionManager(context.getApplicationContext());
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** "" until something is bought. */
    public String getKeyBuyApp() {
        return preferences.getString(KEY_BUY_APP, "");
    }

    public void setKeyBuyApp(String keyBuyApp) {
        // apply writes to disk in the background; reads through these preferences see the new
        // value at once.
        preferences.edit().putString(KEY_BUY_APP, keyBuyApp).apply();
    }
}
