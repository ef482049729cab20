/*
 * Shows nearby Bluetooth LE devices for Wi-Fi setup, gets the Bluetooth or location permission the
 * API level needs, asks to turn Bluetooth on, and pairs with the device the user picks through the
 * BleWifiSetupPresenter singleton. onCreateView builds the list and asks for permissions. onResume
 * makes this fragment the presenter's view and, once permissions are held, runs
 * checkBluetoothAndScan and then startDiscovery. Scan results arrive in onDevicesFound, and
 * connection results in onStateChanged and onError, which post codes to messageHandler so dialogs
 * and navigation happen on the main thread. The isConnecting and wasDisconnected flags are shared
 * by these callbacks: they block rescans during pairing and keep a failure from being reported
 * twice, while onPause cancels the presenter's work and detaches the view.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery

import adapter.DeviceAdapter
import app.util.AppHelper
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
import android.os.Message
import android.os.Parcel
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.permission.LocationDetectionHandler
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.databinding.ListHolder
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseDiyFragment
import app.bluetooth.uuids.BluetoothUuids
import ble.wifisetup.BleErrorListener
import ble.wifisetup.BleWifiSetupPresenter
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import java.util.ArrayList
import java.util.UUID

/**
 * Subclasses can change the searching and connecting texts, the empty-state display and onNext;
 * most other overrides are final.
 */
