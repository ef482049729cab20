/*
 * Shows a list of instruction steps for turning on Bluetooth and runs the permission and
 * Bluetooth-on checks that gate leaving the screen. onCreateView binds the layout by hand;
 * onViewCreated fills the title and steps from the presenter's protocol step, then starts either
 * the Android 12+ Bluetooth permission request or the older location permission flow. Results of
 * those flows can end in showBluetoothOffDialog, which prompts only when an adapter exists and is
 * off, while goBack passes to the base class only once Bluetooth is on.
 */
package app.setup

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ble.wifisetup.BleWifiSetupPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.permission.LocationDetectionHandler
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.wifisetup.presentation.discovery.GoToSettingsDialogListener
import com.caldeto.tc2.wifisetup.presentation.discovery.ScanConnectPermissionDialogListener
import com.caldeto.tc2.wifisetup.presentation.discovery.SettingsDialogListener
import com.caldeto.tc2.wifisetup.presentation.discovery.TurnOnBleDialogListener
import app.ui.BaseDiyFragment
import app.databinding.ActivateBluetoothBinding
import app.listitems.StepInstructionItem
import app.listitems.StepsInstructionAdapter
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.SdkHelpers as RecyclerViewUtils

/**
 * Acts as the LocationDetectionHandler callback and as the result callback for permissionLauncher,
 * so both flows report back into this class.
 */
