/*
 * Gson model for a location list reply that adds the entries under "lstLocationBasicInfo" to
 * BaseResponse. The list is null when that key is absent.
 */
package app.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

class LocationListResponse : BaseResponse() {

    @SerializedName("lstLocationBasicInfo")
    @Expose
    private var locations: List<LocationInfo2>? = null

    fun getLocations(): List<LocationInfo2>? {
        return locations
    }
}
