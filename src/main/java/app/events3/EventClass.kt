/*
 * Gson-mapped model of one event class with its ID, description and listed event types; setters
 * are private, so values come only from JSON.
 */
package app.events3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class EventClass {

    /**
     * Get EventClassID.
     */
    @SerializedName("EventClassID")
    var eventClassId: Int? = null
        private set

    @SerializedName("EventClassDescription")
    private var eventClassDescription: String? = null

    /**
     * Get EventTypeCollection.
     */
    @SerializedName("EventTypeCollection")
    var eventTypeCollection: ArrayList<EventType>? = null
        private set
}
