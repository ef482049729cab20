/*
 * Lets the user enter an SSID, password and security type and sends them to the panel through the
 * shared BleWifiSetupPresenter. onCreateView builds the binding, fills the security spinner and
 * registers the fragment as the presenter's view; goBack builds a RawWiFiNetwork and asks the
 * presenter to send it. Connection states arrive in onStateChanged, which posts a code to
 * alertHandler, and the handler either navigates to the success step or shows an alert. Before
 * navigating, initArguments stores the network and a success flag under the keys the result screen
 * reads.
 */
package wifisetup

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FragmentWifiAddBinding
import app.ui.BaseDiyFragment
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import ble.wifisetup.BleWifiSetupPresenter
import wifi.WifiSecurityType
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import viewlookup.ViewLookup
import java.util.UUID

open class WifiAddNetworkFragment : BaseDiyFragment(), AdapterView.OnItemSelectedListener,
        BleErrorListener {

    /**
     * Set in onCreateView and public; WifiInfoFragment reads it to restyle the same views in
     * onResume.
     */
    var binding: FragmentWifiAddBinding? = null
    /**
     * Built by goBack and handed to the presenter; initArguments later stores it under
     * "selectedWifi".
     */
    private var selectedNetwork: RawWiFiNetwork? = null
    /**
     * Spinner position of the chosen security type, starting at 0 (WEP); goBack uses it to index
     * SecurityType.values(), which works because the adapter lists the values in that same order.
     */
    private var securityIndex = SecurityType.wepPersonal.ordinal
    /**
     * Shows the outcome of the Wi-Fi set-up: 111 connected (the result screen), 112 not connected
     * (wrong password or a cancel while connected), 114 Bluetooth disconnected.
     */
    private val alertHandler: Handler = Handler { msg ->
        if (getIsVisible()) {
            // Codes other than 111, 112 and 114 do nothing.
            when (msg.what) {
                111 -> {
                    dismissProgressBar()
                    initArguments()
                    navigateTo("PANEL_SETUP_WIFI_SUCCESS")
                }
                112 -> {
                    dismissProgressBar()
                    showConfirmationDialog("WifiFailedAlertTag", getString(R.string.msg_wifi_setup_failure),
                        getString(R.string.wifi_failure_error), getString(R.string.ok), null, false)
                }
                114 -> {
                    dismissProgressBar()
                    showConfirmationDialog("BleDisconnectedAlertTag", getString(R.string.bluetooth),
                        getString(R.string.bluetooth_conn_error), getString(R.string.ok), null, false)
                }
            }
        }
        // Returns true whether or not the fragment is visible, so a message that arrives while it
        // is hidden is consumed and dropped.
        true
    }
    /**
     * Declaration order sets both the spinner order and the ordinal stored in securityIndex.
     */
    enum class SecurityType(private val displayName: String) {
        wepPersonal("WEP"),
        wpaPersonalTKIP("WPA"),
        wpa2PersonalAES("WPA2"),
        wpaPersonalAES("WPA Enterprise"),
        wpa2PersonalTKIP("WPA2 Enterprise");

        /**
         * ArrayAdapter shows each item through toString, so the spinner displays the short names
         * such as "WPA2".
         */
        override fun toString(): String {
            return this.displayName
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout:Int= R.layout.fragment_wifi_add
        val root = inflater.inflate(layout, container, false)
        // Each required view is looked up by id; a missing one throws a NullPointerException
        // naming the resource, rather than failing later on a null view.
        val networkName = ViewLookup.findChildViewById(root, R.id.network_name) as TextView?
            ?: throw missingViewError(root, R.id.network_name)
        val passwordName = ViewLookup.findChildViewById(root, R.id.passowrd_name) as TextView?
            ?: throw missingViewError(root, R.id.passowrd_name)
        val passwordEt = ViewLookup.findChildViewById(root, R.id.password_et) as EditText?
            ?: throw missingViewError(root, R.id.password_et)
        val securitySp = ViewLookup.findChildViewById(root, R.id.security_sp) as Spinner?
            ?: throw missingViewError(root, R.id.security_sp)
        val securityText = ViewLookup.findChildViewById(root, R.id.security_text) as TextView?
            ?: throw missingViewError(root, R.id.security_text)
        val ssidEt = ViewLookup.findChildViewById(root, R.id.ssid_et) as EditText?
            ?: throw missingViewError(root, R.id.ssid_et)
        val tvHeader = ViewLookup.findChildViewById(root, R.id.tvHeader) as TextView?
            ?: throw missingViewError(root, R.id.tvHeader)
        val tvSubheader = ViewLookup.findChildViewById(root, R.id.tvSubheader) as TextView?
            ?: throw missingViewError(root, R.id.tvSubheader)
        // The root must be a ConstraintLayout, or this cast throws.
        binding = FragmentWifiAddBinding(root as ConstraintLayout, networkName, passwordName, passwordEt, securitySp,
                securityText, ssidEt, tvHeader, tvSubheader)
        // Records the spinner position for goBack; the fragment's own empty OnItemSelectedListener
        // methods are not the listener set here.
        binding?.securitySp?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                securityIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Mode 0 makes Done on the password field hide the keyboard.
        binding?.passwordEt?.setOnEditorActionListener(EditorDoneListener(this, 0))
        // Hidden here; WifiInfoFragment shows them again in onResume.
        binding?.tvHeader?.visibility = View.GONE
        binding?.tvSubheader?.visibility = View.GONE
        // Without an activity the spinner gets no adapter and the title is left unchanged.
        if (activity != null) {
            activity?.run {
                this.setTitle(this@WifiAddNetworkFragment.getString(R.string.add_new_network))
                val items =SecurityType.values()
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding?.securitySp?.adapter = adapter
            }
        }

        // Routes BLE callbacks to this fragment until the Wi-Fi is connected.
        BleWifiSetupPresenter.getInstance()!!.view = this
        return binding?.root
    }

    /**
     * Back is ignored while the progress dialog is visible, so the user stays on this step
     * mid-connection; true is always returned, marking the press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (progressDialog == null || !progressDialog!!.isVisible) {
            (activity as DIYBaseActivity).showStep(WifiNetworkListFragment())
        }
        return true
    }

    override fun getHelpRes(): Int {
        return 0
    }

    override fun onDevicesFound(bleDeviceList: List<BleDevice>) {
    }

    /**
     * Maps presenter states onto alertHandler codes, so the UI work runs on the looper the handler
     * was created on. The error and timeout cases rely on the handler to dismiss the progress bar,
     * and any other state is ignored.
     */
    override fun onStateChanged(bleMode: BleMode, bleStatus: BleConnectionState) {
        when (bleStatus) {
            BleConnectionState.WifiConnected -> {
                dismissProgressBar()
                alertHandler.sendEmptyMessage(111)
                // Unregisters once connected so later state changes no longer reach this fragment.
                BleWifiSetupPresenter.getInstance()!!.view = null
            }
            BleConnectionState.NetworkConnectPasswordInvalid -> {
                dismissProgressBar()
                alertHandler.sendEmptyMessage(112)
            }
            BleConnectionState.WifiConnectionError, BleConnectionState.Timeout -> {
                // 112 while the link is still up, otherwise the same message as a disconnect.
                if (BleWifiSetupPresenter.getInstance()!!.isBleConnected()) {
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

    override fun onDataReceived(index: Int, serviceUUID: UUID?, value: ByteArray?) {
    }

    override fun onUnhandledWrite(characteristicUUID: UUID?, data: BleMode?) {
    }

    /** The primary button (goBack in these steps, "Join") sends the entered network to the panel. */
    override fun goBack() {
        binding?.passwordEt?.clearFocus()
        hideKeyboard(activity)
        showProgress(getString(R.string.connecting))
        val password = binding?.passwordEt?.text.toString()
        val ssid = binding?.ssidEt?.text.toString()
        // Example: spinner position 2 gives wpa2PersonalAES, which maps to WPA2_PERSONAL_AES; the
        // entry shown as "WPA Enterprise" maps to WPA_PERSONAL_AES.
        val type = SecurityType.values()[securityIndex]
        val connectionType: WifiSecurityType = when (type) {
            SecurityType.wepPersonal -> WifiSecurityType.WEP_PERSONAL
            SecurityType.wpaPersonalAES -> WifiSecurityType.WPA_PERSONAL_AES
            SecurityType.wpaPersonalTKIP -> WifiSecurityType.WPA_PERSONAL_TKIP
            SecurityType.wpa2PersonalAES -> WifiSecurityType.WPA2_PERSONAL_AES
            SecurityType.wpa2PersonalTKIP -> WifiSecurityType.WPA2_PERSONAL_TKIP
        }
        selectedNetwork = RawWiFiNetwork(ssid, connectionType, password)
        // Connect to WiFi point
        val presenter = BleWifiSetupPresenter.getInstance()!!
        // The network is set before resetData and read back after it, so it is sent only if it is
        // still set once resetData has run.
        presenter.selectedNetwork = this.selectedNetwork
        presenter.resetData()
        presenter.selectedNetwork?.let { presenter.sendWifiConfig(it) }
        hideKeyboard(activity)
    }

    override fun onServicesReady() {
    }

    override fun onNetworksFound(networks: ArrayList<RawWiFiNetwork>?) {
    }

    override fun onError(errorCode: BleErrorCode) {
    }

    /**
     * Writes the keys WifiResultFragment reads; the flag is always true here because the caller is
     * the 111 (connected) branch of alertHandler.
     */
    override fun initArguments() {
        super.initArguments()
        arguments.putParcelable("selectedWifi", selectedNetwork)
        arguments.putBoolean("connectionSuccess", true)
    }

    override fun getNextButtonTextRes(): Int {
        return R.string.join
    }

    /**
     * Next returns to the network list through onBackPressed, so it too does nothing while
     * connecting.
     */
    override fun onNext() {
        onBackPressed()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
    }
}

/** Builds the error thrown when a required view is missing from the inflated layout. */
private fun missingViewError(root: View, id: Int): NullPointerException {
    // getResourceName throws Resources.NotFoundException if the id is not a valid resource.
    val resourceName = root.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: " + resourceName)
}
