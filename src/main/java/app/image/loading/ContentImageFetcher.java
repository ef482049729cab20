/*
 * Groups the pieces needed to read images from content URIs: a CursorQuery that looks up the data
 * for a Uri, Glide's ArrayPool and list of ImageHeaderParser, and the ContentResolver. It only
 * stores them in final fields and defines no behaviour of its own.
 */
package app.image.loading;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class ContentImageFetcher {

    public final CursorQuery cursorQuery;
    public final ArrayPool bitmapPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;

    public ContentImageFetcher(
            List<ImageHeaderParser> parsers,
            CursorQuery cursorQuery,
            ArrayPool provider,
            ContentResolver contentResolver) {
        this.cursorQuery = cursorQuery;
        this.bitmapPool = provider;
        this.contentResolver = contentResolver;
        headerParsers = parsers;
    }
}
