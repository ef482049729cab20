/*
 * Callable that shows the exit-install progress message, then asks itemState for the device
 * status.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class ExitInstallAction(val owner: ConnectivityFragment) : () -> Unit {
    override fun invoke() {
        owner.showProgress(
            owner.getString(R.string.msg_exit_install).toString()
        )
        owner.itemState.requestDeviceStatus()
    }
}
