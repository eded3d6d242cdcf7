/*
 * Constant log tags in a class that cannot be instantiated.
 */
package com.calldorado.ad;

/** Log tags of the ad loaders. */
public final class AdLogTags {
    public static final String MOPUB = "MoPub";

    private AdLogTags() {
    }
}
