package app.transcode;

import options.TranscodeOptions;

import engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

   public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

   @Override
   public Resource<Z> transcode(Resource<Z> resource, TranscodeOptions transcodeOptions) {
      // Returns the same resource unchanged; nothing is copied or recycled.
      return resource;
   }
}
