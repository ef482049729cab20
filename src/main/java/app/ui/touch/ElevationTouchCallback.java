/*
 * ItemTouchHelper callback that lets rows be dragged up and down and swiped sideways, with each
 * gesture gated by a public flag. A move goes to the adapter's onMove first and reaches the
 * adapter's listener only if the adapter accepts it. Swipes go to the adapter's onSwiped. Rows
 * that implement Highlightable are highlighted when a drag or swipe starts and unhighlighted when
 * the helper clears them.
 */
package app.ui.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.genericlist.GenericListAdapter;

/**
 * Drag and swipe handling for a {@link com.caldeto.tc2.genericlist.TCRecyclerView}: a dragged row
 * is highlighted, moves are handed to the adapter, and each gesture can be turned off.
 */
public class ElevationTouchCallback extends ItemTouchHelper.Callback {

    /**
     * The flags are read through isLongPressDragEnabled and isItemViewSwipeEnabled, so a change
     * applies to the next gesture.
     */
    public boolean dragEnabled = true;
    public boolean swipeEnabled = true;
    /**
     * May be null. Moves are then rejected and swipes do nothing.
     */
    public GenericListAdapter adapter;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every row gets the same directions; only the two flags turn gestures off.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper that no move happened, both when no adapter is set
        // and when the adapter refuses.
        if (adapter == null || !adapter.onMove(recyclerView, viewHolder, target)) {
            return false;
        }
        if (adapter.listener != null) {
            // The listener receives the dragged row's and the target row's binding adapter
            // positions.
            adapter.listener.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is dropped, so START and END swipes are handled alike.
        if (adapter != null) {
            adapter.onSwiped(viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, highlights the row. Unhighlighting is left to
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).highlight();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class first resets the row's view state, and the highlight is removed after it.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).unhighlight();
        }
    }
}
