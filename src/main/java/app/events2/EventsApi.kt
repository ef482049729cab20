/*
 * Builds, but does not run, the Retrofit call for the event list from an EventRequest, so the
 * caller chooses whether to execute or enqueue it.
 */
package app.events2

import app.adapter.AppConfig
import app.network.RetrofitClients
import com.caldeto.tc2.core.data.model.Events
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.network.events.IEventsManager
import exception.CacheClearedException
import retrofit2.Call

class EventsApi : AppConfig() {

    companion object {
        @JvmField
        val instance = EventsApi()

        /**
         * Returns null instead of throwing when creating the primary service raises
         * CacheClearedException, so callers must check for null before using the call.
         */
        @JvmStatic
        fun fetchEvents(request: EventRequest): Call<Events>? {
            val apiService: IEventsManager
            apiService = try {
                RetrofitClients.createPrimaryService(IEventsManager::class.java)
            } catch (e: CacheClearedException) {
                return null
            }

            // The location and device ids are sent as strings, and every other request field is
            // passed through unchanged.
            return apiService.getEvents(
                    java.lang.Long.toString(request.locationId),
                    request.deviceId.toString(),
                    request.filterClass,
                    request.maxRecords,
                    request.selectedEventFilter,
                    request.isShowHidden,
                    request.isShowLocked,
                    request.startDateTime,
                    request.endDateTime,
                    request.dateFormat,
                    request.timeFormat,
                    request.sortOrder,
                    request.lastEventIdReceived,
                    request.partitionIds)
        }
    }

}
