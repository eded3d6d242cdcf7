// Stand-in for Google Mobile Ads' MediaContent (the ad service is not available here): the media of a native ad.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
