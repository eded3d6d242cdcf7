/*
 * Passes the Search objects in a result list to the WicController.
 */
package com.calldorado.receivers.chain;

import android.content.Context;

import ads.Logger;

import com.calldorado.CalldoradoApplication;
import com.calldorado.search.Search;

import java.util.ArrayList;

/** Hands caller-search results to the screens that show the caller. */
public class SearchBroadcaster {
    private final Context context;

    public SearchBroadcaster(Context context) {
        this.context = context;
    }

    /** Each Search among the results goes to the in-call window; an error is logged. */
    public void broadcast(String source, ArrayList<Object> results, String error) {
        Logger.debug("SearchBroadcaster", "broadcast from " + source + ", error " + error);
        // An empty list, as sent when the server gave no answer, produces only the log line;
        // entries that are not a Search are skipped.
        for (Object result : results) {
            if (result instanceof Search) {
                CalldoradoApplication.getInstance(context).getWicController().showSearch((Search) result);
            }
        }
    }
}
