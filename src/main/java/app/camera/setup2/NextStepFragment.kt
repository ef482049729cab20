/*
 * Reacts to a BLE status change by running the inherited onNetworkChanged handler.
 */
package app.camera.setup2

class NextStepFragment:WifiNetworkSetupFragment() {
    override fun onBleStatusChanged() {
        onNetworkChanged()
    }
}
