/*
 * Publishes a scanned WiFi network list as a success on the enrolment repository's result flow,
 * then logs the scan as successful under the stored email, or an empty one.
 */
package app.camera.setup

import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import app.video.KibanaLogManager
import app.settings2.AppSettings

class AvailableWiFiListEmitter(
    private val wifiNetworks: List<RawWiFiNetwork>,
    private val cameraEnrolmentRepository: CameraEnrolmentRepository
) {

    suspend fun emit() {
        cameraEnrolmentRepository.resultFlow
            .emit(Result.Success(WifiNetworkList(wifiNetworks)))

        KibanaLogManager.logSuccess(
            "BT_COMMUNICATION_WiFi_SCAN",
            AppSettings.getInstance()?.email ?: ""
        )
    }

}
