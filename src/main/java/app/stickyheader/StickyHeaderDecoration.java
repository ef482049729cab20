/*
 * Draws a header above each run of RecyclerView items that share a header id, using HeaderCache
 * for views and flags. getItemOffsets reserves room above each group start unless headers float,
 * and drawHeaders paints headers from onDraw or onDrawOver according to headerPosition, always
 * giving the child at index 0 its group's header pinned at the top. DataObserver has to be
 * registered on the adapter, as StickyHeaderBuilder does, so the position-indexed caches follow
 * inserts, removals, moves and changes.
 */
package app.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppUtils;
import app.adapter.AutomationDeviceUtils;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public final DataObserver dataObserver;
    /**
     * When true, no space is reserved above group starts, so headers are drawn over the items
     * themselves.
     */
    public final boolean floating;
    public final HeaderPosition headerPosition;
    public final HeaderCache headerCache;

    public StickyHeaderDecoration(HeaderCache headerCache, boolean floating, HeaderPosition headerPosition) {
        this.floating = floating;
        this.headerPosition = headerPosition;
        this.headerCache = headerCache;
        dataObserver = new DataObserver();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        boolean isHeader;
        // When the item is removed, the flag comes from headerCheckedCache, keyed by holder.getItemId(), and not
        // from the position-indexed flags.
        if (layoutParams.isItemRemoved()) {
            // Removed items are looked up by item id; the flag is the one saved by
            // onItemRangeRemoved, or is computed here from the absolute adapter position if none
            // was saved.
            if (!headerCache.headerCheckedCache.containsKey(holder.getItemId())) {
                int headerPosition = holder.getAbsoluteAdapterPosition();

                // With no position nothing is stored, and the item counts as not a header below.
                if (headerPosition != -1)
                    headerCache.headerCheckedCache.put(
                            holder.getItemId(),
                            headerPosition == 0
                                    || (headerCache.callback.getHeaderId(headerPosition) != headerCache.callback.getHeaderId(headerPosition - 1))
                    );
            }
            Boolean aBoolean = headerCache.headerCheckedCache.get(holder.getItemId());

            // A saved null also lands in the else branch, since onItemRangeRemoved may copy a flag
            // that was never computed.
            if (aBoolean != null) {
                isHeader = aBoolean;
            } else {
                isHeader = false;
            }
        } else {
            isHeader = headerCache.isHeader(holder);
        }

        // A header id of -1 from the callback hides the header: the item gets the default offsets,
        // and drawHeaders skips drawing it.
        int position = parent.getChildAdapterPosition(view);
        if (headerCache.callback.getHeaderId(position) == -1) {
            // Header is invisible
            super.getItemOffsets(outRect, view, parent, state);
        } else if (!floating && isHeader) {
            // Height is measured once per item id; a GONE header reserves 0, otherwise its
            // measured height, so a 48-pixel header gives the item a 48-pixel top inset where the
            // header is drawn.
            if (!headerCache.headerHeights.containsKey(holder.getItemId())) {
                View headerView = headerCache.getHeaderView(holder);
                int height = headerView.getVisibility() == View.GONE ? 0 : headerView.getMeasuredHeight();
                headerCache.headerHeights.put(holder.getItemId(), height);
            }
            outRect.set(0, headerCache.headerHeights.get(holder.getItemId()), 0, 0);
        } else {
            // Floating headers, and items inside a group, take no extra space.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        // onDraw runs before the children are drawn, so items cover headers drawn here.
        if (headerPosition == HeaderPosition.UnderItems)
            drawHeaders(canvas, parent);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (headerPosition == HeaderPosition.OverItems)
            drawHeaders(canvas, parent);
    }

    public final void drawHeaders(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Children run from last to first, so the header of child 0 is painted last and lies above
        // any other header it overlaps.
        for (int i = childCount - 1; i >= 0; i--) {
            boolean isHeader;
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (layoutParams.isItemRemoved() || layoutParams.isViewInvalid())
                continue;
            WeakHashMap<View, AutomationDeviceUtils> states = AppUtils.viewStates;
            float translationY = view.getTranslationY();
            // Child 0 always gets a header even in mid-group, which keeps the current group's
            // header stuck at the top.
            if (i == 0) {
                isHeader = true;
            } else {
                isHeader = headerCache.isHeader(holder);
            }

            if (!isHeader)
                continue;
            View headerView = headerCache.getHeaderView(holder);
            if (headerView == null || headerView.getVisibility() != View.VISIBLE)
                continue;
            // A negative decorated top is clamped to 0. translationY is added so the header follows the
            // item's translation.
            float height = layoutManager.getDecoratedTop(view) < 0 ? 0 : layoutManager.getDecoratedTop(view);

            // save and restore keep the translation local to this header.
            canvas.save();
            canvas.translate(0, height + translationY);
            int position = parent.getChildAdapterPosition(view);
            // Id -1 skips drawing, matching the zero offset given in getItemOffsets.
            if (headerCache.callback.getHeaderId(position) != -1) {
                headerView.draw(canvas);
            }

            canvas.restore();
        }
    }

    /**
     * Keeps HeaderCache consistent with adapter changes; each callback drops the cached header
     * views, which were bound to old positions, then clears or shifts the position-indexed flags.
     */
    public final class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // A full change leaves nothing to shift, so the caches are emptied and rebuilt lazily.
            headerCache.headerViews.clear();
            headerCache.headerFlags.clear();
            headerCache.headerCheckedCache.clear();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            headerCache.headerViews.clear();
            ArrayList<Boolean> flags = headerCache.headerFlags;
            // Resets the changed slots and the next one, since the next slot's flag depends on its
            // predecessor's id. For example, start 3 with 1 item and 10 flags resets 3 and 4.
            if (positionStart < flags.size()) {
                int min = Math.min(positionStart, flags.size());
                int max = Math.min(positionStart + itemCount + 1, flags.size());
                for (int i = min; i < max; i++)
                    flags.set(i, null);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headerCache.headerViews.clear();
            ArrayList<Boolean> flags = headerCache.headerFlags;
            // New items get null slots at their positions, shifting later flags up; if the flags
            // stop before positionStart, nothing is inserted, because isHeader pads lazily.
            if (flags.size() > positionStart) {
                for (int i = 0; i < itemCount; i++)
                    flags.add(positionStart, null);
            }
            // The item after the insertion now has a new predecessor, so its flag is reset; 5
            // flags with 2 inserted at 1 give 7 slots with 1, 2 and 3 null.
            if (flags.size() > positionStart + itemCount) {
                flags.set(positionStart + itemCount, null);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Log.d("onItemRangeMoved", "onItemRangeMoved: fromPosition" + fromPosition + "toPosition" + toPosition);
            headerCache.headerViews.clear();
            ArrayList<Boolean> flags = headerCache.headerFlags;
            // Make sure every affected position has a slot
            int min = Math.min(fromPosition, toPosition);
            int max = Math.max(fromPosition, toPosition);
            for (int i = min; i <= max; i++) {
                if (i >= flags.size())
                    flags.add(null);
            }

            HeaderAdapter adapter = headerCache.callback;
            // Flags are recomputed eagerly from the adapter's current ids at both ends of the move
            // and at the slot after each end, because each of those items may have a new
            // predecessor.
            if (fromPosition < toPosition) {
                if (fromPosition == 0) {
                    flags.set(0, true);
                } else {
                    // fromPosition is at least 1 in this branch, so fromPosition - 1 is a valid
                    // position.
                    long fromId = adapter.getHeaderId(fromPosition);
                    long previousId = adapter.getHeaderId(fromPosition - 1);
                    long nextId = adapter.getHeaderId(fromPosition + 1);
                    flags.set(fromPosition, fromId != previousId);
                    flags.set(fromPosition + 1, fromId != nextId);
                }
                // toPosition is greater than fromPosition here, so toPosition - 1 is at least 0.
                long toId = adapter.getHeaderId(toPosition);
                flags.set(toPosition, toId != adapter.getHeaderId(toPosition - 1));
                if (toPosition < flags.size() - 1)
                    flags.set(toPosition + 1, toId != adapter.getHeaderId(toPosition + 1));
            } else if (fromPosition > toPosition) {
                if (toPosition == 0) {
                    flags.set(0, true);
                } else {
                    long toId = adapter.getHeaderId(toPosition);
                    long previousId = adapter.getHeaderId(toPosition - 1);
                    long nextId = adapter.getHeaderId(toPosition + 1);
                    flags.set(toPosition, toId != previousId);
                    flags.set(toPosition + 1, toId != nextId);
                }
                // fromPosition exceeds toPosition here, so fromPosition - 1 is at least 0.
                long fromId = adapter.getHeaderId(fromPosition);
                flags.set(fromPosition, fromId != adapter.getHeaderId(fromPosition - 1));
                if (fromPosition < flags.size() - 1)
                    flags.set(fromPosition + 1, fromId != adapter.getHeaderId(fromPosition + 1));
            } else if (fromPosition == 0) {
                flags.set(0, true);
            } else {
                long headerId = adapter.getHeaderId(fromPosition);
                flags.set(fromPosition, headerId != adapter.getHeaderId(fromPosition - 1));
                if (fromPosition < flags.size() - 1)
                    flags.set(fromPosition + 1, headerId != adapter.getHeaderId(fromPosition + 1));
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headerCache.headerViews.clear();

            ArrayList<Boolean> flags = headerCache.headerFlags;
            // When the flags do not extend past the removed range, the slots from positionStart on
            // are dropped.
            if (flags.size() > positionStart + itemCount) {
                // Before the slots go, each removed item's flag is saved under its item id so
                // getItemOffsets can still answer while the removed view is laid out; the holder
                // is found by layout position.
                for (int i = 0; i < itemCount; i++) {
                    RecyclerView.ViewHolder holder = headerCache.recyclerView.findViewHolderForLayoutPosition(positionStart + i);
                    if (holder != null)
                        headerCache.headerCheckedCache.put(holder.getItemId(), flags.get(positionStart + i));
                }
                // The item after the range moves into positionStart with a new predecessor, so its
                // slot is reset before the removal shifts it; 6 flags with 2 removed at 1 leave 4,
                // with slot 1 null.
                flags.set(positionStart + itemCount, null);

                for (int i = 0; i < itemCount; i++)
                    flags.remove(positionStart);
            } else if (flags.size() > positionStart) {
                flags.subList(positionStart, flags.size()).clear();
            }
        }

    }
}
