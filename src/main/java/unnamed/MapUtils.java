package unnamed;

import java.util.HashMap;

/**
 * Map building helpers.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** A map of the given keys and values, in pairs: key, value, key, value... */
    public static HashMap<String, String> buildMap(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
