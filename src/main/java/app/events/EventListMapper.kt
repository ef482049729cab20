/*
 * Turns the current value of the held LiveData into ContactRecord rows for display. invoke reads
 * liveData.value rather than its argument, copies six fields of each event record into a new
 * ContactRecord in order, and returns a fresh list on every call.
 */
package app.events

import androidx.lifecycle.LiveData
import contact.ContactRecord
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.events.EventsResponse

internal class EventListMapper(
    private val converter: EmptyViewModel,
    private val liveData: LiveData<Result<EventsResponse>>
) : (Result<EventsResponse>) -> ArrayList<ContactRecord> {
    override fun invoke(it: Result<EventsResponse>): ArrayList<ContactRecord> {
        val result = liveData.value
        val list = ArrayList<ContactRecord>()
        // Any value that is not Result.Success, including null, yields an empty list.
        if (result is Result.Success) {
            val data = result.data as EventsResponse
            for (record in data.eventRecords) {
                record.eventRecordId
                list.add(
                    ContactRecord(
                        record.eventType,
                        record.event,
                        record.originator,
                        record.recDateLocal,
                        record.recDateSuffix,
                        record.mediaId
                    )
                )
            }
        }
        return list
    }

}
