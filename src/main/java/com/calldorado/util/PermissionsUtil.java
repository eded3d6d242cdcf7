/*
 * Answers one yes/no question by reading the activated flag in the account section of the
 * configuration that the CalldoradoApplication singleton holds for the context.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.CalldoradoApplication;

public final class PermissionsUtil {
    private PermissionsUtil() {
    }

    /** The user accepted the caller-ID terms (EULA and privacy policy). */
    public static boolean isCalldoradoAccepted(Context context) {
        return CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig().isActivated();
    }
}
