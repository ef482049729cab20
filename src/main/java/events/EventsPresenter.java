/*
 * Presenter that sorts event records from an EventsResponse into five lists and, through a static
 * helper, stores the time of the last visit in preferences using the app's time zone.
 * categorizeEvents appends to lists that live as long as the presenter and are not cleared here,
 * so passing the same response twice stores each record twice.
 */
package events;

import android.content.Context;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import presenter.BaseAlarmPresenter;
import eventtype.EventTypeHelper;
import app.helper.AppHelper;
import app.ui.base.BaseView;

public final class EventsPresenter extends BaseAlarmPresenter {
    public BaseView view;
    public final ArrayList<EventRecord> alarmEvents = new ArrayList<>();
    public final ArrayList<EventRecord> armingEvents = new ArrayList<>();
    public final ArrayList<EventRecord> bypassEvents = new ArrayList<>();
    public final ArrayList<EventRecord> accessEvents = new ArrayList<>();
    public final ArrayList<EventRecord> troubleEvents = new ArrayList<>();

    /**
     * Saves nothing when there is no current location, when its time zone id is 0, or when context
     * is null. Only the time of day is stored, formatted with the US locale so the text does not
     * follow the device language.
     */
    public static void saveLastVisitedTime(Context context) {
        String pattern;
        Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null && currentLocation.getTimeZoneId() != 0) {
            Location reloadedLocation = AppHelper.getCurrentLocation();
            if (reloadedLocation != null) {
                reloadedLocation.getTimeZoneId();
            }
            Date time = Calendar.getInstance(TimeZone.getTimeZone(DateUtils2.getTimeZoneName())).getTime();
            if (DateUtils2.is24HourClock()) {
                pattern = "HH:mm:ss ";
            } else {
                pattern = "HH:mm:ss aa";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            // The formatter needs the zone set itself; without it the instant would print in the
            // device's default zone, whatever zone the calendar used.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(DateUtils2.getTimeZoneName()));
            String format = simpleDateFormat.format(time);
            // The visit time is stored per selected location
            String key = "events_last_visited" + AppHelper.getSelectedLocationId2();
            // With selected location id 7 the key becomes events_last_visited7; a null context
            // skips the write without error.
            if (context != null) {
                PreferenceHelper.putStringPref(context, key, format);
            }
        }
    }

    @Override
    public final void onSuccess(Object viewObject) {
        this.view = (BaseView) viewObject;
    }

    /**
     * Each record goes to the first list whose check matches, tried in the order shown, so a code
     * matching several checks lands only in the earliest list; codes matching none are dropped. A
     * null record list changes nothing.
     */
    public final void categorizeEvents(EventsResponse eventsResponse) {
        ArrayList<EventRecord> eventRecords = eventsResponse.getEventRecords();
        if (eventRecords != null) {
            Iterator<EventRecord> it = eventRecords.iterator();
            while (it.hasNext()) {
                EventRecord next = it.next();
                if (EventTypeHelper.isCameraCode(next.getEventType())) {
                    this.alarmEvents.add(next);
                } else if (EventTypeHelper.isPanelCode(next.getEventType())) {
                    this.bypassEvents.add(next);
                } else if (EventTypeHelper.isTypeCode(next.getEventType())) {
                    this.armingEvents.add(next);
                } else if (EventTypeHelper.isMedicalCode(next.getEventType())) {
                    this.accessEvents.add(next);
                } else if (EventTypeHelper.isVideoCode(next.getEventType())) {
                    this.troubleEvents.add(next);
                }
            }
        }
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }
}
