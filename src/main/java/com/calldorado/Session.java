/*
 * Keeps only the wall-clock millis of the latest touch, overwritten by every onUserTouch.
 */
package com.calldorado;

/** The user's session on the caller-ID screens: when the user last touched them. */
public class Session {
    private long lastTouch;

    public void onUserTouch() {
        lastTouch = System.currentTimeMillis();
    }
}
