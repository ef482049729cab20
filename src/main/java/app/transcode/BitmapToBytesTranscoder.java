/*
 * Turns a Bitmap resource into a byte array resource by compressing the bitmap into memory, as
 * JPEG at quality 100, and wrapping the bytes in a BytesResource.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

   public final Bitmap.CompressFormat format;
   public final int quality;

   public BitmapToBytesTranscoder() {
      this.format  = Bitmap.CompressFormat.JPEG;
      this.quality =  100;
   }

   /**
    * The Options argument is not read; format and quality always come from the fields.
    */
   @Override
   public Resource<byte[]> transcode(Resource<Bitmap> resource, Options transcodeOptions) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      resource.get().compress(this.format, this.quality, byteArrayOutputStream);
      // Recycling comes after compress, so the source resource is released only once its pixels
      // have been written to the stream.
      resource.recycle();

      return new BytesResource(byteArrayOutputStream.toByteArray());
   }
}
