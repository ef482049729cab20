/*
 * Drives an enrollment screen that shows a camera's Wi-Fi and ethernet state and lets the user
 * flip the camera image. bindViews wires the clicks and asks the enrollment view model for data,
 * and observeSnapshotState passes each successful QosDetails result to updateNetworkInfo, which
 * fills the rows and icons. A rotate click sends a configuration request. The outcome arrives
 * through onSuccess as one of the two event types registered in onCreate. The click, the event
 * handler and the delayed hiding of the rotate button share isRotated and mainHandler. The
 * navigation methods choose the next step from the hosting activity and the account state.
 */
package app.unicorn.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.automation.AutomationManager
import app.unicorn.util.CameraUtils.CameraHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity
import app.camera.setup2.EnrollmentSetupFragment
import app.camera.setup2.OutdoorNeedHelpFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.camera2.CamerasManager
import app.request6.OperationRequest
import settings.payload.CameraView
import app.camera.model.QosDetails
import app.settings2.AppSettings
import java.util.Objects

/**
 * Passes 0 and the what-your-camera-sees string to EnrollmentSetupFragment. Its open members let
 * subclasses replace the troubleshooting link, the status texts and the navigation.
 */
open class NetworkStatusFragment : EnrollmentSetupFragment(0, R.string.msg_vx3_what_your_sees) {

    var refreshImage: TextView? = null
    var learnAboutView: TextView? = null
    var rotateImage: ImageView? = null
    /**
     * The orientation the user last picked; true means 180 degrees. It is toggled before the
     * camera confirms, and both the success and the failure paths reapply it to rotateImage.
     */
    internal var isRotated = false
    private var ethernetRefresh: ImageView? = null
    private var wifiRefresh: ImageView? = null
    private var ethernetStatus: ImageView? = null
    private var wifiStatus: TCTextView? = null
    var wifiLayout: LinearLayout? = null
    var ethernetLayout: LinearLayout? = null
    var ethernetSummary: TCTextView? = null
    var checkConnectionText: TCTextView? = null
    private var rowTitle: TCTextView? = null
    private var rowSummary: TCTextView? = null

    override fun getExtraVisibility() = View.GONE
    final override fun getDescriptionVisibility() = View.GONE

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // onSuccess handles only these two object types. Without these subscriptions a rotation
        // request would never be confirmed or reported as failed.
        EventsBroadcaster.collectEvent("CHANGEREQUESTSUCCESS", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("CHANGEREQUESTFAILURE", DispatcherType.IO, this)
    }

    override fun bindViews(view: View) {
        refreshImage = view.findViewById(R.id.refresh_image)
        learnAboutView = view.findViewById(R.id.learn_about_view)
        rotateImage = view.findViewById(R.id.rotate_image)
        ethernetRefresh = view.findViewById(R.id.ethernet_refresh)
        wifiRefresh = view.findViewById(R.id.wifi_refresh)
        ethernetStatus = view.findViewById(R.id.ethernet_status)
        wifiStatus = view.findViewById(R.id.wifi_status)
        wifiLayout = view.findViewById(R.id.wifi_layout)
        ethernetSummary = view.findViewById(R.id.ethernet_row_summary_title)
        rowTitle = view.findViewById(R.id.row_title_text)
        rowSummary = view.findViewById(R.id.row_summary_title)
        ethernetLayout = view.findViewById(R.id.ethernet_layout)
        checkConnectionText = view.findViewById(R.id.tvCheckConnection)

        refreshImage?.visibility = View.VISIBLE
        learnAboutView?.visibility = View.VISIBLE
        rotateImage?.visibility = View.VISIBLE

        refreshImage?.setOnClickListener { onRefreshImageClick() }
        ethernetRefresh?.setOnClickListener { onRefreshImageClick() }
        wifiRefresh?.setOnClickListener { onRefreshImageClick() }
        rotateImage?.setOnClickListener { onRotateImageClick() }
        learnAboutView?.setOnClickListener { openTroubleshooting() }

        super.bindViews(view)
        // OutdoorNeedHelpFragment instances skip this request. Every other instance passes
        // lastSyncTime, narrowed to Int.
        if (this !is OutdoorNeedHelpFragment) {
            enrollmentViewModel?.requestFirmwareUpdate(AppSettings.getInstance().lastSyncTime.toInt())
        }
    }

    /**
     * Fetches nothing new: after 500 ms it re-renders whatever firmwareResult holds. Loading,
     * Error or no value is passed as null, which shows the disconnected state, and
     * updateNetworkInfo dismisses the progress bar.
     */
    private fun onRefreshImageClick() {
        showLoadingProgress()
        mainHandler.postDelayed({
            updateNetworkInfo((enrollmentViewModel?.firmwareResult?.value as? Result.Success<*>)?.data as QosDetails?)
        }, 500)
    }

    /**
     * The learn-about link: here it tells what the network adapter does.
     */
    open fun openTroubleshooting() {
        showInfoDialog("NetworkAdapterInfoDialog", getString(R.string.vs_network_adapter_info), true)
    }

