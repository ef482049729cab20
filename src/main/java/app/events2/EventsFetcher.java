/*
 * Loads a page of event records on a background thread and reports it through a RequestCallback on
 * the main thread. fetchEvents builds the service and wraps the call in an anonymous ApiRequest
 * whose execute retries it, then runs that request on the RxJava io scheduler. When the task
 * finishes, the subscriber checks the response stored on the ApiRequest and picks one of its
 * hooks. The hooks turn the reply into an EventsResponse, an ApiFailedException or a plain
 * exception for the callback. The attempt counter and the last caught exception live on the
 * ApiRequest, so execute leaves them there for the dispatch to read.
 */
package app.events2;

import com.caldeto.tc2.core.data.model.Events;
import com.caldeto.tc2.core.data.model.request.events.EventRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;
import com.caldeto.tc2.home.data.model.response.EventsInfo;
import com.caldeto.tc2.network.events.IEventsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.adapter.AppConfig;
import app.callback2.RequestCallback;
import app.helper.EventsInfoExtKt;
import app.helper.BaseResponse;
import app.network.ApiRequest;
import app.network.RetrofitClients;
import app.network.TaskCallable;
import apierror.ApiFailedException;
import exception.CacheClearedException;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches event records and hands the result to a request callback.
 */
public final class EventsFetcher extends AppConfig {
    public static final int STABLE = 0;

    /**
     * If creating the service throws CacheClearedException, the method returns without calling the
     * callback at all.
     */
    public static void fetchEvents(final EventRequest eventRequest, final RequestCallback callback) {
        try {
            final IEventsManager eventsManager = RetrofitClients.createPrimaryService(IEventsManager.class);

            final ApiRequest<Events> apiRequest =
                    new ApiRequest<Events>(eventRequest.getmNumberOfRetries()) {
                        @Override
                        public final Response<Events> execute() {
                            // The call is built once with every filter from the request; the
                            // location and device IDs are sent as strings.
                            Call<Events> call = eventsManager.getEvents(
                                    String.valueOf(eventRequest.getLocationId()),
                                    String.valueOf(eventRequest.getDeviceId()),
                                    eventRequest.getFilterClass(),
                                    eventRequest.getMaxRecords(),
                                    eventRequest.getSelectedEventFilter(),
                                    eventRequest.isShowHidden(),
                                    eventRequest.isShowLocked(),
                                    eventRequest.getStartDateTime(),
                                    eventRequest.getEndDateTime(),
                                    eventRequest.getDateFormat(),
                                    eventRequest.getTimeFormat(),
                                    eventRequest.getSortOrder(),
                                    eventRequest.getLastEventIdReceived(),
                                    eventRequest.getPartitionIds());

                            Response<Events> eventsResponse = null;
                            do {
                                try {
                                    // A Retrofit Call can be executed only once, so each attempt
                                    // runs a fresh clone of the same request.
                                    eventsResponse = call.clone().execute();
                                } catch (IOException e) {
                                    e.getMessage();
                                    // A network error is kept for the dispatch to report if no
                                    // reply arrives, and the loop tries again.
                                    exception = e;
                                } catch (Exception e) {
                                    // An InterruptedException may arrive undeclared; anything else is rethrown
                                    if (!(e instanceof InterruptedException)) {
                                        throw e;
                                    }
                                    e.getMessage();
                                    exception = e;
                                    // restore interrupted state...
                                    Thread.currentThread().interrupt();
                                }
                                // Success needs a 2xx status, a body, and a result code of 0 in
                                // that body; the cast relies on Events being a BaseResponse.
                                if (eventsResponse != null
                                        && eventsResponse.isSuccessful()
                                        && eventsResponse.body() != null
                                        && ((BaseResponse) eventsResponse.body()).getResultCode() == 0) {
                                    return eventsResponse;
                                }
                                if (eventsResponse != null && eventsResponse.body() != null) {
                                    BaseResponse body = eventsResponse.body();
                                    Objects.requireNonNull(body);
                                    body.getResultCode();
                                }
                                // attempts and code are ApiRequest fields; with attempts starting
                                // at 0 and code at 3, three calls go out before giving up, and the
                                // do-while always makes at least one.
                                attempts++;
                                Objects.toString(call.request().url());
                            } while (attempts < code);
                            // Returns the most recent reply received, which failed the success
                            // test, or null when every attempt ended in an exception.
                            return eventsResponse;
                        }

                        @Override
                        public final void onSuccess(Response<Events> response) {
                            // The dispatch uses this for a reply with a body that marks an error;
                            // the body's result code and data become the ApiFailedException given
                            // to callback.onError.
                            ApiFailedException apiFailedException =
                                    new ApiFailedException(response.body().getResultCode(), response.body().getResultData());
                            callback.onError(eventRequest.getApiKey(), apiFailedException);
                        }

                        @Override
                        public final void onError(Exception exception) {
                            // The dispatch uses this for a reply without a body and for a call
                            // that produced no reply; the callback's onFailure gets the exception.
                            callback.onFailure(eventRequest.getApiKey(), exception);
                        }

                        @Override
                        public final void onFailure(Response<Events> response) {
                            // The dispatch uses this for a 2xx reply with result code 0. Each
                            // EventsInfo is converted, in order, to an EventRecord. hasMore is
                            // true only for a full page: with maxRecords 50, 50 records give true
                            // and 49 give false. A null body sends null to the callback, and a
                            // null event list leaves only the API key set.
                            Events eventsResponse = response.body();
                            final int maxRecords = eventRequest.getMaxRecords();
                            EventsResponse mappedResponse = null;
                            int apiKey = eventRequest.getApiKey();
                            if (eventsResponse != null) {
                                mappedResponse = new EventsResponse();
                                mappedResponse.setApiKey(apiKey);
                                ArrayList<EventsInfo> eventsInfos = eventsResponse.getEventList();
                                if (eventsInfos != null) {
                                    ArrayList<EventRecord> eventRecords = new ArrayList<EventRecord>();
                                    for (EventsInfo event : eventsInfos) {
                                        eventRecords.add(EventsInfoExtKt.toEventRecord(event));
                                    }
                                    mappedResponse.setEventRecords(eventRecords);
                                    mappedResponse.setHasMore(eventRecords.size() == maxRecords);
                                }
                            }
                            callback.onSuccess(mappedResponse);
                        }
                    };

            // The task runs on the io scheduler, and its result is delivered through Handler.post
            // on the main looper, so the hooks and the callback run on the main thread.
            Single.fromCallable(new TaskCallable(0, apiRequest)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                    .subscribe(done -> {
                        // A 2xx reply with result code 0 is a page of events, any other reply with
                        // a body an API error, and no reply at all the last exception.
                        Response<Events> response = apiRequest.response;
                        if (response != null && response.isSuccessful() && response.body() != null
                                && response.body().getResultCode() == 0) {
                            apiRequest.onFailure(response);
                        } else if (response != null && response.body() != null) {
                            apiRequest.onSuccess(response);
                        } else if (response != null) {
                            apiRequest.onError(new ApiFailedException(response.code(), response.message()));
                        } else {
                            // The exception saved by execute is used first; a new IOException
                            // covers the case where none was saved.
                            apiRequest.onError(apiRequest.exception != null ? apiRequest.exception
                                    : new IOException("No response"));
                        }
                    }, error -> apiRequest.onError(error instanceof Exception ? (Exception) error : new Exception((Throwable) error)));
        } catch (CacheClearedException e) {
            // The request is dropped when the service cannot be created.
        }
    }
}
