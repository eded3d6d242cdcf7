package com.mellania.QKSMS.emoji.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows one emoji. The app bundles no emoji images, so the emoji is drawn by the system font
 * whether or not the system default is asked for.
 */
public class EmojiconTextView extends TextView {
    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
