// Stand-in for Google's native-ad template view (native templates module, not served): shows the ad's texts.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends LinearLayout {
    private final TextView headline;
    private final TextView body;
    private final TextView callToAction;
    private NativeAd nativeAd;

    /**
     * Builds only headline, body and call-to-action text rows here; the real template inflates a
     * layout with icon and media, chosen by its template type attribute.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headline = add();
        body = add();
        callToAction = add();
        setOnClickListener(v -> {
            if (nativeAd != null) nativeAd.performClick();
        });
    }

    private TextView add() {
        TextView view = new TextView(getContext());
        addView(view);
        return view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        nativeAd.recordImpression();
    }
}
