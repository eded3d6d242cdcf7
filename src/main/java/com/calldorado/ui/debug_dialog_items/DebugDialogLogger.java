/*
 * Records a named timestamp for the debug dialog by handing the key to
 * PhoneStateReceiver.updateInvestigationTimestamp; it keeps no state of its own.
 */
package com.calldorado.ui.debug_dialog_items;

import android.content.Context;

import com.calldorado.receivers.chain.PhoneStateReceiver;

/** Timestamps of the call handling's steps, for the debug dialog. */
public final class DebugDialogLogger {
    private DebugDialogLogger() {
    }

    public static void logTimestamp(Context context, String key) {
        PhoneStateReceiver.updateInvestigationTimestamp(context, key);
    }
}
