package app.events8

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.response.events.EventRecord

/**
 * Receives one parsed SignalR message: the response model (null when the message could not be
 * read) and the event records it carried (null when it had none).
 */
fun interface EventsResponseCallback {
    fun invoke(model: BaseResponseModel?, events: ArrayList<EventRecord>?)
}
