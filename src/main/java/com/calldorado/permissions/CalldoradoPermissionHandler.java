/*
 * Queues the handshake on ApiClient's network thread and stores the registration it answers in
 * AccountConfig, then asks for the configuration.
 */
package com.calldorado.permissions;

import android.content.Context;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.AccountConfig;
import com.calldorado.network.ApiClient;
import com.calldorado.network.ConfigApi;
import com.calldorado.util.UpgradeUtil;

import org.json.JSONObject;

import java.util.Collections;

/** Registers the caller-ID part with the server (the handshake), then asks for its configuration. */
public final class CalldoradoPermissionHandler {
    private CalldoradoPermissionHandler() {
    }

    public static void startInitService(Context context, String tag) {
        Logger.debug("CalldoradoPermissionHandler", "startInitService from " + tag);
        // The proxy and the account section are taken on the calling thread; only the request
        // itself runs in the background.
        ConfigApi api = ApiClient.create(context, ConfigApi.class);
        AccountConfig account = CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig();
        JSONObject app = new JSONObject(Collections.singletonMap("package", context.getPackageName()));
        ApiClient.runInBackground(() -> {
            JSONObject answer = ApiClient.execute(api.handshake(app));
            // No answer, or an answer without a registrationId, leaves the account untouched.
            String id = answer == null ? "" : answer.optString("registrationId");
            if (id.isEmpty()) return;
            account.setRegistrationId(id);
            // The server's time is used when it is sent; otherwise the phone's clock at that
            // moment.
            account.setHandshakeTime(answer.optLong("serverTime", System.currentTimeMillis()));
        });
        // Called at once, without waiting for the handshake to be answered.
        UpgradeUtil.configRequest(context, tag);
    }
}
