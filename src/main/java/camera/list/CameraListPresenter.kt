/*
 * Drives the camera list screen: it sorts a flat camera list into titled sections, sends settings,
 * list and clip requests through RequestManager, and writes status results back into the cameras
 * held by the attached CameraListView. Every method reaches the screen through the view field,
 * which attachView or onSuccess sets and detachView clears, so any call that reads view!! must
 * happen while a view is attached. groupCameras builds the list with header entries whose partner
 * is camera_label, and handleEdimaxResult, owlOrSkyBellIndex and hdDoorbellIndex rely on that
 * layout to find or drop those headers. applyCameraStatus changes cameras in place and then asks
 * the view to refresh each row it touched.
 */
package camera.list

import android.content.Intent
import android.text.TextUtils
import androidx.core.content.IntentCompat
import app.cache.CommonCache
import app.camera.state.LoadState
import app.camera.view.CameraListView
import app.camera2.CamerasManager
import app.helper.AppHelper
import app.homecard.HomeDataManager
import app.model.request.EdiMaxSettingsRequest
import app.model.request.ListRequest
import app.model.request.PartnerSettingRequest
import app.model.request.TriggerMotionViewerVoDRequest
import presenter.BaseAlarmPresenter
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.ui.base.BaseView
import app.video.layout.CameraSamples
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import app.video.listener.ItemListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import com.caldeto.tc2.video.model.camera.Camera
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.MotionViewerCamera
import com.caldeto.tc2.video.model.camera.TCCamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import java.util.Comparator
import java.util.Locale

/**
 * Also acts as the ItemListener, whose addItems, removeItems and updateItems predicates each test
 * the entry at one position of a camera list.
 */
class CameraListPresenter : BaseAlarmPresenter(), ItemListener {
    companion object {
        /**
         * Base for position sentinels: resetMotionViewer treats UNSET_INDEX - 1, which is -1, as
         * every camera.
         */
        const val UNSET_INDEX: Int = 0

        @JvmStatic
        fun copyEdimaxState(cameras: ArrayList<ICamera>) {
            for (camera: ICamera in cameras) {
                if (camera.connectionState === CameraType.ediMax && camera is EdiMaxCamera) {
                    val tcCameraObject: ICamera? =
                        CamerasManager.instance.findCameraById(camera.deviceId.toLong())
                    if (tcCameraObject is EdiMaxCamera) {
                        camera.privacyToggled = tcCameraObject.privacyToggled
                    }
                }
            }
        }
    }

    /**
     * Set by attachView or onSuccess and cleared by detachView; each method that reads it with !!
     * throws if no view is attached.
     */
    private var view: CameraListView? = null

