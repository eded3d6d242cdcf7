package com.calldorado.util;

import android.content.Context;

import ads.Logger;

import com.calldorado.CalldoradoApplication;

/** Configuration and handshake requests to the server (they come with the server issue; now recorded). */
public final class UpgradeUtil {
    private UpgradeUtil() {
    }

    public static void configRequest(Context context, String reason) {
        Logger.debug("UpgradeUtil", "configRequest (" + reason + "): would ask for the configuration");
    }

    public static void tryHandshakeAgainIfMissing(Context context, String tag) {
        if (!CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig().isHandshakeReceived()) {
            Logger.debug("UpgradeUtil", "handshake missing (" + tag + "): would send it again");
        }
    }
}
