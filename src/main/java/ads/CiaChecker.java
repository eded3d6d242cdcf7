/*
 * Checks three conditions in turn before asking RoleManager about the call-screening role: an
 * application context exists, the device runs Android 10 or later, and the id matches this
 * package.
 */
package ads;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;

import com.calldorado.CalldoradoApplication;

/**
 * The caller-ID app (CIA) is activated when the app named is this app and it holds the phone's
 * call-screening role, so it screens every incoming call.
 */
public final class CiaChecker {
    private CiaChecker() {
    }

    public static boolean isCiaActivated(String appId) {
        Context context = CalldoradoApplication.getAppContext();
        // This is false until some code has created CalldoradoApplication, and always false below
        // Android 10, where RoleManager does not exist.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !context.getPackageName().equals(appId)) {
            return false;
        }
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        // A missing RoleManager service counts as not activated.
        return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }
}
