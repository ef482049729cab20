package app.transcode;

import options.TranscodeOptions;

import engine.Resource;

public interface ResourceTranscoder<Z, R> {
   /**
    * Turns a Z resource into an R resource; the transcoders here ignore the options.
    */
   Resource<R> transcode(Resource<Z> iResource, TranscodeOptions transcodeOptions);
}
