package util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

/** Small text helpers: HTML string resources, joined text and numbered log lines. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The string resource read as HTML with the given {@link Html} flags. */
    public static Spanned fromHtml(Context context, int resId, int flags) {
        return Html.fromHtml(context.getString(resId), flags);
    }

    /** A builder that holds the two texts one after the other, ready for more. */
    public static StringBuilder appendTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** Logs the message followed by the value at debug level under the tag. */
    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
