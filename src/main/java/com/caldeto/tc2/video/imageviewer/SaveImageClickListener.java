/*
 * Saves the image behind one pager page into the device's shared image collection as a JPEG and
 * reports the outcome to the adapter's callback. The bitmap is decoded again from the page's URI,
 * a MediaStore row is inserted, and the bitmap is written through the URI that the insert returns.
 */
package com.caldeto.tc2.video.imageviewer;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.caldeto.tc2.core.utils.DeviceUtils;

import java.io.IOException;
import java.io.OutputStream;

public final class SaveImageClickListener implements View.OnClickListener {
    public final ImagePagerAdapter adapter;
    public final int position;

    public SaveImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Uri imagePath = adapter.imageUris.get(position);
        final Context context = adapter.context;
        final Bitmap image = DeviceUtils.loadBitmap(context, imagePath);
        final ImagePagerAdapter.ImageSaveCallback callback = adapter.callback;
        boolean saveSucceeded = false;
        OutputStream out = null;
        // A bitmap that fails to load skips the save and ends in onSaveFailed.
        if (image != null)
            try {
                final String relativePath = DeviceUtils.getFileName(context, imagePath);
                final ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, relativePath);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // DATE_ADDED is in seconds, so the milliseconds are divided by 1000.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);

                final Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI from insert leaves saveSucceeded false. So does any exception while
                // writing, because it is caught before the flag is set.
                if (uri != null) {
                    out = context.getContentResolver().openOutputStream(uri);
                    // Quality 100 is the highest JPEG quality.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    saveSucceeded = true;
                }

            } catch (final Exception e) {
                e.toString();
            } finally {
                // The stream is closed whether or not writing succeeded; an error on close does
                // not change the reported outcome.
                if (out != null)
                    try {
                        out.close();
                    } catch (final IOException e) {
                        e.toString();
                    }
            }
        if (saveSucceeded) {
            callback.onSaveSucceeded();
        } else {
            callback.onSaveFailed();
        }
    }
}
