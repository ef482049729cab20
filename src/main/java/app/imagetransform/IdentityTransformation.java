/*
 * A Glide transformation that leaves images untouched: transform returns the resource it was
 * given, and no bytes are added to the disk cache key.
 */
package app.imagetransform;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }

    /**
     * Writing nothing here means the cache key is the same as for an untransformed load.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
