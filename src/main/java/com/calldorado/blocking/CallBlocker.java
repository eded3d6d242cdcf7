/*
 * checkBlock looks up the number in the app's block list and then in the system's blocked numbers.
 * On a match it marks the call data and the call settings as blocked, tries to end the call, and
 * sends a stat. The flags are set before the call is ended, so they hold even when ending fails
 * for lack of permission.
 */
package com.calldorado.blocking;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.BlockedNumberContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.stats.StatsReceiver;

/** Ends a call from a number on the app's or the phone's block list; no after-call screen follows it. */
public final class CallBlocker {
    private static final String TAG = CallBlocker.class.getSimpleName();

    private CallBlocker() {
    }

    public static void checkBlock(Context context, PhoneStateData phoneStateData, String number) {
        Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
        // An unblocked number leaves every state untouched.
        if (!isBlocked(context, configs, number)) return;
        Logger.debug(TAG, "blocking " + number);
        phoneStateData.setBlocked(true);
        configs.getCallConfig().setAftercallBlocked(true);
        endCall(context);
        StatsReceiver.broadcastStats(context, "call_blocked", null);
    }

    private static boolean isBlocked(Context context, Configs configs, String number) {
        // A null number is never treated as blocked.
        if (number == null) return false;
        for (String blocked : configs.getBlockingConfig().getBlockedNumbers()) {
            // compare tolerates formatting, so "555-1234" in the list matches an incoming
            // "5551234".
            if (PhoneNumberUtils.compare(blocked, number)) return true;
        }
        try {
            // The system list exists only from API 24 (N). A read that throws, such as when the
            // app may not query it, counts as not blocked.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BlockedNumberContract.isBlocked(context, number);
        } catch (RuntimeException e) {
            Logger.debug(TAG, "phone's block list not readable: " + e);
            return false;
        }
    }

    private static void endCall(Context context) {
        // TelecomManager.endCall needs API 28 (P) and ANSWER_PHONE_CALLS. Below that level, or
        // without the grant, the call is not ended but stays marked blocked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || !PermissionChecker.hasPermission(context, Manifest.permission.ANSWER_PHONE_CALLS)) {
            Logger.warn(TAG, "no permission to end the call");
            return;
        }
        // Failures are logged, not thrown, so checkBlock still sends its stat.
        try {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (RuntimeException e) {
            Logger.warn(TAG, "endCall failed: " + e);
        }
    }
}
