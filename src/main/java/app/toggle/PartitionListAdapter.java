/*
 * Turns a list of PartitionsDisplayData into RecyclerView rows inflated from
 * view_holder_partition. Each bind writes name, icon and status text, resets fields a recycled row
 * may carry, then styles the row one of three ways: a spinner when ViewFinder.isArmingState is
 * true, a locked row for state 999, or a normal row driven by isEnabled, readOnlyMode,
 * bypassedCount, isAlarming and isBypassed. The checkbox mirrors hasFaults. Both its changes and
 * help icon clicks reach the listener through a cast to GlobalStatusFragment, so only that
 * fragment works as the listener.
 */
package app.toggle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.customviews.TCTyperAnimationTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;

import java.util.ArrayList;

import app.status.ViewFinder;
import security.ArmingStateUtils;
import compat.ResourceHelper;

/**
 * RecyclerView adapter that binds partition data to list items and styles them
 * by arming state, enabled state and permissions.
 */
public final class PartitionListAdapter extends GenericListAdapter {

    /**
     * Listener for partition item actions.
     */
    public interface PartitionActionListener { }

    public final Context context;
    public final PartitionActionListener listener;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null, and replacing or
     * editing it needs the usual RecyclerView notify call before rows change.
     */
    public ArrayList<PartitionsDisplayData> partitions;
    /**
     * Captured once in the constructor and never refreshed; stays false when no
     * AccessibilityManager is available.
     */
    public boolean touchExplorationEnabled;
    /**
     * When true, normal rows get a disabled checkbox and the disabled-style icon whatever
     * isEnabled says; spinner rows and state 999 rows do not read it.
     */
    public boolean readOnlyMode = false;

    public PartitionListAdapter(
            ArrayList<PartitionsDisplayData> partitions,
            PartitionActionListener listener,
            Context context
    ) {
        this.partitions = partitions;
        this.listener = listener;
        this.context = context;

        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // getSystemService can return null, so the flag is only read when the manager exists.
        if (accessibilityManager != null) {
            this.touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
        }
    }

