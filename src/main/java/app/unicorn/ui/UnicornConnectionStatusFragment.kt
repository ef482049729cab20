/*
 * Connection status screen for a wired camera, built on the generic network status fragment:
 * Wi-Fi, refresh and learn-more views are hidden and the Ethernet status is shown. Each network
 * info update also looks for an unformatted SD card in the QoS storage report and, once per
 * fragment instance, offers to format it. Confirming sends a format request on the IO dispatcher
 * while a progress dialog shows, then dismisses it on the main thread.
 */
package app.unicorn.ui

import android.content.Context
import android.view.View
import app.camera.model.QosDetails
import app.camera.model.StorageDevice
import com.caldeto.tc2.R
import app.camera2.CamerasManager
import app.request6.OperationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.payload.StorageIdRequest

class UnicornConnectionStatusFragment : NetworkStatusFragment() {

    /**
     * Set in onAttach and read in updateNetworkInfo, so updates must not arrive before attach.
     */
    private lateinit var mContext: Context
    var sdCardInfo: StorageDevice? = null
    /**
     * Keeps the format prompt to a single showing, since updateNetworkInfo runs on every QoS
     * update.
     */
    private var formatPromptShown: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }
    override fun bindViews(rootView: View) {
        super.bindViews(rootView)
        titleView?.text =  getString(R.string.camera_connected)
        descriptionView?.text = getString(R.string.msg_here_is_what_your_camera)
        learnAboutView?.visibility = View.GONE
        wifiLayout?.visibility = View.GONE
        refreshImage?.visibility = View.GONE

    }

    /**
     * "connected" and "link" (connected without internet) get their own texts; any other value,
     * null included, reads as not connected.
     */
    override fun getNetworkStatusText(signalQuality: String?, isQosAvailable: Boolean): String {
       return when (signalQuality) {
                "connected" -> getString(R.string.connected)
                "link" -> getString(R.string.connected_no_internet)
               else->getString(R.string.not_conected)
            }
    }

    override fun navigateToMotionZone(){
        navigateTo("SOUND_STREAMING_RECORDING")
    }

    override fun updateNetworkInfo(qosDetails: QosDetails?) {
        super.updateNetworkInfo(qosDetails)
        wifiLayout?.visibility = View.GONE
        val text = ethernetSummary?.text
        // Matching the shown text against the not-connected string marks a disconnected Ethernet
        // in red and shows the check-connection hint.
        if (text == getString(R.string.not_conected)) {
            ethernetSummary?.setTextColor(mContext.getColor(R.color.disarm_red))
            checkConnectionText?.visibility = View.VISIBLE
        }
        // Keeps the first device of type SD_CARD; null when the report, its storage or its devices
        // are missing.
        sdCardInfo = qosDetails?.getStorage()?.devices?.find {
            it.getType() == "SD_CARD"
        }
        // The prompt appears only when getFormatted() is exactly false, so a null formatted state
        // does not trigger it.
        if (sdCardInfo != null&&sdCardInfo!!.getFormatted()==false&&!formatPromptShown) {
            formatPromptShown = true
            showConfirmationDialog(getString(R.string.format_sd_card), getString(R.string.msg_the_sdcard_in), getString(R.string.format_card), getString(R.string.cancel), { formatSdCard() }, null)
        }
    }

    /**
     * Formats the camera's SD card found in the QoS report ("home.do.sdcardformat"), with the
     * progress dialog shown until the camera answers.
     */
    private fun formatSdCard() {
        // sdCardInfo is reassigned on each update; if it became null after the prompt, the request
        // carries an empty storage id.
        val request = OperationRequest(-1, StorageIdRequest(sdCardInfo?.getStorageId() ?: ""), "home.do.sdcardformat", "")
        showLoading2()
        CoroutineScope(Dispatchers.IO).launch {
            CamerasManager.setDeviceConfiguration(request)
            withContext(Dispatchers.Main) { dismissProgressBar() }
        }
    }
}
