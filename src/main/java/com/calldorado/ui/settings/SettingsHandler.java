/*
 * Keeps the caller-ID settings in the cdo_settings SharedPreferences file through one shared
 * instance per application context. Every after-call switch and the enabled flag read as true
 * until written, so a missing key means on. resetSettings restores that default by removing keys
 * rather than writing true. Writes use apply(): they are saved in the background, but later reads
 * in this process already see the new value. InstallWaitCounter keeps its call count in the same
 * file.
 */
package com.calldorado.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's caller-ID settings: whether the part is on, and when the after-call screen shows (all on by default). */
public class SettingsHandler {
    public static final String COMPLETED_CALL = "completedCall";
    public static final String MISSED_CALL = "missedCall";
    public static final String NO_ANSWER = "noAnswer";
    public static final String UNKNOWN_CALLER = "unknownCaller";
    public static final String CONTACTS = "contacts";
    public static final String WIC = "wic";
    /**
     * The order matches SettingsActivity's LABELS. The array is package-private, so only this
     * package loops over it.
     */
    static final String[] AFTERCALL_SETTINGS = {COMPLETED_CALL, MISSED_CALL, NO_ANSWER, UNKNOWN_CALLER, CONTACTS, WIC};
    private static SettingsHandler instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsHandler(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("cdo_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsHandler getInstance(Context context) {
        // A new instance replaces the old one whenever the application context differs, and only
        // the application context is kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SettingsHandler(context.getApplicationContext());
        }
        return instance;
    }

    public void set(String setting, boolean on) {
        prefs.edit().putBoolean(setting, on).apply();
    }

    boolean isOn(String setting) {
        // Defaults to true, so any key never written, including an unknown one, reads as on.
        return prefs.getBoolean(setting, true);
    }

    public boolean isCompletedCallEnabled() {
        return isOn(COMPLETED_CALL);
    }

    public boolean isMissedCallEnabled() {
        return isOn(MISSED_CALL);
    }

    public boolean isNoAnswerEnabled() {
        return isOn(NO_ANSWER);
    }

    public boolean isUnknownCallerEnabled() {
        return isOn(UNKNOWN_CALLER);
    }

    public boolean isContactsEnabled() {
        return isOn(CONTACTS);
    }

    /**
     * Reads the same stored key as isContactsEnabled, so the two never differ.
     */
    public boolean isAftercallForContactsEnabled() {
        return isContactsEnabled();
    }

    public boolean isWicEnabled() {
        return isOn(WIC);
    }

    public boolean isDisabled() {
        // Stored as "enabled" and inverted here; with no key the part counts as enabled, so this
        // is false on a fresh install.
        return !prefs.getBoolean("enabled", true);
    }

    /** Turning the part off is remembered as "was disabled". */
    public void setEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean("enabled", enabled);
        // wasDisabled is set when the part is turned off, and nothing here clears it, so turning
        // the part back on leaves it true.
        if (!enabled) editor.putBoolean("wasDisabled", true);
        editor.apply();
    }

    public boolean wasDisabled() {
        return prefs.getBoolean("wasDisabled", false);
    }

    /** The user refused the settings prompt. */
    public boolean isSettingsButtonDenied() {
        return prefs.getBoolean("settingsButtonDenied", false);
    }

    /** In its first period after install the part stays quiet. */
    public boolean isInstallProtected() {
        // Reads false until the key is written; this class never writes it.
        return prefs.getBoolean("installProtected", false);
    }

    /** The after-call settings back to on. */
    public void resetSettings() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removing the keys lets the true default apply; enabled, wasDisabled and the install
        // counter are kept.
        for (String setting : AFTERCALL_SETTINGS) editor.remove(setting);
        editor.apply();
    }

    public InstallWaitCounter getInstallWaitCounter() {
        // Each call makes a new counter object, but all of them share the stored count, so
        // counting does not restart.
        return new InstallWaitCounter();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SettingsHandler{disabled=").append(isDisabled());
        // Each setting is read live from preferences when the string is built.
        for (String setting : AFTERCALL_SETTINGS) sb.append(", ").append(setting).append('=').append(isOn(setting));
        return sb.append('}').toString();
    }

    /** Counts the calls met while the part is off after install. */
    public class InstallWaitCounter {
        /** Counts this call and gives the number counted. */
        public int getCount() {
            // Every call increments and saves the count: the first call returns 1 and the third
            // returns 3.
            int count = prefs.getInt("installWaitCount", 0) + 1;
            prefs.edit().putInt("installWaitCount", count).apply();
            return count;
        }
    }
}
