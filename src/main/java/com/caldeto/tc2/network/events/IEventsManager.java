/*
 * Declares Retrofit endpoints for reading, filtering, acknowledging, viewing and marking events
 * for a location and device. Each method returns an unexecuted Call that the caller runs
 * synchronously or enqueues. Retrofit fills each placeholder in the relative path from the
 * matching @Path argument. The annotations on each endpoint decide whether its other values travel
 * as form fields, query parameters or a request body.
 */
package com.caldeto.tc2.network.events;

import com.caldeto.tc2.core.data.model.Events;
import com.caldeto.tc2.core.data.model.request.events.AcknowledgeAllEventsRequest;
import com.caldeto.tc2.core.data.model.request.events.DispatchEventsRequest;
import com.caldeto.tc2.core.data.model.response.events.DispatchEventsResponse;
import com.caldeto.tc2.home.data.model.response.AwarenessEventResponse;

import app.events2.EventTypeFilterResponse2;

import java.util.ArrayList;

import retrofit2.Call;

import app.helper.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Provides event related REST APIs implementations for the following API calls.
 */
public interface IEventsManager {

    @FormUrlEncoded
    @POST("api/v1/locations/{locationId}/devices/{deviceId}/Events")
    Call<Events> getEvents(
            @Path("locationId") String locationId,
            @Path("deviceId") String deviceId,
            @Field("FilterClass") int filterClass,
            @Field("MaxRecords") int maxRecords,
            @Field("EventTypeFilters") ArrayList<Integer> eventTypeFilters,
            @Field("ShowHidden") boolean showHidden,
            @Field("ShowLocked") boolean showLocked,
            @Field("StartDateTime") String startDateTime,
            @Field("EndDateTime") String endDateTime,
            @Field("DateFormat") int dateFormat,
            @Field("TimeFormat") int timeFormat,
            @Field("SortOrder") int sortOrder,
            @Field("LastEventIdReceived") long lastEventIdReceived,
            @Field("PartitionIds") ArrayList<Integer> partitionIds);

    /**
     * locationId is a Long here but a String in the other methods, and either way it becomes path
     * text. If filterClass is null, Retrofit leaves the FilterClass query parameter out.
     */
    @GET("api/v1/locations/{locationId}/events")
    Call<EventTypeFilterResponse2> getEventsFilter(@Path("locationId") Long locationId,
            @Query("FilterClass") Integer filterClass);

    @GET("api/v1/locations/{locationId}/devices/{deviceId}/events/unacknowledged")
    Call<AwarenessEventResponse> getAwarenessEvents(@Path("locationId") String locationId, @Path("deviceId") String deviceId);

    /**
     * The acknowledge request object becomes the PUT body through the converter configured on the
     * Retrofit instance.
     */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/events/acknowledge")
    Call<BaseResponse> putAcknowledgeAll(@Path("locationId") String locationId,
                                         @Path("deviceId") String deviceId, @Body AcknowledgeAllEventsRequest acknowledgeAllEvents);

    /**
     * Despite the get prefix this is a POST, and it carries its filter criteria in the body under
     * the v2 dealer path.
     */
    @POST("api/v2/dealers/locations/{locationId}/events")
    Call<DispatchEventsResponse> getDispatchEvents(@Path("locationId") String locationId, @Body DispatchEventsRequest eventRequest);

    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/events/{eventRecordId}/viewed")
    Call<BaseResponse> viewAwarenessEvent(@Path("locationId") String locationId, @Path("deviceId") String deviceId, @Path("eventRecordId") String eventRecordId);

    /**
     * Only the event id goes in the path; filterClass and isMarked form the query string, e.g.
     * ?FilterClass=1&IsMarked=true.
     */
    @PUT("api/v1/events/{eventId}/state")
    Call<BaseResponse> putFavEventRecord(
            @Path("eventId") String eventId,
            @Query("FilterClass") int filterClass,
            @Query("IsMarked") boolean isMarked);
}
