package app.imagetransform;

import app.engine.Resource;
import app.transform.ImageTransformation;

import com.bumptech.glide.e_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ImageTransformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    /**
     * Returns the resource unchanged for any requested width and height.
     */
    @Override
    public final Resource transform(e_2 context, Resource resource, int width, int height) {
        return resource;
    }

    /**
     * Writes nothing, so this transformation adds nothing to the digest.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }
}
