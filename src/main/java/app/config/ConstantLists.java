/*
 * Holds two read-only four-item Integer lists; each secondary value is the primary value at the
 * same index plus one.
 */
package app.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ConstantLists {
    public static final List<Integer> primaryValues = Collections.unmodifiableList(Arrays.asList(10, 15, 20, 25));
    public static final List<Integer> secondaryValues = Collections.unmodifiableList(Arrays.asList(11, 16, 21, 26));
}
