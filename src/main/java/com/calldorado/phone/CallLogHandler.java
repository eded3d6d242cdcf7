/*
 * Android Handler that holds a ResultCallback; CallManager's call log observer runs through it.
 */
package com.calldorado.phone;

import android.os.Handler;

public final class CallLogHandler extends Handler {

    private ResultCallback callback;

    public CallLogHandler(ResultCallback callback) {
        this.callback = callback;
    }

    public ResultCallback getCallback() {
        return callback;
    }

}