    @Override
    public int getItemCount() {
        return partitions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View root = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_partition, parent, false);
        return new PartitionViewHolder(root);
    }

    /**
     * Binds partition data into the view components.
     * Enables or disables the item and its checkbox based on arming state, enabled state and permissions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof PartitionViewHolder) {
            PartitionViewHolder ph = (PartitionViewHolder) holder;
            PartitionsDisplayData data = partitions.get(position);

            // Set partition name
            ph.partitionName.setText(data.partitionName);

            // Set partition icon based on arming state
            int enabledIcon = ArmingStateUtils.getStateIconRes(data.armingState, data.isEnabled);
            // This icon may be replaced further down for read-only, alarming or bypassed rows.
            ph.statusIcon.setImageResource(enabledIcon);

            // Status text formatting; state 999 is shown with a typing animation
            if (data.armingState == 999) {
                // A delay of 80 between typed characters; only state 999 animates, and every other
                // state sets its text at once.
                ph.partitionStatus.setCharacterDelay(80L);
                ph.partitionStatus.animateText(context.getResources().getText(
                        ArmingStateUtils.getStateTextRes(data.armingState)));
            } else {
                ph.partitionStatus.setText(ArmingStateUtils.getStateTextRes(data.armingState));
            }

            // Show or hide common partition header layout
            if (data.faultedCount == 101) {
                ph.headerLayout.setVisibility(View.VISIBLE);
            } else {
                ph.headerLayout.setVisibility(View.GONE);
            }

            // True sends the row to the spinner branch, which keeps the status text set above and
            // skips all the flag-based styling below.
            boolean inhibitClickable = ViewFinder.isArmingState(data.armingState);

            // Reset state that a recycled holder may carry over from an earlier bind.
            ph.partitionName.setTextColor(ph.defaultNameTextColors);
            ph.selectPartitionBox.setVisibility(View.VISIBLE);
            ph.remoteDisarmIcon.setVisibility(View.GONE);
            ph.noAuthorityText.setVisibility(View.GONE);

            // Assigned only in branches that swap the icon set above for a different variant.
            int newEnabledIcon;

            if (inhibitClickable) {
                // Status change in progress: show the spinner and grey out the item.
                ph.selectPartitionBox.setEnabled(false);
                Object lock = ResourceHelper.lock;
                int disabledTextColor = ResourceHelper.ColorResolver
                        .getColor(context, R.color.text_disabled);
                // The next bind restores the name color from defaultNameTextColors before styling
                // again.
                ph.partitionName.setTextColor(disabledTextColor);
                ph.progressBar.setVisibility(View.VISIBLE);
                // The spinner takes the status icon's place; both non-spinner branches turn these
                // two back.
                ph.statusIcon.setVisibility(View.GONE);
            } else {

                // State 999 locks the row, with item and checkbox disabled and the icon shown. The
                // animated status text from above stays because this branch never rewrites it.
                if (data.armingState == 999) {
                    ph.itemLayout.setEnabled(false);
                    ph.progressBar.setVisibility(View.GONE);
                    ph.statusIcon.setVisibility(View.VISIBLE);
                    ph.selectPartitionBox.setEnabled(false);
                } else {
                    // The item follows isEnabled, while the checkbox below also depends on
                    // readOnlyMode.
                    ph.itemLayout.setEnabled(data.isEnabled);
                    ph.progressBar.setVisibility(View.GONE);
                    ph.statusIcon.setVisibility(View.VISIBLE);

                    if (readOnlyMode) {
                        // Disable checkbox in read-only mode
                        ph.selectPartitionBox.setEnabled(false);
                        newEnabledIcon = ArmingStateUtils.getStateIconRes(data.armingState, false);
                        ph.statusIcon.setImageResource(newEnabledIcon);
                    } else {
                        // Show disabled/greyscale icon if the partition is disabled
                        ph.selectPartitionBox.setEnabled(data.isEnabled);
                        newEnabledIcon = ArmingStateUtils.getStateIconRes(data.armingState, data.isEnabled);
                        ph.statusIcon.setImageResource(newEnabledIcon);
                    }

                    // A nonzero count is joined to the state text through string_hyphen_string.
                    // For example, a count of 3 picks the zones_bypassed plural form for 3 and
                    // formats 3 into it.
                    if (data.bypassedCount == 0) {
                        // No bypassed zones in the partition.
                        ph.partitionStatus.setText(ArmingStateUtils.getStateTextRes(data.armingState));
                    } else {
                        // If the partition has bypassed zones, show the number of bypassed zones.
                        String bypassText = context
                                .getResources()
                                .getQuantityString(R.plurals.zones_bypassed, data.bypassedCount, data.bypassedCount);
                        ph.partitionStatus.setText(context.getString(
                                R.string.string_hyphen_string,
                                context.getString(ArmingStateUtils.getStateTextRes(data.armingState)),
                                bypassText
                        ));
                    }

                    // Checked before isBypassed, so an alarming row never shows the no-permission
                    // text, and its icon is forced to the disabled variant even for an enabled
                    // partition.
                    if (data.isAlarming) {
                        // The partition cannot be disarmed remotely: hide the checkbox and show the remote disarm icon.
                        ph.remoteDisarmIcon.setVisibility(View.VISIBLE);
                        ph.selectPartitionBox.setVisibility(View.GONE);
                        ph.noAuthorityText.setVisibility(View.VISIBLE);
                        ph.noAuthorityText.setText(R.string.msg_cannot_be_disarmed);
                        newEnabledIcon = ArmingStateUtils.getStateIconRes(data.armingState, false);
                        ph.statusIcon.setImageResource(newEnabledIcon);
                    } else {
                        ph.selectPartitionBox.setVisibility(View.VISIBLE);
                        ph.remoteDisarmIcon.setVisibility(View.GONE);

                        // The checkbox stays visible and keeps the enabled state set by the
                        // readOnlyMode branch above.
                        if (data.isBypassed) {
                            // Show the no-permission text and the disabled icon.
                            ph.noAuthorityText.setVisibility(View.VISIBLE);
                            ph.noAuthorityText.setText(R.string.msg_no_permission_to);
                            newEnabledIcon = ArmingStateUtils.getStateIconRes(data.armingState, false);
                            ph.statusIcon.setImageResource(newEnabledIcon);
                        } else {
                            ph.noAuthorityText.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Avoid re-triggering of listener during rebind
            ph.selectPartitionBox.setOnCheckedChangeListener(null);

            // Sync checkbox state
            ph.selectPartitionBox.setChecked(data.hasFaults);
            // Installed after setChecked, so the programmatic sync is not reported.
            // getBindingAdapterPosition is read at click time, so a moved row reports its current
            // index, or NO_POSITION (-1) once unbound. Any listener other than a
            // GlobalStatusFragment makes the cast throw ClassCastException.
            ph.selectPartitionBox.setOnCheckedChangeListener((button, checked) ->
                    ((GlobalStatusFragment) listener).updatePartitionSelection(ph.getBindingAdapterPosition(), checked));
        }
    }

    // ------------------------- ViewHolder for Partition Item -------------------------

    /*
     * ViewHolder for individual partition item.
     */
    public final class PartitionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView statusIcon;
        public final TCTextView partitionName;
        public final TCTyperAnimationTextView partitionStatus;
        public final CheckBox selectPartitionBox;
        public final RelativeLayout itemLayout;
        public final ProgressBar progressBar;
        public final ImageView remoteDisarmIcon;
        public final TCTextView noAuthorityText;
        public final View headerLayout;
        public final View helpIcon;
        /**
         * Taken from the freshly inflated layout before any bind alters it, so each bind can undo
         * the grey color set in the spinner branch.
         */
        private final ColorStateList defaultNameTextColors;

        public PartitionViewHolder(View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.status_icon);
            partitionName = itemView.findViewById(R.id.partition_name);
            defaultNameTextColors = partitionName.getTextColors();
            partitionStatus = itemView.findViewById(R.id.partition_status);
            selectPartitionBox = itemView.findViewById(R.id.select_partition);
            itemLayout = itemView.findViewById(R.id.partition_item_layout);
            progressBar = itemView.findViewById(R.id.status_progress);
            noAuthorityText = itemView.findViewById(R.id.no_authority);
            headerLayout = itemView.findViewById(R.id.common_header_layout);
            helpIcon = itemView.findViewById(R.id.common_partition_help_icon);
            remoteDisarmIcon = itemView.findViewById(R.id.remote_disarm_icon);

            // Only the help icon is wired to onClick; no other part of the row gets a click
            // listener in this class.
            helpIcon.setOnClickListener(this);
        }

        /**
         * Casts the adapter's listener to GlobalStatusFragment to show its test drive notice; any
         * other listener type throws ClassCastException.
         */
        @Override
        public void onClick(View view) {
            ((GlobalStatusFragment) listener).showTestDriveNotice();
        }
    }
}
