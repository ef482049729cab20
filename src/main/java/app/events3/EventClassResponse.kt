/*
 * Gson-mapped response extending BaseResponse that carries the event classes and a
 * location-limitations string, both null when the JSON lacks them.
 */
package app.events3

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class EventClassResponse : BaseResponse() {

    /**
     * Get EventClassCollection.
     */
    @SerializedName("EventClassCollection")
    var eventClassCollection: ArrayList<EventClass>? = null
        private set

    /**
     * Get LocationLimitations.
     */
    @SerializedName("LocationLimitations")
    var locationLimitations: String? = null
        private set
}