class ActivateBluetoothFragment : BaseDiyFragment(), LocationDetectionHandler.Callback2,
    ActivityResultCallback<ActivityResult> {

    /**
     * Set in onAttach; string lookups go through it with ?. so a null context yields null text.
     */
    private var context: Context? = null
    /**
     * Stays null when no BluetoothManager is available, and then showBluetoothOffDialog does
     * nothing.
     */
    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Created only below Android 12, in onViewCreated; on newer versions it stays null, so calls
     * through ?. return null.
     */
    private var locationDetectionHandler: LocationDetectionHandler? = null

    /**
     * Holds the rationale dialog; while non-null, showPermissionRationale builds no other.
     */
    var confirmationDialog: ConfirmationDialogFragment? = null

    private var binding: ActivateBluetoothBinding? = null

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; results arrive in onActivityResult(ActivityResult).
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bluetoothManager = ContextCompat.getSystemService(requireContext(), BluetoothManager::class.java)
        bluetoothAdapter = bluetoothManager?.adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activate_bluetooth, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.description
        // Each lookup first records its id in missingId, so the exception names the first view not
        // found; a found description but missing recycler_view reports recycler_view.
        val description = ViewBindings.findChildViewById<TCTextView>(view, R.id.description)
        if (description != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<TCRecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TCTextView>(view, R.id.title)
                if (title != null) {
                    // A layout with a different root type fails here with ClassCastException.
                    val layout = view as ConstraintLayout
                    binding = ActivateBluetoothBinding(layout, description, recyclerView, title)
                    return layout
                }
            }
        }
        // Reached only when a lookup fails; the full resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.description?.text = context?.getText(R.string.msg_activate_bluetooth_on_device)

        val bluetoothSetupPresenter = BleWifiSetupPresenter.getInstance()
        // Protocol step 2 picks the panel-opening warning; any other step, or a null presenter,
        // picks the other message.
        if (bluetoothSetupPresenter?.protocolStep == PROTOCOL_STEP2) {
            binding?.title?.text = context?.getText(R.string.msg_warning_opening_the_panel)
        } else {
            binding?.title?.text = context?.getText(R.string.msg_after_making_your_changes)
        }

        binding?.recyclerView?.let { RecyclerViewUtils.setupLinearLayout(1, it) }

        // Without a context the list stays empty; otherwise step 2 adds four items whose first
        // arguments run 1 to 4, and any other step adds four items whose first arguments are 1, 2,
        // -1 and 3.
        val itemList = if (context != null) {
            val itemList = arrayListOf<StepInstructionItem>()
            itemList.add(
                StepInstructionItem(
                    DEFAULT_VALUE1,
                    R.string.msg_make_sure_your_security,
                    -1
                )
            )

            val bluetoothSetupPresenter = BleWifiSetupPresenter.getInstance()
            if (bluetoothSetupPresenter?.protocolStep == PROTOCOL_STEP2) {
                itemList.add(
                    StepInstructionItem(
                        DEFAULT_VALUE2,
                        R.string.msg_locate_the_screw_on,
                        -1
                    )
                )
                itemList.add(
                    StepInstructionItem(
                        DEFAULT_VALUE3,
                        R.string.msg_with_a_phillips,
                        -1
                    )
                )
                itemList.add(
                    StepInstructionItem(
                        DEFAULT_VALUE4,
                        R.string.msg_open_the_cover,
                        -1
                    )
                )
            } else {
                itemList.add(
                    StepInstructionItem(
                        DEFAULT_VALUE2,
                        R.string.msg_using_your_keypad,
                        -1
                    )
                )
                itemList.add(
                    StepInstructionItem(
                        -1,
                        R.string.msg_press_the_button,
                        -1
                    )
                )
                itemList.add(
                    StepInstructionItem(
                        DEFAULT_VALUE3,
                        R.string.msg_bluetooth_is_activated,
                        -1
                    )
                )
            }
            itemList
        } else {
            arrayListOf()
        }
        val stepsInstructionAdapter = StepsInstructionAdapter()
        stepsInstructionAdapter.stepLinkListener = null
        stepsInstructionAdapter.items = itemList
        binding?.recyclerView?.adapter = stepsInstructionAdapter

        // Android 12 and later use Bluetooth runtime permissions: states 1 and 2 trigger a request
        // under REQUEST_BLUETOOTH_PERMISSIONS, while states 0 and 3 request nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val bluetoothPermissionState = PermissionUtils.getBluetoothPermissionState(activity)
            if (bluetoothPermissionState == 1 || bluetoothPermissionState == 2) {
                PermissionUtils.requestPermissions(
                    this,
                    PermissionUtils.BLUETOOTH_PERMISSIONS,
                    REQUEST_BLUETOOTH_PERMISSIONS
                )
            }
        } else {
            // The handler reports back through the Callback2 overrides below.
            locationDetectionHandler = LocationDetectionHandler(context, this)
            locationDetectionHandler?.requestLocationPermission(this)
        }
    }

    /**
     * Returns without showing anything when there is no adapter or it is already on; the dialog is
     * not cancelable, so back presses and outside taps do not dismiss it.
     */
    fun showBluetoothOffDialog() {
        if (bluetoothAdapter == null) return
        if (!bluetoothAdapter!!.isEnabled) {
            val confirmationDialogFragment = ConfirmationDialogFragment()
            val title = context?.getString(R.string.bluetooth_off)
            val message = context?.getString(R.string.msg_your_bluetooth_connectivity_is_turned)
            val negative = context?.getString(R.string.cancel_caps)
            val positive = context?.getString(R.string.turn_on)
            confirmationDialogFragment.setDialogContent(
                title,
                message,
                negative,
                positive,
                TurnOnBleDialogListener(this)
            )
            confirmationDialogFragment.isCancelable = false
            confirmationDialogFragment.show(requireActivity().supportFragmentManager, "BLE_state_dialog")
        }
    }

    /**
     * Leaves through super.goBack only when the adapter exists and is on. Otherwise a non-zero
     * permission state without confirmed location permission shows the nearby-access or
     * scan-connect dialog for states 3 or 2, or returns; on Android 12 with state 1 the handler is
     * null, hasLocationPermission() yields null, and nothing happens.
     */
    override fun goBack() {
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
            val bluetoothPermissionState = PermissionUtils.getBluetoothPermissionState(activity)
            if (bluetoothPermissionState != 0) {
                if (locationDetectionHandler?.hasLocationPermission() != true) {
                    if (3 == bluetoothPermissionState) {
                        UIUtils.showNearbyAccessDialog(activity, "Device model", GoToSettingsDialogListener(this))
                        return
                    } else if (2 == bluetoothPermissionState) {
                        UIUtils.showScanConnectDialog(context, activity, ScanConnectPermissionDialogListener(this))
                        return
                    }
                    // Only a handler that exists and reports false finishes the activity; a null
                    // handler gives null here.
                    if (locationDetectionHandler?.hasLocationPermission() == false) {
                        activity?.finish()
                    }
                    return
                }
            }
            // Reached for state 0, or when the handler reports location permission.
            showBluetoothOffDialog()
        } else {
            super.goBack()
        }
    }

    /**
     * Builds and shows the rationale once; this class never clears confirmationDialog, so later
     * calls here do nothing, and context!! throws if the fragment is detached.
     */
    override fun showPermissionRationale() {
        if (confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment()
            confirmationDialog!!.setDialogContent(
                null,
                context!!.getString(R.string.msg_to_enroll_camera),
                null,
                context!!.getString(R.string.okay_caps),
                SettingsDialogListener(this)
            )
            confirmationDialog?.isCancelable = false
            confirmationDialog?.show(parentFragmentManager, "review_location_access_dialog")
        }
    }

    override fun showLocationSettingsPrompt() {
        // Hands permissionLauncher to the handler, so a launch made with it returns in
        // onActivityResult.
        locationDetectionHandler?.createLocationDialog(permissionLauncher, activity)
    }

    override fun onLocationReady() {
        showBluetoothOffDialog()
    }

    override fun onPermissionDenied() {}

    override fun onActivityResult(result: ActivityResult) {
        // The request code comes from the result's intent extra: -1 when the extra is missing,
        // null when there is no intent.
        val requestCode = result.data?.getIntExtra("requestCode", -1)
        // Results tagged REQUEST_SELECT_BLE_DEVICE are dropped; every other code, null included,
        // goes to the location handler.
        if (requestCode == REQUEST_SELECT_BLE_DEVICE)
            return

        locationDetectionHandler?.onSettingsResult(requestCode)
    }

    /**
     * Location results go to the handler; for the Bluetooth request the state is read again: 2
     * shows the scan-connect dialog, 3 the nearby-access dialog, 0 the Bluetooth-off check, and 1
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION_ACCESS) {
            locationDetectionHandler?.handlePermissionResult(permissions, grantResults, activity)
        } else if (REQUEST_BLUETOOTH_PERMISSIONS == requestCode) {
            val bluetoothPermissionState = PermissionUtils.getBluetoothPermissionState(activity)
            if (2 == bluetoothPermissionState) {
                UIUtils.showScanConnectDialog(context, activity, ScanConnectPermissionDialogListener(this))
            } else if (3 == bluetoothPermissionState) {
                UIUtils.showNearbyAccessDialog(activity, "Device model", GoToSettingsDialogListener(this))
            } else if (bluetoothPermissionState == 0) {
                showBluetoothOffDialog()
            }
        }
    }

    companion object {
        /**
         * Passed in list order as the first argument of each StepInstructionItem.
         */
        private const val DEFAULT_VALUE1 = 1
        private const val DEFAULT_VALUE2 = 2
        private const val DEFAULT_VALUE3 = 3
        private const val DEFAULT_VALUE4 = 4
        private const val PROTOCOL_STEP2 = 2
        private const val REQUEST_SELECT_BLE_DEVICE = -9998
        private const val REQUEST_LOCATION_ACCESS = 112
        /**
         * Sent with the Android 12 permission request and matched in onRequestPermissionsResult.
         */
        private const val REQUEST_BLUETOOTH_PERMISSIONS = 115
    }
}
