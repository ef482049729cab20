package app.viewmodel3;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.z0_2;

import app.events.EventItem;

public final class EventsViewModel extends z0_2 {

    public final c0_2<EventItem> events = new c0_2<>();

    /**
     * Forwards each item to events unchanged; nothing is filtered here.
     */
    public final void postEvent(EventItem eventItem) {
        this.events.k(eventItem);
    }
}