    /**
     * Handles the result Intent from the EdiMax screen, and does nothing for a null Intent. A
     * listPosition other than -1 means the camera was removed, so it is dropped from the list, the
     * settings map and the header layout. Otherwise any returned settings and status list are
     * stored and applied, and if the camera at cameraIndex has a new name, that row is refreshed.
     */
    fun handleEdimaxResult(data: Intent?) {
        if (data != null) {
            // A default of -1 marks a missing extra, and each branch below checks for it.
            val cameraIndex: Int = data.getIntExtra("edimax_list_click_position", -1)
            val listPosition: Int = data.getIntExtra("edimax_list_position", -1)
            val deviceSerialNo: String? = data.getStringExtra("edimax_device_serial_no")
            if (listPosition != -1) {
                // On the removal path the list entry, the settings keyed by serial number and the
                // row are all updated before the header check below.
                view!!.getCameraList().removeAt(listPosition)
                view!!.getEdimaxSettings().remove(deviceSerialNo)
                view!!.refreshItem(listPosition)
                // Drop the section header when no camera of this section is left
                var hasSectionCamera = false
                // The first match is enough to keep the header, so the loop stops there.
                for (tempCamera: ICamera in view!!.getCameraList()) {
                    if (tempCamera.connectionState === CameraType.ediMax ||
                        tempCamera.connectionState === CameraType.panelCamera || tempCamera.connectionState === CameraType.tc ||
                        tempCamera is UnicornCamera && !tempCamera.getToken().equals("home.dv.doorbell", ignoreCase = true)
                    ) {
                        hasSectionCamera = true
                        break
                    }
                }
                // With no EdiMax, panel, tc or non-doorbell unicorn camera left, the entry at index 0 is
                // removed.
                // groupCameras puts the camera section header there whenever that section exists.
                if (!hasSectionCamera && view!!.getCameraList() != null && !view!!.getCameraList().isEmpty()) {
                    view!!.getCameraList().removeAt(0)
                }
                // Example: removing position 1 from [header, edimax] leaves [header]. The scan
                // finds no match, index 0 is removed, and the list is now empty, so showNoCameras
                // runs.
                if (view!!.getCameraList().isEmpty()) {
                    view!!.showNoCameras()
                }
                // Returning here keeps a removal result from also applying settings.
                return
            }

            // Read the EdiMax settings from the result
            var ediMaxSettings: PartnerCameraSetting?
            if (DeviceUtils.isAtLeastTiramisu()) {
                ediMaxSettings =
                    IntentCompat.getParcelableExtra(data, "edimax_settings", PartnerCameraSetting::class.java)
            } else {
                ediMaxSettings =
                    data.getParcelableExtra("edimax_settings")
            }
            // If the result carries no settings, nothing is stored or refreshed.
            if (ediMaxSettings != null) {
                // Read the camera status list from the result
                var cameraStatusInfos: ArrayList<CameraStatusInfo>?
                if (DeviceUtils.isAtLeastTiramisu()) {
                    cameraStatusInfos =
                        IntentCompat.getParcelableArrayListExtra(data, "edimax_camera_list_status", CameraStatusInfo::class.java)
                } else {
                    cameraStatusInfos =
                        data.getParcelableArrayListExtra("edimax_camera_list_status")
                }
                // Keyed by the serial number read from the same Intent.
                view!!.getEdimaxSettings().put(deviceSerialNo, ediMaxSettings)
                // The status extra must be present whenever settings are. applyCameraStatus gets
                // no motion-viewer info here, so only EdiMax cameras can be matched, and any
                // motion-viewer camera whose receivedResponse is still false is marked offline.
                if (!cameraStatusInfos!!.isEmpty()) applyCameraStatus(
                    view!!.getCameraList(),
                    cameraStatusInfos,
                    null
                )
                if (cameraIndex != -1) {
                    // cameraIndex must point at an EdiMaxCamera in the current list, or the cast
                    // throws.
                    val camera: EdiMaxCamera = view!!.getCameraList()[cameraIndex] as EdiMaxCamera
                    // The device name is rewritten and the row refreshed only when the name has
                    // changed.
                    if (camera.deviceName != ediMaxSettings.getCameraName()) {
                        camera.camera.device.deviceName = ediMaxSettings.getCameraName()
                        view!!.getCameraList()[cameraIndex] = camera
                        view!!.refreshItem(cameraIndex)
                    }
                }
            }
        }
    }

    /**
     * Sends an EdiMaxSettingsRequest carrying the camera and its list position through
     * RequestManager, with CameraRequestHandler as the handler and the view's request context.
     */
    fun sendEdimaxRequest(
        deviceId: String,
        primaryKey: Boolean,
        camera: EdiMaxCamera,
        cameraPosition: Int
    ) {
        RequestManager.makeRequest(
            EdiMaxSettingsRequest(
                deviceId,
                primaryKey,
                camera,
                cameraPosition
            ), CameraRequestHandler.getInstance(), view!!.getRequestContext(), true
        )
    }

