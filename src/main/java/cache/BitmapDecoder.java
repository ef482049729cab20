package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns images between bytes and bitmaps, finds the weather icons, and makes files for photos.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** The bitmap that the bytes encode, or null for none. */
    public static Bitmap decode(byte[] bytes) {
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return decode(bytes);
    }

    /** The bitmap as PNG bytes, or null for none. */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static byte[] convert(Bitmap bitmap) {
        return getByteArrayFromBitmap(bitmap);
    }

    /** The icon of a weather code (drawable "ic_weather_<code>"), or null when there is none. */
    public static Drawable getWeatherIcon(int weatherIconCode, Context context) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier("ic_weather_" + weatherIconCode, "drawable", context.getPackageName());
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    public static Drawable decodeDrawable(int weatherIconCode, Context context) {
        return getWeatherIcon(weatherIconCode, context);
    }

    public static Drawable decodeWeatherIcon(int weatherIconCode, Context context) {
        return getWeatherIcon(weatherIconCode, context);
    }

    /** A new, empty JPEG file in the app's pictures folder, for the camera to write a photo into. */
    public static File createImageFile(Context context) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }
}
