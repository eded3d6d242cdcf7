// Stand-in for MoPub's error codes (the ad service is not available here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only NO_FILL exists here; MoPub's real enum has many codes.
     */
    NO_FILL
}
