/*
 * Drives a camera-setup screen that scans for nearby BLE cameras, narrows the results by
 * device-name prefix, and then either pairs automatically or lets the user pick a camera from a
 * list. Every scan passes through ensureBluetoothEnabled, which checks permissions and the adapter
 * state. That check is re-run from onResume, from the permission result, from the location
 * callback and from a Bluetooth state-change broadcast. Scan and pairing results arrive through
 * the BleErrorListener callbacks while the fragment is set as the setup handler's view, which
 * happens in onResume and is cleared in onPause. The scanInProgress and discoveryActive flags
 * record whether a scan was ever started and whether one is still waiting for results. Many
 * branches switch on the stored AppSettings connectTimeout value, and pairing outcomes are posted
 * to a main-looper Handler backed by UnicornSetupMessageHandler.
 */
package com.caldeto.tc2.video.unicorn.view

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.ParcelUuid
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.uuids.BluetoothUuids
import app.camera.setup.BleWifiSetupHandler
import app.camera2.CamerasManager
import app.helper.AppHelper
import app.settings2.AppSettings
import app.unicorn.ui.BluetoothEnableAction
import app.unicorn.ui.CameraSetupAction
import app.unicorn.ui.SelectBleDeviceAction
import app.unicorn.ui.UnicornSetupMessageHandler
import app.video.KibanaLogManager
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import devicelist.DeviceListAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.caldeto.tc2.core.permission.LocationDetectionHandler
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.ICamera
import java.util.UUID

/**
 * Implements two callback sets: BleErrorListener carries discovery, error, connection-state and
 * data events, and LocationDetectionHandler.Callback2 carries location permission outcomes such as
 * onLocationReady, showPermissionRationale and onPermissionDenied.
 */
