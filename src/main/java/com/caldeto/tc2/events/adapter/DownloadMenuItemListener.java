/*
 * Forwards a popup-menu Download tap to the adapter's action listener, passing the record and the
 * position captured when the menu was built; returning true marks the tap as consumed.
 */
package com.caldeto.tc2.events.adapter;

import android.view.MenuItem;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

public final class DownloadMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final EventsAdapter adapter;
    public final EventRecord record;
    public final int position;

    public DownloadMenuItemListener(EventsAdapter adapter, EventRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        adapter.listener.onDownload(record, position);
        return true;
    }
}
