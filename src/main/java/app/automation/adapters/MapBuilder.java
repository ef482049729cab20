package app.automation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Small shared helpers: inflating a list row, joining strings and filling maps.
 */
public final class MapBuilder {

    private MapBuilder() {
    }

    /** Inflates a layout with the inflater of the given view's context. */
    public static View inflate(ViewGroup contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String buildFileName(String name, String extension) {
        return name + extension;
    }

    /** Appends the value and the closing text, and returns the whole text. */
    public static String appendAndFinish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndToString(StringBuilder builder, Object value, String end) {
        return appendAndFinish(builder, value, end);
    }

    /** Puts two entries, each given as its value then its key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putEntries(int firstValue, Map map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
