package com.caldeto.tc2.core.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns, scales and encodes bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap turned by the given angle (degrees, clockwise). */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        return rotate(bitmap, degrees);
    }

    /**
     * The bitmap scaled to the target size. A target side of 0 follows the other side so that
     * the picture keeps its proportions.
     */
    public static Bitmap resize(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = targetWidth;
        int height = targetHeight;
        if (width == 0) {
            width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        } else if (height == 0) {
            height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap as PNG, in Base64 text. */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String encodeBitmapToString(Bitmap bitmap) {
        return bitmapToString(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return bitmapToString(bitmap);
    }
}
