/*
 * Backs a RecyclerView with one PartitionHomeFrameLayout row per DeviceSettings entry, finding
 * each row's zones by the entry's majorVersion in a SparseArray. The adapter passes itself to each
 * row as the row's ActionListener and forwards every action unchanged to the fragment given at
 * construction. The showZones and panicButtonsEnabled flags are applied to a row only when it is
 * bound. Bound holders are tracked until they are recycled.
 */
package com.caldeto.tc2.partition.tab.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import app.device2.DeviceSettings;

import java.util.ArrayList;
import java.util.List;

public final class ZenroRelAdapter extends RecyclerView.Adapter<ZenroRelAdapter.PartitionViewHolder> implements PartitionHomeFrameLayout.ActionListener {
    public final PartitionHomeFrameLayout.ActionListener listener;
    public final Context context;
    /**
     * A holder is added on bind, at most once, and removed on recycle, so this lists the holders
     * that currently show bound data.
     */
    public final ArrayList<PartitionViewHolder> attachedHolders = new ArrayList<>();
    public final List<DeviceSettings> partitions;
    /**
     * Keyed by a partition's majorVersion and replaceable. Rows read it only in onBindViewHolder,
     * so a new array shows after the rows are rebound.
     */
    public SparseArray<ArrayList<ZoneInfo>> zonesByPartition;
    /**
     * Like panicButtonsEnabled, this is read only at bind time, so a change reaches existing rows
     * only when they are rebound.
     */
    public boolean showZones;
    public boolean panicButtonsEnabled = false;

    public ZenroRelAdapter(
            Context context,
            ArrayList<DeviceSettings> partitions,
            SparseArray<ArrayList<ZoneInfo>> zones,
            ZenroRelFragment fragment
    ) {
        this.context = context;
        this.partitions = partitions;
        this.zonesByPartition = zones;
        // The fragment is kept only as an ActionListener, and every forwarded action ends here.
        this.listener = fragment;
    }

    @Override
    public int getItemCount() {
        return partitions.size();
    }

    @Override
    public void onBindViewHolder(PartitionViewHolder holder, int position) {
        // The contains check stops a duplicate entry when an already tracked holder is bound to a
        // new position. It is a linear scan of the list.
        if (!attachedHolders.contains(holder))
            attachedHolders.add(holder);

        DeviceSettings partition = partitions.get(position);
        ArrayList<ZoneInfo> zones = zonesByPartition.get(partition.majorVersion);
        // A partition whose majorVersion has no entry gets an empty list, so update never receives
        // null zones.
        if (zones == null) zones = new ArrayList<>();
        // Passing this instead of the fragment sends row actions through the forwarding methods
        // below.
        holder.partitionLayout.update(partition, zones, position, this, showZones);
        holder.partitionLayout.setPanicButtonsEnabled(panicButtonsEnabled);
    }

    @Override
    public PartitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PartitionHomeFrameLayout layout = new PartitionHomeFrameLayout(context);
        // The row starts with no list position and collapsed, and both are set before initViews
        // runs.
        layout.listPosition = -1;
        layout.expanded = false;
        layout.initViews(context);
        // Rows fill the parent's width and take the height of their content.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PartitionViewHolder(layout);
    }

    @Override
    public void onViewRecycled(PartitionViewHolder holder) {
        attachedHolders.remove(holder);
    }

    /**
     * Each ActionListener method below passes its arguments unchanged to the fragment listener and
     * adds no logic of its own.
     */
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
