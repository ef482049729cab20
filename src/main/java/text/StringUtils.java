package text;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * String helpers of the screens: HTML string resources, joining and comparing.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string resource, read as HTML with the given Html.FROM_HTML_* flags. */
    public static Spanned fromHtml(Context context, int resId, int flags) {
        return Html.fromHtml(context.getString(resId), flags);
    }

    public static String concat(String first, String middle, String last) {
        return first + middle + last;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static StringBuilder append(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == null && second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    /** The value as text; null gives an empty text. */
    public static String format(Object value) {
        return value != null ? String.valueOf(value) : "";
    }

    public static String idToString(Object id) {
        return format(id);
    }
}
