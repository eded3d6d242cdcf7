/*
 * A single static flag that other code sets and reads directly.
 */
package com.calldorado.ad;

/** Set when a new call starts, so ad targeting is worked out again for it. */
public final class AdTargetingState {
    public static boolean isNewCall;

    private AdTargetingState() {
    }
}
