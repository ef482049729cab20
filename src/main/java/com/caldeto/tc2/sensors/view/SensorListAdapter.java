/*
 * Feeds a RecyclerView with a list of sensor zones in which negative zone ids stand for header,
 * sort, section and footer rows. getItemViewType maps each zone id to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder according to its class. Sensor rows are grouped by their zone type ids, and their
 * checkboxes are checked from the selected, locked and disabled id sets; unchecked rows record
 * their ids into faultedIds or bypassedIds as they bind. The select-all header's listener writes
 * the host fragment's bypassSensorIds and gives that same set to the fragment's adapter as
 * selectedIds. The host must be a SensorListFragment, and zones, partitionZones, unfilteredZones,
 * context and readOnly must be set before any sensor row binds.
 */
package com.caldeto.tc2.sensors.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.home.data.model.response.ZoneAdditionalInfo;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import app.config.ConnectionIds;
import helpers.ViewFinder;
import app.automation.adapters.MapBuilder;
import app.sensor.detail.SensorDetailDialogFragment;
import app.ui.touch.Highlightable;

import java.util.ArrayList;
import java.util.Collections;

public final class SensorListAdapter extends GenericListAdapter {
    /**
     * Equals the view type that getItemViewType returns for zone id -1, the row that carries the
     * select-all checkbox.
     */
    public static final int TYPE_PROBLEM_HEADER = 0;
    /**
     * This is the last state set by the select-all listener. The problem header re-applies it on
     * bind, with the listener detached so that the restore does not run the selection again.
     */
    public boolean allSelected;
    public Context context;
    public final SensorListHost host;
    /**
     * This value is unboxed wherever it is read, so it must be non-null before a problem header or
     * sensor row is created or bound. When it is true, the select-all checkbox is hidden and
     * bypassed zones show as checked.
     */
    public Boolean readOnly;
    /**
     * Only the value 3 makes the sort header clickable. It is read once, when each sort header
     * holder is created.
     */
    public int sortMode;
    public ArrayList<ZoneInfo> unfilteredZones;
    /**
     * Ids in this set show a checked box on bind. The select-all listener replaces this set with
     * the fragment's bypassSensorIds, so afterward both names refer to one set.
     */
    public ArraySet<Integer> selectedIds = new ArraySet<>();
    /**
     * Membership here or in lockedIds also forces a synced, enabled row's checkbox to checked, the
     * same as selectedIds does.
     */
    public ArraySet<Integer> disabledIds = new ArraySet<>();
    public ArraySet<Integer> lockedIds = new ArraySet<>();
    /**
     * Each sensor bind calls size on this list, so it must be non-null by then. When it is
     * non-empty, every section header reads "others", and the problem header tests the arm states
     * of its partitions.
     */
    public ArrayList<ZoneInfo> partitionZones = null;
    /**
     * Holds the rows in display order, mixing real zones with marker entries whose negative ids
     * select the row type. A null or empty list gives no rows.
     */
    public ArrayList<ZoneInfo> zones = null;
    /**
     * Filled during binding with the ids of synced, unchecked rows in the faulted/troubled group.
     * No method here clears it, and an ArraySet keeps only one copy of an id that is bound again.
     */
    public final ArraySet<Integer> faultedIds = new ArraySet<>();
    public final ArraySet<Integer> bypassedIds = new ArraySet<>();
    public boolean isBusy;
    /** The order of the name-sorted list, A to Z while true; the sort header switches it. */
    public boolean sortAscending = true;
    public final CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            SensorListAdapter sensorListAdapter = SensorListAdapter.this;
            SensorListFragment sensorListFragment = (SensorListFragment) sensorListAdapter.host;
            ArrayList<ZoneInfo> zoneList = sensorListFragment.zoneList;
            zoneList.size();
            ArraySet<Integer> bypassSensorIds = sensorListFragment.bypassSensorIds;
            // Checking adds every zone that is not supervised and is not the -1 marker. Unchecking
            // empties the whole set, including any ids that were picked one at a time.
            if (isChecked) {
                for (ZoneInfo zoneInfo : zoneList) {
                    if (!zoneInfo.supervised && zoneInfo.getZoneId() != -1) {
                        bypassSensorIds.add(zoneInfo.getZoneId());
                    }
                }
            } else {
                bypassSensorIds.clear();
            }
            SensorListAdapter fragmentAdapter = sensorListFragment.adapter;
            // The set itself is assigned, not a copy, so any later change to bypassSensorIds shows
            // up in the checkboxes on the next bind.
            fragmentAdapter.selectedIds = bypassSensorIds;
            // Rebinding every row lets the checkboxes reflect the new set before the fragment
            // recomputes its buttons.
            fragmentAdapter.notifyDataSetChanged();
            sensorListFragment.updateButtonsEnabled();
            sensorListAdapter.allSelected = isChecked;
        }
    };

    /**
     * Declares no methods. The adapter casts the host to SensorListFragment wherever it needs to
     * call back.
     */
    public interface SensorListHost {
    }

    /**
     * Holds the footer row, which is created for view type 2 (zone id -4). onBindViewHolder leaves
     * it as inflated.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds a section title row, used for view types 3 and 6 (zone ids -3, -6, -7 and -8). The
     * title text is chosen from the zone id on bind.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TCTextView headerTextView;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerTextView = view.findViewById(R.id.sensor_layout_header_text_view);
        }
    }

    /**
     * Holds the select-all row for view type 0 (zone id -1).
     */
    public final class ProblemHeaderViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox selectAllCheckBox;

        public ProblemHeaderViewHolder(View view) {
            super(view);
            CheckBox checkBox = view.findViewById(R.id.problem_sensor_select_all_checkbox);
            this.selectAllCheckBox = checkBox;
            // Visibility is fixed from readOnly when the holder is created; binding never changes
            // it.
            if (SensorListAdapter.this.readOnly) {
                checkBox.setVisibility(8);
            } else {
                checkBox.setVisibility(0);
            }
        }
    }

    /**
     * Holds the name-sort header for view type 5 (zone id -5).
     */
    public final class SortHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TCTextView mTextView;
        /** The adapter the header belongs to, for listeners outside it. */
        public final SensorListAdapter sensorAdapter = SensorListAdapter.this;

        public SortHeaderViewHolder(View view) {
            super(view);
            this.mTextView = view.findViewById(R.id.sensor_sort_name_text_view);
            // The listener is attached only when the holder is created and only in sort mode 3, so
            // a holder created in any other mode stays unclickable.
            if (SensorListAdapter.this.sortMode == 3) {
                this.mTextView.setOnClickListener(v -> {
                    // The label and arrow show the order switched to; the fragment then re-sorts.
                    SensorListAdapter.this.sortAscending = !SensorListAdapter.this.sortAscending;
                    this.mTextView.setText(SensorListAdapter.this.sortAscending ? R.string.a_to_z : R.string.z_to_a);
                    this.mTextView.setCompoundDrawablesWithIntrinsicBounds(SensorListAdapter.this.sortAscending ? R.drawable.ic_asc_arrow : R.drawable.ic_dsc_arrow, 0, 0, 0);
                    ((SensorListFragment) SensorListAdapter.this.host).sortAndFilterSensors();
                });
            }
        }
    }

    /**
     * Holds one sensor row. It is created for every view type not listed in onCreateViewHolder,
     * which includes the -1 returned for ordinary zones.
     */
    public final class SensorViewHolder extends RecyclerView.ViewHolder implements Highlightable {
        public final ImageView acLossView;
        public final ImageView batteryView;
        public final TCTextView partitionNameView;
        public final TCTextView sensorDescView;
        public final TCTextView sensorNumberView;
        public final CheckBox selectCheckBox;
        public final ImageView signalView;
        public final TCTextView statusView;
        public final TCTextView authorityView;
        public final ConstraintLayout rootLayout;

        public SensorViewHolder(View view) {
            super(view);
            this.sensorNumberView = view.findViewById(R.id.sensor_number);
            this.partitionNameView = view.findViewById(R.id.partition_name);
            this.sensorDescView = view.findViewById(R.id.sensor_desc);
            this.selectCheckBox = view.findViewById(R.id.select_sensor_checkbox);
            this.rootLayout = view.findViewById(R.id.sensor_item_rootlayout);
            this.statusView = view.findViewById(R.id.sensor_status);
            this.authorityView = (TCTextView) view.findViewById(R.id.authority);
            this.batteryView = view.findViewById(R.id.sensor_battery_image_view);
            this.signalView = view.findViewById(R.id.sensor_signal_strength_image_view);
            this.acLossView = view.findViewById(R.id.sensor_ac_loss_image_view);
        }

        @Override
        public final void unhighlight() {
            // A color value of zero is fully transparent, which removes the background set by
            // highlight().
            this.itemView.setBackgroundColor(0);
        }

        @Override
        public final void highlight() {
            // Paints the whole row with one fixed color value that unhighlight() clears.
            this.itemView.setBackgroundColor(-3355444);
        }
    }

    /**
     * Holds the bypassed-section header for view type 4 (zone id -2). Nothing binds it.
     */
    public final class BypassedHeaderViewHolder extends RecyclerView.ViewHolder {
        public BypassedHeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Stores only the host. Every list, the context and readOnly stay unset until they are
     * assigned from outside.
     */
    public SensorListAdapter(SensorListHost sensorListHost) {
        this.host = sensorListHost;
    }

    /**
     * Resets a row to unchecked and sets its enabled state. Callers that want the box checked set
     * it afterward, and onBindViewHolder attaches a fresh listener later. The description view is
     * enabled in every case, so its detail link can still be tapped on a disabled row.
     */
    public static void setRowEnabled(SensorViewHolder sensorViewHolder, boolean enabled) {
        CheckBox checkBox = sensorViewHolder.selectCheckBox;
        checkBox.setEnabled(enabled);
        sensorViewHolder.rootLayout.setEnabled(enabled);
        // The listener is detached first so that the reset to unchecked does not report a change
        // for whatever zone the reused holder showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
        sensorViewHolder.sensorNumberView.setEnabled(enabled);
        sensorViewHolder.sensorDescView.setEnabled(true);
        sensorViewHolder.partitionNameView.setEnabled(enabled);
        sensorViewHolder.statusView.setEnabled(enabled);
    }

    @Override
    public final int getItemCount() {
        ArrayList<ZoneInfo> zoneList = this.zones;
        if (zoneList == null || zoneList.size() <= 0) {
            return 0;
        }
        return this.zones.size();
    }

    // Negative zone ids mark header and footer rows.
    @Override
    public final int getItemViewType(int position) {
        getItemCount();
        // Maps ids as follows: -1 to 0 (problem header), -2 to 4 (bypassed header), -3 to 3 and
        // -6, -7 or -8 to 6 (section headers), -5 to 5 (sort header), and -4 to 2 (footer). Any
        // other id, such as a real zone 12, falls through to -1, which onCreateViewHolder turns
        // into a sensor row.
        if (this.zones != null && this.zones.size() > 0 && this.zones.get(position).getZoneId() == -1) {
            return 0;
        }
        if (this.zones != null && this.zones.size() > 0 && this.zones.get(position).getZoneId() == -2) {
            return 4;
        }
        if (this.zones != null && this.zones.size() > 0 && this.zones.get(position).getZoneId() == -3) {
            return 3;
        }
        if (this.zones != null && this.zones.size() > 0 && this.zones.get(position).getZoneId() == -5) {
            return 5;
        }
        if (this.zones != null && this.zones.size() > 0 && (this.zones.get(position).getZoneId() == -6 || this.zones.get(position).getZoneId() == -7 || this.zones.get(position).getZoneId() == -8)) {
            return 6;
        }
        if (this.zones == null || this.zones.size() <= 0 || this.zones.get(position).getZoneId() != -4) {
            return -1;
        }
        return 2;
    }

    /**
     * Chooses the binding by holder class, not by view type. Sensor rows get their full content,
     * the problem header gets its select-all state, and section headers get a title; the footer,
     * bypassed and sort headers are left as inflated.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isSensorRow = holder instanceof SensorViewHolder;
        boolean selectAllEnabled = true;
        if (isSensorRow) {
            // Both lists are dereferenced here, so a null partitionZones or unfilteredZones throws
            // before any sensor row binds.
            this.partitionZones.size();
            this.unfilteredZones.size();
            ArrayList<Integer> zoneTypeIds = this.zones.get(position).zoneTypeIds;
            int groupTitle;
            // Any of the type ids 256, 16, 2, 8, 32, 64 or 512 places the row in faulted/troubled;
            // otherwise id 1 places it in bypassed, and anything else goes to others. For example,
            // ids [1, 16] give faulted/troubled, because the first test takes precedence.
            if (!zoneTypeIds.contains(256) && !zoneTypeIds.contains(16) && !zoneTypeIds.contains(2) && !zoneTypeIds.contains(8) && !zoneTypeIds.contains(32) && !zoneTypeIds.contains(64) && !zoneTypeIds.contains(512)) {
                if (zoneTypeIds.contains(1)) {
                    groupTitle = R.string.bypassed;
                } else {
                    groupTitle = R.string.others;
                }
            } else {
                groupTitle = R.string.faulted_troubled;
            }
            SensorViewHolder sensorViewHolder = (SensorViewHolder) holder;
            ZoneInfo zoneInfo;
            if (this.zones.get(position).getZoneId() == -1 && this.zones.get(position).getZoneId() == -2 && this.zones.get(position).getZoneId() == -3 && this.zones.get(position).getZoneId() == -5 && this.zones.get(position).getZoneId() == -6 && this.zones.get(position).getZoneId() == -7 && this.zones.get(position).getZoneId() == -8) {
                zoneInfo = null;
            } else {
                zoneInfo = this.zones.get(position);
            }
            if (zoneInfo != null) {
                int zoneId = zoneInfo.getZoneId();
                zoneInfo.isBypassable();
                boolean synced = zoneInfo.syncFlag;
                CheckBox checkBox = sensorViewHolder.selectCheckBox;
                View authorityView = sensorViewHolder.authorityView;
                // Unsynced rows show the authority view and are always disabled. Synced rows hide
                // it and are enabled, unless the zone is supervised and the list is editable.
                if (synced) {
                    authorityView.setVisibility(8);
                    if (zoneInfo.supervised && !this.readOnly) {
                        setRowEnabled(sensorViewHolder, false);
                    } else {
                        setRowEnabled(sensorViewHolder, true);
                        // The box is checked when the id is in any of the three sets, or, in
                        // read-only mode, when the zone reports being bypassed. Only rows left
                        // unchecked are counted into faultedIds or bypassedIds, by their group.
                        if (this.selectedIds.contains(zoneInfo.getZoneId()) || this.lockedIds.contains(zoneInfo.getZoneId()) || this.disabledIds.contains(zoneInfo.getZoneId()) || (this.readOnly && zoneInfo.isBypassed())) {
                            // A reused holder still carries the previous row's listener, which
                            // would otherwise fire for the wrong zone when the box is checked
                            // here.
                            checkBox.setOnCheckedChangeListener(null);
                            checkBox.setChecked(true);
                        } else {
                            if (groupTitle == R.string.faulted_troubled) {
                                Integer faultedId = zoneInfo.getZoneId();
                                this.faultedIds.add(faultedId);
                            } else if (groupTitle == R.string.bypassed) {
                                Integer bypassedId = zoneInfo.getZoneId();
                                this.bypassedIds.add(bypassedId);
                            }
                        }
                    }
                } else {
                    authorityView.setVisibility(0);
                    setRowEnabled(sensorViewHolder, false);
                }
                // A tap on the row works the row's checkbox (nothing while it is disabled).
                sensorViewHolder.rootLayout.setOnClickListener(v -> sensorViewHolder.selectCheckBox.performClick());
                // A new listener on each bind ties the checkbox to this row's zone id and group.
                // It is attached after every programmatic setChecked above, so none of those calls
                // reach it.
                checkBox.setOnCheckedChangeListener(new ZoneCheckedListener(this, zoneId, groupTitle));
                // The number shown is the raw zone id as decimal text.
                String zoneNumber = String.valueOf(zoneInfo.getZoneId());
                TCTextView sensorNumberView = sensorViewHolder.sensorNumberView;
                sensorNumberView.setValidText(zoneNumber);
                String partitionName = ViewFinder.getPartitionName(zoneInfo.getPartitionId(), this.context);
                // The name is blanked when the lookup returns null or the partitions feature is
                // off, which hides the partition view below.
                if (partitionName == null || !AppHelper.isFeatureEnabled("partitions")) {
                    partitionName = "";
                }
                TCTextView partitionNameView = sensorViewHolder.partitionNameView;
                if (!partitionName.isEmpty()) {
                    partitionNameView.setVisibility(0);
                    partitionNameView.setText(partitionName);
                } else {
                    partitionNameView.setVisibility(8);
                }
                TCTextView sensorDescView = sensorViewHolder.sensorDescView;
                sensorDescView.setValidText(zoneInfo.resolveZoneDescription(this.context));
                TCTextView statusView = sensorViewHolder.statusView;
                // The status text set here is read back twice later: by the AC-loss test below and
                // by showSensorDetails. That is why it must be set first.
                if (!zoneInfo.getZoneStatusDescription().isEmpty()) {
                    statusView.setVisibility(0);
                    statusView.setText(String.valueOf(zoneInfo.getZoneStatusDescription()));
                } else {
                    statusView.setVisibility(8);
                    // A reused row keeps no earlier sensor state: its details copy this text.
                    statusView.setText("");
                }
                ImageView batteryView = sensorViewHolder.batteryView;
                // Only levels 0 through 5 show an icon, each one step higher in the drawable name
                // (level 0 gives battery_1, level 5 gives battery_6). Any other level, such as -1,
                // hides the view.
                if (zoneInfo.getBatteryLevel() >= 0 && zoneInfo.getBatteryLevel() <= 5) {
                    batteryView.setVisibility(0);
                    Context batteryContext = this.context;
                    int batteryDrawable;
                    switch (zoneInfo.getBatteryLevel()) {
                        case 0:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_1;
                            break;
                        case 1:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_2;
                            break;
                        case 2:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_3;
                            break;
                        case 3:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_4;
                            break;
                        case 4:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_5;
                            break;
                        case 5:
                            batteryDrawable = R.drawable.ic_grip_sensor_battery_6;
                            break;
                        default:
                            batteryDrawable = -1;
                            break;
                    }
                    batteryView.setImageDrawable(ContextCompat.getDrawable(batteryContext, batteryDrawable));
                } else {
                    batteryView.setVisibility(8);
                }
                ImageView signalView = sensorViewHolder.signalView;
                // Strengths 0 through 5 map to the drawable with the same number, unlike the
                // one-step offset used for battery levels. Any value outside that range hides the
                // icon.
                if (zoneInfo.getSignalStrength() >= 0 && zoneInfo.getSignalStrength() <= 5) {
                    signalView.setVisibility(0);
                    Context signalContext = this.context;
                    int signalDrawable;
                    switch (zoneInfo.getSignalStrength()) {
                        case 0:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_0;
                            break;
                        case 1:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_1;
                            break;
                        case 2:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_2;
                            break;
                        case 3:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_3;
                            break;
                        case 4:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_4;
                            break;
                        case 5:
                            signalDrawable = R.drawable.ic_grip_sensor_signal_strength_5;
                            break;
                        default:
                            signalDrawable = -1;
                            break;
                    }
                    signalView.setImageDrawable(ContextCompat.getDrawable(signalContext, signalDrawable));
                } else {
                    signalView.setVisibility(8);
                }
                ZoneAdditionalInfo zoneAdditionalInfo = zoneInfo.getZoneAdditionalInfo();
                ImageView acLossView = sensorViewHolder.acLossView;
                // The icon is hidden when there is no additional info or device type text.
                // Otherwise it shows when the device type equals the six_repeater string and the
                // zone status is 128, or when the displayed status text contains the ac_loss
                // string.
                if (zoneAdditionalInfo == null || zoneInfo.getZoneAdditionalInfo().getDeviceTypeText() == null) {
                    acLossView.setVisibility(8);
                } else if ((zoneInfo.getZoneAdditionalInfo().getDeviceTypeText().equals(this.context.getString(R.string.six_repeater)) && zoneInfo.getZoneStatus() == 128) || (!TextUtils.isEmpty(statusView.getText().toString()) && statusView.getText().toString().contains(this.context.getString(R.string.ac_loss)))) {
                    acLossView.setVisibility(0);
                } else {
                    acLossView.setVisibility(8);
                }
                // A serial number turns the description into a link that opens the detail dialog.
                // Otherwise both the listener and the style are reset, because the holder may have
                // shown a linked sensor before.
                if (zoneInfo.getZoneAdditionalInfo() != null && zoneInfo.getZoneAdditionalInfo().getSensorSerialNumber() != null) {
                    ZoneAdditionalInfo serialInfo = zoneInfo.getZoneAdditionalInfo();
                    sensorDescView.setTextAppearance(R.style.TCTextAppearance_Body_Link);
                    sensorDescView.setOnClickListener(v -> showSensorDetails(sensorViewHolder, serialInfo));
                } else {
                    sensorDescView.setOnClickListener(null);
                    sensorDescView.setTextAppearance(R.style.TCTextAppearance_Body);
                }
                if (!partitionName.isEmpty()) {
                    partitionNameView.setVisibility(0);
                }
            }
        } else if (holder instanceof ProblemHeaderViewHolder) {
            Location currentLocation = AppHelper.getCurrentLocation();
            SparseIntArray partitionArmMap;
            boolean inTertiaryIds = false;
            boolean inPrimaryIds = false;
            boolean isState10213 = false;
            boolean isState10126To10128 = false;
            // Arm states come from the current location's partition map. With no location or no
            // map, all four flags stay false and only the zone scan below decides.
            if (currentLocation != null && (partitionArmMap = currentLocation.getPartitionArmMap()) != null) {
                // The first partition entry is skipped.
                for (int index = 0; index < this.partitionZones.size(); index++) {
                    if (index != 0) {
                        // SparseIntArray.get returns 0 for a partition that is not in the map. The
                        // loop stops at the first partition whose state passes any test, so the
                        // flags describe that partition; if none pass, they keep the last
                        // partition's all-false results.
                        int armState = partitionArmMap.get(this.partitionZones.get(index).getPartitionId());
                        inTertiaryIds = Collections.unmodifiableList(ConnectionIds.tertiaryIds).contains(armState);
                        inPrimaryIds = Collections.unmodifiableList(ConnectionIds.primaryIds).contains(armState);
                        isState10213 = 10213 == armState;
                        isState10126To10128 = 10126 == armState || 10127 == armState || 10128 == armState;
                        if (inTertiaryIds || inPrimaryIds || isState10213 || isState10126To10128) {
                            break;
                        }
                    }
                }
            }
            ProblemHeaderViewHolder problemHeaderViewHolder = (ProblemHeaderViewHolder) holder;
            // Select-all stays enabled only when no partition matched the arm states above
            // and some bypassable zone is not of type 1.
            checkZones:
            {
                if (!inPrimaryIds && !inTertiaryIds && !isState10213 && !isState10126To10128) {
                    ArrayList<ZoneInfo> zoneList = this.zones;
                    // A null or empty zones list leaves nothing to find, so the select-all box
                    // ends up disabled.
                    if (zoneList != null && zoneList.size() != 0) {
                        for (ZoneInfo zoneInfo : this.zones) {
                            if (zoneInfo != null && zoneInfo.isBypassable()) {
                                ArrayList<Integer> zoneTypeIds = zoneInfo.zoneTypeIds;
                                if (zoneTypeIds != null && !zoneTypeIds.contains(1)) {
                                    // Leaving the labeled block skips the line below, which keeps
                                    // select-all enabled.
                                    break checkZones;
                                }
                            }
                        }
                    }
                }
                // Reached when an arm state matched or when no bypassable zone without type 1
                // exists.
                selectAllEnabled = false;
            }
            CheckBox selectAllCheckBox = problemHeaderViewHolder.selectAllCheckBox;
            selectAllCheckBox.setEnabled(selectAllEnabled);
            // Only an enabled box has its state and listener refreshed; a disabled one keeps
            // whatever the reused holder last had. The listener is detached around setChecked so
            // that restoring allSelected does not repeat the selection.
            if (selectAllEnabled) {
                selectAllCheckBox.setOnCheckedChangeListener(null);
                selectAllCheckBox.setChecked(this.allSelected);
                selectAllCheckBox.setOnCheckedChangeListener(this.selectAllListener);
            }
        } else if (holder instanceof HeaderViewHolder) {
            ZoneInfo zoneInfo = this.zones.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            int zoneId = zoneInfo.getZoneId();
            TCTextView headerTextView = headerViewHolder.headerTextView;
            // Any non-empty partitionZones makes every section header read "others", ahead of the
            // id checks. Otherwise -6 gives doors, -7 gives windows, -8 and -3 give others, and
            // any other id gives the sensor list title.
            if (this.partitionZones != null && this.partitionZones.size() > 0) {
                headerTextView.setValidText(this.context.getString(R.string.others));
            } else if (zoneId == -6) {
                headerTextView.setValidText(this.context.getString(R.string.doors));
            } else if (zoneId == -7) {
                headerTextView.setValidText(this.context.getString(R.string.windows));
            } else if (zoneId != -8 && zoneId != -3) {
                headerTextView.setValidText(this.context.getString(R.string.sensor_list));
            } else {
                headerTextView.setValidText(this.context.getString(R.string.others));
            }
        }
    }

    /**
     * Nested tests choose the layout by view type: 0 is the problem header, 2 the footer, 3 and 6
     * share the section header layout, 4 is the bypassed header, and 5 is the sort header. Every
     * other type, including -1, inflates a sensor row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        View inflate;
        if (viewType != 0) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        if (viewType != 5) {
                            if (viewType != 6) {
                                inflate = MapBuilder.inflate(recyclerView, R.layout.sensor_list_item, recyclerView, false);
                                return new SensorViewHolder(inflate);
                            }
                            inflate = MapBuilder.inflate(recyclerView, R.layout.sensor_list_header, recyclerView, false);
                            return new HeaderViewHolder(inflate);
                        }
                        inflate = MapBuilder.inflate(recyclerView, R.layout.name_sensor_list_header, recyclerView, false);
                        return new SortHeaderViewHolder(inflate);
                    }
                    inflate = MapBuilder.inflate(recyclerView, R.layout.bypassed_sensor_list_header, recyclerView, false);
                    return new BypassedHeaderViewHolder(inflate);
                }
                inflate = MapBuilder.inflate(recyclerView, R.layout.sensor_list_header, recyclerView, false);
                return new HeaderViewHolder(inflate);
            }
            inflate = MapBuilder.inflate(recyclerView, R.layout.sensor_list_footer_view, recyclerView, false);
            return new FooterViewHolder(inflate);
        }
        inflate = MapBuilder.inflate(recyclerView, R.layout.problem_sensor_list_header, recyclerView, false);
        return new ProblemHeaderViewHolder(inflate);
    }

    /**
     * The sensor's detail dialog. Title, partition and status are copied from the row's displayed
     * text, not from the model; the title text fills both "title" and "zone_desc1".
     */
    public final void showSensorDetails(SensorViewHolder sensorViewHolder, ZoneAdditionalInfo info) {
        String title = sensorViewHolder.sensorDescView.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("partition_name", sensorViewHolder.partitionNameView.getText().toString());
        bundle.putString("status", sensorViewHolder.statusView.getText().toString());
        // The remaining fields come straight from the additional info object. Rows link here only
        // when its serial number is non-null.
        bundle.putString("device_type", info.getDeviceTypeText());
        bundle.putString("serial_number", info.getSensorSerialNumber());
        bundle.putString("loopnumber", info.getLoopNumber());
        bundle.putString("zone_desc1", title);
        bundle.putString("response_type", info.getResponseTypeText());
        bundle.putString("supervision", info.getZoneSupervisionTypeText());
        bundle.putString("alarm_report", info.getAlarmReportStateText());
        bundle.putString("chime", info.getChimeStateText());
        // The dialog receives everything through its arguments bundle and is shown under a fixed
        // tag through the activity's fragment manager.
        SensorDetailDialogFragment dialog = new SensorDetailDialogFragment();
        dialog.setArguments(bundle);
        // The host fragment must still be attached.
        SensorListFragment fragment = (SensorListFragment) this.host;
        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "sensor_detail_dialog_fragment");
    }
}
