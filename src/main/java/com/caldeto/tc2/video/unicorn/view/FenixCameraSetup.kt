/*
 * Runs the camera-search step of enrollment: it browses the local network over mDNS, keeps the
 * cameras whose board id matches the configured device variant, and enables the next step once one
 * is chosen. The AppSettings email and phone fields carry the chosen device's address and uuid
 * between steps. If both are set when the view is created, registration starts at once through
 * goBack instead of a new search. Otherwise scanning waits for location permission. Registration
 * statuses from CameraEnrolmentRepository are mapped to screens or dialogs, and the stored values
 * are then cleared.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.setup.CameraEnrolmentRepository
import app.models.RegistrationStatus
import app.settings2.AppSettings
import app.unicorn.ui.CameraSearchRunnable
import app.unicorn.ui.EnrollmentResultCallback
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.permission.LocationDetectionHandler
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import devicelist.DeviceListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.MdnsBrowser
import unnamed.SearchDevice

class FenixCameraSetup : UnicornBaseEnrollmentFragment(), LocationDetectionHandler.Callback2 {
    lateinit var mdnsServer: MdnsBrowser
    var titleView: TCTextView? = null
    var descriptionView: TCTextView? = null
    var refreshCameraListView: TCTextView? = null
    var helpOnPluggingView: TCTextView? = null
    var progressBar: ProgressBar? = null
    var deviceList: RecyclerView? = null
    var deviceAdapter: DeviceListAdapter? = null
    internal var selectedDevice: BleDevice? = null
    var locationHandler: LocationDetectionHandler? = null
    val devices = ArrayList<SearchDevice>()

    /**
     * Registered as a field initializer because AndroidX requires activity-result launchers to be
     * registered before the fragment is created. It is handed to the location settings dialog in
     * showLocationSettingsPrompt.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EnrollmentResultCallback(this, 0))

    /** Registers the camera once it is chosen and reports the outcome (see goBack). */
    private val registrationWatcher = CameraEnrolmentRepository()

    /**
     * Passed to provisioning and to latency tracking; it falls back to an empty string when no
     * variant is set.
     */
    val deviceType: String
        get() = AppSettings.getInstance().deviceVariant ?: ""

    fun getExitWarningTitleRes(): Int = R.string.exit_setup_questionmark
    fun getExitWarningMessageRes(): Int = R.string.msg_are_you_sure_want

    fun showCameraNameSelection() {
        navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.layout_setup_camera, container, false)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(
            resources.getString(
                R.string.setup
            )
        )
        // Passes false to styleNextButton while nothing is chosen; picking a device from the list
        // or through setSelectedDevice passes true.
        setActivityLocked(false)

        helpOnPluggingView = rootView.findViewById(R.id.help_on_plugging_textview)
        refreshCameraListView = rootView.findViewById(R.id.refresh_camera_list_textview)
        titleView = rootView.findViewById(R.id.title)
        descriptionView = rootView.findViewById(R.id.description)
        progressBar = rootView.findViewById(R.id.progress_bar)
        deviceList = rootView.findViewById(R.id.device_list_rv)

        helpOnPluggingView?.setValidText(getString(R.string.add_camera_manually))
        titleView?.setText(getString(R.string.select_camera))
        // Starts in the searching state: progress is shown, and the list and the refresh link are
        // hidden.
        showSearching(true)

        // 1 is the vertical orientation constant, so a divider is drawn between rows.
        deviceList?.addItemDecoration(DividerItemDecoration(deviceList!!.context, 1))

        // Built once from the devices field as it stands when the view is created. The adapter
        // gets its own copy, while the click callback maps the tapped index back into this list to
        // set selectedDevice.
        val displayDevices: MutableList<BleDevice> = ArrayList()

        // Map each discovered device to a BleDevice for the adapter
        for (device in devices) {
            displayDevices.add(
                BleDevice(
                    device.name, device.macId, device.registrationCode
                )
            )
        }

        // With no context, no adapter is built and deviceAdapter becomes null, so the list is
        // given no adapter.
        context?.let {
            DeviceListAdapter(it, displayDevices.toMutableList()) { index ->
                selectedDevice = displayDevices[index]
                setActivityLocked(true)
            }
        }
            .also {
                deviceAdapter = it
            }

        deviceList?.setHasFixedSize(true)
        deviceList?.setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        deviceList?.setAdapter(deviceAdapter)

        helpOnPluggingView?.setOnClickListener { navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN") }
        refreshCameraListView?.setOnClickListener { scan() }

        // A new browser is made each time the view is created. It is lateinit, so onDestroyView
        // and onNext check isInitialized before stopping it.
        mdnsServer = MdnsBrowser(context)

        // Created only once per fragment instance and reused when the view is recreated.
        if (locationHandler == null) {
            locationHandler = LocationDetectionHandler(context, this)
        }

        // Both values are set the way setSelectedDevice leaves them, so registration starts
        // directly. Otherwise the location permission is requested, and scan runs here only when
        // the permission is already held.
        if (!AppSettings.getInstance().email.isNullOrEmpty() && !AppSettings.getInstance().phone.isNullOrEmpty()) {
            goBack()
        } else if (locationHandler != null && !(locationHandler?.hasLocationPermission())!!) {
            locationHandler!!.requestLocationPermission(this@FenixCameraSetup)
        }

        else {
            scan()
        }
        return rootView
    }

    override fun showLocationSettingsPrompt() {
        confirmationDialog = locationHandler?.createLocationDialog(
            permissionLauncher,
            activity
        )
    }

    fun setActivityLocked(lock: Boolean) {
        (activity as? DIYBaseActivity)?.styleNextButton(lock)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Cleared for every result, including request codes this fragment does not handle.
        BaseFragment.permissionRequestPending = false
        // 112: location permission request
        if(requestCode == 112) {
            locationHandler?.let { handler ->
                handler.handlePermissionResult(permissions, grantResults, activity)
            }
        }
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
        // The refresh link is shown exactly when the progress bar is hidden.
        refreshCameraListView?.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    override fun onLocationReady() {
        scan()
    }

    fun scan() {
        // Each call clears the field and launches a fresh IO coroutine that is not tied to the
        // fragment lifecycle; only stopDiscovery in onDestroyView and onNext ends the browse.
        devices.clear()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Inside the callback, the devices parameter shadows the field. Each batch is
                // filtered by variant: home.dv.bullet keeps only boardId 4224, and an unknown
                // variant keeps only boardId 0. The MDNS input type stored here is later reported
                // by goBack's latency measurement.
                mdnsServer.startDiscovery { devices, complete ->
                    AppSettings.getInstance().inputType = "MDNS"
                    // Keep only cameras whose board id matches the selected device variant
                    val list = devices.filter { searchDevice ->
                        searchDevice.boardId == (when (AppSettings.getInstance().deviceVariant) {
                            "home.dv.dome" -> 4225
                            "home.dv.turret" -> 4226
                            "home.dv.truman_turret" -> 4227
                            "home.dv.bullet" -> 4224
                            else -> 0
                        })
                    }

                    val mainLooper = Looper.getMainLooper()
                    // CameraSearchRunnable runs on the main thread and receives the complete flag,
                    // a copy of the filtered list, this fragment and the unfiltered batch.
                    Handler(mainLooper).post(CameraSearchRunnable(complete, ArrayList(list), this@FenixCameraSetup, devices))
                }
            } catch (exception: Exception) {
                exception.message
                // If discovery throws, the screen switches to its result state on the main thread,
                // which shows the list and the refresh link again.
                Handler(Looper.getMainLooper()).post { showSearching(false) }
            }
        }
    }

    override fun onDestroyView() {
        if (::mdnsServer.isInitialized) {
            mdnsServer.stopDiscovery()
        }
        super.onDestroyView()
    }

    fun showSearching(searching: Boolean) {
        // getString needs an attached fragment, so calls that arrive after detach return early.
        if (!isAdded) {
            return
        }
        titleView?.setText(getString(R.string.select_camera))
        descriptionView?.setText(getString(if (searching) R.string.searching_local_network else R.string.msg_select_the_mac_id))
        deviceList?.visibility = if (!searching) View.VISIBLE else View.GONE
        setProgressVisible(searching)
        // Every call also runs registerFragment and resets the next button to false, including the
        // call made once results arrive.
        registerFragment()
        setActivityLocked(false)
    }

    /**
     * Stores the device's address and uuid in the email and phone settings. With both set, the
     * next onCreateView goes straight to registration instead of searching.
     */
    fun setSelectedDevice(device: BleDevice?) {
        selectedDevice = device
        AppSettings.getInstance().email = selectedDevice?.address
        AppSettings.getInstance().phone = selectedDevice?.uuid
        setActivityLocked(true)
    }

    override fun showPermissionRationale() {
        showLocationAccessNeededDialog(null)
    }

    /** Explains why the camera search needs the location permission. */
    private fun showLocationAccessNeededDialog(onConfirmAction: (() -> Unit)?) {
        showConfirmationDialogFragment(LocationAccessNeededListener(onConfirmAction),
            getString(R.string.location_access_needed), getString(R.string.msg_location_access_needed),
            null, getString(R.string.ok), false)
    }

    override fun onPermissionDenied() {
        Toast.makeText(context, getString(R.string.msg_to_enroll_camera), Toast.LENGTH_SHORT).show()
    }

    override fun onNext() {
        // Discovery stops before leaving. rememberCredentials chooses CAMERA_NAME over the
        // camera-name selection screen. The stored address and uuid are then cleared, so returning
        // to this screen searches again rather than registering.
        if (::mdnsServer.isInitialized) {
            mdnsServer.stopDiscovery()
        }
        if (AppSettings.getInstance().rememberCredentials) {
            navigateTo("CAMERA_NAME")
        } else {
            navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
        }
        AppSettings.getInstance().apply {
            email = null
            phone = null
        }
    }

    override fun goBack() {
        // The progress dialog stays up until the repository reports a status.
        showProgress(getString(R.string.msg_setting_up_camera) + "\n" + getString(R.string.msg_this_may_take_up_to_3))

        registrationWatcher.startProvisioning(deviceType) { registrationStatus ->
            dismissProgressBar()
            registrationStatus.name
            when (registrationStatus) {
                RegistrationStatus.Success -> {
                    context?.let { ctx: Context ->
                        LatencyTracker.measureLatency(
                            ctx, "Camera Registration", deviceType, AppSettings.getInstance().inputType
                        )
                    }
                    navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
                }

                // Retry runs goBack again, which restarts provisioning with a new progress dialog;
                // the other choice finishes the activity.
                RegistrationStatus.PartialRegistrationError -> showRegistrationErrorDialog({ goBack() }, { activity?.finish() })
                RegistrationStatus.PartialRegistrationFilureError -> showRegistrationFailureExitDialog { activity?.finish() }
                RegistrationStatus.ReInstall -> finishEnrollmentSuccess()
                else -> showRegistrationStatusDialog(registrationStatus)
            }

            // Every status except RegistrationCodeError clears the stored values; that status
            // keeps them while showRegistrationStatusDialog routes to ENTER_MAC_ID.
            if (registrationStatus !== RegistrationStatus.RegistrationCodeError) {
                // Clear credentials after processing
                AppSettings.getInstance().apply {
                    email = null
                    phone = null
                }
            }
        }
    }

    override fun showCameraNotFoundDialog(confirmAction: () -> Unit, cancelAction: (() -> Unit)?) {
        if (context == null) {
            return
        }

        // describeContents and writeToParcel are required by the listener type; nothing is written
        // to the parcel.
        val listener = object : ConfirmationDialogFragment.OkCancelListener {
            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
                confirmAction.invoke()
            }

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
                val cancelPFunc = cancelAction
                // Without a cancel action, cancelling falls back to the camera-name selection
                // screen.
                if (cancelPFunc != null) {
                    cancelPFunc.invoke()
                } else {
                    navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }
        showConfirmationDialogFragment(listener, getString(R.string.camera_not_found), getString(R.string.make_sure_your_camera_is), getString(R.string.close), getString(R.string.retry), false)
    }

    override fun showRegistrationStatusDialog(withStatus: RegistrationStatus) {
        // A registration code error sends the user to manual MAC id entry and turns on debugMode;
        // every other status gets the base handling.
        if (withStatus === RegistrationStatus.RegistrationCodeError) {
            navigateTo("ENTER_MAC_ID")
            AppSettings.getInstance().debugMode = true
        } else {
            super.showRegistrationStatusDialog(withStatus)
        }
    }

    companion object {
        const val DEFAULT_ERROR_CODE: Int = 0
    }
}
