/*
 * When invoked, turns Bluetooth on for the camera setup: through the system enable-request
 * activity when TCUtils requires it, otherwise directly on the adapter, skipped when the adapter
 * is null.
 */
package app.unicorn.ui

import android.content.Intent
import com.caldeto.tc2.core.utils.TCUtils
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

class BluetoothEnableAction(private val setup: UnicornCameraSetup) : Function0<Unit> {
    override fun invoke() {
        if (TCUtils.isBluetoothEnableRequired()) {
            setup.startActivityForResult(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), -9998)
        } else {
            setup.bluetoothAdapter?.enable()
        }
    }
}
