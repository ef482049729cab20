/*
 * Turns a text key into a black-and-white QR code bitmap. The text is encoded with ZXing into a
 * module matrix, and the matrix is checked against a 150 size limit. Each module is then mapped to
 * one black or white ARGB pixel. Any failure, including empty content, is reported as a
 * SettingsException.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import compat.ResourceHelper;
import app.settings2.SettingsException;

public final class QrCodeGenerator {

    public static Bitmap createQrBitmap(Context context, String content) throws SettingsException {
        BitMatrix bitMatrix;
        // The full key is written to the debug log.
        Log.d("if.a", "QR_CODE::Key is = " + content);
        // Null or empty content skips encoding and falls through to the "ContentKey is Empty"
        // exception.
        if (!TextUtils.isEmpty(content)) {
            try {
                // With a requested size of 0×0, the writer sizes the matrix from the content
                // itself, one pixel per module plus its quiet zone.
                bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0);
            } catch (IllegalArgumentException e) {
                // Both encoder failures are wrapped so callers only need to handle
                // SettingsException.
                throw new SettingsException("IllegalArgumentException", e);
            } catch (WriterException e) {
                throw new SettingsException("WriterException", e);
            }
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Matrices wider than 150 are rejected. The stride passed to setPixels is the width,
            // matching the row layout of the pixel array.
            if (150 < width) {
                Log.d("if.a", "QR_CODE::heightOrWidth=150 matrixwidth = " + width);
                throw new SettingsException("QR code cannot be generated. Requested width/height is smaller than the minimum required for this size of contentKey");
            }
            // Pixels are row-major: for a width of 29, module (3, 2) lands at index 2 * 29 + 3 =
            // 61.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int rowOffset = y * width;
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        Object lock = ResourceHelper.lock;
                        // Set modules become black and clear modules become white, with colours
                        // resolved from the given context.
                        pixels[rowOffset + x] = ResourceHelper.ColorHelper.getColor(context, android.R.color.black);
                    } else {
                        Object lock = ResourceHelper.lock;
                        pixels[rowOffset + x] = ResourceHelper.ColorHelper.getColor(context, android.R.color.white);
                    }
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return createBitmap;
        }
        throw new SettingsException("ContentKey is Empty");
    }
}
