/*
 * Transcoder that returns the given resource unchanged and ignores the options; it keeps no state,
 * so the shared IDENTITY instance can serve any type.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

   public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

   @Override
   public Resource<Z> transcode(Resource<Z> resource, Options transcodeOptions) {
      return resource;
   }
}
