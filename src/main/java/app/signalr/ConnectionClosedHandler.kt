/*
 * Reacts to a closed SignalR connection. If the closure message contains one of the listed error
 * texts, it schedules the owner's reconnect runnable after 10 seconds, or cancels all broadcasts
 * once SignalRManager.reconnectCount reaches 3, and then logs a failed-connection entry with this
 * connection's id. Any other closure, including a null exception or message, only cancels all
 * broadcasts.
 */
package app.signalr

import app.helper.AppHelper
import app.video.KibanaLogManager
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.microsoft.signalr.OnClosedCallback
import java.util.UUID

class ConnectionClosedHandler(
    private val owner: SignalRManager,
    private val connectionId: UUID
) : OnClosedCallback {

    override fun invoke(exception: Exception?) {
        exception?.message

        val message = exception?.message
        // Matching is by substring, so any message that merely contains 500 anywhere takes the
        // reconnect path.
        if (message != null && (message.contains("500", false)
                    || message.contains("Software caused connection abort", true)
                    || message.contains("Connection closed with an error", true)
                    || message.contains("Connection closed due to timeout", true))
        ) {
            if (message != null) message.contains(
                "Connection closed due to timeout",
                true
            )
            // This handler never changes reconnectCount; for example, at 2 a retry is posted and
            // at 3 it is not.
            if (SignalRManager.reconnectCount < 3) {
                owner.mainHandler.postDelayed(owner.reconnectRunnable, 10000L)
            } else {
                EventsBroadcaster.cancelAll()
            }

            KibanaLogManager.logEntityEvent(
                "SIGNALR_DISCONNECTION",
                AppHelper.getSelectedLocationId2().toString(),
                "FAILED_CONNECTION",
                correlationId = connectionId.toString()
            )
        } else {
            EventsBroadcaster.cancelAll()
        }
    }
}
