/*
 * Groups the caller-ID settings into one object per section, all sharing a single
 * SharedPreferences file named "cdo_configs". The constructor opens that file once and hands the
 * same preferences to every section, so a value written through one section, or through update, is
 * seen by every reader of the file. update merges a server configuration answer into the file
 * through one editor and one apply, so the values of one answer become visible together.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/** The caller-ID settings, by section, kept in the app's SharedPreferences. */
public class Configs {
    private final AccountConfig accountConfig;
    private final BlockingConfig blockingConfig;
    private final SessionConfig sessionConfig;
    private final GeneralConfig generalConfig;
    private final AftercallConfig aftercallConfig;
    private final StatsConfig statsConfig;
    private final LaunchConfig launchConfig;
    private final CallConfig callConfig;
    private final CallInfoConfig callInfoConfig;
    private final AdConfig adConfig;
    private final ConsentConfig consentConfig;
    private final CardConfig cardConfig;
    private final UserConfig userConfig;
    private final SharedPreferences prefs;

    public Configs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone; every section below gets this
        // same instance rather than opening its own.
        prefs = context.getSharedPreferences("cdo_configs", Context.MODE_PRIVATE);
        accountConfig = new AccountConfig(prefs);
        blockingConfig = new BlockingConfig(prefs);
        sessionConfig = new SessionConfig(prefs);
        generalConfig = new GeneralConfig(prefs);
        aftercallConfig = new AftercallConfig(prefs);
        statsConfig = new StatsConfig(prefs);
        launchConfig = new LaunchConfig(prefs);
        callConfig = new CallConfig(prefs);
        callInfoConfig = new CallInfoConfig(prefs);
        adConfig = new AdConfig(prefs);
        consentConfig = new ConsentConfig(prefs);
        cardConfig = new CardConfig(prefs);
        userConfig = new UserConfig(prefs);
    }

    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public BlockingConfig getBlockingConfig() {
        return blockingConfig;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public AftercallConfig getAftercallConfig() {
        return aftercallConfig;
    }

    public StatsConfig getStatsConfig() {
        return statsConfig;
    }

    public LaunchConfig getLaunchConfig() {
        return launchConfig;
    }

    public CallConfig getCallConfig() {
        return callConfig;
    }

    public CallInfoConfig getCallInfoConfig() {
        return callInfoConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public ConsentConfig getConsentConfig() {
        return consentConfig;
    }

    public CardConfig getCardConfig() {
        return cardConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Writes a configuration answer's {"<section>":{"<key>":<value>}} into the sections it names; the user's own
     * acceptance of the terms and consent to ads are not the server's to set.
     */
    public void update(JSONObject sections) {
        // One editor for the whole answer: nothing changes until apply below, so a reader never
        // sees half an answer.
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<String> names = sections.keys(); names.hasNext(); ) {
            String section = names.next();
            JSONObject values = sections.optJSONObject(section);
            // A section whose value is not a JSON object, such as {"stats":true}, is skipped whole
            // rather than failing the update.
            if (values == null) continue;
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // The test is on the key alone, so an "eulaAccepted" or "adConsent" key, or any
                // key starting with "condition.", is dropped in whichever section it arrives;
                // every other key is written.
                if (key.startsWith("condition.") || key.equals("eulaAccepted") || key.equals("adConsent")) continue;
                // The preference key joins section and key with a dot: {"launch":{"mode":3}} is
                // handed on as key "launch.mode" with the value 3.
                ConfigSection.put(editor, section + "." + key, values.opt(key));
            }
        }
        // apply writes to disk asynchronously; the new values are already in memory when it
        // returns.
        editor.apply();
    }
}
