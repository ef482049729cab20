/*
 * Uses the success of an earlier request only as a trigger to build and send an events query that
 * starts today. The events result is handed to EventsResultCallback, which wraps and publishes it.
 * Nothing is fetched while no location is selected, so in that case nothing is published for this
 * request. Failures of the first request are published under that request's API key.
 */
package app.homecard;

import android.text.TextUtils;

import apierror.ApiFailedException;
import app.helper.AppHelper;
import app.callback2.RequestCallback;
import app.events2.EventsFetcher;
import app.request3.NameRequest;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.events.EventRequest;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.home.data.model.response.EventsResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.automation.adapters.MapBuilder;
import stringutils.StringUtils;
import eventtypes.EventTypes;

public final class EventsFetchCallback implements RequestCallback {
    public final BaseRequestModel request;
    public final HomeDataManager manager;

    public EventsFetchCallback(HomeDataManager homeDataManager, BaseRequestModel baseRequestModel) {
        this.manager = homeDataManager;
        this.request = baseRequestModel;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // The incoming response is never read. A selected location id of 0 or below skips the
        // fetch entirely.
        if (AppHelper.getSelectedLocationId() > 0) {
            // An empty model that EventsResultCallback fills with the events result before
            // publishing it.
            EventsResponseModel eventsResponseModel = new EventsResponseModel();
            BaseRequestModel requestModel = this.request;
            // The cast throws ClassCastException if the stored request is not a NameRequest; its
            // name supplies the time part of the start.
            String name = ((NameRequest) request).name;

            EventRequest eventRequest = new EventRequest(1001, 0, 0, 1);
            eventRequest.setSelectedFilters(EventTypes.getDefaultFilters());
            eventRequest.setMaxRecords(0);
            Date today = new Date(System.currentTimeMillis());
            // Locale.US keeps digits and names in the formatted date fixed whatever the device
            // locale is; the pattern comes from DateUtils2.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(DateUtils2.getDatePattern(), Locale.US);
            TimeZone timeZone = DateUtils2.getUserTimeZone();
            // With no user time zone the formatter keeps the device default, so "today" is then
            // the device's date.
            if (timeZone != null) {
                dateFormatter.setTimeZone(timeZone);
            }
            String date = dateFormatter.format(today);
            String startDateTime;
            if (TextUtils.isEmpty(name)) {
                // no start time given: start at midnight in the user's clock format
                startDateTime = DateUtils2.is24HourClock() ? MapBuilder.concat(date, " 00:00:00") : MapBuilder.concat(date, " 00:00:00 AM");
            } else {
                // With a formatted date D and a name T, the start becomes "D T", joined by a
                // single space.
                startDateTime = StringUtils.concat(date, " ", name);
            }
            DateUtils2.getTimeZoneName();
            eventRequest.setStartDateTime(startDateTime);
            eventRequest.setSortOrder(2);
            // The original request goes along so that EventsResultCallback can key API errors by
            // its API key.
            EventsFetcher.fetchEvents(eventRequest, new EventsResultCallback(eventsResponseModel, requestModel));
        }
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(request.getApiKey(), exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(request.getApiKey(), apiFailedException);
    }
}
