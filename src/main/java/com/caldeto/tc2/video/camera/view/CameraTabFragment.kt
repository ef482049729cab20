package com.caldeto.tc2.video.camera.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.actions.CameraListAdapter
import app.camera.state.CameraInfo
import app.camera.state.CameraUpdateEvent
import app.camera.view.CameraListView
import app.camera2.CamerasManager
import app.subscription.SubscriptionCallback
import com.caldeto.tc2.core.data.model.BaseResponseModel
import app.video.layout.FirmwareUpgradeState
import camera.list.CameraListPresenter
import camera.response.CameraConfigModel
import camera.response.CameraStatusListResponse
import camera.response.EdiMaxCameraIndexResponse
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.MotionViewerCamera
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.UnicornCamera
import kotlinx.coroutines.launch

/**
 * The cameras tab (hosted by CameraRootFragment): the grouped camera list that
 * CameraListPresenter builds from CamerasManager's cameras, with the live view, settings,
 * firmware update and reboot prompts its rows open.
 */
class CameraTabFragment : BaseFragment(), CameraListAdapter.CameraActionListener, CameraListView {

    /** The rows shown, section headers included, in the order the adapter draws them. */
    @JvmField
    var cameraList: ArrayList<ICamera> = ArrayList()

    @JvmField
    var cameraAdapter: CameraListAdapter? = null

    @JvmField
    val cameraPresenter = CameraListPresenter()

    /** Partner (EdiMax) camera settings read so far, by serial number. */
    private val edimaxSettings = HashMap<String?, PartnerCameraSetting>()

    @JvmField
    var notificationSettingsLayout: View? = null

    @JvmField
    var migrationGen5Layout: View? = null

    private var recyclerView: RecyclerView? = null
    private var emptyView: TCTextView? = null
    private var progressView: ProgressBar? = null

