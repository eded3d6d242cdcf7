// Stand-in for the AdMob mediation adapter (the ad service is not available here): the key of its request extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
