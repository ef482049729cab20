/*
 * Holds a map from integer ids to tag strings and a FragmentActivity reference.
 */
package ui;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public final class FragmentTagHolder {
    public final HashMap<Integer, String> tagsById = new HashMap<>();
    public FragmentActivity activity;

}
