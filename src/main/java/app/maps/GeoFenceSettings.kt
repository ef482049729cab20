package app.maps

import oo.c_2

/**
 * Keys come from the c_2 strings, so renaming a property leaves them unchanged.
 */
data class GeoFenceSettings(

    @field:c_2("GeofenceStatus")
    private val GeofenceStatus: Int,

    @field:c_2("Latitude")
    private val Latitude: Double,

    @field:c_2("Longitude")
    private val Longitude: Double,

    @field:c_2("Radius")
    private val Radius: Double,

    @field:c_2("GeofenceID")
    private val GeofenceID: String
)
