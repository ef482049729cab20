/*
 * Feeds raw message strings through one bounded queue to a shared parser and rebroadcasts what it
 * reports. Each caller of enqueueData adds its string and then drains the queue itself, handing
 * each message to dispatchMessage under the instance lock. For a non-null status, the callback
 * emits that status and then an EventsResponse that wraps the record list. One process-wide
 * instance comes from getInstance.
 */
package app.events8

import app.signalr.SignalRMessageParser
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.utils.EventsBroadcaster
import java.util.concurrent.ArrayBlockingQueue

class EventQueue {

    private val sender = SignalRMessageParser()

    /**
     * Holds at most 1000 strings; put waits while the queue is full.
     */
    private val queue = ArrayBlockingQueue<String>(1000)

    interface Listener {
        fun onEvent(eventType: Int)
    }

    fun enqueueData(rawData: String) {
        try {
            queue.put(rawData)
            // Drain everything queued so far, one message at a time
            while (!queue.isEmpty()) {
                if (!queue.isEmpty()) {
                    val message = queue.poll()
                    if (message != null) {
                        // Keeps dispatch to one thread at a time when several callers drain at
                        // once.
                        synchronized(this) {
                            sender.dispatchMessage(message) { eventsStatus, list ->
                                if (eventsStatus != null) {
                                    EventsBroadcaster.emitEvent(eventsStatus)
                                    // A null list becomes an empty one, so the response never
                                    // carries null records.
                                    val records = list ?: ArrayList()
                                    val response = EventsResponse()
                                    response.eventRecords = records
                                    response.objectType = "EventStatus"
                                    EventsBroadcaster.emitEvent(response)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag cleared when put was interrupted.
            Thread.currentThread().interrupt()
        }
    }

    companion object {
        private var instance: EventQueue? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): EventQueue? {
            if (instance == null) {
                instance = EventQueue()
            }
            return instance
        }
    }
}
