package app.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers of the settings and set-up screens: HTML string resources, joining, padding and
 * time stamps.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string resource, read as HTML with the given Html.FROM_HTML_* flags. */
    public static Spanned getHtmlText(Context context, int resId, int flags) {
        return Html.fromHtml(context.getString(resId), flags);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static String format(String first, Object value, String last) {
        return first + value + last;
    }

    /** Left-pads the text with the character to 16 characters. */
    public static String padWith(String text, char pad) {
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < 16; i++) {
            builder.append(pad);
        }
        return builder.append(text).toString();
    }

    /** A time stamp as text: a number is read as epoch milliseconds; null gives an empty text. */
    public static String getNewFormatDate(Object time) {
        if (time == null) {
            return "";
        }
        if (time instanceof Number) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(((Number) time).longValue()));
        }
        return String.valueOf(time);
    }

    public static String formatLastSeen(Object time) {
        return getNewFormatDate(time);
    }
}
