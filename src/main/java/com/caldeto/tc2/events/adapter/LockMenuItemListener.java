/*
 * Toggles a record's locked flag from the popup menu. It writes the new value into the record
 * first, then reports the record id and new state to the adapter's listener. The holder argument
 * is not kept.
 */
package com.caldeto.tc2.events.adapter;

import android.view.MenuItem;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

public final class LockMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final EventsAdapter adapter;
    public final EventRecord record;

    public LockMenuItemListener(EventsAdapter adapter,
                                EventRecord record, EventRecordViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        record.isLocked();
        boolean lock = !record.isLocked();
        record.setIsLocked(lock);
        adapter.listener.onLockChanged(record.getEventRecordId(), lock);
        return true;
    }
}
