package com.calldorado.receivers.chain;

import android.content.Context;

import ads.Logger;

/** Sends a caller search for a number that is not a contact (the request comes with the server issue; now recorded). */
public final class SearchRequestSender {
    private SearchRequestSender() {
    }

    public static void sendSearchRequest(Context context, String number, boolean outgoing) {
        Logger.debug("SearchRequestSender", "would search " + number + (outgoing ? " (outgoing)" : " (incoming)"));
    }
}
