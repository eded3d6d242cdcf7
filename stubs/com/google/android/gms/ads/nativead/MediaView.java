// Stand-in for Google Mobile Ads' MediaView (the ad service is not available here): shown only for an ad with media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only shows or hides the view here, while the real view renders the image or video.
     */
    public void setMediaContent(MediaContent mediaContent) {
        setVisibility(mediaContent == null ? GONE : VISIBLE);
    }
}
