package app.locations

import app.helper.BaseResponse

class LocationListResponse : BaseResponse() {

    @oo.c_2("lstLocationBasicInfo")
    @oo.a_2
    private var locations: List<LocationInfo2>? = null

    /**
     * Null, not an empty list, when nothing was set.
     */
    fun getLocations(): List<LocationInfo2>? {
        return locations
    }
}
