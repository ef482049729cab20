package com.caldeto.tc2.genericlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the app's lists. Rows can be dragged to a new place (the adapter swaps its own
 * items in {@link #onMove}) and the listener is told of each move.
 */
public abstract class GenericListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told when a row has been dragged from one position to another. */
    public interface ItemListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    /** Told when a row has been moved; same contract as {@link ItemListener} under the old name. */
    public interface OnItemActionListener {
        void onPositionChanged(int initialPosition, int finalPosition);
    }

    /** Implemented by screens that react to taps on the rows of their lists. */
    public interface ItemClickListener {
    }

    /** A holder for rows that show nothing of their own. */
    public static class DummyViewHolder extends RecyclerView.ViewHolder {
        public DummyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ItemListener listener;

    /**
     * Called while a row is dragged over another. The base adapter keeps no items, so it moves
     * nothing; adapters whose rows can be dragged swap their items and return true.
     */
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return false;
    }

    /** Called when a row has been swiped away. */
    public void onSwiped(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
