package com.caldeto.tc2.partition.tab.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import app.device2.DeviceSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per DeviceSettings entry. The adapter is also every row's ActionListener and forwards
 * each callback unchanged to the fragment.
 */
public final class ZenroRelAdapter extends RecyclerView.Adapter<ZenroRelAdapter.PartitionViewHolder> implements PartitionHomeFrameLayout.ActionListener {
    public final PartitionHomeFrameLayout.ActionListener listener;
    public final Context context;
    /**
     * Holders are added on bind and removed in s(). The contains check keeps a rebound holder from
     * being listed twice.
     */
    public final ArrayList<PartitionViewHolder> attachedHolders = new ArrayList<>();
    public final List<DeviceSettings> partitions;
    /**
     * Keyed by a partition's majorVersion, not by its adapter position.
     */
    public SparseArray<ArrayList<ZoneInfo>> zonesByPartition;
    public boolean showZones;
    public boolean panicButtonsEnabled = false;

    public ZenroRelAdapter(
            Context context,
            ArrayList<DeviceSettings> partitions,
            SparseArray<ArrayList<ZoneInfo>> zones,
            ZenroRelFragment fragment
    ) {
        this.context = context;
        // Kept by reference, so item count and binding always read the caller's current list.
        this.partitions = partitions;
        this.zonesByPartition = zones;
        this.listener = fragment;
    }

    @Override
    public int getItemCount() {
        return partitions.size();
    }

    @Override
    public void onBindViewHolder(PartitionViewHolder h, int p) {
        if (!attachedHolders.contains(h))
            attachedHolders.add(h);

        DeviceSettings p2 = partitions.get(p);
        // SparseArray.get returns null for a partition with no zones. An empty list is bound
        // instead, so bind never receives null.
        ArrayList<ZoneInfo> z = zonesByPartition.get(p2.majorVersion);
        if (z == null) z = new ArrayList<>();
        h.partitionLayout.update(p2, z, p, this, showZones);
        // Reapplied on every bind because a recycled layout still holds the enabled state of the
        // row it showed before.
        h.partitionLayout.setPanicButtonsEnabled(panicButtonsEnabled);
    }

    @Override
    public PartitionViewHolder onCreateViewHolder(ViewGroup p, int t) {
        PartitionHomeFrameLayout l = new PartitionHomeFrameLayout(context);
        // Each new layout starts collapsed with no selected position (-1). Both fields are set
        // before initView runs.
        l.listPosition = -1;
        l.expanded = false;
        l.initViews(context);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        l.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new PartitionViewHolder(l);
    }

    @Override
    public void onViewRecycled(PartitionViewHolder h) {
        attachedHolders.remove(h);
    }

    @Override
    public void armAway(int partition, boolean additionalInfoNeeded) {
        listener.armAway(partition, additionalInfoNeeded);
    }

    @Override
    public void armStay(int partition, boolean additionalInfoNeeded) {
        listener.armStay(partition, additionalInfoNeeded);
    }

    @Override
    public void armNightStay(int partition, boolean additionalInfoNeeded) {
        listener.armNightStay(partition, additionalInfoNeeded);
    }

    @Override
    public void disarm(int partition) {
        listener.disarm(partition);
    }

    @Override
    public void onErrorContinue(int position) {
        listener.onErrorContinue(position);
    }

    @Override
    public void onErrorLearnMore(int position) {
        listener.onErrorLearnMore(position);
    }

    @Override
    public void clearAlarm(int position) {
        listener.clearAlarm(position);
    }

    @Override
    public void onSensorIssue(DeviceSettings deviceSettings, int sensorIssueType) {
        listener.onSensorIssue(deviceSettings, sensorIssueType);
    }

    @Override
    public void onSensorFaultClick(DeviceSettings deviceSettings) {
        listener.onSensorFaultClick(deviceSettings);
    }

    @Override
    public void onPanicFailed(int partition) {
        listener.onPanicFailed(partition);
    }

    @Override
    public void openHelp(String helpCode) {
        listener.openHelp(helpCode);
    }

    public final class PartitionViewHolder extends RecyclerView.ViewHolder {
        public final PartitionHomeFrameLayout partitionLayout;

        public PartitionViewHolder(PartitionHomeFrameLayout layout) {
            super(layout);
            partitionLayout = layout;
        }
    }
}
