/*
 * Creates pooled Digesters, each wrapping a fresh SHA-256 MessageDigest; a lookup failure is
 * rethrown unchecked, since create cannot throw checked exceptions.
 */
package app.image.cache;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigesterFactory implements FactoryPools.Factory {
    @Override
    public final Object create() {
        try {
            return new SafeKeyGenerator.Digester(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
