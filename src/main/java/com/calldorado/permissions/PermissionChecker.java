/*
 * Runtime permission checks; ContextCompat answers on every Android version, including those
 * before runtime permissions.
 */
package com.calldorado.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may show windows over other apps (always before Android 6). */
    public static boolean canDrawOverlays(Context context) {
        // The version test comes first so that Settings.canDrawOverlays, added in Android 6, is
        // never called on older systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
