/*
 * Declares Retrofit calls for the sensor zones at a location. One bypasses a set of zones on a
 * device with a user code; the other fetches zone status for chosen partitions. Both return a
 * Call, so the caller chooses between a blocking execute and an async enqueue.
 */
package com.caldeto.tc2.network.sensor;

import com.caldeto.tc2.core.data.model.FilterZoneStatus;
import com.caldeto.tc2.core.data.model.ZoneBypassStatusList;

import java.util.ArrayList;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IFilterSensorManager {

    /**
     * Retrofit sends the list as one ZoneIds form field per element, and leaves out UserCode when
     * pin is null.
     */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/bypass")
    @FormUrlEncoded
    Call<ZoneBypassStatusList> bypassZones(@Path("locationId") String locationID,
                                           @Path("deviceId") String deviceId,
                                           @Field("ZoneIds") ArrayList<Integer> listOfIdsToBeBypassed,
                                           @Field("UserCode") Integer pin);

    /**
     * Multi-Partitioning ZoneInfo for all the partitions
     *
     * @param locationId       location id.
     * @param listIdentifierId list identifier id.
     * @param partitionIds     partitionIds
     */
    @GET("api/v1/locations/{locationId}/partitions/zones/{listIdentifierId}")
    Call<FilterZoneStatus> getZoneInfo(@Path("locationId") String locationId, @Path("listIdentifierId") String listIdentifierId, @Query("PartitionIds") String partitionIds);

}
