/*
 * Collects the password for the network picked earlier, sends the Wi-Fi settings to the device
 * through BleWifiSetupPresenter, and shows the result. onCreateView reads the selected network
 * from the presenter, shows its SSID and registers this fragment as the presenter's view. goBack
 * calls connectWifi, which stores the password on the network, resets the presenter data and sends
 * the configuration. Presenter callbacks are turned into alert codes on alertHandler. Setting
 * connectionSuccess there decides whether showSetupResult opens the success screen or a failure
 * dialog. Dismissing the timeout dialog calls connectWifi again.
 */
package wifisetup

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FragmentWifiPasswordBinding
import app.ui.BaseDiyFragment
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import ble.wifisetup.BleWifiSetupPresenter
import com.caldeto.tc2.R
import analytics.AnalyticsHelper
import com.caldeto.tc2.core.utils.DeviceUtils
import unnamed.SdkHelpers
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import java.util.UUID
import viewlookup.ViewLookup

open class WifiPasswordFragment : BaseDiyFragment(), BleErrorListener {

    /**
     * A copy of the presenter's selected network, taken in onCreateView and saved into the
     * arguments by initArguments.
     */
    var selectedNetwork: RawWiFiNetwork? = null
    /**
     * Set only by code 111. It selects the branch in showSetupResult and is passed back through
     * the arguments.
     */
    var connectionSuccess = false
    private var binding: FragmentWifiPasswordBinding? = null

    /**
     * This Handler is bound to the looper of the thread that constructs the fragment. It shows the
     * outcome of the Wi-Fi set-up while the screen is visible: 111 connected, 112 wrong password,
     * 113 timeout (the dialog offers a retry), 114 Bluetooth disconnected.
     */
    private val alertHandler = Handler { msg ->
        if (getIsVisible()) {
            // The time since pageViewTime is formatted once per message and added to each
            // analytics event as "Duration".
            val duration = DeviceUtils.formatDuration(pageViewTime)
            when (msg.what) {
                111 -> {
                    dismissProgressBar()
                    // Setting the flag before showSetupResult makes it navigate to the success
                    // screen.
                    connectionSuccess = true
                    showSetupResult()
                    AnalyticsHelper.trackEvent(requireContext(), "Wifi Connection Success",
                        SdkHelpers.buildMap("Wifi Type Selection", "Wifi list", "Duration", duration))
                }
                112 -> {
                    dismissProgressBar()
                    AnalyticsHelper.trackEvent(requireContext(), "Wifi Connection Failure",
                        SdkHelpers.buildMap("Reason", "Incorrect Password", "Duration", duration))
                    // connectionSuccess is not changed here, so unless an earlier 111 set it,
                    // showSetupResult shows the failure dialog.
                    showSetupResult()
                }
                113 -> {
                    dismissProgressBar()
                    AnalyticsHelper.trackEvent(requireContext(), "Wifi Connection Failure",
                        SdkHelpers.buildMap("Reason", "Timeout", "Duration", duration))
                    showConfirmationDialog("TimeoutAlertTag", getString(R.string.timeout),
                        getString(R.string.timeout_error), getString(R.string.ok), getString(R.string.retry), false)
                }
                114 -> {
                    dismissProgressBar()
                    AnalyticsHelper.trackEvent(requireContext(), "Wifi Connection Failure",
                        SdkHelpers.buildMap("Reason", "Device disconnected", "Duration", duration))
                    showConfirmationDialog("BleDisconnectedAlertTag", getString(R.string.bluetooth),
                        getString(R.string.bluetooth_conn_error), getString(R.string.ok), null, false)
                }
            }
        }
        // Returning true marks every message as handled, including those that arrive while the
        // screen is hidden. Those messages are dropped without any alert.
        true
    }


    fun connectWifi() {
        // The password is written only when it is non-empty and a network is selected. An empty
        // field leaves the network's existing password as it was.
        val passWord = binding?.passwordEt?.text.toString()
        if (BleWifiSetupPresenter.getInstance()!!.selectedNetwork != null && passWord.isNotEmpty()) {
            BleWifiSetupPresenter.getInstance()!!.selectedNetwork!!.password = passWord
        }
        showProgress(getString(R.string.connecting))
        BleWifiSetupPresenter.getInstance()!!.resetData()
        val currentNetwork = BleWifiSetupPresenter.getInstance()!!.selectedNetwork
        // The configuration is sent only when the presenter still has a selected network after
        // resetData. Otherwise only the progress indicator appears.
        currentNetwork?.let { BleWifiSetupPresenter.getInstance()!!.sendWifiConfig(it) }

        hideKeyboard(activity)
    }

    open fun showSetupResult() {
        if (connectionSuccess) {
            navigateTo("PANEL_SETUP_WIFI_SUCCESS")
        } else {
            showConfirmationDialog(
                "WifiFailedAlertTag",
                getString(R.string.msg_wifi_setup_failure),
                getString(R.string.wifi_failure_error),
                getString(R.string.ok),
                null,
                false
            )
        }
    }

