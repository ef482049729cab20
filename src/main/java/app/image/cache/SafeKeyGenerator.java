/*
 * Turns a Glide Key into the hex string of its SHA-256 digest, for use as a file-system-safe name.
 * Results are memoised in an LRU map that is locked on each access. On a miss, a pooled Digester
 * is fed the key's disk-cache bytes, and the digest is hex-encoded into the buffer shared through
 * HexUtil while holding that buffer's lock.
 */
package app.image.cache;

import androidx.core.util.Pools;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;
import app.util.HexUtil;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Generates a deterministic and file system safe key (SHA-256 in hex) for a cache key.
 */
public final class SafeKeyGenerator {

    /**
     * Holds up to 1000 keys, since Glide's LruCache counts each entry as size 1 unless getSize is
     * overridden.
     */
    public final LruCache<Key, String> keyCache = new LruCache<>(1000);
    public final Pools.Pool             digestPool;

    /**
     * Constructor for SafeKeyGenerator.
     */
    public SafeKeyGenerator() {
        digestPool = FactoryPools.threadSafe( 10, new DigesterFactory() );
    }

    public final String getSafeKey(Key key) {
        String safeKey;
        synchronized (keyCache) {
            safeKey = keyCache.get(key);
        }
        if (safeKey == null) {
            // When none is free, the pool makes a Digester through DigesterFactory; it keeps at
            // most 10 released ones.
            Object pooled = digestPool.acquire();
            Preconditions.checkNotNull(pooled);
            Digester digester = (Digester) pooled;
            try {
                key.updateDiskCacheKey(digester.messageDigest);
                // digest() also resets the MessageDigest, which lets the pooled Digester be reused
                // for the next key.
                byte[] digest = digester.messageDigest.digest();
                // Hex-encode into the shared buffer while holding its lock.
                char[] hexBuffer = HexUtil.hexBuffer;
                synchronized (hexBuffer) {
                    for (int index = 0; index < digest.length; index++) {
                        byte value = digest[index];
                        int position = index * 2;
                        char[] hexDigits = HexUtil.hexDigits;
                        // Masking with 0xff drops the sign extension: byte -85 (0xAB) gives 171
                        // >>> 4 = 10, and -85 & 0xf = 11, so hexDigits[10] then hexDigits[11].
                        hexBuffer[position] = hexDigits[(value & 0xff) >>> 4];
                        hexBuffer[position + 1] = hexDigits[value & 0xf];
                    }
                    safeKey = new String(hexBuffer);
                }
            } finally {
                // Released in finally, so a throwing updateDiskCacheKey still returns the Digester
                // to the pool.
                digestPool.release(digester);
            }
        }
        synchronized (keyCache) {
            keyCache.put(key, safeKey);
        }
        return safeKey;
    }


    public static final class Digester implements FactoryPools.Poolable {

        public final StateVerifier hashBuffer;
        public final MessageDigest messageDigest;

        public Digester(MessageDigest messageDigest) {
            hashBuffer = StateVerifier.newInstance();
            this.messageDigest  = messageDigest;
        }

        @Override public final StateVerifier getVerifier() {
            return hashBuffer;
        }

    }

}
