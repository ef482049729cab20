package com.caldeto.tc2.genericlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.touch.ElevationTouchCallback;

/**
 * The app's list view: a RecyclerView with drag and swipe of rows, and paging state for lists
 * that load more rows as the user nears their end.
 */
public class TCRecyclerView extends RecyclerView {

    /** Paging state: whether reaching the end asks for more rows, and whether a load is running. */
    public static class LoadMoreState {
        public boolean autoLoadEnabled = true;
        public boolean loadingMore;
    }

    public final ElevationTouchCallback touchCallback = new ElevationTouchCallback();
    /** The same callback as {@link #touchCallback}. */
    public final ElevationTouchCallback touchHelperCallback = touchCallback;
    public final LoadMoreState loadMoreState = new LoadMoreState();
    public ItemTouchHelper itemTouchHelper;

    public TCRecyclerView(Context context) {
        super(context);
    }

    public TCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hands the adapter to the touch callback and attaches the drag and swipe helper to the given
     * list (once).
     */
    public void attachAdapter(GenericListAdapter adapter, RecyclerView recyclerView) {
        touchCallback.adapter = adapter;
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(touchCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public void attachTouchHelper(GenericListAdapter adapter, RecyclerView recyclerView) {
        attachAdapter(adapter, recyclerView);
    }

    public void bindAdapter(GenericListAdapter adapter, RecyclerView recyclerView) {
        attachAdapter(adapter, recyclerView);
    }

    public void initTouchHelper(GenericListAdapter adapter, RecyclerView recyclerView) {
        attachAdapter(adapter, recyclerView);
    }

    public void setupTouchHelper(GenericListAdapter adapter, RecyclerView recyclerView) {
        attachAdapter(adapter, recyclerView);
    }

    /** Ends any running page load and goes back to the top of the list. */
    public void resetScrollState() {
        loadMoreState.loadingMore = false;
        stopScroll();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }
}
