package com.calldorado.permissions;

import android.content.Context;

import ads.Logger;

/** Starts the caller-ID part's registration with the server (comes with the server issue; now recorded). */
public final class CalldoradoPermissionHandler {
    private CalldoradoPermissionHandler() {
    }

    public static void startInitService(Context context, String tag) {
        Logger.debug("CalldoradoPermissionHandler", "startInitService from " + tag + ": would send the handshake");
    }
}
