/*
 * Takes no arguments: it finds the app context itself and asks for a refresh once the stored
 * configuration time is past its interval.
 */
package com.calldorado.configs;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.util.UpgradeUtil;

/** Asks the server for the configuration again once the stored one is older than its refresh time. */
public final class ConfigUpdater {
    private ConfigUpdater() {
    }

    public static void checkForUpdate() {
        Context context = CalldoradoApplication.getAppContext();
        // Without an app context there is nothing to check.
        if (context == null) return;
        AccountConfig account = CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig();
        // With the default one-day interval, a never-stamped configTime of 0 makes the difference
        // larger than the interval and triggers a request.
        if (System.currentTimeMillis() - account.getConfigTime() > account.getConfigRefreshInterval()) {
            UpgradeUtil.configRequest(context, "refresh");
        }
    }
}
