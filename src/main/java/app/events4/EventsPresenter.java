/*
 * Events screen presenter holding a paging offset and an event list; it stores the attached view
 * typed as EventsContract so that getView returns it.
 */
package app.events4;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

import java.util.ArrayList;

import presenter.BaseAlarmPresenter;
import app.ui.base.BaseView;

/**
 * The type Events presenter.
 */
public final class EventsPresenter extends BaseAlarmPresenter {
    /**
     * The Offset.
     */
    public long offset;
    /**
     * The Events.
     */
    public ArrayList<EventRecord> events;

    public EventsContract view;

    /**
     * Casts the argument, so any view not implementing EventsContract fails with
     * ClassCastException.
     */
    public final void attachView(Object view) {
        this.view = (EventsContract) view;
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }
}
