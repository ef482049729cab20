/*
 * Calls CamerasManager.getQosDetails2 for the firmware device id, then switches to the main
 * dispatcher to dismiss the fragment's progress bar and finish its activity with RESULT_OK.
 */
package app.camera.setup2

import android.app.Activity
import app.camera2.CamerasManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BleStopCommandCoroutine(private val fragment: WifiNetworkSetupFragment) {
    suspend fun run(){
        CamerasManager.getQosDetails2(CamerasManager.firmwareDeviceId)

        withContext(Dispatchers.Main) {
            fragment.dismissProgressBar()
            fragment.activity?.setResult(Activity.RESULT_OK)
            fragment.activity?.finish()
        }

    }
}
