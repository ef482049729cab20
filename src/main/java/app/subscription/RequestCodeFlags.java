/*
 * Marks request codes 44 to 47 as true in a SparseBooleanArray; get on any other code returns
 * false, the array's default.
 */
package app.subscription;

import android.util.SparseBooleanArray;

public final class RequestCodeFlags {
    public static final SparseBooleanArray enabledCodes = new SparseBooleanArray();

    static {
        enabledCodes.append(45, true);
        enabledCodes.append(46, true);
        enabledCodes.append(47, true);
        enabledCodes.append(44, true);
    }
}
