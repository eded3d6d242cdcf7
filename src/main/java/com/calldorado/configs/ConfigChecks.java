/*
 * A static helper that reads the current Resources configuration.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.res.Configuration;

/** Checks of the device's state that the caller-ID screens follow. */
public final class ConfigChecks {
    private ConfigChecks() {
    }

    /** The soft keyboard is shown unless a hardware keyboard is open. */
    public static boolean shouldShowKeyboard(Context context) {
        // Only HARDKEYBOARDHIDDEN_NO, a hardware keyboard exposed, gives false; YES and UNDEFINED
        // both give true.
        return context.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO;
    }
}
