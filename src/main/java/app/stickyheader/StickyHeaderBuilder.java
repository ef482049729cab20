/*
 * Holds settings in public fields; build wraps them in a HeaderCache and a decoration that always
 * draws over items, and registers the decoration's observer on the adapter, which therefore must
 * be set first.
 */
package app.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

public final class StickyHeaderBuilder {
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public HeaderAdapter callback;
    public boolean floating;
    public final HeaderPosition headerPosition = HeaderPosition.OverItems;

    public final StickyHeaderDecoration build() {
        HeaderCache headerCache = new HeaderCache(recyclerView, callback);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(headerCache, floating, headerPosition);
        adapter.registerAdapterDataObserver(decoration.dataObserver);
        return decoration;
    }
}
