/*
 * Declares one Retrofit PUT that saves geofence settings for a location's devices. The settings
 * object is serialized as the request body by the configured converter.
 */
package com.caldeto.tc2.network.geofence

import app.helper.BaseResponse
import app.maps.GeoFenceSettings
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface IGeofenceManager {
    /* save geofence settings */
    @PUT("api/v1/locations/{locationId}/devices/geofence")
    fun saveGeofenceSettings(
        @Path("locationId") locationId: Long,
        @Body geoFenceSettings: GeoFenceSettings?
    ): Call<BaseResponse?>
}
