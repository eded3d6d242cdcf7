/*
 * Sends the configuration request. When the account has no handshake yet, it also restarts the
 * init service that sends one. configRequest builds the API and looks up Configs on the calling
 * thread, then runs the request through ApiClient.runInBackground and writes the answer into the
 * shared Configs.
 */
package com.calldorado.util;

import android.content.Context;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.network.ApiClient;
import com.calldorado.network.ConfigApi;
import com.calldorado.permissions.CalldoradoPermissionHandler;

import org.json.JSONObject;

/** Configuration and handshake requests to the server. */
public final class UpgradeUtil {
    private UpgradeUtil() {
    }

    /** Asks for the configuration; the answer updates the sections it names. */
    public static void configRequest(Context context, String reason) {
        Logger.debug("UpgradeUtil", "configRequest (" + reason + ")");
        ConfigApi api = ApiClient.create(context, ConfigApi.class);
        Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
        ApiClient.runInBackground(() -> {
            JSONObject answer = ApiClient.execute(api.getConfig());
            // A null answer returns before any write, so neither the received flag nor the config
            // time changes.
            if (answer == null) return;
            JSONObject sections = answer.optJSONObject("sections");
            if (sections != null) configs.update(sections);
            configs.getAccountConfig().setConfigReceived();
            // Without refreshIntervalMs in the answer, the current interval is passed back
            // unchanged, so an answer that leaves it out keeps the old period.
            configs.getAccountConfig().setConfigTime(System.currentTimeMillis(),
                    answer.optLong("refreshIntervalMs", configs.getAccountConfig().getConfigRefreshInterval()));
        });
    }

    public static void tryHandshakeAgainIfMissing(Context context, String tag) {
        if (!CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig().isHandshakeReceived()) {
            Logger.debug("UpgradeUtil", "handshake missing (" + tag + "): sending it again");
            CalldoradoPermissionHandler.startInitService(context, tag);
        }
    }
}