    /**
     * tc cameras match on signal strength -2, and EdiMax, SkyBell, xavi and skybell_gen5 match
     * when offline. Any other partner always matches; position must be a valid index.
     */
    override fun addItems(position: Int, mCameraList: ArrayList<ICamera>): Boolean {
        // Every branch reads mCameraList[position].camera.partner. Configuration is read with ?.,
        // so a missing configuration yields false in the offline branches.
        return if (mCameraList.get(position).camera
                .partner === CameraType.tc
        ) {
            mCameraList.get(position).signalStrength == -2
        } else if (mCameraList.get(position).camera
                .partner === CameraType.ediMax
        ) {
            mCameraList.get(position).camera.device.configuration?.connectionState == ConnectionState.Offline
        } else if (mCameraList.get(position).camera
                .partner === CameraType.skyBell
        ) {
            mCameraList.get(position).camera.device.configuration?.connectionState == ConnectionState.Offline
        } else if (mCameraList.get(position).camera
                .partner === CameraType.xavi
        ) {
            mCameraList.get(position).camera.device.configuration?.connectionState == ConnectionState.Offline
        } else if (mCameraList.get(position).camera
                .partner === CameraType.skybell_gen5
        ) {
            mCameraList.get(position).camera.device.configuration?.connectionState == ConnectionState.Offline
        } else {
            true
        }
    }

    /**
     * True only for a signal strength from 1 to 5; zero, negative values and values above 5 give
     * false.
     */
    override fun removeItems(position: Int, mCameraList: ArrayList<ICamera>): Boolean {
        return mCameraList.get(position).signalStrength > 0 &&
                mCameraList.get(position).signalStrength <= 5
    }

    /**
     * Sends a TriggerMotionViewerVoDRequest for one device, user code and device index through
     * RequestManager, with CameraRequestHandler as the handler.
     */
    fun sendSettingsRequest(
        deviceId: String, userCode: Int, deviceIndex: Int, primaryKey: String
    ) {
        val motionViewerVoDRequest: TriggerMotionViewerVoDRequest =
            TriggerMotionViewerVoDRequest(deviceId, userCode, deviceIndex, primaryKey)
        RequestManager.makeRequest(
            motionViewerVoDRequest,
            CameraRequestHandler.getInstance(), view!!.getRequestContext(), true
        )
    }

    /**
     * Clears isGenerateClipRequested on MotionViewerCamera entries. A position of -1 clears every
     * such entry; any other position clears only that entry and must be a valid index. Other
     * camera types are skipped.
     */
    fun resetMotionViewer(position: Int, cameras: ArrayList<ICamera>) {
        if (position == UNSET_INDEX - 1) {
            for (camera: ICamera in cameras) {
                if (camera is MotionViewerCamera) camera.isGenerateClipRequested = false
            }
        } else {
            val camera: ICamera = cameras[position]
            if (camera is MotionViewerCamera) camera.isGenerateClipRequested = false
        }
    }

    /**
     * Requests a new camera list, with HomeDataManager as the handler.
     */
    fun requestCameraList() {
        var cameraListRequest: ListRequest = ListRequest()
        RequestManager.makeRequest(
            cameraListRequest,
            HomeDataManager.getInstance(), view!!.getRequestContext(), true
        )
    }