open class PanelListFragment : BaseDiyFragment(), DeviceAdapter.Listener,
    BleErrorListener, LocationDetectionHandler.Callback2 {
    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Set in onAttach and used for strings, toasts, permission checks and unregistering the
     * receiver; it hides the Fragment's own context property inside this class.
     */
    private var context: Context? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    var locationDetectionHandler: LocationDetectionHandler? = null
    private var confirmationDialogFragment: ConfirmationDialogFragment? = null
    /**
     * Created in onCreateView and handed to DeviceAdapter, so the adapter reads this same list;
     * onDevicesFound must not run before onCreateView, or the lateinit access throws.
     */
    private lateinit var mBleDeviceList: ArrayList<BleDevice?>
    /**
     * Text for the progress indicator; onDialogDismissed shows it again when it restarts pairing.
     */
    private var statusMessage: String? = null
    var binding: ListHolder? = null
    /**
     * True from onDeviceSelected until a connect, failure or error clears it; while true,
     * checkBluetoothAndScan skips discovery and onResume shows connecting progress.
     */
    private var isConnecting: Boolean = false
    /**
     * Set by onError so that the Disconnected or Timeout state that follows its disconnect does
     * not post a second failure; onDeviceSelected and the final branch of onStateChanged clear it.
     */
    private var wasDisconnected: Boolean = false

    final override fun onDevicesFound(devices: List<BleDevice?>) {
        dismissProgressBar()
        // Sets ignore order and duplicates: [A, B] after [B, A] keeps the old list and order,
        // while [A, A] after [A, B] has equal size but sets {A} and {A, B}, so the list is
        // replaced.
        if (mBleDeviceList.size != devices.size || (mBleDeviceList.toSet() != devices.toSet())) {
            mBleDeviceList.clear()
            mBleDeviceList.addAll(devices)
            deviceAdapter?.notifyDataSetChanged()
        }
        if (devices.isEmpty()) {
            showEmptyState()
        } else {
            binding?.titleText?.visibility = View.GONE
            binding?.messageText?.visibility = View.VISIBLE
            // A single device with a null or blank name still stays in the list but gets the
            // empty-state display.
            if (devices.size == 1) {
                dismissProgressBar()
                val device = devices[0]
                val deviceName = device?.name
                if (deviceName == null || deviceName.isBlank()) {
                    showEmptyState()
                }
            }
        }
    }

    /**
     * The connecting flag and progress are set first, then the presenter gets the chosen device
     * and cancels its current operation before pairing begins.
     */
    final override fun onDeviceSelected(selectedBleDevice: BleDevice) {
        isConnecting = true
        wasDisconnected = false
        statusMessage = getConnectingMessage()
        showProgress(statusMessage)
        val pairingManager = BleWifiSetupPresenter.getInstance()
        pairingManager?.connectedDevice = selectedBleDevice
        pairingManager?.cancelOperation()
        pairingManager?.startPairing(selectedBleDevice)
    }

    /**
     * With Bluetooth off, a dialog that cannot be dismissed offers to turn it on; if the adapter
     * is on or null, discovery starts unless a connection is under way.
     */
    fun checkBluetoothAndScan() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled) {
            val bleDialog = ConfirmationDialogFragment()
            bleDialog.setDialogContent(getString(R.string.bluetooth_off),
                getString(R.string.msg_your_bluetooth_connectivity_is_turned),
                getString(R.string.cancel_caps),
                getString(R.string.turn_on),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                        // Either the system enable screen opens, or the adapter is enabled
                        // directly; in both cases discovery starts from mBleReceiver when the
                        // adapter reports STATE_ON.
                        if (AppUtils.requiresBluetoothEnableIntent()) {
                            startActivityForResult(
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                                RESULT_BLUETOOTH_ENABLED
                            )
                        } else {
                            bluetoothAdapter?.enable()
                        }
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    // The listener type is Parcelable; these two members write nothing.
                    override fun describeContents(): Int = 0

                    override fun writeToParcel(dest: Parcel, flags: Int) {}
                })
            bleDialog.isCancelable = false
            activity?.let { bleDialog.show(it.supportFragmentManager, "BLE_state_dialog") }
        } else if (!isConnecting) {
            startDiscovery()
        }
    }

    final override fun onServicesReady() {}

    final override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    /**
     * If the presenter still holds a connected device, pairing with it restarts and the last
     * status text shows again.
     */
    final override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        val pairingManager = BleWifiSetupPresenter.getInstance()
        pairingManager?.connectedDevice?.let {
            showProgress(statusMessage)
            BleWifiSetupPresenter.getInstance()?.startPairing(it)
        }
    }

    final override fun onUnhandledWrite(uuid: UUID?, bleMode: BleMode?) {}

    /**
     * Both return null before onAttach, because context is still null then.
     */
    open fun getSearchingMessage(): String? = context?.getString(R.string.msg_searching_for_radio)
    open fun getConnectingMessage(): String? = context?.getString(R.string.msg_connecting_to_radio)

    /**
     * Registered as a property initializer, since activity result launchers must be registered
     * before the fragment is started; any result from the screen it opens leads to
     * checkBluetoothAndScan.
     */
    private var permissionRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checkBluetoothAndScan()
    }

    /**
     * Shared by goBack and onRequestPermissionsResult for the denied case; confirming asks again
     * under RESULT_PERMISSIONS_BLE, whose answer comes back to onRequestPermissionsResult.
     */
    private val requestPermissionDialog = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface) {
            dialog.dismiss()
            PermissionUtils.requestPermissions(
                this@PanelListFragment,
                PermissionUtils.BLUETOOTH_PERMISSIONS,
                RESULT_PERMISSIONS_BLE
            )
        }

        override fun onCancel2(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /**
     * Starts discovery each time the adapter turns on, whatever isConnecting holds.
     */
    private val mBleReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra gives BluetoothAdapter.ERROR, which never equals STATE_ON, so
                // nothing starts.
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )
                if (state == BluetoothAdapter.STATE_ON) {
                    startDiscovery()
                }
            }
        }
    }

    /**
     * Registered with the BLUETOOTH permission, so only senders holding it reach the receiver;
     * onDetach unregisters it through the same stored context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        context.registerReceiver(
            mBleReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            Manifest.permission.BLUETOOTH,
            null
        )
    }

    /**
     * Views are looked up by id, and the first one missing is named in the exception, checked in
     * the order list, header, empty text and subheader.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = inflater.inflate(R.layout.fragment_panel_available_list, container, false)
        val itemList: RecyclerView? = binding.findViewById(R.id.panel_rv)
        val title: TextView? = binding.findViewById(R.id.tvHeader)
        val empty: TextView? = binding.findViewById(R.id.tvNoDeviceFound)
        val message: TextView? = binding.findViewById(R.id.tvSubheader)
        if (itemList == null || title == null || empty == null || message == null) {
            val missingId = when {
                itemList == null -> R.id.panel_rv
                title == null -> R.id.tvHeader
                empty == null -> R.id.tvNoDeviceFound
                else -> R.id.tvSubheader
            }
            throw NullPointerException(
                "Missing required view with ID: " + binding.resources.getResourceName(missingId)
            )
        }

        // The root view must be a ConstraintLayout, or this cast throws.
        this.binding = ListHolder(binding as ConstraintLayout, itemList, empty, message)

        itemList.setHasFixedSize(true)
        this.binding?.itemList?.layoutManager = LinearLayoutManager(activity)
        this.binding?.itemList?.let {
            it.addItemDecoration(
                DividerItemDecoration(
                    it.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // A new list and adapter are made each time the view is built, so earlier results are
        // dropped.
        mBleDeviceList = ArrayList<BleDevice?>()
        // The adapter stays null if the fragment has no context, and the list is then left without
        // one.
        deviceAdapter = getContext()?.let { DeviceAdapter(it, mBleDeviceList, this) }
        this.binding?.itemList?.adapter = deviceAdapter
        statusMessage = getSearchingMessage()
        // Android 12 and above use the runtime Bluetooth permissions; older versions use location
        // through LocationDetectionHandler, which is the only place it is created, so it stays
        // null on Android 12 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = PermissionUtils.getBluetoothPermissionState(activity)
            if (permission == PERMISSION_NOT_REQUESTED || permission == PERMISSION_DENIED) {
                PermissionUtils.requestPermissions(
                    this,
                    PermissionUtils.BLUETOOTH_PERMISSIONS,
                    RESULT_PERMISSIONS_BLE
                )
            }
        } else {
            locationDetectionHandler = LocationDetectionHandler(context, this)
            locationDetectionHandler?.requestLocationPermission(this)
        }
        return this.binding?.rootLayout
    }

    final override fun onLocationReady() {}

    final override fun getNextButtonTextRes(): Int = R.string.refresh

    final override fun getHelpRes(): Int = 0

    /**
     * The launcher is passed on so that coming back from the location settings screen runs
     * checkBluetoothAndScan.
     */
    final override fun showLocationSettingsPrompt() {
        locationDetectionHandler?.createLocationDialog(permissionRequest, activity)
    }

    /**
     * The prompt has only an OK button and cannot be dismissed; OK leaves this screen through
     * onNext and drops the stored dialog.
     */
    final override fun showPermissionRationale() {
        showConfirmationDialog(
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    onNext()
                    confirmationDialogFragment = null
                }

                override fun onCancel2(dialog: DialogInterface) {}

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            },
            null,
            getString(R.string.msg_to_enroll_camera),
            null,
            getString(R.string.okay_caps),
            false
        )
    }

    /**
     * A short toast, then onNext disconnects, resets the presenter and moves on.
     */
    final override fun onPermissionDenied() {
        Toast.makeText(
            context, getString(R.string.msg_to_enroll_camera),
            Toast.LENGTH_SHORT
        ).show()
        onNext()
    }

    /**
     * A single dialog instance is reused: it is created the first time, otherwise the one shown is
     * dismissed, filled with new content and shown again under the same tag.
     */
    @Synchronized
    fun showConfirmationDialog(
        listener: ConfirmationDialogFragment.OkCancelListener?, title: String?,
        message: String?, btnCancelMsg: String?, btnOkMsg: String?,
        isCancelable: Boolean
    ) {
        if (confirmationDialogFragment == null) {
            confirmationDialogFragment = ConfirmationDialogFragment()
        } else {
            confirmationDialogFragment?.dismissAllowingStateLoss()
        }
        confirmationDialogFragment?.setDialogContent(
            title,
            message,
            btnCancelMsg,
            btnOkMsg,
            listener
        )
        confirmationDialogFragment?.isCancelable = isCancelable

        val activity = activity
        if (activity != null) {
            val fm = activity.supportFragmentManager
            if (fm != null) {
                confirmationDialogFragment?.show(fm, REVIEW_LOCATION_ACCESS_DIALOG)
            }
        }
    }

    /**
     * The scan is filtered to the primary service UUIDs, the mode is switched to discovery and
     * earlier results are cleared before scanning starts; a null bleManager throws here.
     */
    fun startDiscovery() {
        showProgress(getSearchingMessage())
        BleWifiSetupPresenter.getInstance()?.let {
            val uuidsToScan: Array<ParcelUuid> = BluetoothUuids.primaryServiceUuids
            it.bleManager!!.scanFilterUuids = uuidsToScan
        }
        BleWifiSetupPresenter.getInstance()?.let {
            it.currentMode = BleMode.BleDiscoveryMode
            it.scannedDevices = ArrayList()
            it.bleManager!!.startScan()
            // The presenter's main-thread handler, so cancelOperation also drops the timeout.
            val scanHandler = it.mainHandler
            // The scan stops through timeoutRunnable after 20000 ms, that is 20 seconds.
            scanHandler.postDelayed(it.timeoutRunnable, 20000)
        }
    }

    /**
     * The presenter is told to disconnect before wasDisconnected is set; the outcome goes through
     * messageHandler, so it is shown only while the fragment is visible.
     */
    final override fun onError(errorCode: BleErrorCode) {

        dismissProgressBar()
        BleWifiSetupPresenter.getInstance()?.disconnect()
        wasDisconnected = true
        isConnecting = false
        if (errorCode == BleErrorCode.WrongDeviceConnected) {
            messageHandler.sendEmptyMessage(MESSAGE_CONNECTION_WRONG_DEVICE)
        } else {
            messageHandler.sendEmptyMessage(MESSAGE_CONNECTION_FAILED)
        }
    }

    /**
     * The scan runs again when the Bluetooth permission is granted or the location handler has its
     * permission; on Android 12 and above the handler is null, so the Bluetooth state alone
     * decides, and NOT_REQUESTED ends in onPermissionDenied only when a location handler without
     * permission exists.
     */
    final override fun goBack() {
        val permission = PermissionUtils.getBluetoothPermissionState(activity)
        if (permission != PERMISSION_GRANTED && (locationDetectionHandler == null || !locationDetectionHandler!!.hasLocationPermission())) {
            when {
                PERMISSION_DENIED == permission -> {
                    UIUtils.showScanConnectDialog(context, activity, requestPermissionDialog)
                }

                // Permanently denied: the dialog can only send the user to the app settings.
                PERMISSION_DENIED_ALWAYS == permission -> {
                    if (activity == null) return
                    UIUtils.showNearbyAccessDialog(
                        activity, getString(
                            R.string.proseries_connector
                        ), object : ConfirmationDialogFragment.OkCancelListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                dialog.dismiss()
                                UIUtils.openAppSettings(requireContext())
                            }

                            override fun onCancel2(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun describeContents(): Int = 0

                            override fun writeToParcel(dest: Parcel, flags: Int) {}
                        })
                }

                else -> {
                    if (locationDetectionHandler != null && !locationDetectionHandler!!.hasLocationPermission()) {
                        onPermissionDenied()
                    }
                }
            }
        } else {
            BleWifiSetupPresenter.getInstance()?.cancelOperation()
            checkBluetoothAndScan()
        }
    }

    /**
     * Each state first hides the progress indicator; a connection posts MESSAGE_CONNECTED and tags
     * the time since pageViewTime by name prefix, so "PV12" gives "LTEM-PV", and a null name gives
     * "Other".
     */
    final override fun onStateChanged(bleMode: BleMode, bleStatus: BleConnectionState) {
        dismissProgressBar()
        if (BleConnectionState.Connected == bleStatus) {
            messageHandler.sendEmptyMessage(MESSAGE_CONNECTED)
            val connectedDevice = BleWifiSetupPresenter.getInstance()?.connectedDevice
            connectedDevice?.let {
                val deviceName = it.name
                if (deviceName?.startsWith("PV") == true) {
                    AppHelper.tagWifiSetupConnected(
                        requireContext(), "LTEM-PV", AppUtils.elapsedSince(
                            pageViewTime
                        )
                    )
                } else if (deviceName?.startsWith("PA") == true) {
                    AppHelper.tagWifiSetupConnected(
                        requireContext(), "LTEM-PA", AppUtils.elapsedSince(
                            pageViewTime
                        )
                    )
                } else {
                    AppHelper.tagWifiSetupConnected(requireContext(), "Other", AppUtils.elapsedSince(pageViewTime))
                }
            }
        } else if ((BleConnectionState.Timeout == bleStatus || BleConnectionState.DisConnected == bleStatus) && !wasDisconnected
        ) {
            isConnecting = false
            messageHandler.sendEmptyMessage(MESSAGE_CONNECTION_FAILED)
        } else {
            isConnecting = false
            wasDisconnected = false
        }
    }

    /**
     * Runs on the main looper; codes that arrive while the fragment is not visible are still
     * consumed (true) but change nothing, so the flags keep their values.
     */
    internal var messageHandler =
        Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
            if (getIsVisible()) {
                dismissProgressBar()
                when (msg.what) {
                    MESSAGE_CONNECTED -> {
                        isConnecting = false
                        // Calls the base class goBack, not this class's override, which would
                        // rescan.
                        super.goBack()
                    }

                    MESSAGE_CONNECTION_FAILED -> {
                        isConnecting = false
                        // Uses the overload whose first argument is a tag string, not the listener
                        // version declared in this class.
                        showConfirmationDialog(
                            PAIRING_FAILED_TAG,
                            getString(R.string.pairing_failure),
                            getString(R.string.pairing_error),
                            getString(R.string.cancel),
                            getString(R.string.retry),
                            false
                        )
                    }

                    MESSAGE_CONNECTION_WRONG_DEVICE -> {
                        isConnecting = false
                        showErrorDialog(
                            getString(R.string.msg_selected_device_not),
                            getString(R.string.msg_incorrect_device)
                        )
                    }
                }
            }
            true
        })

    /**
     * Shows the title and hides the subheader; onDevicesFound reverses this when named devices are
     * found.
     */
    open fun showEmptyState() {
        binding?.titleText?.visibility = View.VISIBLE
        binding?.messageText?.visibility = View.GONE
    }

    fun onScanComplete() {}
    final override fun onDataReceived(featureType: Int, uuid: UUID?, data: ByteArray?) {}

    final override fun onNetworksFound(rawWifiNetworkList: ArrayList<RawWiFiNetwork>?) {}
    /**
     * Pairs with the registration in onAttach.
     */
    final override fun onDetach() {
        super.onDetach()
        context?.unregisterReceiver(mBleReceiver)
    }

    /**
     * Cancels the presenter's work and clears its view, which onResume sets again; isConnecting is
     * left as it is, so onResume decides between connecting progress and a new scan.
     */
    final override fun onPause() {
        super.onPause()
        dismissProgressBar()
        confirmationDialogFragment?.dismissAllowingStateLoss()
        BleWifiSetupPresenter.getInstance()?.cancelOperation()
        BleWifiSetupPresenter.getInstance()?.view = null
    }

    /**
     * Clears the base class's pending flag first; the Bluetooth result is judged by reading the
     * permission state again, not from grantResults, and NOT_REQUESTED leads to no action.
     */
    @Deprecated("Deprecated in Java")
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        BaseFragment.permissionRequestPending = false
        // Request code 112 matches MESSAGE_CONNECTION_FAILED, but the two never meet: one is a
        // permission request code, the other a Handler message code.
        if (requestCode == RESULT_ACCESS_COARSE_LOCATION) {
            locationDetectionHandler?.handlePermissionResult(
                permissions,
                grantResults, activity
            )
        } else if (RESULT_PERMISSIONS_BLE == requestCode) {
            val permission = PermissionUtils.getBluetoothPermissionState(activity)
            if (PERMISSION_DENIED == permission) {
                UIUtils.showScanConnectDialog(context, activity, requestPermissionDialog)
            } else if (permission == PERMISSION_GRANTED) {
                checkBluetoothAndScan()
            } else if (PERMISSION_DENIED_ALWAYS == permission && activity != null) {
                UIUtils.showNearbyAccessDialog(
                    activity, getString(
                        R.string.proseries_connector
                    ), object : ConfirmationDialogFragment.OkCancelListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            dialog.dismiss()
                            UIUtils.openAppSettings(requireContext())
                        }

                        override fun onCancel2(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun describeContents(): Int = 0

                        override fun writeToParcel(dest: Parcel, flags: Int) {}
                    })
            }
        }
    }

    /**
     * Makes this fragment the presenter's view again before anything can call back into it.
     */
    final override fun onResume() {
        super.onResume()
        BleWifiSetupPresenter.getInstance()?.let {
            it.view = this
        }

        if (isConnecting) {
            showProgress(getConnectingMessage())
        } else {
            dismissProgressBar()

            val blePermissions = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
            )
            val locationPermissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // Needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT on Android 12 and above, or fine
            // location below; without them no scan starts here, and the permission flow starts it
            // later.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionUtils.hasPermissions(
                    context, blePermissions
                )) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && PermissionUtils.hasPermissions(
                    context, locationPermissions
                ))
            ) {
                checkBluetoothAndScan()
            }
        }
    }

    /**
     * Disconnects and clears the presenter's data before going to the connectivity instruction
     * screen.
     */
    override fun onNext() {
        val deviceManager = BleWifiSetupPresenter.getInstance()
        deviceManager?.disconnect()
        deviceManager?.resetData()
        navigateTo("PANEL_CONNECTIVITY_INSTRUCTION")
    }

    companion object {
        private const val RESULT_ACCESS_COARSE_LOCATION = 112
        private const val RESULT_PERMISSIONS_BLE = 115
        private const val MESSAGE_CONNECTED = 111
        private const val MESSAGE_CONNECTION_FAILED = 112
        private const val MESSAGE_CONNECTION_WRONG_DEVICE = 113
        /**
         * Request code used only when starting the system Bluetooth enable screen.
         */
        private const val RESULT_BLUETOOTH_ENABLED = -9998
        private const val PAIRING_FAILED_TAG = "PairingFailedAlertTag"
        private const val REVIEW_LOCATION_ACCESS_DIALOG = "review_location_access_dialog"

        // Values returned by PermissionUtils.getBluetoothPermissionState
        private const val PERMISSION_GRANTED = 0
        private const val PERMISSION_NOT_REQUESTED = 1
        private const val PERMISSION_DENIED = 2
        private const val PERMISSION_DENIED_ALWAYS = 3
    }
}
