/*
 * Callable that shows the camera setup progress message and restarts status polling.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class SetupCameraAction(val owner: ConnectivityFragment) : () -> Unit {
    override fun invoke() {
        val to =
            owner.getString(R.string.msg_setting_up_camera) + "\n" + owner.getString(R.string.msg_this_may_take_up_to_3)
        owner.showProgress(
            to
        )
        // Polling resumes with the failure count reset and the registration step advanced, and its
        // first poll runs after 30 seconds.
        owner.itemState.pollingEnabled = true
        owner.itemState.failureCount = 0
        owner.itemState.registrationStep++
        owner.itemState.handler.postDelayed(owner.itemState.pollRunnable, 30_000)
    }
}
