package viewutils;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.caldeto.tc2.R;

/**
 * View and label lookups shared by the home screens.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The descendant of root with the given id, or null when root holds none.
     */
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * The label shown for a zone the panel reported without a description: "Zone" and its number.
     */
    public static String getZoneDescription(int zoneId, Context context) {
        return context.getString(R.string.zone_number, zoneId);
    }
}