open class UnicornCameraSetup : UnicornBaseEnrollmentFragment(), BleErrorListener,
    LocationDetectionHandler.Callback2 {
    private var progressBar: ProgressBar? = null
    /**
     * Filled lazily from the default adapter by ensureBluetoothEnabled and reused after that, so
     * it stays null until the first check runs.
     */
    internal var bluetoothAdapter: BluetoothAdapter? = null
    private var deviceListView: RecyclerView? = null
    private var deviceAdapter: DeviceListAdapter? = null
    private var titleView: TCTextView? = null
    private var descriptionView: TCTextView? = null
    private var refreshCameraListView: TCTextView? = null
    private var helpOnPluggingView: TCTextView? = null
    /**
     * Set to true by startBleScan and not cleared anywhere in this class. After the first scan,
     * onResume re-checks only while discoveryActive is still true, and onPause stops dismissing
     * confirmationDialog.
     */
    private var scanInProgress = false
    /**
     * True from startBleScan until either onDevicesFound or onError arrives, so it marks a scan
     * that was started but has not yet reported back.
     */
    private var discoveryActive = false
    /**
     * Backing list shared with DeviceListAdapter, so list clicks index into it by position;
     * onDevicesFound clears and refills it only when more than one device survives filtering.
     */
    internal val foundDevices = ArrayList<BleDevice>() // List of discovered BLE devices
    /**
     * Set in one of three ways: by auto-picking the single result, by matchDiscoveredCamera, or by
     * a list click. startBlePairing2 pairs with it, and the log calls read its address, falling
     * back to an empty string.
     */
    internal var selectedDevice: BleDevice? = null
    internal var locationHandler: LocationDetectionHandler? = null

    /**
     * Reacts only to STATE_ON, so turning Bluetooth on while the fragment is attached re-runs the
     * permission and adapter checks, which then start a scan; every other state, such as
     * STATE_OFF, is ignored.
     */
    private val mBleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_ON -> ensureBluetoothEnabled()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Builds the views and shows the searching state straight away, then starts any needed
        // permission request; the scan itself is started later, from onResume through
        // ensureBluetoothEnabled.
        val view = inflater.inflate(R.layout.layout_setup_camera, container, false)

        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(resources.getString(R.string.setup))
        setActivityLoading(false)

        helpOnPluggingView = view.findViewById(R.id.help_on_plugging_textview)
        refreshCameraListView = view.findViewById(R.id.refresh_camera_list_textview)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById<TCTextView?>(R.id.description)
        progressBar = view.findViewById(R.id.progress_bar)
        deviceListView = view.findViewById(R.id.device_list_rv)

        titleView?.text = getString(R.string.select_camera)
        updateScanViews(true)

        deviceListView?.apply {
            addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL))
        }

        // This first adapter uses SelectBleDeviceAction for clicks and is null when the fragment
        // has no context; onDevicesFound later replaces it with an adapter that uses an inline
        // click lambda.
        deviceAdapter = context?.let {
            DeviceListAdapter(
                it,
                foundDevices,
                SelectBleDeviceAction(this@UnicornCameraSetup)
            )
        }

        deviceListView?.setHasFixedSize(true)
        deviceListView?.layoutManager = LinearLayoutManager(activity)
        deviceListView?.adapter = deviceAdapter
        helpOnPluggingView?.setOnClickListener {
            navigateToCameraTypeList()
        }

        refreshCameraListView?.setOnClickListener {
            // With connectTimeout 1016 or 1017 the link rescans in place; with any other value it
            // leaves for the camera type list.
            val connectTimeout = AppSettings.getInstance().connectTimeout
            if (1016 == connectTimeout || 1017 == connectTimeout) {
                // Re-trigger BLE scan
                startBleScan()
            } else {
                /* navigate to camera type list */
                navigateToCameraTypeList()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // For Android 12+ → handle BLUETOOTH_CONNECT permission
            val permissionState = PermissionUtils.getBluetoothPermissionState(activity)
            // Only states 1 and 2 trigger a request, using request code 115, which
            // onRequestPermissionsResult handles; any other state goes on without a request.
            if (permissionState == 1 || permissionState == 2) {
                PermissionUtils.requestPermissions(
                    this@UnicornCameraSetup,
                    PermissionUtils.BLUETOOTH_PERMISSIONS,
                    115
                )
            }
        } else {
            // For Android <= 11 → handle LOCATION permission
            if (locationHandler == null) {
                // Created once and kept, so recreating the view reuses the same handler; this
                // fragment is passed as its Callback2.
                locationHandler = LocationDetectionHandler(attachedContext, this)
            }
            // When location permission is missing, a request is made here;
            // onRequestPermissionsResult forwards request code 112 to this handler.
            if (locationHandler?.hasLocationPermission() == false) {
                locationHandler!!.requestLocationPermission(this)
                return view
            }
        }

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
        // The receiver is registered from attach until onDestroy, and the BLUETOOTH permission
        // argument limits delivery to broadcasters that hold that permission.
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        this.attachedContext?.registerReceiver(
            mBleReceiver,
            filter,
            Manifest.permission.BLUETOOTH,
            null
        )
    }

    /**
     * Starts a BLE scan for the camera to connect to
     */
    private fun startBleScan() {

        // Starts the "Ble Scan" timer; onDevicesFound reports it under the same key once results
        // arrive.
        LatencyTracker.startTimer("Ble Scan")
        AppSettings.getInstance().language = "BLE"

        updateScanViews(true)

        var handler = BleWifiSetupHandler.factory.getInstance()
        // Any running discovery is stopped first, so that the filter set below applies to a fresh
        // scan rather than one already in progress.
        handler!!.stopDiscovery()

        val connectTimeout = AppSettings.getInstance().connectTimeout
        // Both flags are set before discovery starts, so a callback that arrives immediately
        // already sees them set.
        scanInProgress = true
        discoveryActive = true
        // The UUID filter must be in place before startDiscovery, because it is written into the
        // manager's scanFilterUuids, which the new scan then uses.
        applyScanUuidFilter()
        handler = BleWifiSetupHandler.factory.getInstance()
        handler!!.startDiscovery()
    }

    open fun applyScanUuidFilter() {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        // Picks the service UUID set for the scan: with connectTimeout 5 or 1017 it uses
        // secondaryServiceUuids, and with any other value, for example 1016, it uses
        // primaryServiceUuids. Subclasses may override this.
        if (5 == connectTimeout || 1017 == connectTimeout) {
            val handler = BleWifiSetupHandler.factory.getInstance()!!
            val uuids: Array<ParcelUuid> = BluetoothUuids.secondaryServiceUuids
            handler.bleManager!!.scanFilterUuids = uuids
        } else {
            val handler = BleWifiSetupHandler.factory.getInstance()!!
            val uuids: Array<ParcelUuid> = BluetoothUuids.primaryServiceUuids
            handler.bleManager!!.scanFilterUuids = uuids
        }
    }

    /**
     * Overridable hook for the description text shown while scanning.
     */
    open fun getScanDescriptionRes(): Int {
        return R.string.msg_scan_period
    }

    private fun updateScanViews(scanning: Boolean) {
        // The isAdded guard matters because callbacks such as onDevicesFound can arrive after
        // detach, and getString on a detached fragment throws.
        if (isAdded) {
            val resId: Int
            if (scanning) {
                titleView?.text = getString(R.string.searching_for_cameras)
                resId = getScanDescriptionRes()
            } else {
                titleView?.text = getString(R.string.select_camera)
                resId = R.string.msg_select_the_mac_id
            }
            descriptionView?.text = getString(resId)
            // The list and the progress bar are mutually exclusive: scanning shows only the
            // progress bar, while results show the list together with the refresh and help links.
            deviceListView?.visibility = if (scanning) View.GONE else View.VISIBLE
            progressBar?.visibility = if (scanning) View.VISIBLE else View.GONE
            if (scanning) {
                refreshCameraListView?.visibility = View.GONE
                helpOnPluggingView?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
            } else {
                refreshCameraListView?.visibility = View.VISIBLE
                helpOnPluggingView?.visibility = View.VISIBLE
            }
            registerFragment()
            // This runs on every view switch and disables the host's navigation; navigation is
            // enabled again only by a click in the result list.
            setActivityLoading(false)

        }
    }

    companion object {
        private const val dummyCode = 0
        /**
         * Logs a "BT_SCANNING" event with the device address and a failure reason; callers pass an
         * empty address when there is no device.
         */
        fun logScanEvent(deviceMac: String, reason: String) {
            KibanaLogManager.logEventWithDefaults(
                "BT_SCANNING",
                deviceMac,
                reason
            )
        }
    }

    fun setActivityLoading(enabled: Boolean) {
        (activity as? DIYBaseActivity)?.setNavigationEnabled(enabled)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The pending flag is cleared first, so that it resets whichever request code arrived.
        BaseFragment.permissionRequestPending = false
        // Handle location permission flow
        if (requestCode == 112) {
            locationHandler?.handlePermissionResult(permissions, grantResults, activity)
        }
        // Handle BLUETOOTH_CONNECT permission flow
        else if (115 == requestCode) {
            val permissionState = PermissionUtils.getBluetoothPermissionState(activity)
            // State 0 runs the checks that lead to a scan, state 2 shows an explanation dialog,
            // and state 3 shows the settings prompt; any other state does nothing.
            when (permissionState) {
                0 -> ensureBluetoothEnabled()
                2 -> {
                    // Confirming re-requests with code 115, so this dialog can repeat until the
                    // state changes or the user cancels out to the camera type list.
                    UIUtils.showScanConnectDialog(
                        attachedContext,
                        activity,
                        object : ConfirmationDialogFragment.OkCancelListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                dialog.dismiss()
                                PermissionUtils.requestPermissions(
                                    this@UnicornCameraSetup,
                                    PermissionUtils.BLUETOOTH_PERMISSIONS,
                                    115
                                )
                            }

                            override fun describeContents(): Int = 0

                            override fun onCancel2(dialog: DialogInterface) {
                                dialog.dismiss()
                                /* Navigate to selecting camera type view on cancel */
                                navigateToCameraTypeList()
                            }

                            override fun writeToParcel(dest: Parcel, flags: Int) {
                            }
                        }
                    )
                }

                3 -> {
                    showSettingsPrompt()
                }
            }
        }

    }

    fun ensureBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            // The adapter is fetched before the permission checks so that it is cached even when
            // this call returns early.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
        //For Android 12+ → handle BLUETOOTH_CONNECT permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionState = PermissionUtils.getBluetoothPermissionState(activity)
            // State 3 shows the settings prompt, and any non-zero state, 3 included, then stops
            // here without scanning.
            if (permissionState == 3) {
                showSettingsPrompt()
            }
            if (permissionState != 0) {
                return
            }
        } else {
            // Location permission is needed before scanning
            if (locationHandler?.hasLocationPermission() == false) {
                return
            }
        }
        val adapter = bluetoothAdapter!!
        if (adapter.isEnabled) {
            // Bluetooth is on, start the scan
            startBleScan()
        } else {
            // Bluetooth is off, prompt the user to turn it on
            val onEnable = BluetoothEnableAction(this)
            val onCancel = CameraSetupAction(this)
            showConfirmationDialogFragment(
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                        onEnable()
                    }

                    override fun describeContents(): Int = 0

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                        onCancel()
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                },
                getString(R.string.bluetooth_off),
                getString(R.string.msg_your_bluetooth_connectivity_is_turned),
                getString(R.string.cancel_caps), getString(R.string.turn_on), false
            )
        }
    }

    fun showSettingsPrompt() {
        // Both the dialog and the settings intent need an activity, so without one nothing is
        // shown.
        if (activity == null) return
        val callback = object : ConfirmationDialogFragment.OkCancelListener {
            //gotoSetting
            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
                attachedContext?.let { UIUtils.openAppSettings(it) }
            }

            override fun describeContents(): Int = 0

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
                /* Navigate to selecting camera type view on cancel */
                navigateToCameraTypeList()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }
        // The wording depends on connectTimeout: for example, a value of 4 or 1016 selects the
        // doorbell string, while 5 or 1017 selects the camera string.
        val cameraName =
            if (4 != AppSettings.getInstance().connectTimeout && 1016 != AppSettings.getInstance().connectTimeout
            ) {
                getString(R.string.the_camera)
            } else {
                getString(R.string.the_doorbell)
            }
        UIUtils.showNearbyAccessDialog(activity, cameraName, callback)
    }

    private fun startBlePairing2() {
        // The scan step is logged as a success because a device has been chosen by this point.
        KibanaLogManager.logSuccess(
            "BT_SCANNING",
            selectedDevice?.address ?: ""
        )
        // Discovery is stopped before connecting so that scan callbacks do not arrive while
        // pairing is under way.
        BleWifiSetupHandler.factory.getInstance()!!.stopDiscovery()

        showProgress(
            getString(R.string.connecting_to_camera)
        )
        // With no selectedDevice the progress dialog stays open and no pairing starts; otherwise
        // the outcome comes back through onStateChanged.
        selectedDevice?.let {
            val setupHandler = BleWifiSetupHandler.factory.getInstance()!!
            // Sets the payload size and MTU, connects, and gives up pairing if it does not
            // complete within 15 s.
            setupHandler.startPairing(it)
        }
    }


    override fun onDevicesFound(discoveredBleList: List<BleDevice>) {
        // Cleared first, so that onResume, which checks discoveryActive, does not start another
        // scan once results are in.
        discoveryActive = false
        attachedContext?.let { context ->
            LatencyTracker.reportLatency(context, "Ble Scan")
        }
        val filteredDevices = filterDevicesByModel(discoveredBleList)

        if (filteredDevices.isEmpty()) {
            logScanEvent("", "FAILED_NO_DEVICE_FOUND")
            showRetryDialog() //no devices found, show retry dialog
            return
        }
        val connectTimeout = AppSettings.getInstance().connectTimeout
        // With connectTimeout 1016 or 1017, the device that matches the camera being set up is
        // chosen automatically, and the single-result and list paths below are skipped.
        if (1016 == connectTimeout || 1017 == connectTimeout) {
            matchDiscoveredCamera(filteredDevices)
            return
        }
        // A single device is paired without asking, unless its name is blank. For example, with
        // connectTimeout 4 and devices named "VX1-A" and "VX3-B", filtering leaves only "VX1-A",
        // so pairing starts at once.
        if (filteredDevices.size == 1) {
            progressBar?.visibility = View.GONE
            selectedDevice = filteredDevices[0]
            if (selectedDevice!!.name.isNullOrBlank()) {
                logScanEvent(
                    selectedDevice?.address ?: "",
                    "FAILED_NO_DEVICE_FOUND"
                )
                showRetryDialog()
            } else {
                //pair
                startBlePairing2()
            }
        } else {
            // Cleared before refilling so that a repeated scan does not add duplicate rows;
            // devices with blank names are left out.
            foundDevices.clear()
            val matches = mutableListOf<BleDevice>()
            filteredDevices.forEach { device ->
                if (!device.name.isNullOrBlank()) {
                    matches.add(device)
                }
            }
            if (matches.isNotEmpty()) {
                foundDevices.addAll(matches)
                // The new adapter's click handler sets selectedDevice and enables navigation, and
                // pairing then waits for the primary button (goBack); when there is no context the
                // adapter becomes null.
                deviceAdapter = context?.let { currentContext ->
                    DeviceListAdapter(
                        currentContext,
                        foundDevices
                    ) { position -> // Handle the item click here
                        selectedDevice = foundDevices[position]
                        setActivityLoading(true)
                    }
                }
                deviceListView?.adapter = deviceAdapter
                updateScanViews(false)
            } else {
                showRetryDialog()
                logScanEvent(
                    "",
                    "FAILED_NO_DEVICE_FOUND"
                )
            }
        }
    }

    override fun onError(errorCode: BleErrorCode) {
        // Disconnects and logs a connection failure for every error code, but only a Scan error
        // shows a dialog; that dialog's retry action is ResetBleAction, and it has no second
        // action.
        BleWifiSetupHandler.factory.getInstance()!!.disconnect()
        discoveryActive = false
        logScanEvent("", "FAILED_CONNECTION")
        if (errorCode == BleErrorCode.Scan) {
            showCameraNotFoundDialog(ResetBleAction.resetInstance, null)
        }
    }

    fun showRetryDialog() {
        // The first action reruns the full startBleScan, with its timer, UUID filter and flags,
        // rather than only restarting discovery.
        showCameraNotFoundDialog(
            { startBleScan() },
            {
                // With connectTimeout 1016 or 1017 the second action goes to network settings;
                // with any other value it goes to the camera type list.
                val connectTimeout = AppSettings.getInstance().connectTimeout
                if (1016 == connectTimeout || 1017 == connectTimeout) {
                    // For 1016 or 1017 case: Navigate to Network Settings page
                    navigateToNetworkSettings()
                } else {
                    navigateToCameraTypeList()
                }
            }
        )
    }


    fun matchDiscoveredCamera(deviceLists: List<BleDevice>) {
        // Find the camera being set up by its device id
        val allCameras = CamerasManager.camerasLiveData.value
        var selectedCamera: ICamera? = null
        if (allCameras != null) {
            for (camera in allCameras) {
                val lastConfiguration = CamerasManager.lastConfiguration
                // A camera is chosen when its deviceId, as a Long, equals
                // lastConfiguration.lastSeenTime; the first such camera wins.
                if (lastConfiguration != null && camera.deviceId.toLong() == lastConfiguration.lastSeenTime) {
                    selectedCamera = camera
                    break
                }
            }
        }

        // The progress bar is hidden before matching, so it is gone whether the match leads to
        // pairing or to the retry dialog.
        progressBar?.visibility = View.GONE

        var matchingDevice: BleDevice? = null
        for (ble in deviceLists) {
            // Matching is a case-sensitive name prefix test. For example, with camera device name
            // "VX3-12", of "VX3-99" and "VX3-12AB" only "VX3-12AB" matches. If no camera was
            // found, the prefix is empty, so the first device in the list matches.
            if (ble.name.startsWith(
                    selectedCamera?.camera?.device?.name ?: "",
                    ignoreCase = false
                )
            ) {
                matchingDevice = ble
                break
            }
        }
        if (matchingDevice != null) {
            selectedDevice = matchingDevice
            startBlePairing2()
        } else {
            // The logged address is that of whatever device was selected earlier, or an empty
            // string if none was.
            logScanEvent(
                selectedDevice?.address ?: "",
                "FAILED_NO_DEVICE_FOUND"
            )
            showRetryDialog()
        }
    }

    open fun filterDevicesByModel(deviceLists: List<BleDevice>): List<BleDevice> {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        // Values 4 and 1016 keep names starting with "VX1", and 5 and 1017 keep names starting
        // with "VX3"; any other value returns the input list unchanged.
        val prefix = when (connectTimeout) {
            4, 1016 -> "VX1"
            5, 1017 -> "VX3"
            else -> return deviceLists
        }
        val filtered = mutableListOf<BleDevice>()
        for (device in deviceLists) {
            // Devices with a null name are dropped, and the prefix test is case-sensitive, so a
            // device named "vx1-a" is dropped as well.
            if (device.name?.let { it.startsWith(prefix, false) } == true) {
                filtered.add(device)
            }
        }
        return filtered
    }

    // The toolbar's arrow (onNext in these steps): on to the Wi-Fi choice or the naming.
    override fun onNext() {

        val connectTimeout = AppSettings.getInstance().connectTimeout
        // With connectTimeout 4 the arrow does nothing, which matches isNavigationVisible hiding
        // navigation for that value.
        if (4 == AppSettings.getInstance().connectTimeout) {
            return
        }

        (BleWifiSetupHandler.factory.getInstance())?.view = null
        // The view is detached and discovery stopped before leaving, so that no further scan
        // callbacks reach this fragment.
        BleWifiSetupHandler.factory.getInstance()?.stopDiscovery()

        // Values 1016, 1017 and 1025 go to the Wi-Fi choice; other values go to naming, using the
        // CAMERA_NAME route when credentials are remembered.
        if (1016 == AppSettings.getInstance().connectTimeout || 1017 == AppSettings.getInstance().connectTimeout || 1025 == AppSettings.getInstance().connectTimeout) {
            //navigate to select wifi
            navigateTo("SETTINGS_CHANGE_NETWORK")
        } else {
            BleWifiSetupHandler.factory.getInstance()!!.stopDiscovery()
            if (AppSettings.getInstance().rememberCredentials) {
                navigateTo("CAMERA_NAME")
            } else {
                navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
            }
        }
    }

    /**
     * The fragment leaves this callback and the next three empty, and acts only on discovery,
     * error, connection-state and data events.
     */
    override fun onUnhandledWrite(state: UUID?, mode: BleMode?) {

    }

    override fun onServicesReady() {

    }

    override fun onNetworksFound(rawWifiNetworkList: ArrayList<RawWiFiNetwork>?) {
    }

    fun onScanStopped() {
    }

    override fun getHelpRes(): Int {
        return deviceListView?.visibility ?: View.GONE
    }

    override fun isNavigationVisible(): Boolean {
        // Navigation is hidden only when connectTimeout is 4.
        return 4 != AppSettings.getInstance()
            .connectTimeout
    }

    // The primary button (goBack in these steps) pairs with the chosen camera.
    override fun goBack() {
        //pair
        if (PermissionUtils.getBluetoothPermissionState(activity) != 0) {
            // A non-zero Bluetooth permission state still allows pairing if location permission is
            // held; without a locationHandler the button does nothing.
            val handler = locationHandler
            if (handler == null || !handler.hasLocationPermission()) {
                return
            }
        }
        startBlePairing2()
    }

    override fun onLocationReady() {
        // Once location permission is granted, the same gate runs as on resume, so scanning starts
        // if Bluetooth is on.
        ensureBluetoothEnabled()
    }

    override fun onStateChanged(bleMode: BleMode, bleStatus: BleConnectionState) {
        // Connected logs a pairing success and posts message 111. Timeout or DisConnected logs the
        // reason, closes the progress dialog and posts 112, and any other state is ignored.
        // Posting to the main-looper handler runs the follow-up work on the main thread.
        if (BleConnectionState.Connected == bleStatus) {
            LogUtils.log("UnicornDoorbell - Authentication Invoked")
            KibanaLogManager.logSuccess(
                "BT_PAIRING",
                selectedDevice?.address ?: ""
            )
            messageHandler.sendEmptyMessage(111)
        } else if (BleConnectionState.Timeout == bleStatus || BleConnectionState.DisConnected == bleStatus) {
            val reason = if (bleStatus == BleConnectionState.Timeout) "FAILED_TIMEOUT" else "FAILED_CONNECTION"
            KibanaLogManager.logEventWithDefaults(
                "BT_PAIRING",
                selectedDevice?.address ?: "",
                reason
            )
            dismissProgressBar()
            messageHandler.sendEmptyMessage(112)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun showLocationSettingsPrompt() {
        // The dialog is kept in confirmationDialog so that onPause can dismiss it, and
        // permissionLauncher is passed so that the settings result clears the pending flag.
        confirmationDialog =
            locationHandler?.createLocationDialog(permissionLauncher, activity)
    }

    override fun showPermissionRationale() {
        // The title is empty and the only button label given is okay; confirming leaves for the
        // camera type list, while cancelling just closes the dialog.
        showConfirmationDialogFragment(
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    navigateToCameraTypeList()
                }

                override fun describeContents(): Int = 0

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            },
            "",
            getString(R.string.msg_to_enroll_camera),
            null,
            getString(R.string.okay_caps), false
        )
    }

    override fun onPermissionDenied() { // Go to camera list page
        // A denial shows the enrollment message as a toast and leaves this screen for the camera
        // type list.
        Toast.makeText(attachedContext, getString(R.string.msg_to_enroll_camera), Toast.LENGTH_SHORT).show()
        /* Navigate to selecting camera type view on cancel */
        navigateToCameraTypeList()
    }

    override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        BleWifiSetupHandler.factory.getInstance()!!
    }

    override fun onResume() {
        super.onResume()
        // The fragment is registered as the view before the checks run, so a scan they start
        // reports back here.
        BleWifiSetupHandler.factory.getInstance()?.view = this
        // Once a scan has started, resuming only runs the checks again if it was stopped before
        // any results arrived.
        if (scanInProgress) {
            if (discoveryActive) ensureBluetoothEnabled()
        } else ensureBluetoothEnabled()
    }

    override fun onPause() {
        // The progress dialog is closed and discovery stopped on pause; confirmationDialog is
        // dismissed only if no scan has ever started.
        super.onPause()
        dismissProgressBar()
        BleWifiSetupHandler.factory.getInstance()?.view = null
        BleWifiSetupHandler.factory.getInstance()?.stopDiscovery()

        if (!scanInProgress) confirmationDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that onAttach registered, using the same stored context.
        attachedContext?.unregisterReceiver(mBleReceiver)
    }

    /**
     * The handler is bound to the main looper and passes messages 111, 112 and 113 to
     * UnicornSetupMessageHandler, which is built with this fragment.
     */
    private val messageHandler = Handler(
        Looper.getMainLooper(),
        UnicornSetupMessageHandler(this)
    )

    override fun onDataReceived(
        completionCode: Int,
        uuid: UUID?,
        serialNumber: ByteArray?
    ) {
        // Only completion code 0x0A is acted on; it posts 104 + 9, which is message 113. The uuid
        // and serial number are not used.
        if (completionCode == 0x0A) {
            messageHandler.sendEmptyMessage(104 + 9)
        }
    }


    /**
     * Set up a callback for the location settings request result
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The user may have changed the location provider setting
            BaseFragment.permissionRequestPending = false
        }
}
