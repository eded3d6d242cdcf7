// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not available here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, ResponseInfo responseInfo) {
        super(code, message);
        this.responseInfo = responseInfo;
    }

    /** A no fill, as the AdMob adapter answers it. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", new ResponseInfo(null, new AdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
