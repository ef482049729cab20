/*
 * Drives paging and header shading for the events list by reaching directly into EventsTabFragment
 * for its header view, view model, adapter and loadEvents. While the list is dragged the header
 * elevation shows, and it hides again once the first item is completely visible. Load-more picks a
 * load code from the refresh flag and the selected filter. Load-previous marks a request pending
 * and may append one placeholder row; only resetRequestState clears that pending flag.
 */
package com.caldeto.tc2.events.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.EndlessScrollListener;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.events.data.model.EventFilter;

import java.util.ArrayList;

import unnamed.MiscUtils;

public final class EventsTabAdapterListener extends EndlessScrollListener {
    public final EventsTabFragment fragment;
    /**
     * Used for the visibility check; the constructor's first layout manager goes only to the
     * superclass.
     */
    public final LinearLayoutManager layoutManager2;

    public EventsTabAdapterListener(
            EventsTabFragment fragment,
            LinearLayoutManager linearLayoutManager,
            LinearLayoutManager layoutManager2
    ) {
        super(linearLayoutManager);
        this.fragment = fragment;
        this.layoutManager2 = layoutManager2;
    }

    @Override
    public final void onScrollStateChanged(int newState, RecyclerView recyclerView) {
        EventsTabFragment fragment = this.fragment;
        // State 1 is RecyclerView's dragging state; the header is also brought to the front so it
        // draws above its siblings.
        if (newState == 1)  {
            BaseFragment.setViewVisibility(fragment.headerElevation, View.VISIBLE);
            View view = fragment.headerElevation;
            if (view != null) {
                view.bringToFront();
            }
        } else {
            LinearLayoutManager linearLayoutManager = this.layoutManager2;
            int firstVisibleView = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // NO_POSITION means no item is completely visible, which leaves the header as it is.
            if (firstVisibleView != RecyclerView.NO_POSITION) {
                // Hide the button again once the first item is back in view
                if (firstVisibleView == 0) {
                    BaseFragment.setViewVisibility(fragment.headerElevation, View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final void resetRequestState() {
        this.isRequestPending = false;
    }

    @Override
    public final void onLoadMore(boolean refresh) {
        boolean shouldRefresh = refresh;
        EventFilter eventFilter;
        EventsTabFragment eventsTabFragment = this.fragment;
        if (!shouldRefresh) {
            eventsTabFragment.loadEvents(1005, false);
        } else if (((eventFilter = eventsTabFragment.getEventsViewModel().getSelectedFilter()) == null || !eventFilter.sessionEventsOnly)) {
            eventsTabFragment.loadEvents(1001, true);
        } else {
            eventsTabFragment.loadEvents(1025, true);
        }
    }

    @Override
    public final void onLoadPrevious(boolean showLoader) {
        // Set even when no placeholder ends up being added.
        this.isRequestPending = true;
        // Placeholder record (type -3) shown as a loading row at the end of the list
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventType(-3L);
        if (showLoader) {
            EventsAdapter eventsAdapter = this.fragment.eventsAdapter;
            if (eventsAdapter != null) {
                ArrayList<EventRecord> records = eventsAdapter.records;
                if (records != null) {
                    // The add is skipped when the record MiscUtils.getFromEnd returns already has
                    // type -3, so repeated calls don't stack loading rows. After the add the new
                    // row sits at size - 1; for example, 21 records notify an insert at 20.
                    if (((EventRecord) MiscUtils.getFromEnd(records, 1)).getEventType() != -3) {
                        EventsTabFragment eventsTabFragment = this.fragment;
                        eventsTabFragment.eventsAdapter.records.add(eventRecord);
                        EventsAdapter updatedAdapter = eventsTabFragment.eventsAdapter;
                        updatedAdapter.notifyItemRangeInserted(updatedAdapter.records.size() - 1, 1);
                    }
                }
            }
        }
    }
}
