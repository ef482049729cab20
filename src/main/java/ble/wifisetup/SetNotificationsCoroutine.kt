package ble.wifisetup

import app.ble2.BleUuids
import kotlinx.coroutines.delay
import java.util.UUID

// Waits the given time, then sets notifications for the characteristic and continues the handshake.
internal suspend fun DiyWiFiNetworkLogic.setNotificationsCoroutine(
    time: Int, uuid: UUID, notify: Boolean
) {
    // time is in milliseconds and is reused as the delay for the M1 message.
    delay(time.toLong())
    // bleManager must be set; onScanComplete runs whether or not setNotification succeeds.
    if (!bleManager!!.setNotification(uuid, notify)) {
        view?.onScanComplete()
    } else {
        view?.onScanComplete()
        // Only the B834Alt characteristic continues to the M1 message.
        if (uuid == BleUuids.uuidB834Alt) {
            sendM1Message(time)
        }
    }
}
