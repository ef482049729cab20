/*
 * Publishes event items to observers; postEvent works from any thread, and rapid posts may
 * collapse to the latest value.
 */
package app.viewmodel3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.EventItem;

public final class EventsViewModel extends ViewModel {

    public final MutableLiveData<EventItem> events = new MutableLiveData<>();

    public final void postEvent(EventItem eventItem) {
        this.events.postValue(eventItem);
    }
}
