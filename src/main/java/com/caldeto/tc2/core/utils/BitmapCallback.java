/*
 * Reports a bitmap save as failed, or as done with the saved bitmap and its file name.
 */
package com.caldeto.tc2.core.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSaveFailed();

    void onImageSaved(Bitmap bitmap, String fileName);
}
