package com.calldorado.configs;

import ads.Logger;

/** Asks the server for a newer configuration (the request comes with the server issue; now recorded). */
public final class ConfigUpdater {
    private ConfigUpdater() {
    }

    public static void checkForUpdate() {
        Logger.debug("ConfigUpdater", "checkForUpdate: would ask for a newer configuration");
    }
}
