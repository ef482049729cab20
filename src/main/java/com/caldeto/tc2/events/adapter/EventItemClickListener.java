/*
 * Passes a row tap to the adapter's action listener as an item click. The position is fixed at
 * bind time, unlike the menu listeners, which read the holder's position when tapped.
 */
package com.caldeto.tc2.events.adapter;

import android.view.View;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

public final class EventItemClickListener implements View.OnClickListener {
    public final EventsAdapter adapter;
    public final EventRecord record;
    public final int position;

    public EventItemClickListener(EventsAdapter adapter, EventRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemClick(record, position);
    }
}
