/*
 * Shows a doorbell's settings as a summary list, loads those settings through the request manager
 * and handles deleting the doorbell. Results arrive as numbered callbacks: 40 carries doorbell
 * info, 51 carries the settings and lock list, and 53 confirms the delete. These fill the shared
 * state (doorBell, settings, lockList, deviceId) that updateSettingsList turns into rows. onClick
 * rebuilds the same row order so that an adapter position maps back to a row title. The doorbell,
 * list position, lock list and delete dialog flag are saved with the instance state and restored
 * in onCreate, while fragment arguments seed them on a fresh start.
 */
package com.caldeto.tc2.ellefen.settings.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.data.model.response.HomeCardDevice
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.video.model.camera.DoorBell
import app.wifi.model.DoorBellInfoResponse
import app.wifi.model.DoorBellSettingsResponse
import app.request3.SiteInfoRequest
import app.helper.AppHelper
import analytics.AnalyticsHelper
import app.subscription.RequestManager
import app.api.dispatch.RequestDispatcher
import app.cache.CommonCache
import app.panel2.PanelStatusManager
import app.settings.list.SettingsAdapter
import app.streaming.callback.CameraRequestHandler
import apierror.ApiFailedException
import app.doorbell.request.CameraDetailsRequest
import requests.DeleteDoorBellRequest
import app.doorbell.request.DoorBellInfoRequest
import util.ViewFinder
import unnamed.RecyclerViewHelper

/**
 * Acts as its own click listener: updateSettingsList hands this to each new adapter, so row taps
 * land in onClick.
 */
class SkybellSettingsSummaryFragment : DoorBellSettingsFragment(), View.OnClickListener {
    /**
     * Kept so showDeleteConfirmDialog can tell whether a dialog is already added and avoid
     * stacking a second one.
     */
    var confirmationDialog: ConfirmationDialogFragment? = null
    lateinit var settingsList: TCRecyclerView
    /**
     * True while the delete confirmation is on screen; it is saved under
     * dialog_progress_bar_status so onResume can reopen the dialog after recreation.
     */
    var isDeleting = false
    var doorBell: DoorBell? = null
    /**
     * Position of this doorbell in the caller's list, handed back in the result intent on delete
     * and on back; restoring from saved state defaults it to -1.
     */
    var listPosition = 0
    /**
     * Stops the loading indicator from being shown twice when requests 40 and 51 both subscribe.
     */
    var isLoadingShown = false
    /**
     * Read from the arguments on every onCreateView; onResume uses it once to request camera
     * details even when settings are already held.
     */
    var forceFetchCameraDetails = false
    /**
     * Called when a request starts: 40 and 51 share one cancelable loading indicator, while 53,
     * the delete, shows the plain progress with the deleting text.
     */
    override fun onSubscribed(apiKey: Int) {
        when (apiKey) {
            40 -> if (!isLoadingShown) {
                showCancelableProgress(getString(R.string.loading))
                isLoadingShown = true
            }
            51 -> if (!isLoadingShown) {
                showCancelableProgress(getString(R.string.loading))
                isLoadingShown = true
            }
            53 -> showProgress(
                requireContext().getString(
                    R.string.deleting_skybell
                )
            )
        }
    }