    /**
     * Sends the image orientation to the camera ("home.do.video" with its current field of view);
     * "/INVERTED" turns the image by 180 degrees. The outcome comes back as a CHANGEREQUEST event.
     */
    private fun performUpdateLocationApi(deviceId: Long, model: String, orientation: String) {
        // Without a cached video configuration there is no field of view to send, so nothing is
        // sent and no dialog is shown.
        val fov = CamerasManager.lastConfiguration?.video?.getFov() ?: return
        val request = OperationRequest(-1, CameraView(fov, orientation.endsWith("/INVERTED")), "home.do.video", deviceId.toString())
        CoroutineScope(Dispatchers.IO).launch {
            // Only a non-Success result is handled here, and the dialog is shown on the main
            // thread. A success waits for the CHANGEREQUESTSUCCESS event.
            if (CamerasManager.setDeviceConfiguration(request) !is Result.Success) {
                withContext(Dispatchers.Main) { showSettingFailure() }
            }
        }
    }

    private fun onRotateImageClick() {
        isRotated = !isRotated
        rotateImage?.rotation = if (isRotated) 180f else 0f
        // The rotated state sends "/480/INVERTED", and the unrotated state sends "/480".
        if (isRotated) {
            // lastSyncTime serves as the device id, and onSuccess matches incoming events against
            // the same value.
            performUpdateLocationApi(AppSettings.getInstance().lastSyncTime, "SCT-06", "/480/INVERTED")
        } else {
            performUpdateLocationApi(AppSettings.getInstance().lastSyncTime, "SCT-06", "/480")
        }
        // Hides the rotate button after 10 s. A matching success event clears all pending
        // mainHandler callbacks, which cancels this hide if the event comes first; if it comes
        // later, the button is shown again.
        mainHandler.postDelayed({
            updateOrientationVisibility(false)
        }, 10000)
    }

    final override fun observeSnapshotState() {
        super.observeSnapshotState()

        lifecycleOwner?.let {
            // Observes with the view's lifecycle owner, so updates stop when the view is
            // destroyed. The lifecycleOwner check only decides whether to observe at all.
            enrollmentViewModel?.firmwareResult?.observe(viewLifecycleOwner) { result ->
                if (context == null || result is Result.Loading) return@observe

                // Loading results and results that arrive without a context are ignored. An Error
                // only dismisses the progress bar and leaves the rows as they were.
                if (result is Result.Success<*>) {
                    updateNetworkInfo(result.data as QosDetails?)
                } else if (result is Result.Error) {
                    dismissProgressBar()
                }
            }
        }
    }

    /**
     * Used both by a failed request and by CHANGEREQUESTFAILURE. It asks for a new snapshot, shows
     * a non-cancelable dialog with only an OK button, and shows the rotate button again at the
     * angle isRotated holds.
     */
    fun showSettingFailure() {
        EnrollmentSetupFragment.requestSnapshot(this)

        showConfirmationDialog(
            tag = errorDialogTag,
            dialogTitle = getString(R.string.setting_failure),
            dialogMessage = getString(R.string.msg_an_unexpected_error),
            firstButton = null,
            secondButton = getString(R.string.ok),
            cancelable = false
        )
        updateOrientationVisibility(true)
    }