    /**
     * Puts each camera into the first bucket whose rule it matches, then builds the sections in a
     * fixed order: camera, video doorbell, ding doorbell, motion viewer. Each section that has
     * cameras starts with a TCCamera whose partner is camera_label and whose name is the section
     * title. A null input passes null to showCameras, and cameras that match no rule are left out.
     */
    fun groupCameras(act_cams: ArrayList<ICamera>?) {
        if (act_cams == null) {
            view!!.showCameras(null)
            return
        }
        var allCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var genericCams: ArrayList<ICamera> = ArrayList<ICamera>()
        var doorbellCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var outdoorCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var indoorCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var skybellCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var skybellGen5Cameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var dingCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        var motionViewerCameras: ArrayList<ICamera> = ArrayList<ICamera>()
        for (camera: ICamera in act_cams) {
            val unicornCamera: UnicornCamera? = if (camera is UnicornCamera) camera else null
            // The outdoor bucket takes the home.dv.outdoor token, any enabled unicorn camera, or a
            // home.dv.truman_turret camera while the common cache is syncing. Because isEnabled is
            // checked here first, an enabled indoor or doorbell unicorn camera also goes into the
            // outdoor bucket.
            if (unicornCamera != null && (unicornCamera.getToken().equals(
                    "home.dv.outdoor",
                    ignoreCase = true
                ) || unicornCamera.isEnabled() || unicornCamera.getToken() == "home.dv.truman_turret" &&
                        CommonCache.getInstance().syncing)
            ) {
                outdoorCameras.add(camera)
            } else if (unicornCamera != null && unicornCamera.getToken()
                    .equals("home.dv.indoor", ignoreCase = true)
            ) {
                indoorCameras.add(camera)
            } else if (camera.connectionState === CameraType.tc ||
                camera.connectionState === CameraType.ediMax ||
                camera.connectionState === CameraType.panelCamera && AppHelper.getCurrentLocation()
                    ?.getDeviceFromDeviceClass(1)?.getDeviceFlags()
                    ?.isBuiltInCameraSettingsSupported() == true
            ) {
                // A panel camera joins this bucket only when the device from
                // getDeviceFromDeviceClass(1) at the current location reports support for built-in
                // camera settings. Otherwise no later rule matches it and it is dropped.
                genericCams.add(camera)
            } else if (unicornCamera != null && unicornCamera.getToken().equals(
                    "home.dv.doorbell",
                    ignoreCase = true
                )
            ) {
                doorbellCameras.add(camera)
            } else if (camera.connectionState === CameraType.skyBell) {
                skybellCameras.add(camera)
            } else if (camera.connectionState === CameraType.motionViewer) {
                motionViewerCameras.add(camera)
            } else if (camera.connectionState === CameraType.skybell_gen5) {
                skybellGen5Cameras.add(camera)
            }
        }

        // The camera section exists when any of these three buckets has cameras. Outdoor and
        // indoor cameras are each sorted by lowercased name, while genericCams keep their input
        // order.
        if (genericCams.size > 0 || outdoorCameras.size > 0 || indoorCameras.size > 0) {
            // Section header entry
            val cameraHeader: TCCamera = CameraSamples.createTcCamera()
            val headerData: Camera = cameraHeader.camera
            headerData.partner = CameraType.camera_label
            // The view and its context must both be non-null here, because the title comes from a
            // string resource.
            headerData.device.deviceName = view!!.getContext()!!.getString(R.string.camera)
            allCameras.add(cameraHeader)
            if (outdoorCameras.size > 0) {
                //Sort Outdoor Cameras
                outdoorCameras.sortBy { it.deviceName.lowercase(Locale.ROOT) }
                allCameras.addAll(outdoorCameras)
            }
            if (indoorCameras.size > 0) {
                //Sort Indoor Cameras
                indoorCameras.sortBy { it.deviceName.lowercase(Locale.ROOT) }
                allCameras.addAll(indoorCameras)
            }
            allCameras.addAll(genericCams)
        }
        // Doorbell section: unicorn doorbells sorted by name, then skybell_gen5 cameras, then
        // SkyBell cameras, the last two in input order. owlOrSkyBellIndex finds this header by its
        // video_doorbell title.
        if (skybellCameras.size > 0 || doorbellCameras.size > 0 || skybellGen5Cameras.size > 0) {
            val cameraHeader: TCCamera = CameraSamples.createTcCamera()
            val headerData: Camera = cameraHeader.camera
            headerData.partner = CameraType.camera_label
            headerData.device.deviceName = view!!.getContext()!!.getString(R.string.video_doorbell)
            allCameras.add(cameraHeader)
            if (doorbellCameras.size > 0) {
                doorbellCameras.sortBy { it.deviceName.lowercase(Locale.ROOT) }
                allCameras.addAll(doorbellCameras)
            }
            allCameras.addAll(skybellGen5Cameras)
            allCameras.addAll(skybellCameras)
        }
        if (dingCameras.size > 0) {
            val cameraHeader: TCCamera = CameraSamples.createTcCamera()
            val headerData: Camera = cameraHeader.camera
            headerData.partner = CameraType.camera_label
            headerData.device.deviceName = view!!.getContext()!!.getString(R.string.ding_doorbell)
            allCameras.add(cameraHeader)
            allCameras.addAll(dingCameras)
        }
        // Motion viewers keep their input order under their own header.
        if (motionViewerCameras.size > 0) {
            val cameraHeader: TCCamera = CameraSamples.createTcCamera()
            val headerData: Camera = cameraHeader.camera
            headerData.partner = CameraType.camera_label
            headerData.device.deviceName = view!!.getContext()!!.getString(R.string.motion_viewer)
            allCameras.add(cameraHeader)
            allCameras.addAll(motionViewerCameras)
        }
        // Example: a home.dv.indoor unicorn camera A that is not enabled, a SkyBell B and a motion
        // viewer C give [camera header, A, doorbell header, B, motion header, C].
        view!!.showCameras(allCameras)
    }

