// Stand-in for Google Mobile Ads' MediationExtrasReceiver (the ad service is not available here).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
