/*
 * Static helpers that log analytics events, build a store link and open a share chooser.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Events for the analytics services, the app's Play page, sharing. */
public final class IntentUtil {
    public enum EXTERNAL_BROADCAST_TYPE { crashlytics, firebase }

    private IntentUtil() {
    }

    /** Logs the event and hands it to Firebase Analytics. */
    public static void sendFirebaseEventIfPossible(Context context, String event, EXTERNAL_BROADCAST_TYPE type, String extra) {
        Logger.debug("IntentUtil", type + " event " + event + " " + extra);
        Bundle params = new Bundle();
        // Whatever the type, the event goes to Firebase Analytics; the type travels only as a
        // parameter.
        params.putString("type", type.name());
        params.putString("extra", extra);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static String getGooglePlayUrl(String packageName) {
        // The package name is appended unencoded to the store's details link.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void shareIntent(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The new-task flag lets the chooser open from a context that is not an activity.
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