    /**
     * Switches privacy mode on the given settings object in place: 1 becomes 0, and any other
     * value becomes 1. It then marks the camera as toggled and sends the changed settings in a
     * PartnerSettingRequest.
     */
    fun toggleEdimaxSetting(
        index: Int,
        ediMaxSettings: PartnerCameraSetting,
        edimax: EdiMaxCamera,
        sessionId: String
    ) {
        if (ediMaxSettings.getPrivacyMode() == 1) {
            ediMaxSettings.setPrivacyMode(0)
        } else {
            ediMaxSettings.setPrivacyMode(1)
        }
        // privacyToggled is the flag that copyEdimaxState copies between camera objects.
        edimax.privacyToggled = true
        RequestManager.makeRequest(
            PartnerSettingRequest(
                index, ediMaxSettings, edimax, sessionId
            ), CameraRequestHandler.getInstance(), view!!.getRequestContext(), true
        )
    }

    /**
     * Treats the success payload as the view: null clears it, and an object that is not a
     * CameraListView throws ClassCastException.
     */
    override fun onSuccess(obj: Any?) {
        this.view = obj as CameraListView?
    }

    override fun attachView(view: Any?) {
        this.view = view as CameraListView?
    }

    override fun detachView() {
        this.view = null
    }

    override fun getView(): BaseView? {
        return view
    }

    /**
     * True only when the signal strength is exactly -1.
     */
    override fun updateItems(position: Int, mCameraList: ArrayList<ICamera>): Boolean {
        return mCameraList.get(position).signalStrength == -1
    }

    /**
     * Returns the index of the last camera_label entry titled video_doorbell, compared without
     * case, or -1 if there is no such entry or any SkyBell camera appears in the list. Example:
     * [camera header, A, doorbell header, D] gives 2; adding a SkyBell entry anywhere gives -1.
     */
    fun owlOrSkyBellIndex(cameras: ArrayList<ICamera>): Int {
        val notFoundIndex: Int = -1
        var index: Int = 0
        var headerIndex: Int = -1
        for (camera: ICamera in cameras) {
            if (CameraType.camera_label === camera.connectionState &&
                view!!.getContext()!!.getString(R.string.video_doorbell)
                    .equals(camera.deviceName, ignoreCase = true)
            ) headerIndex = index
            if (CameraType.skyBell === camera.connectionState) {
                return notFoundIndex
            }
            index++
        }
        return headerIndex
    }