    /**
     * A null qosDetails hides both rows and shows the not-connected texts, the no-signal text and the
     * ethernet-off icon.
     */
    open fun updateNetworkInfo(qosDetails: QosDetails?) {
        dismissProgressBar()
        // Each row depends only on its field being non-null. An empty SSID still shows the Wi-Fi
        // row, and its title then falls back to the generic Wi-Fi label.
        wifiLayout?.visibility = if (qosDetails?.getSsid() != null) View.VISIBLE else View.GONE
        ethernetLayout?.visibility = if (qosDetails?.getEthernet() != null) View.VISIBLE else View.GONE

        val ethernetInfo = qosDetails?.getEthernet()
        ethernetSummary?.text = getNetworkStatusText(
            ethernetInfo?.commState,
            ethernetInfo != null && ethernetInfo.commState.equals("connected", true)
        )

        val rowTitleValue = if (qosDetails != null && !qosDetails.getSsid().isNullOrEmpty()) {
            qosDetails.getSsid()
        } else {
            getString(R.string.wifi_info)
        }
        rowTitle?.text = rowTitleValue

        val wifiCommState = qosDetails?.getCommState()
        val ethernetState = qosDetails?.getEthernet()
        // Wi-Fi is reported as the primary network only while ethernet is not connected
        val isPrimaryNetwork = (ethernetState == null || !ethernetState.commState.equals("connected", true)) &&
                qosDetails?.getCommState() != null && qosDetails.getCommState().equals("connected", true)
        // Example: with both ethernet and Wi-Fi "connected", isPrimaryNetwork is false, so the
        // Wi-Fi row shows the alternate-network text.
        rowSummary?.text = getNetworkStatusText(wifiCommState, isPrimaryNetwork)

        // The icon comes from the RSSI, narrowed to Int, only when Wi-Fi is connected; otherwise
        // the zero-bar icon is used.
        val wifiIcon = if (qosDetails?.getCommState()?.equals("connected", true) == true) {
            CameraHelper.getSignalIcon(qosDetails.getRssi().toInt())
        } else {
            R.drawable.signal_wifi_0gr
        }
        wifiStatus?.setCompoundDrawablesWithIntrinsicBounds(0, 0, wifiIcon, 0)

        // Any non-null qosDetails shows its RSSI, even when Wi-Fi is down; for example -62 gives
        // "-62 dBm/ ". Only null shows the no-signal text.
        val signalText = qosDetails?.let { "${it.getRssi()} dBm/ " } ?: getString(R.string.no_signal)
        wifiStatus?.text = signalText

        // Without a context no drawable is loaded, and the image is cleared with null. A connected
        // ethernet uses the on icon, falling back to the off icon if that resource fails to load.
        val ethernetDrawable: Drawable? = context?.let { ctx ->
            when {
                qosDetails?.getEthernet() == null -> ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)
                qosDetails.getEthernet()?.commState.equals("connected", true) ->
                    ContextCompat.getDrawable(ctx, R.drawable.ethernet_on) ?: ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)

                else -> ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)
            }
        }
        ethernetStatus?.setImageDrawable(ethernetDrawable)
    }

    /**
     * Matches are exact and case-sensitive. For example, ("connected", false) gives the
     * alternate-network text, "link" gives connected-without-internet, and null or any other value
     * gives not-connected.
     */
    open fun getNetworkStatusText(commState: String?, isPrimary: Boolean): String = when (commState) {
        "connected" -> getString(if (isPrimary) R.string.primary_network else R.string.alternate_network)
        "link" -> getString(R.string.connected_no_internet)
        "disconnected" -> getString(R.string.not_conected)
        else -> getString(R.string.not_conected)
    }

    final override fun onSuccess(t: BaseResponseModel?) {
        super.onSuccess(t)
        Objects.toString(t)
        // Acts only while the fragment is visible, and only on SignalREventResponse objects whose
        // type is one of the two change-request types, compared ignoring case.
        if (getIsVisible() && (t?.getObjectType().equals(
                "CHANGEREQUESTSUCCESS",
                true
            ) || t?.getObjectType().equals(
                "CHANGEREQUESTFAILURE",
                true
            )) && t is SignalREventResponse
        ) {
            val entityId = (t as SignalREventResponse).entityInfo?.entityId
            // Events for other entities are dropped. The entity id must equal lastSyncTime, the
            // value onRotateImageClick sent as the device id.
            if (entityId != null && entityId.toLong() == AppSettings.getInstance().lastSyncTime) {
                if (t.getObjectType().equals(
                        "CHANGEREQUESTSUCCESS",
                        true
                    )
                ) {
                    updateOrientationVisibility(true)
                    // Clears every pending callback on mainHandler, including the 10 s hide and
                    // any 500 ms refresh still waiting.
                    mainHandler.removeCallbacksAndMessages(null)
                    refreshDeviceState()
                } else {
                    // The failure path runs on the main thread because showSettingFailure changes
                    // views and shows a dialog.
                    CoroutineScope(Dispatchers.Main).launch { showSettingFailure() }
                }
            }
        }
    }

    fun updateOrientationVisibility(isOnlyVisibilityUpdate: Boolean) {
        // Runs on the main thread, so callers on any thread may use it. true reapplies the
        // rotation and shows the button; false only hides it and leaves the rotation as it is.
        CoroutineScope(Dispatchers.Main).launch {
            if (isOnlyVisibilityUpdate) {
                rotateImage?.rotation = if (isRotated) 180f else 0f
            }
            rotateImage?.visibility = if (isOnlyVisibilityUpdate) View.VISIBLE else View.GONE
        }
    }

    override fun onNext() {
        // Any other activity counts as not coming from Flutter and leads to FIRST_TIME_INSTALLING.
        val isFromFlutterEnroll = (activity as? CameraEnrollmentActivity)?.isFromFlutter ?: false
        if (isFromFlutterEnroll) {
            navigateTo("PREVIEW_HELP")
        } else {
            navigateTo("FIRST_TIME_INSTALLING")
        }
    }

    open fun navigateToMotionZone() {
        navigateTo("MOTION_ZONE")
    }

    override fun isNavigationVisible(): Boolean {
        // The success screen hides navigation.
        return this !is EnrollmentSuccessFragment
    }

    open fun openFlutterEnrollment() {
        val intent = Intent(activity, BaseFlutterActivity::class.java)
        intent.putExtra("launch_screen", "/VX3EnrolmentOptimise")
        // The result returns through onActivityResult with request code 777.
        startActivityForResult(intent, 777)
    }

    final override fun enableWiredChime() {
        // Checks in a fixed order: partitions enabled, then any lock info held, then the motion
        // zone step, which subclasses can redirect.
        if(DeviceUtils.isPartitionEnabled()){
            navigateTo("PARTITION_SETTINGS")
        }else if(AutomationManager.lockInfos.isNotEmpty()) {
            navigateTo("LOCK_SETTINGS")
        }else{
            navigateToMotionZone()
        }
    }
}
