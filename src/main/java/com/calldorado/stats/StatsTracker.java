package com.calldorado.stats;

import android.content.Context;

import ads.Logger;

/** Sends the recorded stats to the server (comes with the server issue; now logged). */
public final class StatsTracker {
    private StatsTracker() {
    }

    public static void dispatch(Context context, String source) {
        Logger.debug("StatsTracker", "dispatch from " + source + ": would post the recorded stats");
    }
}
