/*
 * Checkbox listener for one zone row in the sensor list, bound to a zone id and the label of the
 * section that holds the row. When the host SensorListFragment is not in custom-arm mode, checking
 * or unchecking adds or removes the id in one of three id sets chosen by the label, updates the
 * adapter, and then re-evaluates the fragment's buttons. In custom-arm mode it instead adds or
 * removes the matching ZoneInfo in the fragment's bypassedZones list.
 */
package com.caldeto.tc2.sensors.view;

import android.util.ArraySet;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class ZoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SensorListAdapter owner;
    public final int zoneId;
    /**
     * String resource id of the row's section: faulted_troubled selects bypassSensorIds, bypassed
     * selects armedSensorIds, and any other label selects clearSensorIds.
     */
    public final int labelResId;

    public ZoneCheckedListener(SensorListAdapter owner, int zoneId, int labelResId) {
        this.owner = owner;
        this.zoneId = zoneId;
        this.labelResId = labelResId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        final SensorListAdapter.SensorListHost host = owner.host;
        int id = this.zoneId;
        int label = this.labelResId;

        if (checked) {
            // host must be a SensorListFragment or the cast throws ClassCastException.
            SensorListFragment fragment = (SensorListFragment) host;

            if (!fragment.isCustomArm) {
                if (label == R.string.faulted_troubled) {
                    Integer zoneKey = id;
                    ArraySet<Integer> set = fragment.bypassSensorIds;
                    set.add(zoneKey);

                    // When the set size equals the adapter's faultedIds size, every faulted row
                    // counts as selected. For example, with three faulted ids the third check sets
                    // allSelected and redraws row 0.
                    if (set.size() == fragment.adapter.faultedIds.size()) {
                        SensorListAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.allSelected = true;
                            adapter.notifyItemChanged(0);
                        }
                    }
                } else if (label == R.string.bypassed) {
                    // Same pattern for the bypassed section using armedSensorIds and bypassedIds,
                    // except that the whole list is redrawn instead of row 0.
                    Integer zoneKey = id;
                    ArraySet<Integer> set = fragment.armedSensorIds;
                    set.add(zoneKey);

                    if (set.size() == fragment.adapter.bypassedIds.size()) {
                        RecyclerView.Adapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Other sections only record the id, with no redraw.
                    ArraySet<Integer> set = fragment.clearSensorIds;
                    set.add(id);
                }
                // Runs after every set change so the buttons follow the updated sets.
                fragment.updateButtonsEnabled();
            } else {
                // The do-while stops on the first bypassedZones entry with this id, leaving the
                // list unchanged. Only an id not yet present is appended, using the last matching
                // zone from zoneList.
                ArrayList allZones = fragment.zoneList;
                ArrayList<ZoneInfo> selectedZones = fragment.bypassedZones;
                Iterator<ZoneInfo> iterator = selectedZones.iterator();
                do {
                    if (!iterator.hasNext()) {
                        ZoneInfo match = null;
                        // If zoneList holds no zone with this id, match stays null and null is
                        // appended.
                        for (ZoneInfo zone : (ArrayList<ZoneInfo>) allZones) {
                            if (zone.getZoneId() == id) {
                                match = zone;
                            }
                        }
                        selectedZones.add(match);
                        // On the append path allZones now refers to selectedZones, so
                        // bypassedZones is reassigned to the same list on both paths.
                        allZones = selectedZones;
                        break;
                    }
                } while (iterator.next().getZoneId() != id);
                fragment.bypassedZones = selectedZones;
            }
        } else {
            SensorListFragment fragment = (SensorListFragment) host;

            if (!fragment.isCustomArm) {
                // Unchecking clears allSelected and redraws row 0, because one missing id means
                // not every faulted row is selected; selectedIds is pointed at the same set.
                if (label == R.string.faulted_troubled) {
                    ArraySet<Integer> set = fragment.bypassSensorIds;
                    Integer zoneKey = id;
                    set.remove(zoneKey);
                    SensorListAdapter adapter = fragment.adapter;
                    ArraySet<Integer> updated = fragment.bypassSensorIds;
                    adapter.selectedIds = updated;
                    adapter.allSelected = false;
                    adapter.notifyItemChanged(0);
                } else if (label == R.string.bypassed) {
                    ArraySet<Integer> set = fragment.armedSensorIds;
                    Integer zoneKey = id;

                    set.remove(zoneKey);
                    SensorListAdapter adapter = fragment.adapter;
                    ArraySet<Integer> updated = fragment.armedSensorIds;
                    // lockedIds is given the armed set, and the whole list redraws.
                    adapter.lockedIds = updated;
                    adapter.notifyDataSetChanged();
                } else {
                    Integer zoneKey = id;
                    ArraySet<Integer> set = fragment.clearSensorIds;
                    set.remove(zoneKey);
                    // disabledIds is given the clear set, with no redraw.
                    fragment.adapter.disabledIds = fragment.clearSensorIds;
                }

                // Re-evaluated after the removal, as on the check path.
                fragment.updateButtonsEnabled();

            } else {
                // Removes the first zone with this id and stops at once, since iterating on after
                // changing the list would throw ConcurrentModificationException. If no zone
                // matches, the list is unchanged.
                ArrayList<ZoneInfo> selectedZones = fragment.bypassedZones;
                for (ZoneInfo zone : selectedZones) {
                    if (zone.getZoneId() == id) {
                        selectedZones.remove(zone);
                        break;
                    }
                }
                fragment.bypassedZones = selectedZones;

            }
        }
    }
}
