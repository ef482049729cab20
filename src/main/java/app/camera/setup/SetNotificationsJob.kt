/*
 * After a delay, enables or disables notifications on one BLE characteristic, records the outcome
 * on the network logic and tells its view.
 */
package app.camera.setup

import app.ble2.BleUuids
import kotlinx.coroutines.delay
import java.util.UUID

class SetNotificationsJob(
    private val notificationType: Int,
    private val networkLogic: DiyUnicornNetworkLogic,
    private val featureUuid: UUID,
    private val enabled: Boolean
) {

    suspend fun run() {
        // notificationType also serves as the wait in milliseconds and, on success, as the
        // handshake argument.
        delay(notificationType.toLong())
        networkLogic.bleManager!!.let {
            if (!it.setNotification(featureUuid, enabled)) {
                networkLogic.enabled = false
                networkLogic.view?.onNotificationStateChanged()
            } else {
                networkLogic.enabled = true
                networkLogic.view?.onNotificationStateChanged()

                // Only the uuidB834Alt characteristic starts the M1 handshake, and only after
                // notifications were set.
                if (featureUuid == BleUuids.uuidB834Alt) {
                    networkLogic.sendHandshakeM1(notificationType)
                }
            }
        }
    }

}
