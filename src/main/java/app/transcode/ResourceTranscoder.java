/*
 * Contract for converting a resource of type Z into a resource of type R, given Options.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {
   Resource<R> transcode(Resource<Z> iResource, Options transcodeOptions);
}
