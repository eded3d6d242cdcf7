/*
 * A static helper that sends one stats event carrying the activity's simple class name, such as
 * MainActivity for an activity class named a.b.MainActivity.
 */
package com.calldorado.badge;

import android.app.Activity;

import com.calldorado.stats.StatsReceiver;

/** Notes that a screen of the caller-ID part opened another app. */
public final class BadgeHandler {
    private BadgeHandler() {
    }

    public static void handleExternalLaunch(Activity activity) {
        StatsReceiver.broadcastStats(activity, "aftercall_external_launch", activity.getClass().getSimpleName());
    }
}
