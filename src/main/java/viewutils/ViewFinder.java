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
     * The label of a zone: its description in the panel's last status, else "Zone" and its number.
     */
    public static String getZoneDescription(int zoneId, Context context) {
        app.panel2.PanelStatusManager manager = app.panel2.PanelStatusManager.getInstance();
        com.caldeto.tc2.home.data.model.response.ZoneInfo zone = manager != null ? manager.zonesById.get(zoneId) : null;
        if (zone != null && zone.getZoneDescription() != null && !zone.getZoneDescription().isEmpty()) {
            return zone.getZoneDescription();
        }
        return context.getString(R.string.zone_number, zoneId);
    }
}
