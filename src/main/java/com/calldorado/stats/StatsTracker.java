/*
 * Sends stored stat records in the background. dispatch builds the reporting client on the
 * caller's thread. Off that thread it then loads the CustomReportingList, posts it, and deletes
 * records according to the accepted count in the answer.
 */
package com.calldorado.stats;

import android.content.Context;

import ads.Logger;
import ads.ReportingApi;

import com.calldorado.network.ApiClient;
import com.calldorado.network.db.CustomReportingList;

import org.json.JSONObject;

/** Posts the recorded stats to the server and forgets those it accepted. */
public final class StatsTracker {
    private StatsTracker() {
    }

    public static void dispatch(Context context, String source) {
        // The application context is captured so the background task does not hold on to an
        // activity.
        Context app = context.getApplicationContext();
        ReportingApi api = ApiClient.create(app, ReportingApi.class);
        ApiClient.runInBackground(() -> {
            CustomReportingList reports = CustomReportingList.load(app);
            // Nothing is posted when the store is empty.
            if (reports.isEmpty()) return;
            Logger.debug("StatsTracker", "dispatch from " + source + ": " + reports.size() + " events");
            JSONObject answer = ApiClient.execute(api.postReport(reports));
            // A null answer leaves every record for a later dispatch; an answer without an
            // accepted field reads as 0.
            if (answer != null) reports.deleteAccepted(app, answer.optInt("accepted"));
        });
    }
}
