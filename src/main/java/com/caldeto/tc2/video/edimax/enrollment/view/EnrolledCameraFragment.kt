/*
 * Shows a preview of a newly enrolled camera: while the fragment is resumed it sends a list
 * request, and a status response (key 72) copies the matching camera's status into edimaxCamera,
 * redraws the status views and sends a camera request. A later response (key 73) supplies the
 * endpoint and token used to open a live-manager connection. The live callback then asks for a
 * snapshot, and the bytes reach the image view through snapshotHandler. edimaxCamera, snapshot and
 * signalStrength are shared between the response, callback and lifecycle methods, and the signal
 * text survives recreation through the saved-state bundle.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.streaming.callback.CameraRequestHandler
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.edimax.honlivesdk.ConnectData
import com.edimax.honlivesdk.JsonUtils
import com.edimax.honlivesdk.LiveManager
import com.edimax.honlivesdk.UIDdata
import enrollment.EnrollmentView
import app.helper.AppHelper as FeatureManager
import app.unicorn.util.CameraUtils
import android.graphics.BitmapFactory
import app.homecard.HomeDataManager
import app.video.layout.CameraSamples
import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.panel2.PanelStatusManager
import app.camera.presenter.EnrolledCameraPresenter
import app.model.request.EdiMaxCameraRequest
import app.model.request.ListRequest
import camera.response.CameraStatusListResponse
import app.settings2.AppSettings
import app.ui.BaseDiyFragment
import java.util.Objects

class EnrolledCameraFragment: BaseDiyFragment(),  LiveManager.LiveCallbackListener, EnrollmentView {
    /**
     * Last signal value drawn. It is saved and restored with the signal text, and the default 0
     * applies until a status arrives or a saved value is restored.
     */
    var signalStrength = DEFAULT_SIGNAL_STRENGTH
    lateinit var statusImage: ImageView
    lateinit var snapshotImage: ImageView
    lateinit var signalImage: ImageView
    lateinit var cameraName: TextView
    lateinit var signalStrengthView: TextView
    lateinit var manageNotificationButton: Button
    lateinit var edimaxCamera: EdiMaxCamera
    lateinit var liveManager: LiveManager
    /**
     * Written by onLiveJobCallback just before message 101 is posted and read by the handler, so a
     * newer snapshot replaces the bytes before they are decoded.
     */
    var snapshot: ByteArray? = null
    lateinit var progressBar: ProgressBar
    lateinit var presenter: EnrolledCameraPresenter

    // Message 101 is posted once a snapshot has been received from the camera
    val snapshotHandler = Handler { msg ->
        when (msg.what) {
            101 -> {
                progressBar.visibility = View.GONE
                snapshotImage.setImageBitmap(snapshot?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
            }
        }
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps liveManager, edimaxCamera and snapshot across configuration changes, while the
        // views are bound again in onCreateView.
        retainInstance = true
        liveManager = LiveManager.getInstance()
        // The listener is set on a shared singleton, so onDestroy must clear it.
        liveManager.setLiveCallbackListener(this)
        // Starts from a sample camera whose fields are filled in later by the status response.
        edimaxCamera = CameraSamples.createEdiMaxCamera()
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_view_enrolled_camera, container, false).also {
            UIUtils.hideKeyboard(activity, it)
            (Objects.requireNonNull(activity) as CameraEnrollmentActivity).setToolbarTitle(resources.getString(R.string.preview))
            statusImage = it.findViewById(R.id.status_image)
            snapshotImage = it.findViewById(R.id.snapshot_image)
            signalImage = it.findViewById(R.id.signal_strength)
            cameraName = it.findViewById(R.id.camera_name)
            signalStrengthView = it.findViewById(R.id.camera_strength)
            progressBar = it.findViewById(R.id.camera_thumbnail_progress_bar)
            cameraName.text = AppSettings.getInstance().appVersion
            snapshotImage.setOnClickListener { onLiveViewClick() }
            manageNotificationButton = it.findViewById(R.id.manage_notification)
            manageNotificationButton.setOnClickListener { onNext() }
            // The presenter gets this fragment as its view, and handleResponse reaches back into
            // it through presenter.mEnrollView.
            presenter = EnrolledCameraPresenter().apply {
                attachView(this@EnrolledCameraFragment)
            }
            // On recreation this restores what onSaveInstanceState stored. If nothing was stored,
            // the keys are missing, so getInt gives 0 and getString gives null.
            savedInstanceState?.let { state ->
                signalStrength = state.getInt("signal_strength_key")
                signalStrengthView.text = state.getString("signal_key")
                signalImage.setImageDrawable(context?.let { ContextCompat.getDrawable(it, CameraUtils.getSignalIcon(signalStrength)) })
            }
            if (PanelStatusManager.getInstance() != null)
                PanelStatusManager.getInstance().refreshPanel(true)
        }
    }

    /**
     * Returning this makes responses to this fragment's requests arrive in handleResponse.
     */
    override fun getSubscriptionCallback(): SubscriptionCallback {
        return this
    }

    override fun handleResponse(response: BaseResponseModel) {
        super.handleResponse(response)
            when (response.apiKey) {
                // Camera status list
                72 -> {
                    // Only the first status whose serial number equals the stored user name is
                    // applied, and the loop then breaks. If no status matches, the camera is left
                    // unchanged, but the button state is still recomputed.
                    val statusList = response as CameraStatusListResponse?
                    val cameraStatuses = statusList!!.statuses
                    val camera = edimaxCamera
                    for (cameraStatus in cameraStatuses) {
                        if (cameraStatus.cameraSerialNumber != AppSettings.getInstance().userName) {
                            continue
                        }
                        val cameraInfo = camera.camera
                        cameraInfo?.device?.configuration?.firmware?.version = AppSettings.getInstance().appVersion
                        cameraInfo?.avStreamConfiguration?.endpointURI = cameraStatus.snapShotUri
                        cameraInfo?.configuration?.wifi?.signalStrength = cameraStatus.signalStrength
                        cameraInfo?.device?.serialNumber = cameraStatus.cameraSerialNumber
                        cameraInfo?.device?.configuration?.connectionState = ConnectionState.Online
                        // The raw status is matched against enum ordinals. A value equal to
                        // Upgrading.ordinal maps to Upgrading, and any other value yields null,
                        // which refreshCameraStatus treats as not upgrading.
                        cameraInfo?.device?.configuration?.firmware?.upgradeState = when (cameraStatus.firmwareUpgradeStatus) {
                            FirmwareUpgradeState.Upgradable.ordinal -> FirmwareUpgradeState.Upgradable
                            FirmwareUpgradeState.Upgrading.ordinal -> FirmwareUpgradeState.Upgrading
                            FirmwareUpgradeState.UpgradeFailed.ordinal -> FirmwareUpgradeState.UpgradeFailed
                            else -> null
                        }
                        AppSettings.getInstance().lastSyncTime = System.currentTimeMillis()
                        AppSettings.getInstance().apply {
                            pollInterval = cameraStatus.signalStrength
                            state = cameraStatus.snapShotUri
                        }
                        // This redraws this fragment, through the presenter's view, before the
                        // camera request is sent, so the UI already shows the camera as online.
                        presenter.mEnrollView.refreshCameraStatus()
                        RequestManager.makeRequest(EdiMaxCameraRequest(camera), CameraRequestHandler.getInstance(), presenter.mEnrollView.getSubscriptionCallback(), true)
                        break
                    }
                    // camera is the same object as edimaxCamera, so the edits above are already
                    // visible through edimaxCamera.
                    edimaxCamera = camera
                    // The button is enabled unless the presenter reports the camera as offline and
                    // not upgrading.
                    manageNotificationButton.isEnabled = !presenter.isOfflineAndNotUpgrading(camera)
                }

                // Live manager token
                73 -> {
                    // These settings are written before the check below, so they are stored even
                    // when no connection is attempted.
                    AppSettings.getInstance().city = edimaxCamera.camera?.avStreamConfiguration?.endpointURI
                    AppSettings.getInstance().address = edimaxCamera.accessToken
                    // A connection is attempted only when the endpoint, serial number and token
                    // are all non-empty. A null or empty value skips the connection with no other
                    // effect.
                    if (edimaxCamera.camera?.avStreamConfiguration?.endpointURI?.isNotEmpty() == true &&
                        edimaxCamera.camera?.device?.serialNumber?.isNotEmpty() == true &&
                        edimaxCamera.accessToken?.isNotEmpty() == true) {
                        val connectData = ConnectData()
                        connectData.devid = edimaxCamera.camera?.device?.serialNumber
                        connectData.token = edimaxCamera.accessToken
                        connectData.rule = 0
                        connectData.url = edimaxCamera.camera?.avStreamConfiguration?.endpointURI
                        // The outcome arrives in onLiveJobCallback as a connect job.
                        liveManager.connect(JsonUtils.jsonFromObject(connectData))
            }
            }
        }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onLiveJobCallback(devId: String?, job: Int, arg: Int, data: ByteArray?, result: Int, errcode: Int) {
        // There are two steps. A successful connect, or a tunnel that is already open, requests a
        // snapshot for the same devId. A successful snapshot job with data stores the bytes and
        // posts 101. Other jobs and error codes are ignored, and nothing is retried.
        if (liveManager.HON_JOB_CONNECT == job) {
            if (errcode == liveManager.HON_ERR_SUCCESS || errcode == liveManager.HON_ERR_TUNNEL_OPENED) {
                liveManager.getSnapshot(JsonUtils.jsonFromObject(UIDdata.createNewUIDdata(devId)))
            }
        } else {
            if (liveManager.HON_JOB_GET_SNAPSHOT == job) {
                if (errcode == liveManager.HON_ERR_SUCCESS) {
                    data?.let {
                        snapshot = it
                        snapshotHandler.sendEmptyMessage(101)
                    }
                }
            }
        }
    }

    /** A tap on the snapshot opens the new camera's live view. */
    override fun onLiveViewClick() {
        startActivity(UIUtils.createEdimaxLiveIntent(requireContext(), edimaxCamera))
    }

    /**
     * Any state other than Online, including null, shows the offline icon and text. Online with
     * Upgrading shows the firmware icon. Any other Online case shows the signal label.
     */
    override fun refreshCameraStatus() {
        when (edimaxCamera.camera?.device?.configuration?.connectionState) {
            ConnectionState.Online -> {
                signalStrength = edimaxCamera.signalStrength
                signalImage.setImageDrawable(context?.let { ContextCompat.getDrawable(it, CameraUtils.getSignalIcon(signalStrength)) })
                when(edimaxCamera.camera?.device?.configuration?.firmware?.upgradeState) {
                    FirmwareUpgradeState.Upgrading -> {
                        snapshotImage.setImageBitmap(null)
                        progressBar.visibility = View.GONE
                        signalImage.visibility = View.GONE
                        statusImage.visibility = View.VISIBLE
                        statusImage.setImageResource(R.drawable.update_firmware)
                        signalStrengthView.text = getString(R.string.updating_firmware)
                    }
                    else -> {
                        val signalText = CameraUtils.getSignalStrengthLabel(signalStrength)
                        // The text is built from resources in the form "signal strength - label",
                        // with the label picked by CameraUtils for the current value.
                        signalStrengthView.text = getString(R.string.signal_strength) + getString(R.string.blank_space) + getString(R.string.hyphen_minus) + getString(R.string.blank_space) + getString(signalText)
                        signalImage.visibility = View.VISIBLE

                    }
                }
            }
            else -> {
                snapshotImage.setImageBitmap(null)
                progressBar.visibility = View.GONE
                statusImage.visibility = View.VISIBLE
                statusImage.setImageResource(R.drawable.ic_video_fault)
                signalStrengthView.text = getString(R.string.device_offline)
                signalImage.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, which sends a fresh ListRequest each time the fragment
        // resumes.
        cancelRequest(ListRequest())
    }

    override fun onResume() {
        super.onResume()
        // Responses come back through the subscription callback to handleResponse.
        sendRequest(ListRequest(), HomeDataManager.getInstance())
    }

    override fun onDestroy() {
        // The order matters: the singleton stops calling into this fragment first, then any
        // pending 101 is dropped so the handler will not touch the destroyed views.
        liveManager.setLiveCallbackListener(null)
        snapshotHandler.removeMessages(101)
        super.onDestroy()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The state is saved only when the signal text is non-empty, so a fragment with blank text
        // restores nothing.
        if (!signalStrengthView.text.isNullOrEmpty()) {
            outState.apply {
                putString("signal_key", signalStrengthView.text.toString())
                putInt("signal_strength_key", signalStrength)
            }
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_SIGNAL_STRENGTH = 0
    }

    override fun getNextButtonTextRes(): Int = R.string.skip

    override fun onNext(){

    }

    /**
     * The feature flag takes priority over the multi-partition check, and the success screen is
     * the fallback.
     */
    override fun goBack() {
        when {
            FeatureManager.isFeatureEnabled("VavEnabled") -> navigateTo("VAV_LANDING_PAGE")
            DeviceUtils.isMultiPartition() -> navigateTo("SELECT_PARTITION_SCREEN")
            else -> navigateTo("SETUP_SUCCESS")
        }
    }

    /**
     * The fragment asks for navigation to be hidden.
     */
    override fun isNavigationVisible(): Boolean {
        return false
    }
}