    final override fun onServicesReady() {}

    /**
     * Errors are reported as a wrong password, code 112, only while the Bluetooth link is still
     * up. When the link is down, nothing is posted here.
     */
    final override fun onError(errorCode: BleErrorCode) {

        val proxy = BleWifiSetupPresenter.getInstance()!!
        if (proxy.isBleConnected()) {
            alertHandler.sendEmptyMessage(112)
        }
    }

    final override fun onDataReceived(status: Int, uuid: UUID?, data: ByteArray?) {}

    final override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        when (tag) {
            "BleDisconnectedAlertTag" -> {
                // Cancelling the Bluetooth-disconnected alert behaves like back, which navigates
                // backward unless the progress dialog is showing.
                onBackPressed()
            }
        }
    }

    final override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        when (tag) {
            "TimeoutAlertTag" -> {
                // Dismissing the timeout dialog sends the same network and password again.
                connectWifi()
            }
        }
    }

    final override fun onUnhandledWrite(uuid: UUID?, bleMode: BleMode?) {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_wifi_password, container, false)
        // missingId tracks the view being checked, so the exception names the first missing view
        // in this order: name, password field, header.
        var missingId = R.id.network_name
        val networkName = ViewLookup.findChildViewById(view, R.id.network_name) as TextView?
        if (networkName != null) {
            missingId = R.id.password_et
            val passwordEt = ViewLookup.findChildViewById(view, R.id.password_et) as EditText?
            if (passwordEt != null) {
                missingId = R.id.tvHeader
                val tvHeader = ViewLookup.findChildViewById(view, R.id.tvHeader) as TextView?
                if (tvHeader != null) {
                    binding = FragmentWifiPasswordBinding(view as ConstraintLayout, networkName, passwordEt, tvHeader)
                    val network = BleWifiSetupPresenter.getInstance()!!.selectedNetwork
                    selectedNetwork = network
                    // The SSID is placed into the wifi_network string. A null network passes a
                    // null SSID into that format.
                    binding?.networkName?.text = getString(R.string.wifi_network, network?.ssid)
                    binding?.passwordEt?.setOnEditorActionListener(EditorDoneListener(this, 1))
                    val inputMethodManager =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(binding?.passwordEt, InputMethodManager.SHOW_IMPLICIT)
                    // Registering here routes state and error callbacks to this fragment until
                    // onStateChanged clears it after a successful connection.
                    BleWifiSetupPresenter.getInstance()!!.view = this
                    return binding?.root
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    final override fun onBackPressed(): Boolean {
        val progress = progressDialog
        // While the progress dialog shows, back does nothing; otherwise navigation goes back with
        // this step's arguments. Back is always reported as handled.
        if (progress == null || !progress.isVisible) {
            (activity as DIYBaseActivity).navigateBackward(arguments)
        }
        return true
    }

    fun onResumeRefresh() {}

    final override fun onNetworksFound(rawWifiNetworkList: ArrayList<RawWiFiNetwork>) {}

    /**
     * Saves the selected network and the result flag, and onBackPressed hands these arguments to
     * navigateBackward.
     */
    override fun initArguments() {
        super.initArguments()
        arguments.putParcelable("selectedWifi", selectedNetwork)
        arguments.putBoolean("connectionSuccess", connectionSuccess)
    }

    fun getProgressStep(): Int {
        return 0
    }

    /**
     * Next behaves the same as back.
     */
    final override fun onNext() {
        onBackPressed()
    }

    final override fun onDevicesFound(bleDeviceList: List<BleDevice>) {}

    final override fun onStateChanged(bleMode: BleMode, bleStatus: BleConnectionState) {
        when (bleStatus) {
            BleConnectionState.WifiConnected -> {
                dismissProgressBar()
                alertHandler.sendEmptyMessage(111)
                // Clearing the presenter's view after success stops later link callbacks, such as
                // a disconnect, from reaching this fragment.
                BleWifiSetupPresenter.getInstance()!!.view = null
            }

            BleConnectionState.NetworkConnectPasswordInvalid -> {
                dismissProgressBar()
                alertHandler.sendEmptyMessage(112)
            }

            // A connection error while Bluetooth is still linked is shown as a failed setup (112).
            // If the link is gone, it is shown as a Bluetooth disconnect (114).
            BleConnectionState.WifiConnectionError -> {
                val proxy = BleWifiSetupPresenter.getInstance()!!
                if (proxy.isBleConnected()) {
                    alertHandler.sendEmptyMessage(112)
                } else {
                    alertHandler.sendEmptyMessage(114)
                }
            }

            BleConnectionState.DisConnected -> {
                alertHandler.sendEmptyMessage(114)
            }

            else -> {

            }
        }

    }

    /**
     * Hides the keyboard and starts the connection attempt with the current password field.
     */
    final override fun goBack() {
        hideKeyboard(activity)
        connectWifi()
    }

}
