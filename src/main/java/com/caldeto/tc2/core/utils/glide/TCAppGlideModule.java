package com.caldeto.tc2.core.utils.glide;

import android.content.Context;

import com.bumptech.glide.d_2;

import app.image.cache.f_2;

import qi.a_2;

public class TCAppGlideModule extends a_2 {

    @Override
    public final void b(Context context, d_2 builder) {
        // 500 × 1024 × 1024 = 524,288,000 bytes of disk cache.
        long diskCacheSizeInBytes = 500L * 1024 * 1024;
        builder.i = new f_2(context, diskCacheSizeInBytes);
    }
}
