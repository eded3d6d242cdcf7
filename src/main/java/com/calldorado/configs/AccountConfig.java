/*
 * Reads and writes the account keys, all under the "account." prefix through ConfigSection. Flags
 * such as terms acceptance, received configuration and SDK initialisation are booleans that
 * default to false. Times are millisecond longs that default to 0, which the code reads as never
 * set. onAppVersion is the one method that compares stored state to decide what to write.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/** The user's account: accepted terms, activation, handshake and configuration state. */
public class AccountConfig extends ConfigSection {
    AccountConfig(SharedPreferences prefs) {
        super(prefs, "account");
    }

    public boolean isEulaAccepted() {
        return getBoolean("eulaAccepted", false);
    }

    public void setEulaAccepted(boolean accepted) {
        put("eulaAccepted", accepted);
    }

    public boolean isConditionAccepted(String condition) {
        // Each condition gets its own key, so "EULA" is stored as account.condition.EULA.
        return getBoolean("condition." + condition, false);
    }

    public void setConditionAccepted(String condition, boolean accepted) {
        put("condition." + condition, accepted);
    }

    /** Active once the user accepted both the EULA and the privacy policy. */
    public boolean isActivated() {
        // This reads the per-condition keys, not eulaAccepted, so setEulaAccepted alone does not
        // make the account active.
        return isConditionAccepted("EULA") && isConditionAccepted("PRIVACY_POLICY");
    }

    public boolean isConfigReceived() {
        return getBoolean("configReceived", false);
    }

    public void setConfigReceived() {
        put("configReceived", true);
    }

    public long getUpgradeTime() {
        return getLong("upgradeTime", 0);
    }

    public long getHandshakeTime() {
        return getLong("handshakeTime", 0);
    }

    public void setHandshakeTime(long time) {
        put("handshakeTime", time);
    }

    public boolean isHandshakeReceived() {
        // A stored time of 0, the default, counts as no handshake.
        return getHandshakeTime() != 0;
    }

    public String getRegistrationId() {
        // Empty, not null, when no id is stored.
        return getString("registrationId", "");
    }

    public void setRegistrationId(String id) {
        put("registrationId", id);
    }

    /** When the last configuration answer came, and how long it holds (ms). */
    public long getConfigTime() {
        return getLong("configTime", 0);
    }

    public long getConfigRefreshInterval() {
        // The default is one day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
        return getLong("configRefreshInterval", 24 * 60 * 60 * 1000L);
    }

    public void setConfigTime(long time, long refreshInterval) {
        put("configTime", time);
        put("configRefreshInterval", refreshInterval);
    }

    public String getClid() {
        // null, not empty, when no clid is stored.
        return getString("clid", null);
    }

    public boolean isAlternativeFlow() {
        return getBoolean("alternativeFlow", false);
    }

    public void setAlternativeFlow(boolean alternative) {
        put("alternativeFlow", alternative);
    }

    public boolean isSdkInitialized() {
        return getBoolean("sdkInitialized", false);
    }

    public void setSdkInitialized() {
        put("sdkInitialized", true);
    }

    public boolean isFirstCallAfterUpdate() {
        return getBoolean("firstCallAfterUpdate", false);
    }

    public void setFirstCallAfterUpdate(boolean first) {
        put("firstCallAfterUpdate", first);
    }

    /** Keeps the app's version; a changed version is an update, whose time and first call are noted. */
    public void onAppVersion(int version) {
        // -1 marks a first run, when no version is stored yet.
        int known = getInt("appVersion", -1);
        if (known == version) return;
        put("appVersion", version);
        // A first run only stores the version. Going from 5 to 6 later stamps upgradeTime and sets
        // firstCallAfterUpdate, while a second call with 6 returns at the check above.
        if (known != -1) {
            put("upgradeTime", System.currentTimeMillis());
            setFirstCallAfterUpdate(true);
        }
    }
}
