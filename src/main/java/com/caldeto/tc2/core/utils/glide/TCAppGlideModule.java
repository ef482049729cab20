/*
 * Configures Glide at startup to keep its disk cache in the app's internal cache directory,
 * limited to 500 MiB.
 */
package com.caldeto.tc2.core.utils.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.module.AppGlideModule;

public class TCAppGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // 500 × 1024 × 1024 = 524,288,000 bytes; the L suffix keeps the product a long.
        long diskCacheSizeInBytes = 500L * 1024 * 1024;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeInBytes));
    }
}
