/*
 * Holds the sticky-header decoration's caches: one measured header view per header id, built by
 * getHeaderView, and per-position group-start flags, computed lazily by isHeader from the
 * HeaderAdapter's ids. StickyHeaderDecoration reads these maps, and its DataObserver clears or
 * shifts them when adapter data changes.
 */
package app.stickyheader;

import android.annotation.SuppressLint;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class HeaderCache {

    public final ArrayMap<Long, View> headerViews;
    /**
     * Flags for removed items, keyed by item id, read while the removed view is still laid out.
     */
    public final HashMap<Long, Boolean> headerCheckedCache;
    /**
     * Indexed by the adapter position. A null slot means the flag is not computed yet.
     */
    public final ArrayList<Boolean> headerFlags;
    public final HeaderAdapter callback;
    public final RecyclerView recyclerView;

    public final HashMap<Long, Integer> headerHeights;

    @SuppressLint("UseSparseArrays")
    public HeaderCache(RecyclerView recyclerView, HeaderAdapter callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;

        headerViews = new ArrayMap<>();
        headerCheckedCache = new HashMap<>();
        headerFlags = new ArrayList<>();
        headerHeights = new HashMap<>();
    }

    public final View getHeaderView(RecyclerView.ViewHolder holder) {
        int headerPosition = holder.getAbsoluteAdapterPosition();
        if (headerPosition == -1)
            return null;
        HeaderAdapter adapter = callback;
        long headerId = adapter.getHeaderId(headerPosition);
        // A later position with the same id reuses the view bound for the first position seen,
        // until the observer clears the map.
        if (!headerViews.containsKey(headerId)) {
            RecyclerView.ViewHolder headerHolder = adapter.createHeaderViewHolder(recyclerView);
            adapter.bindHeaderViewHolder(headerHolder, headerPosition);
            View header = headerHolder.itemView;
            // Width matches the RecyclerView exactly and height is free; the layout gives the
            // detached view bounds so it can be drawn straight onto a canvas.
            header.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            headerViews.put(headerId, headerHolder.itemView);
        }
        return headerViews.get(headerId);
    }

    public final boolean isHeader(RecyclerView.ViewHolder viewHolder) {
        int headerPosition = viewHolder.getAbsoluteAdapterPosition();
        // -1 means there is no position, so the holder cannot start a group.
        if (headerPosition == -1)
            return false;
        // Pads with null slots so the index is in range; size 2 and position 4 add slots 2, 3 and
        // 4.
        if (headerFlags.size() <= headerPosition) {
            headerFlags.ensureCapacity(headerPosition + 1);
            for (int i = headerFlags.size(); i <= headerPosition; i++) {
                headerFlags.add(null);
            }
        }

        if (headerFlags.get(headerPosition) == null) {
            // Ids 5, 5, 7 at positions 0 to 2 give true, false, true.
            boolean isHeader = headerPosition == 0
                    || (callback.getHeaderId(headerPosition) != callback.getHeaderId(headerPosition - 1));
            headerFlags.set(headerPosition, isHeader);
        }
        return headerFlags.get(headerPosition);
    }

}