    /**
     * Failures are handled only while the fragment is visible, and the progress is dismissed
     * first. True is returned in every case, including when invisible or for unknown keys. For 51
     * the base handler runs only when the exception has a message, 52 always goes to the base
     * handler, and 53 shows the delete failure dialog.
     */
    override fun onError(apiKey: Int, exc: Exception): Boolean {
        if (getIsVisible()) {
            dismissProgressBar()
            when (apiKey) {
                51 -> {
                    val message = exc.message
                    if (exc.message != null) {
                        super.onError(apiKey, exc)
                    }
                }
                52 -> {
                    super.onError(apiKey, exc)
                    val message = exc.message
                }
                53 -> showErrorDialog(getString(R.string.msg_unable_to_delete))
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // For request 456, the hosting activity is closed as well when the returned extras carry
        // keycode 4; missing extras or another keycode leave it open.
        if (requestCode == 456) {
            val extras = intent?.extras
            if (extras != null) {
                if (extras.getInt("keycode") == 4 && activity != null) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for later calls that need a Context, such as updateSettingsList and the analytics
        // tag after a delete.
        attachedContext = context
    }

    override fun onResponse(baseResponseModel: BaseResponseModel) {
        baseResponseModel.apiKey
        getIsVisible()
        // Responses that arrive while the fragment is not visible are dropped with no state
        // change.
        if (getIsVisible()) {
            when (baseResponseModel.apiKey) {
                40 -> {
                    val doorBellInfoResponse = baseResponseModel as DoorBellInfoResponse
                    // Applies only when the response's timestamp equals the held doorbell's
                    // deviceId as a Long. Any other response goes to ensurePartnerLoaded, which
                    // requests camera details if the partner id or settings are still missing.
                    if (doorBell != null && doorBell!!.deviceId.toLong() == doorBellInfoResponse.timestamp) {
                        val doorBellFromResponse = doorBellInfoResponse.doorBell
                        // Copies partner ids, model, owner and partition onto the held doorBell;
                        // updateSettingsList later uses ownerId to pick the lock name and
                        // partitionId to pick the partition row.
                        doorBell!!.camera.device.partner!!.id =
                            doorBellFromResponse.camera.device.partner!!.id
                        doorBell!!.camera.device.details.partnerInfo.id =
                            doorBellFromResponse.camera.device.details.partnerInfo.id
                        doorBell!!.camera.device.model = doorBellFromResponse.camera.device.model
                        doorBell!!.ownerId = doorBellFromResponse.ownerId
                        deviceId = doorBellFromResponse.camera.device.partner!!.id
                        doorBell!!.partitionId = doorBellFromResponse.partitionId
                        // With deviceId now set to the partner id, doorbell info is requested
                        // again for that id.
                        RequestManager.makeRequest(
                            DoorBellInfoRequest(
                                deviceId
                            ), RequestDispatcher.getInstance(), this, true
                        )
                        return
                    } else ensurePartnerLoaded()
                    return
                }
                51 -> {
                    dismissProgressBar()
                    // The settings and lock list replace the held ones, then the list is rebuilt
                    // with the lock row only when at least one lock came back.
                    val skybellSettingsResponse = baseResponseModel as DoorBellSettingsResponse
                    settings = skybellSettingsResponse.settings
                    lockList = skybellSettingsResponse.lockInfoList
                    updateSettingsList(
                        lockList != null && lockList!!.size > 0, hasMultiplePartitions()
                    )
                    // Only when the response held settings are they cached under the selected
                    // location and the speaker volume stored.
                    if (settings != null) {
                        CommonCache.getInstance()
                            .addSettings(settings, AppHelper.getSelectedLocationId())
                        preferences.ViewFinder.saveSpeakerVolume(attachedContext, settings.speakerVolume)
                    }
                    return
                }
                53 -> {
                    // The deleted doorbell was the cached home card device: rebuild the home card order
                    if (7 == CommonCache.getInstance()
                            .pendingCount && doorBell!!.deviceId.toLong() == CommonCache.getInstance().lastDeviceId
                    ) {
                        // Both cache markers are zeroed before the order list is built.
                        CommonCache.getInstance().lastDeviceId = 0
                        CommonCache.getInstance().pendingCount = 0
                        val siteInfoRequest =
                            SiteInfoRequest()
                        // Keys are item type ids and values are device ids; LinkedHashMap keeps
                        // insertion order, so the class 1 device comes first.
                        val linkedHashMap = LinkedHashMap<Int, Long?>()
                        val homeCardOrderInfo =
                            HomeCardOrderInfo()
                        val data = ArrayList<HomeCardDevice?>()
                        val device =
                            AppHelper.getCurrentLocation()?.getDeviceFromDeviceClass(1)
                        if (device != null) {
                            linkedHashMap[1] = device.deviceID
                        }
                        if (7 == CommonCache.getInstance().pendingCount) linkedHashMap[7] =
                            CommonCache.getInstance().lastDeviceId else if (9 == CommonCache.getInstance().pendingCount) linkedHashMap[9] =
                            CommonCache.getInstance().lastDeviceId
                        // Each map entry becomes one HomeCardDevice numbered from 1 in map order;
                        // for example, a single entry for type 1 gives one item with order id 1.
                        val it: Iterator<*> = linkedHashMap.entries.iterator()
                        var i = 1
                        while (it.hasNext()) {
                            val homeCardDevice =
                                HomeCardDevice()
                            val entry = it.next() as Map.Entry<*, *>
                            homeCardDevice.setSingleItem(
                                (entry.value as Long).toLong(),
                                -1,
                                -1
                            )
                            homeCardDevice.setItemTypeId((entry.key as Int).toInt())
                            homeCardDevice.setItemOrderId(i)
                            data.add(homeCardDevice)
                            i++
                        }
                        homeCardOrderInfo.setItemOrderInfo(data)
                        siteInfoRequest.siteInfo = homeCardOrderInfo
                        // The rebuilt home card order is sent as site info while the screen goes
                        // on to close.
                        RequestManager.makeRequest(
                            siteInfoRequest, CameraRequestHandler.getInstance(), this
                        )
                    }
                    // Runs on every successful delete, whether or not the home card was rebuilt.
                    // The activity returns RESULT_OK (-1) with the delete flag and list position
                    // so the caller can drop that row.
                    AnalyticsHelper.tagSingleAttribute(attachedContext, "Skybell Deleted")
                    dismissProgressBar()
                    val intent = requireActivity().intent
                    intent.putExtra("skybell_delete_success", true)
                    intent.putExtra("skybell_list_position", listPosition)
                    requireActivity().setResult(-1, intent)
                    requireActivity().finish()
                    return
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Restores what onSaveInstanceState wrote under the same keys; onCreateView reads
        // arguments only when there is no bundle, so these values are not overwritten.
        if (bundle != null) {
            isDeleting = bundle.getBoolean("dialog_progress_bar_status")
            doorBell = bundle.getParcelable("skybell_object")
            listPosition = bundle.getInt("skybell_list_position", -1)
            lockList = bundle.getParcelableArrayList("doorbell_lock_list")
        }
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()
        // Each page view reset checks for the partner id and settings and fetches camera details
        // if either is missing.
        ensurePartnerLoaded()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_settings_summary, viewGroup, false)
        settingsList = inflate.findViewById(R.id.settings_summary_list)
        settingsList.setHasFixedSize(true)
        RecyclerViewHelper.setupLinearLayout(1, settingsList)
        // Arguments seed doorBell, position and locks only on a fresh start; after recreation
        // onCreate, which runs first, has already restored them.
        if (bundle == null && arguments != null) {
            doorBell = arguments!!.getParcelable("skybell_object")
            listPosition = arguments!!.getInt("skybell_list_position")
            lockList = arguments!!.getParcelableArrayList("doorbell_lock_list")
        }
        if (arguments != null) {
            // Read even after recreation, so a true argument forces another fetch in each new
            // view's onResume.
            forceFetchCameraDetails = arguments!!.getBoolean("force_fetch_camera_details", false)
        }
        return inflate
    }

    override fun onOrientationChanged() {
        super.onOrientationChanged()
        // After rotation, the first pending request found among 51, 40 and 53, in that order, is
        // subscribed to this fragment again so its result still arrives here; at most one is
        // subscribed.
        if (RequestManager.hasSubscribed(51)) {
            RequestManager.subscribe(
                51, this, false
            )
        } else if (RequestManager.hasSubscribed(40)) {
            RequestManager.subscribe(
                40, this, false
            )
        } else if (RequestManager.hasSubscribed(53)) {
            RequestManager.subscribe(
                53, this, false
            )
        }
    }

    override fun onPendingResume() {
        super.onPendingResume()
        // When neither the settings nor the info request is pending for this fragment, a pending
        // delete gets its progress back, and otherwise missing settings trigger a camera details
        // request. If 51 or 40 is pending, only the loading indicator is shown again.
        if (!RequestManager.hasSubscribed(51, this) && !RequestManager.hasSubscribed(
                40, this
            )
        ) {
            if (RequestManager.hasSubscribed(53)) {
                showProgress(requireContext().getString(R.string.deleting_skybell))
            } else if (settings == null) {
                requestCameraDetails()
            }
        } else {
            showCancelableProgress(getString(R.string.loading))
        }
    }

    override fun onResume() {
        super.onResume()
        if (forceFetchCameraDetails) {
            requestCameraDetails()
            // Cleared right after use so later resumes do not fetch again.
            forceFetchCameraDetails = false
        }
        // The list is rebuilt on every resume from whatever settings or doorBell are held, so
        // restored state appears before any response arrives.
        updateSettingsList(
            lockList != null && lockList!!.size > 0, hasMultiplePartitions()
        )
        if (isDeleting) {
            // Reopens the delete confirmation that was showing when the state was saved.
            showDeleteConfirmDialog()
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Each key here is read back in onCreate; the lock list key is also the one read from the
        // arguments.
        bundle.putBoolean("dialog_progress_bar_status", isDeleting)
        bundle.putInt("skybell_list_position", listPosition)
        bundle.putParcelable("skybell_object", doorBell)
        bundle.putParcelableArrayList("doorbell_lock_list", lockList)
        super.onSaveInstanceState(bundle)
    }

    override fun onBackPressed(): Boolean {
        // Name, partition and position go back to the caller only when settings are loaded, and
        // doorBell must then be non-null. Either way the activity finishes with RESULT_OK and the
        // press is consumed.
        if (settings != null) {
            requireActivity().intent.putExtra(
                "skybell_changed_name", settings.partnerDeviceName
            )
            requireActivity().intent.putExtra(
                "skybell_changed_partition", doorBell!!.partitionId
            )
            requireActivity().intent.putExtra("skybell_list_position", listPosition)
        }
        requireActivity().setResult(-1, requireActivity().intent)
        requireActivity().finish()
        return true
    }

    override fun onResult(apiKey: Int, apiFailedException: ApiFailedException) {
        if (getIsVisible()) {
            dismissProgressBar()
            if (apiKey == 51) {
                // For the settings request, result code -8029 or missing result data shows the
                // fixed message; otherwise the result data is shown as is.
                if (apiFailedException.resultCode == -8029 || apiFailedException.resultData == null) {
                    showErrorDialog(getString(R.string.msg_the_skybell_is))
                } else {
                    showErrorDialog(apiFailedException.resultData)
                }
            } else if (apiKey == 53) {
                showErrorDialog(getString(R.string.msg_unable_to_delete))
            }
        }
    }

    override fun onClick(view: View) {
        // The action title opens the delete confirmation; any other view is taken to be a row of
        // settingsList.
        if (view.id == R.id.tv_action_title) {
            showDeleteConfirmDialog()
        } else {
            // Rows map to titles only once settings are loaded, which matches the
            // updateSettingsList branch that lists them with values.
            if (settings == null) {
                return
            }
            val position = settingsList.getChildAdapterPosition(view)
            val hasLocks = lockList != null && lockList!!.size > 0
            val hasMultiplePartitions = hasMultiplePartitions()
            // Rebuilds the row order of updateSettingsList's loaded branch under the same
            // restricted mode, lock and partition conditions, so an adapter position indexes the
            // same row here. For example, when not restricted with no locks and one partition, the
            // rows are name, information, configurations, LED, chimes, motion, image quality,
            // speaker volume and delete, so position 5 is motion detection.
            val items = ArrayList<SettingsItem>()
            if (!DeviceUtils.isRestrictedMode()) {
                items.add(
                    SettingsItem(
                        "Default", 0, R.string.name, true
                    )
                )
                items.add(
                    SettingsItem(
                        null, 0, R.string.information, true
                    )
                )
            }
            items.add(SettingsItem(1, R.string.configurations))
            items.add(
                SettingsItem(
                    3, R.string.choose_led_color, R.color.gray, true
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.chimes, true
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.motion_detection, true
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.image_quality, true
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.speaker_volume, true
                )
            )
            if (!DeviceUtils.isRestrictedMode() && hasLocks) {
                items.add(
                    SettingsItem(
                        "", 0, R.string.door_lock, true
                    )
                )
            }
            if (!DeviceUtils.isRestrictedMode() && hasMultiplePartitions) {
                items.add(
                    SettingsItem(
                        "", 0, R.string.partition_name, true
                    )
                )
            }
            if (!DeviceUtils.isRestrictedMode()) {
                items.add(SettingsItem(2, R.string.delete_skybell, true))
            }
            // The configurations and delete entries have no branch here and do nothing. The door
            // lock row hands the lock list over along with its code, and every other row passes
            // only its code to pendingRequest.
            when (items[position].titleId) {
                R.string.choose_led_color -> pendingRequest.onProgress(1014)
                R.string.name -> pendingRequest.onProgress(1021)
                R.string.information -> pendingRequest.onProgress(1016)
                R.string.chimes -> pendingRequest.onProgress(1018)
                R.string.motion_detection -> pendingRequest.onProgress(1019)
                R.string.image_quality -> pendingRequest.onProgress(1017)
                R.string.speaker_volume -> pendingRequest.onProgress(1020)
                R.string.door_lock -> pendingRequest.onResult(1022, lockList)
                R.string.partition_name -> pendingRequest.onProgress(1028)
            }
        }
    }

    /**
     * When deviceId is unset, resolves it from doorBell's camera partner id and requests camera
     * details as soon as any link in that chain is null. Once deviceId is known, details are still
     * requested while settings are missing, so a call with both present sends nothing.
     */
    fun ensurePartnerLoaded() {
        if (deviceId == null) {
            if (doorBell == null) {
                requestCameraDetails()
                return
            }
            val camera = doorBell!!.camera
            if (camera == null) {
                requestCameraDetails()
                return
            }
            val partner = camera.device.partner
            if (partner == null) {
                requestCameraDetails()
                return
            }
            val partnerId = partner.id
            if (partnerId == null) {
                requestCameraDetails()
                return
            }
            deviceId = partnerId
        }
        if (settings != null) {
            return
        }
        requestCameraDetails()
    }

    fun requestCameraDetails() {
        // Does nothing while doorBell is null, because the request is built from its deviceId.
        val bell = doorBell ?: return
        val cameraDetailsRequest = CameraDetailsRequest(bell.deviceId.toLong())
        cameraDetailsRequest.locationId = AppHelper.getSelectedLocationId()
        // The reply comes back through this fragment's onResponse, onError or onResult under the
        // request's key.
        RequestManager.makeRequest(
            cameraDetailsRequest, RequestDispatcher.getInstance(), this, true
        )
    }

    /**
     * Returns true only when the panel reports more than one partition and one of them has an id
     * whose string form equals doorBell's partitionId, ignoring case. For example, partitions 1
     * and 2 with partitionId "2" give true, while a single partition or no panel manager gives
     * false. doorBell must be non-null once there are two or more partitions.
     */
    fun hasMultiplePartitions(): Boolean {
        val panelStatusManager = PanelStatusManager.getInstance()
        if (panelStatusManager != null) {
            val activePartitions: List<*>? = panelStatusManager.partitions
            return if (activePartitions == null || activePartitions.size <= 1) {
                false
            } else {
                val listIterator = activePartitions.listIterator()
                while (listIterator.hasNext()) {
                    val candidate = listIterator.next() as Partitions
                    if (doorBell!!.partitionId.equals(
                            candidate.partitionId.toString(), ignoreCase = true
                        )
                    ) return true
                }
                false
            }
        }
        return false
    }

    fun showDeleteConfirmDialog() {
        // A new dialog is built only when none exists or the old one is no longer added, so the
        // reopen from onResume cannot stack duplicates.
        if (confirmationDialog == null || !confirmationDialog!!.isAdded) {
            confirmationDialog =
                ConfirmationDialogFragment()
            confirmationDialog!!.setDialogContent(
                null, requireActivity().getString(
                    R.string.msg_are_you_sure_you
                ), getString(R.string.no), getString(
                    R.string.yes
                ), object : ConfirmationDialogFragment.OkCancelListener {
                    // The listener type carries the Parcelable methods; nothing is written to the
                    // parcel.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {}
                    override fun onCancel2(dialogInterface: DialogInterface) {
                        // Both buttons clear isDeleting so that a later recreation does not reopen
                        // the dialog.
                        dialogInterface.dismiss()
                        isDeleting = false
                    }

                    override fun onConfirm(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        isDeleting = false
                        // Confirming sends the delete as request 53 with the doorbell's deviceId
                        // as a string; its progress, success and failures come back through the 53
                        // branches above.
                        val doorBellDeviceId = doorBell!!.deviceId
                        val deleteDoorBellRequest = DeleteDoorBellRequest(53)
                        deleteDoorBellRequest.deviceId = doorBellDeviceId.toString()
                        RequestManager.makeRequest(
                            deleteDoorBellRequest, RequestDispatcher.getInstance(), this@SkybellSettingsSummaryFragment
                        )
                    }
                }
            )
            confirmationDialog!!.show(
                requireActivity().supportFragmentManager, "skybell_delete_dialog"
            )
            // Set after the show call, and only when a new dialog was actually shown.
            isDeleting = true
        }
    }

    /**
     * showLockRow adds the door lock row and showPartitionRow adds the partition row. Each row is omitted when its flag is
     * false.
     */
    fun updateSettingsList(showLockRow: Boolean, showPartitionRow: Boolean) {
        // Only the fallback branch fills this, and it stays null when the stored preference is not
        // 0, 1 or 2.
        var speakerVolumeText: String? = null
        // Finds the lock whose lockID equals doorBell's ownerId; a missing list or no match gives
        // the none text. A hidden row yields null, which is what later leaves the row out.
        val lockName = if (!showLockRow) null else {
            if (lockList != null) {
                val locksList = lockList
                var automationLockInfo: AutomationLockInfo? = null
                val listIterator = locksList!!.listIterator()
                while (true) {
                    if (!listIterator.hasNext()) {
                        break
                    }
                    val lockInfo = listIterator.next() as AutomationLockInfo
                    if (lockInfo.lockID == doorBell!!.ownerId) {
                        automationLockInfo = lockInfo
                        break
                    }
                }
                if (lockList != null && automationLockInfo != null) {
                    automationLockInfo.lockName
                } else {
                    getString(R.string.none)
                }
            } else {
                getString(R.string.none)
            }
        }
        // Does the same lookup for the partition among the panel's active partitions, matching
        // partitionId as a string with case ignored; no panel or no match gives the none text.
        val partitionName = if (!showPartitionRow) null else {
            val panelStatusManager = PanelStatusManager.getInstance()
            if (panelStatusManager != null) {
                val activePartitions: List<*> = panelStatusManager.activePartitions
                var partition: Partitions? = null
                val listIterator = activePartitions.listIterator()
                while (true) {
                    if (!listIterator.hasNext()) {
                        break
                    }
                    val candidate = listIterator.next() as Partitions
                    if (doorBell!!.partitionId.equals(
                            candidate.partitionId.toString(), ignoreCase = true
                        )
                    ) {
                        partition = candidate
                        break
                    }
                }
                if (partition != null) {
                    partition.partitionName
                } else {
                    getString(R.string.none)
                }
            } else {
                getString(R.string.none)
            }
        }
        // attachedContext must already be set, which onAttach does before any view exists.
        val context = attachedContext!!
        val doorBellSettings = settings
        val bell = doorBell
        val items: ArrayList<SettingsItem> = ArrayList()
        // Loaded settings give the full list with values. Without settings but with a doorBell, a
        // fallback list with the same rows minus the door lock row is shown. With neither, the
        // adapter gets an empty list.
        if (doorBellSettings != null) {
            if (!DeviceUtils.isRestrictedMode()) {
                items.add(
                    SettingsItem(
                        doorBellSettings.partnerDeviceName, 0, R.string.device_name, true
                    )
                )
                items.add(
                    SettingsItem(
                        null, 0, R.string.device_information, true
                    )
                )
            }
            items.add(SettingsItem(1, R.string.configurations))
            // The RGB components are stored as decimal strings and parsed here; for example,
            // "255", "0", "0" gives red, and a non-numeric value makes Integer.parseInt throw.
            val ledColor = Color.rgb(
                Integer.parseInt(doorBellSettings.rgbRedValue),
                Integer.parseInt(doorBellSettings.rgbGreenValue),
                Integer.parseInt(doorBellSettings.rgbBlueValue)
            )
            items.add(SettingsItem(3, R.string.led, ledColor, true))
            items.add(
                SettingsItem(
                    null, 0, R.string.chimes, true
                )
            )
            // Motion detection shows a sensitivity label only when the motion policy is "call",
            // ignoring case; any other policy, or a null one, shows off.
            val motionText =
                if (doorBellSettings.motionPolicy != null && doorBellSettings.motionPolicy.equals(
                        "call", ignoreCase = true
                    )
                ) ViewFinder.getMotionSensitivityLabel(context, doorBellSettings.motionSensitivity)
                else context.getString(R.string.off)
            items.add(
                SettingsItem(
                    motionText, 0, R.string.motion_detection, true
                )
            )
            val videoProfileText = ViewFinder.getVideoProfileLabel(context, doorBellSettings.videoProfile)
            items.add(
                SettingsItem(
                    videoProfileText, 0, R.string.image_quality, true
                )
            )
            // Only 40 and 100 map above low; 10, null and any other value all show low.
            val speakerVolume = when (doorBellSettings.speakerVolume) {
                null -> context.getString(R.string.low)
                "10" -> context.getString(R.string.low)
                "40" -> context.getString(R.string.medium)
                "100" -> context.getString(R.string.high)
                else -> context.getString(R.string.low)
            }
            items.add(SettingsItem(speakerVolume, 0, R.string.speaker_volume, true))
            if (!DeviceUtils.isRestrictedMode() && lockName != null) {
                items.add(
                    SettingsItem(
                        lockName, 0, R.string.door_lock, true
                    )
                )
            }
            if (!DeviceUtils.isRestrictedMode() && partitionName != null) {
                items.add(
                    SettingsItem(
                        partitionName, 0, R.string.partition_name, true
                    )
                )
            }
            if (!DeviceUtils.isRestrictedMode()) {
                items.add(SettingsItem(2, R.string.delete_skybell, true))
            }
        } else if (bell != null) {
            if (!DeviceUtils.isRestrictedMode()) {
                // Fallback rows take the name from doorBell instead of the settings and pass an
                // extra false argument that the loaded branch leaves out.
                items.add(
                    SettingsItem(
                        bell.deviceName, 0, R.string.device_name, true, false
                    )
                )
                items.add(
                    SettingsItem(
                        null, 0, R.string.device_information, true, false
                    )
                )
            }
            items.add(SettingsItem(1, R.string.configurations))
            // The LED row gets -1 in place of a parsed color, which as an ARGB int is white.
            items.add(SettingsItem(3, R.string.led, -1, true))
            items.add(
                SettingsItem(
                    null, 0, R.string.chimes, true, false
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.motion_detection, true, false
                )
            )
            items.add(
                SettingsItem(
                    "", 0, R.string.image_quality, true, false
                )
            )
            // Speaker volume falls back to a stored index, where 0, 1 and 2 give low, medium and
            // high; a negative or larger value leaves the text null.
            val intPref =
                PreferenceHelper.getIntPref(context, "com.caldeto.tc2.skybell.settings.speakervolume")
            if (intPref >= 0) {
                if (intPref == 0) {
                    speakerVolumeText = context.getString(R.string.low)
                } else if (intPref == 1) {
                    speakerVolumeText = context.getString(R.string.medium)
                } else if (intPref == 2) {
                    speakerVolumeText = context.getString(R.string.high)
                }
            }
            items.add(SettingsItem(speakerVolumeText, 0, R.string.speaker_volume, true, false))
            if (!DeviceUtils.isRestrictedMode() && partitionName != null) {
                items.add(
                    SettingsItem(
                        partitionName, 0, R.string.partition_name, true, false
                    )
                )
            }
            if (!DeviceUtils.isRestrictedMode()) {
                items.add(SettingsItem(2, R.string.delete_skybell, true))
            }
        }
        // A new adapter is set on each call, replacing the previous rows, with this fragment as
        // the click listener that onClick serves.
        settingsList.adapter = SettingsAdapter(
            requireContext(), items, this
        )
    }

    companion object {
        const val INVALID_LIST_POSITION = 0
    }
}
