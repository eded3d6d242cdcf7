/*
 * Turns caller-ID events into stat records. Every method ends in broadcastStats, which logs the
 * event and appends it, with an optional extra string, to the CustomReportingList store. Nothing
 * is sent from here. The named helpers fix the event string or build the extra from their
 * arguments.
 */
package com.calldorado.stats;

import android.content.Context;

import ads.Logger;

import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.network.db.CustomReportingList;

/** Records the caller-ID part's events for the stats report; StatsTracker posts them. */
public final class StatsReceiver {
    private static final String TAG = "StatsReceiver";

    private StatsReceiver() {
    }

    public static void broadcastStats(Context context, String event, String extra) {
        // A null extra is left out of the log line rather than printed as null.
        Logger.info(TAG, "stat " + event + (extra == null ? "" : " " + extra));
        CustomReportingList.add(context, event, extra);
    }

    /** An event of the ad waterfall, with the profile's provider and the zone. */
    public static void broadCastWaterfallEventProvider(Context context, AdProfileModel profile, String event, String zone) {
        // The extra is "provider,zone". A null profile gives the text null as the provider:
        // profile null and zone "aftercall" yield "null,aftercall".
        broadcastStats(context, event, (profile == null ? null : profile.getProvider()) + "," + zone);
    }

    public static void broadcastInactiveUserPing(Context context) {
        broadcastStats(context, "inactive_user_ping", null);
    }

    public static void broadCastIdleEnd(Context context) {
        broadcastStats(context, "call_idle_end", null);
    }

    public static void broadCastRinging(Context context) {
        broadcastStats(context, "call_ringing", null);
    }

    /** "noshow" with the reason the after-call screen is not shown. */
    public static void broadCastNoShow(Context context, String reason) {
        // Writes two separate records: a generic noshow that can be counted on its own, and one
        // whose event name is the reason itself.
        broadcastStats(context, "noshow", null);
        broadcastStats(context, reason, null);
    }

    public static void broadCastWicClickEvent(Context context, String event) {
        broadcastStats(context, event, null);
    }

    public static void broadCastAfterCallClickEvent(Context context, String event) {
        broadcastStats(context, event, null);
    }

    public static void broadCastDontStartActivity(Context context) {
        broadcastStats(context, "aftercall_not_started", null);
    }

    /** The stars given on the after-call screen, with the comment. */
    public static void broadCastRating(Context context, int rating, String comment) {
        // The star count becomes part of the event name, so rating 4 records aftercall_rating_4
        // with the comment as extra.
        broadcastStats(context, "aftercall_rating_" + rating, comment);
    }

    public static void broadCastFeedback(Context context, String feedback) {
        broadcastStats(context, "aftercall_feedback", feedback);
    }
}
