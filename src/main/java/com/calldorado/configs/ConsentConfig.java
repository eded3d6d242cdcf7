/*
 * Reads the consent section: whether the user consented to ads, and whether consent is needed at
 * all.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

public class ConsentConfig extends ConfigSection {
    ConsentConfig(SharedPreferences prefs) {
        super(prefs, "consent");
    }

    public boolean hasAdConsent() {
        // False until set; Configs.update drops any "adConsent" key, so a configuration answer
        // cannot turn this on.
        return getBoolean("adConsent", false);
    }

    /** Whether ads may be personalised only with the user's consent (so unless the configuration says otherwise). */
    public boolean isConsentRequired() {
        return getBoolean("consentRequired", true);
    }
}