    /**
     * Works like owlOrSkyBellIndex, but a header matches either the vx1_hd_video_doorbell or the
     * skybell title, and any xavi or skybell_gen5 camera makes the result -1.
     */
    fun hdDoorbellIndex(cameras: ArrayList<ICamera>): Int {
        val notFoundIndex: Int = -1
        var index: Int = 0
        var headerIndex: Int = -1
        for (camera: ICamera in cameras) {
            // Both titles are rebuilt for every entry and lowercased with Locale.ROOT, so they
            // compare with the lowercased device name.
            val headerNames: List<String> = listOf(
                view!!.getContext()!!.getString(R.string.vx1_hd_video_doorbell)
                    .lowercase(Locale.ROOT),
                view!!.getContext()!!.getString(R.string.skybell).lowercase(Locale.ROOT)
            )
            if (CameraType.camera_label === camera.connectionState &&
                headerNames.contains(
                    camera.deviceName.lowercase(Locale.ROOT)
                )
            ) headerIndex = index
            if (java.util.List.of(
                    CameraType.xavi,
                    CameraType.skybell_gen5
                ).contains(
                    camera.connectionState
                )
            ) return notFoundIndex
            index++
        }
        return headerIndex
    }

    /**
     * Merges status replies into EdiMax and motion-viewer cameras in two passes. The first pass
     * matches each camera to a status entry by numeric device id, copies the fields and sets
     * receivedResponse. The second pass marks any of those cameras still without a response as
     * offline. Null arguments are treated as empty lists, and each position touched is refreshed,
     * matched rows first.
     */
    fun applyCameraStatus(
        unmodifiedCameras: ArrayList<ICamera>?,
        unmodifiedEdimaxCameraInfo: ArrayList<CameraStatusInfo>?,
        unmodifiedMotionCameraInfo: ArrayList<CameraStatusInfo>?
    ) {
        val cameras: ArrayList<ICamera> =
            if (unmodifiedCameras == null) ArrayList<ICamera>() else unmodifiedCameras
        val ediMaxCameraInfo: ArrayList<CameraStatusInfo> =
            if (unmodifiedEdimaxCameraInfo == null) ArrayList<CameraStatusInfo>() else unmodifiedEdimaxCameraInfo
        val motionCameraInfo: ArrayList<CameraStatusInfo> =
            if (unmodifiedMotionCameraInfo == null) ArrayList<CameraStatusInfo>() else unmodifiedMotionCameraInfo
        // Positions are collected so that only rows changed by this call are refreshed.
        val receivedResponseIndicies: ArrayList<Int> = ArrayList<Int>()
        val notReceivededResponseIndicies: ArrayList<Int> = ArrayList<Int>()
        // Starts at -1 because it is incremented at the top of each iteration, so it still equals
        // the camera's position when continue skips the rest of the body.
        var index: Int = -1
        for (camera: ICamera in cameras) {
            index++
            if (camera.connectionState === CameraType.ediMax) {
                val ediMaxCamera: EdiMaxCamera = camera as EdiMaxCamera
                for (info: CameraStatusInfo in ediMaxCameraInfo) {
                    // The first entry with the same id wins, and break stops the search for that
                    // camera.
                    if (ediMaxCamera.deviceId.toLong() == info.deviceId) {
                        val cameraData: Camera = ediMaxCamera.camera
                        cameraData.setWifiSignal(info.signalStrength)
                        // Privacy mode 1 means enabled and -1 means unsupported, so 0 means
                        // supported but off.
                        cameraData.configuration?.privacyEnabled = info.getPrivacyMode() == 1
                        cameraData.configuration?.privacySupported = info.getPrivacyMode() != -1
                        cameraData.device.configuration?.connectionState =
                            if (info.getOnlineStatus() == 1) ConnectionState.Online else ConnectionState.Offline
                        // Only status 1 maps to Upgrading; every other value maps to Upgradable.
                        cameraData.device.configuration?.firmware?.upgradeState =
                            if (info.getFirmwareUpgradeStatus() == 1) FirmwareUpgradeState.Upgrading else FirmwareUpgradeState.Upgradable
                        cameraData.configuration?.rebootRequired = info.getRebootRequired() == 1
                        // The thumbnail URL is updated only for a camera that is online and not
                        // upgrading; otherwise the old URL stays.
                        if (info.getOnlineStatus() == 1 && info.getFirmwareUpgradeStatus() != 1) {
                            cameraData.cameraThumbnail?.url = info.getSnapShotUri()
                        }
                        if (!TextUtils.isEmpty(info.getSnapShotCreatedDate())) {
                            cameraData.cameraThumbnail?.timeStamp =
                                DateUtils2.parseUsDateTime(info.getSnapShotCreatedDate())
                        }
                        // The second pass checks this flag, and no method in this class resets it
                        // to false.
                        ediMaxCamera.receivedResponse = true
                        receivedResponseIndicies.add(index)
                        break
                    }
                }
            } else if (camera.connectionState === CameraType.motionViewer) {
                val motionCamera: MotionViewerCamera = camera as MotionViewerCamera
                // With no motion info the camera is skipped here, and the second pass then marks
                // it offline unless receivedResponse was already set.
                if (motionCameraInfo.isEmpty()) continue
                for (info: CameraStatusInfo in motionCameraInfo) {
                    if (camera.deviceId.toLong() == info.deviceId) {
                        val cameraData: Camera = motionCamera.camera
                        cameraData.setWifiSignal(info.signalStrength)
                        cameraData.device.configuration?.connectionState =
                            if (info.getOnlineStatus() == 1) ConnectionState.Online else ConnectionState.Offline
                        motionCamera.lowBattery = info.getLowBattery() == 1
                        motionCamera.alarm = info.getAlarm() == 1
                        motionCamera.bypass = info.getBypass() == 1
                        motionCamera.fault = info.getFault() == 1
                        motionCamera.trouble = info.getTrouble() == 1
                        motionCamera.tamper = info.getTamper() == 1
                        // mediaId is taken only if the state just set is Online; with a null
                        // configuration the check fails and the old mediaId stays.
                        if (cameraData.device.configuration?.connectionState === ConnectionState.Online) {
                            motionCamera.mediaId = info.getMediaId()
                        }
                        if (!TextUtils.isEmpty(info.getSnapShotCreatedDate())) {
                            motionCamera.snapShotCreatedDate = info.getSnapShotCreatedDate()
                        }
                        motionCamera.isGenerateClipEnabled = info.isVodEnabled()
                        motionCamera.receivedResponse = true
                        // Resets the load state to NOT_STARTED and sets
                        // shouldExecuteDownloadImageTask on this camera's data.
                        motionCamera.onLoadStateChanged(LoadState.NOT_STARTED)
                        cameraData.shouldExecuteDownloadImageTask = true
                        receivedResponseIndicies.add(index)
                        break
                    }
                }
            }
        }
        // The second pass counts positions the same way as the first.
        index = -1
        for (camera: ICamera in cameras) {
            index++
            if (camera.connectionState === CameraType.ediMax) {
                val ediMaxCamera: EdiMaxCamera = camera as EdiMaxCamera
                if (!ediMaxCamera.receivedResponse) {
                    val cameraData: Camera = ediMaxCamera.camera
                    // An EdiMax camera with no response gets signal 0, privacy off and Offline;
                    // its other fields keep their old values.
                    cameraData.setWifiSignal(0)
                    cameraData.configuration?.privacyEnabled = false
                    cameraData.device.configuration?.connectionState = ConnectionState.Offline
                    notReceivededResponseIndicies.add(index)
                }
            } else if (camera.connectionState === CameraType.motionViewer) {
                val motionCamera: MotionViewerCamera = camera as MotionViewerCamera
                if (!motionCamera.receivedResponse) {
                    motionCamera.camera.device.configuration?.connectionState = ConnectionState.Offline
                    notReceivededResponseIndicies.add(index)
                }
            }
        }
        // Refreshes run only after both passes, so each row shows its final state.
        for (i in 0 until receivedResponseIndicies.size) {
            view!!.refreshItem(receivedResponseIndicies[i])
        }
        for (i in 0 until notReceivededResponseIndicies.size) {
            view!!.refreshItem(notReceivededResponseIndicies[i])
        }
    }

}
