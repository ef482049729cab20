/*
 * Binds the Edimax partition list screen. inflate creates the view tree from the layout and hands
 * its root to bind, which collects five children by id in one pass and passes them to the private
 * constructor. No lookup is checked here. messageText is the only field declared nullable, so code
 * using it tests for null first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;

/**
 * View binding of fragment_edimax_partition_list: the message, the switch shown for a single
 * partition, the partition list, the empty-list note and (looked up by id) the next and save buttons.
 */
public final class FragmentEdimaxPartitionListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Nullable: when the inflated tree has no message_text view, findViewById returns null and
     * that null is stored here.
     */
    @Nullable
    public final TextView messageText;
    @NonNull
    public final LinearLayout singlePartitionLayout;
    @NonNull
    public final SwitchCompat partitionSwitch;
    @NonNull
    public final RecyclerView partitionList;
    @NonNull
    public final View emptyLayout;

    private FragmentEdimaxPartitionListBinding(@NonNull LinearLayout rootView, @Nullable TextView messageText,
                                               @NonNull LinearLayout singlePartitionLayout,
                                               @NonNull SwitchCompat partitionSwitch,
                                               @NonNull RecyclerView partitionList, @NonNull View emptyLayout) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.singlePartitionLayout = singlePartitionLayout;
        this.partitionSwitch = partitionSwitch;
        this.partitionList = partitionList;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout into parent's layout parameters without attaching it. */
    @NonNull
    public static FragmentEdimaxPartitionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passes false so the returned view is the layout's root rather than parent, which bind
        // needs for its cast. A null parent is allowed; the root's layout_ attributes are then
        // left unapplied.
        return bind(inflater.inflate(R.layout.fragment_edimax_partition_list, parent, false));
    }

    @NonNull
    public static FragmentEdimaxPartitionListBinding bind(@NonNull View rootView) {
        // Each result is typed by the constructor parameter it fills, so a view of the wrong class
        // fails with ClassCastException. The root must be a LinearLayout.
        return new FragmentEdimaxPartitionListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.message_text),
                rootView.findViewById(R.id.single_partition_layout),
                rootView.findViewById(R.id.partition_switch),
                rootView.findViewById(R.id.edimax_partition_list),
                rootView.findViewById(R.id.empty_layout));
    }
}
