package com.mellania.QKSMS.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, behind GlideApp; Glide's defaults serve it as they are.
 */
@GlideModule
public final class QkGlideModule extends AppGlideModule {
}
