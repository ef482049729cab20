package appcore

import app.events9.EventDataManager
import com.caldeto.tc2.events.data.model.EventFilter

/**
 * What an events request is built from (its key and the selected filter), and the paged events
 * that the answers publish.
 */
object EventRequestFactory {

    val eventsLiveData get() = EventDataManager.pagedEventsLiveData

    class Builder {
        var transactionId: Int = 0
        var eventFilter: EventFilter? = null
    }
}
