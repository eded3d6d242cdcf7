/*
 * Checks that both call permissions are granted; if either is missing the result is false.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;

public final class ExtraPermissionChecker {
    private ExtraPermissionChecker() {
    }

    /** The phone state and the call log, which the app needs to know a call and its number. */
    public static boolean hasCallPermissions(Context context) {
        return PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                && PermissionChecker.hasPermission(context, Manifest.permission.READ_CALL_LOG);
    }
}
