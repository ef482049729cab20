/*
 * Opens the adapter's popup menu from an image row's download button. It passes the adapter's most
 * recently bound image holder and the row's binding position. That position is read at click time
 * and is -1 if the holder is no longer bound.
 */
package com.caldeto.tc2.events.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

public final class EventMenuClickListener implements View.OnClickListener {

    public final EventsAdapter adapter;
    public final EventRecord record;
    public final RecyclerView.ViewHolder holder;

    public EventMenuClickListener(EventsAdapter adapter, EventRecord record,
                                  RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.showPopupMenu(view, adapter.imageHolder, record, holder.getBindingAdapterPosition());
    }
}
