/*
 * Shows partition names as plain TextView rows built in code and reports a click by row position
 * through OnPartitionClickListener. A null name list becomes an empty one, so the adapter then
 * shows no rows.
 */
package partitionlist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The partitions the keypad can switch to, one name a row; a click reports the row's position.
 */
public final class PartitionAdapter extends RecyclerView.Adapter<PartitionAdapter.PartitionHolder> {

    public interface OnPartitionClickListener {
        void onPartitionClick(int position);
    }

    /**
     * The caller's list is kept as given, not copied, so later changes to it show only after the
     * adapter is notified.
     */
    public final List<String> partitionNames;
    public final Context context;
    public final OnPartitionClickListener listener;

    public PartitionAdapter(List<String> partitionNames, Context context, OnPartitionClickListener listener) {
        this.partitionNames = partitionNames != null ? partitionNames : new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PartitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        // Twelve dp converted to pixels; at a density of 2.0 this gives 24 px on every side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PartitionHolder(name);
    }

    @Override
    public void onBindViewHolder(PartitionHolder holder, int position) {
        ((TextView) holder.itemView).setText(partitionNames.get(position));
        // The position is read when the click happens, not captured at bind, so a row that has
        // moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            // Clicks are ignored when no listener was given or the row has no current adapter
            // position.
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onPartitionClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partitionNames.size();
    }

    public static final class PartitionHolder extends RecyclerView.ViewHolder {
        public PartitionHolder(TextView itemView) {
            super(itemView);
        }
    }
}