    /** The camera whose firmware update waits for the user's answer to the update dialog. */
    private var pendingFirmwareCamera: ICamera? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.camera_list)
        emptyView = view.findViewById(R.id.no_cameras_text)
        progressView = view.findViewById(R.id.camera_list_progress)
        notificationSettingsLayout = view.findViewById(R.id.notification_settings_layout)
        migrationGen5Layout = view.findViewById(R.id.migration_gen5_layout)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        cameraPresenter.onSuccess(this)
        // Every new camera list is grouped into sections, which come back through showCameras.
        CamerasManager.camerasLiveData.observe(viewLifecycleOwner) { cameras ->
            cameraPresenter.groupCameras(if (cameras == null) null else ArrayList(cameras))
        }
        refreshCameras()
        EventsBroadcaster.collectEvent("event_bus_camera_updater", DispatcherType.Main, this)
    }

    /** A camera that a hub push changed (CamerasManager.postCameraUpdate): the rows are drawn again. */
    override fun onSuccess(response: BaseResponseModel?) {
        if (response is CameraUpdateEvent) cameraAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        cameraPresenter.onSuccess(null)
        super.onDestroyView()
    }

    /** Asks CamerasManager for the camera list again; the rows follow when it arrives. */
    fun refreshCameras() {
        progressView?.visibility = if (cameraList.isEmpty()) View.VISIBLE else View.GONE
        CamerasManager.fetchCameras()
    }

    /**
     * Opens the doorbell migration again after it failed: a linking retry (MIGRATION_AL) for an
     * existing doorbell user, else the access point one. The result comes back under 1001.
     */
    fun loadCameraData(isRetry: Boolean, isLinkingRetry: Boolean) {
        val intent = Intent(requireContext(), SkybellGen5MigrationActivity::class.java)
        intent.putExtra("IS_GEN5_MIGRATION_RETRY", isRetry)
        intent.putExtra("IS_GEN5_LINKING_MIGRATION_RETRY", isLinkingRetry)
        startActivityForResult(intent, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The partner camera settings screen reports removals and changed settings.
            1002 -> cameraPresenter.handleEdimaxResult(data)
            // The keypad asked for Record Now's user code (KeyPadMenuClickListener).
            1 -> if (resultCode == Activity.RESULT_OK && data != null) sendSecurityCommand(
                data.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", -1),
                data.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE") ?: "-1")
            // The other settings, migration and live screens may have changed the cameras.
            else -> refreshCameras()
        }
    }

    /**
     * Record Now on the motion viewer camera in row [position]: asks for a clip with the user's code ("-1" when
     * none is needed) and marks the clip as requested, which disables the menu item until the answer.
     */
    fun sendSecurityCommand(position: Int, userCode: String) {
        val camera = cameraList.getOrNull(position) as? MotionViewerCamera ?: return
        camera.isGenerateClipRequested = true
        cameraPresenter.sendSettingsRequest(camera.camera.device.serialNumber ?: "", camera.camera.device.id, position, userCode)
    }

    override fun getCameraList(): ArrayList<ICamera> = cameraList

    override fun getEdimaxSettings(): HashMap<String?, PartnerCameraSetting> = edimaxSettings

    override fun refreshItem(position: Int) {
        cameraAdapter?.notifyDataSetChanged()
    }

    override fun showNoCameras() {
        progressView?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
    }

    override fun showCameras(cameras: ArrayList<ICamera>?) {
        progressView?.visibility = View.GONE
        if (cameras.isNullOrEmpty()) {
            cameraList = ArrayList()
            cameraAdapter = null
            recyclerView?.adapter = null
            showNoCameras()
            return
        }
        cameraList = cameras
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        val adapter = CameraListAdapter(cameras, this, this, requireContext(), cameraPresenter)
        cameraAdapter = adapter
        recyclerView?.adapter = adapter
    }

    override fun getRequestContext(): SubscriptionCallback = this

    /**
     * The rows' and menus' requests answer here: the partner cameras' statuses (72) mark each row
     * online or offline with its signal and privacy; their settings (78) are kept for the privacy
     * control, whose save (79) reads the statuses again; a registering camera that was deleted (1056)
     * leaves the reloaded list; a panel camera's snapshot (82) clears the row spinners and reloads
     * the list, whose rows fetch the new image. Answers that come after the view is gone are dropped.
     */
    override fun onResponse(response: BaseResponseModel) {
        super.onResponse(response)
        view ?: return
        when (response.apiKey) {
            72 -> {
                val statuses = response as CameraStatusListResponse
                cameraPresenter.applyCameraStatus(cameraList, statuses.statuses, statuses.previousStatuses)
                cameraAdapter?.notifyDataSetChanged()
            }
            1056 -> {
                dismissProgressBar()
                refreshCameras()
            }
            78 -> {
                // A partner camera's settings, kept for its privacy control: a tap that waited for them is sent now.
                val settings = response as CameraConfigModel
                edimaxSettings[settings.cameraId] = settings.partnerSetting!!
                if (settings.enabled) cameraPresenter.toggleEdimaxSetting(settings.index, settings.partnerSetting!!, settings.camera!!, settings.cameraId)
            }
            79 -> {
                // The privacy change is saved: the statuses (72) show it.
                (response as EdiMaxCameraIndexResponse).camera.privacyToggled = false
                cameraPresenter.requestCameraList()
            }
            82 -> {
                cameraAdapter?.showPlaceholder = false
                refreshCameras()
            }
            1067 -> {
                // An own-brand camera's or a Gen5 doorbell's configuration, asked for by its row: its connection and
                // privacy show in the list, its streaming protocol picks its live view, and whether its detection areas
                // all have a size (as CamerasManager keeps it) lets its settings open them.
                val configuration = response as? app.camera.model.CameraDevice ?: return
                val row = cameraList.firstOrNull { it.deviceId.toLong() == configuration.deviceId }
                if (row is SkybellGen5Doorbell) {
                    row.updateFromData(configuration)
                    cameraAdapter?.notifyDataSetChanged()
                }
                val camera = row as? UnicornCamera ?: return
                camera.setMuted(configuration.online == true)
                configuration.privacy?.getEnabled()?.let { camera.setFavorite(it) }
                camera.setAudioEnabled(configuration.zones?.all { it.width > 0 && it.height > 0 } ?: false)
                app.unicorn.util.CameraUtils.findWebrtcValue(configuration.capabilities)?.let {
                    camera.camera.device.configuration?.capabilities = com.caldeto.tc2.video.model.device.Capabilities(it)
                }
                camera.setLoadState(app.camera.state.LoadState.COMPLETED)
                cameraAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onError(apiKey: Int, exception: Exception): Boolean {
        when (apiKey) {
            1056 -> dismissProgressBar()
            82 -> {
                cameraAdapter?.showPlaceholder = false
                cameraAdapter?.notifyDataSetChanged()
            }
        }
        return super<BaseFragment>.onError(apiKey, exception)
    }

    /** Opens the live view that fits the camera at this row. */
    fun onCameraItemClicked(position: Int) {
        if (position < 0 || position >= cameraList.size) return
        val activity = activity ?: return
        when (val camera = cameraList[position]) {
            is CameraInfo -> UIUtils.showCameraLiveOrStatus(camera, activity)
            is EdiMaxCamera -> startActivity(UIUtils.createEdimaxLiveIntent(activity, camera))
            is DoorBell -> UIUtils.startWatchLive(activity, camera.signalStrength, CameraTabFragment::class.java.simpleName, camera)
        }
    }

    /** Asks before updating the camera's firmware; the update starts on the second button. */
    fun showFirmwareUpdateDialog(title: String?, message: String?, cancelText: String?, updateText: String?, camera: ICamera) {
        pendingFirmwareCamera = camera
        showConfirmationDialog(FIRMWARE_UPDATE_TAG, title, message, cancelText, updateText, true)
    }

    fun showRebootRequiredDialog() {
        showInfoDialog(REBOOT_REQUIRED_TAG, getString(R.string.reboot_required), true)
    }

    override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        super.onDialogDismissed(dialog, tag)
        if (tag == FIRMWARE_UPDATE_TAG) {
            pendingFirmwareCamera?.let { startFirmwareUpdate(it) }
            pendingFirmwareCamera = null
        }
    }

    override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        super.onDialogCancelled(dialog, tag)
        if (tag == FIRMWARE_UPDATE_TAG) pendingFirmwareCamera = null
    }

    /**
     * Posts the firmware update for the camera and marks it upgrading; the OTA notifications that
     * follow move it on from there.
     */
    private fun startFirmwareUpdate(camera: ICamera) {
        CamerasManager.firmwareDeviceId = camera.deviceId.toLong()
        lifecycleScope.launch {
            CamerasManager.postFirmwareUpdate()
            if (camera is UnicornCamera) {
                camera.camera.device.configuration?.firmware?.upgradeState = FirmwareUpgradeState.Upgrading
            }
            val position = cameraList.indexOf(camera)
            if (position >= 0) cameraAdapter?.notifyItemChanged(position)
        }
    }

    /** Tells the user that a feature is not in the plan; the one button closes the notice. */
    fun showFeatureNotAvailableDialog(message: String?, buttonText: String?) {
        val dialog = com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment()
        dialog.setDialogContent(null, message, null, buttonText,
            object : com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.ConfirmationDialogButtonListener() {
                override fun onPositiveButtonClicked() {}
                override fun onNegativeButtonClicked() {}
            })
        dialog.show(childFragmentManager, "feature_not_available")
    }

    companion object {
        const val FIRMWARE_UPDATE_TAG = "FirmwareUpdateDialog"
        const val REBOOT_REQUIRED_TAG = "RebootRequiredDialog"
        /** The camera tab's debug switch (off); the tab's callbacks read it. */
        const val DEBUG_ENABLED = 0
    }
}
