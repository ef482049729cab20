/*
 * Gson model that adds the "EventTypeFilters" list to BaseResponse's fields; the getter returns
 * null when the JSON has no such key.
 */
package app.events2

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.EventTypeFilter
import com.google.gson.annotations.SerializedName

class EventTypeFilterResponse2 : BaseResponse() {

    @SerializedName("EventTypeFilters")
    private var eventTypeFilters : ArrayList<EventTypeFilter>? = null

    fun getEventTypeFilters(): ArrayList<EventTypeFilter>? {
        return eventTypeFilters
    }
}
