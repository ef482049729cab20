/*
 * Gson fills these fields from the JSON keys named in the annotations. All properties are private,
 * so outside code only gets equals, hashCode and toString.
 */
package app.maps

import com.google.gson.annotations.SerializedName

data class GeoFenceSettings(

    @field:SerializedName("GeofenceStatus")
    private val GeofenceStatus: Int,

    @field:SerializedName("Latitude")
    private val Latitude: Double,

    @field:SerializedName("Longitude")
    private val Longitude: Double,

    @field:SerializedName("Radius")
    private val Radius: Double,

    @field:SerializedName("GeofenceID")
    private val GeofenceID: String
)
