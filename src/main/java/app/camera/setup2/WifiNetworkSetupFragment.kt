/*
 * Runs the Wi-Fi step of camera setup over Bluetooth: it lists the networks the camera reports,
 * sends the chosen credentials encrypted, and reacts to the outcome. BLE results arrive as a flow
 * from CameraEnrolmentRepository, collected by WifiResultObserver, which turns each one into an
 * integer message on handler14; handleMessage then shows a dialog, navigates, or restarts
 * provisioning. BleWifiSetupHandler's singleton is shared state throughout: its BLE manager is
 * reset before each credential send and on back press, and its timeout runnable is removed and
 * posted again. Several decisions read AppSettings.connectTimeout, and the SSID is written back to
 * AppSettings.
 */
package app.camera.setup2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble2.BleUuids
import app.camera.setup.BleWifiSetupHandler
import app.camera.setup.CameraEnrolmentRepository
import app.databinding.RecyclerBinding
import app.settings2.AppSettings
import app.unicorn.ui.EnrollmentWifiPasswordFragment
import app.unicorn.ui.WifiNetworkFragment
import analytics.AnalyticsHelper
import app.automation.AutomationManager
import app.util.CoroutineUtils
import com.caldeto.tc2.video.unicorn.view.InvalidSsidOrPasswordListener
import com.caldeto.tc2.video.unicorn.view.NoWifiNetworksFoundListener
import com.caldeto.tc2.video.unicorn.view.WiFiConnectionTimeoutListener
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.network.diy.model.wifi.Network
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.google.gson.Gson
import ble.BleErrorCode
import ble.BleMode
import ble.BleCrypto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import wifi.ConnectionQuality
import wifi.WifiCredentials
import wifi.WifiSecurityType
import wifisetup.ui.WifiNetworkAdapter

open class WifiNetworkSetupFragment : UnicornBaseEnrollmentFragment(), WifiNetworkAdapter.WifiSelectCallback, Handler.Callback {

    /**
     * Created in onCreateView on the calling thread's looper, so every message code is handled on
     * that thread. Until then it is null, and messages sent through it with ?. are dropped.
     */
    var handler14: Handler? = null
    var network: Network? = null
    private var selectedNetwork: RawWiFiNetwork? = null

    /**
     * The adapter is built with this same list instance, so scan results replace its contents in
     * place and never reassign it.
     */
    var wifiList: ArrayList<RawWiFiNetwork> = ArrayList()
    private var adapter: WifiNetworkAdapter? = null
    private lateinit var binding: RecyclerBinding

    val bleViewModel = CameraEnrolmentRepository()
    /**
     * Cancelled in navigateTo so WifiResultObserver stops posting to this fragment once it leaves.
     */
    private var observeJob: Job? = null

    /**
     * Whatever title and message IDs come in, the dialog shows the resources from
     * exitWarningTitleRes and exitWarningMessageRes, which subclasses can override.
     */
    final override fun displayExitConfirmationDialog(titleId: Int, messageId: Int) {
        super.displayExitConfirmationDialog(exitWarningTitleRes, exitWarningMessageRes)
    }

    /**
     * Does nothing unless network has a non-empty SSID. It clears the handler's leftover BLE
     * packet state, arms a 20-second timeout, then writes the encrypted credentials to the Wi-Fi
     * characteristic.
     */
    open fun connectToSelectedNetwork() {
        if (network?.ssid.isNullOrEmpty()) {
            return
        }
        showProgress(getString(R.string.connecting_to_cloud))

        val ssid = network!!.ssid
        val wifi = RawWiFiNetwork(
            ssid,
            network!!.securityType,
            network?.password
        )
        // Removing the old timeout and resetting both assemblers and the command queue keeps a
        // half-finished earlier exchange from mixing with the new packets.
        val wifiSetupHandler = BleWifiSetupHandler.getInstance()
        if (wifiSetupHandler != null) {
            // Reset the pending BLE state before sending new credentials
            wifiSetupHandler.handler.removeCallbacks(wifiSetupHandler.timeoutRunnable)
            val bleManager = wifiSetupHandler.bleManager!!
            Log.d(bleManager.tag, "[BLE] resetData ")
            bleManager.readFirstPacket = true
            bleManager.notifyFirstPacket = true
            bleManager.readAssembler.reset()
            bleManager.writeAssembler.reset()
            bleManager.clearCommandQueue()
        }

        val wifiSetupHandlerStatic = BleWifiSetupHandler.getInstance()
        wifiSetupHandlerStatic?.let {
            val credentials = WifiCredentials(ssid, wifi.password)
            // The timeout is posted before the write, so it still fires if the camera never
            // answers. connectToSelectedNetwork and onBackPressed remove it.
            it.handler.postDelayed(it.timeoutRunnable, 20000L)
            val jsonString = Gson().toJson(credentials)
            // The payload is the handler's prefix followed by the Gson JSON of the SSID and
            // password, encoded as UTF-8 before encryption.
            val message =
                StringBuilder().append(it.wifiCommandPrefix).append(jsonString).toString()
            // The mode is set before the write so that status results reported later can be
            // classified by this mode.
            it.mode = BleMode.BLEWifiConnectMode
            try {
                val aesKey = it.aesKey
                if (aesKey != null) {
                    val ciphertext = BleCrypto.encrypt(aesKey, message.toByteArray(Charsets.UTF_8))
                    it.writeCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, ciphertext)
                } else {
                    // No key was negotiated with the camera: the credentials are not sent in plain
                    // text, and the Bluetooth link's failure is shown.
                    it.cancelOperation()
                    handler14?.sendEmptyMessage(11)
                }
            } catch (exception: BleCrypto.CryptoException) {
                exception.printStackTrace()
                it.view?.onError(BleErrorCode.ConnectEncryptionException)
            }
        }

        // The SSID is stored in the settings' locale field exactly as it is in network.
        val settings = AppSettings.getInstance()
        settings.locale = network?.ssid
    }

    /**
     * Reads the NETWORK and list arguments, wires the list to the adapter, then either connects at
     * once or starts a scan, and begins collecting BLE results for the view's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<RecyclerBinding>(
            inflater,
            R.layout.layout_select_wifi_network,
            container,
            false
        )
        this.binding = binding

        getArguments()?.run {
            network = this.getParcelable("NETWORK")
            val wifiListParcel : ArrayList<RawWiFiNetwork>? = this.getParcelableArrayList("key_unicorn_wifi_list")
            wifiList = wifiListParcel ?: arrayListOf()
            // Only a hidden entry from the passed list becomes preselected. With none,
            // selectedNetwork stays null and the Next button is styled off below.
            selectedNetwork = wifiList.firstOrNull { it.hidden }
        }

        // Handler(looper, this) routes every message to this fragment's handleMessage.
        Looper.myLooper()?.let { looper -> handler14 = Handler(looper, this) }

        adapter = context?.let { WifiNetworkAdapter(it, wifiList, this) }

        activity?.title = getString(R.string.setup)

        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@WifiNetworkSetupFragment.adapter
        }
        binding.emptyTextView.visibility = View.GONE

        binding.titleView.setOnClickListener { onAddNetworkClicked() }
        binding.subtitleView.text = getString(connectingMessageRes)

        // An SSID plus a password means credentials are already known, so they are sent right
        // away. A scan runs only when no list was passed in. With a list and no credentials,
        // neither happens.
        val isValidParams = !network?.ssid.isNullOrEmpty() && !network?.password.isNullOrEmpty()
        if (isValidParams) {
            connectToSelectedNetwork()
        } else if (wifiList.isEmpty()) {
            startWifiScan()
        }
        if (selectedNetwork == null){
            (activity as DIYBaseActivity?)?.styleNextButton(false)
        }

        // Launched in viewLifecycleOwner's scope, so collection also stops when the view is
        // destroyed.
        observeJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            bleViewModel.resultFlow.collect(WifiResultObserver(this@WifiNetworkSetupFragment))
        }

        return binding.root
    }

    /**
     * Selecting an open network clears the selection, which makes isSkippable false. Secured
     * networks are kept for the password step.
     */
    final override fun onNetworkSelected(network: RawWiFiNetwork?) {
        val isSecured = network?.let { it.securityType != WifiSecurityType.OPEN }
        this.selectedNetwork =
            if (!isSecured!!)
                null
            else
                network

        (activity as? DIYBaseActivity)?.updateControls(this)
    }

    final override fun onAddNetworkClicked() {
        initArguments()
        showFailureDialog()
    }

    /**
     * Stores the selected network as a Network with an empty password, plus the current list, so
     * the next step fragment gets both through arguments.
     */
    final override fun initArguments() {
        super.initArguments()

        selectedNetwork?.let {
            val signalStrength = it.signalStrength

            val network = Network(0).apply {
                this.ssid = it.ssid
                this.password = ""
                this.securityType = it.securityType
                // Signal thresholds are checked from strongest to weakest. For example, -68 fails
                // >= -30 and >= -67 but passes >= -70, so it maps to GOOD. -75 fails all three and
                // maps to POOR.
                this.signalStrength = if (signalStrength >= -30)
                    ConnectionQuality.EXCELLENT
                else if (signalStrength >= -67)
                    ConnectionQuality.VERY_GOOD
                else if (signalStrength >= -70)
                    ConnectionQuality.GOOD
                else
                    ConnectionQuality.POOR
            }
            arguments.putParcelable("NETWORK", network)
        }

        arguments.putParcelableArrayList("key_unicorn_wifi_list", wifiList)
    }

    final override fun isSkippable(): Boolean = (selectedNetwork != null)

    /**
     * Releases the repository and stops the observer before the base class navigates, so no late
     * result can reach this fragment's handler.
     */
    final override fun navigateTo(goTo: String) {
        bleViewModel.release()
        observeJob?.cancel(CancellationException("Fragment's onDestroy called"))
        confirmationDialog?.dismiss()
        super.navigateTo(goTo)
    }

    /**
     * The reset runs only when a parent fragment exists and is not being removed. The method
     * returns true in every case.
     */
    final override fun onBackPressed(): Boolean {
        if (parentFragment?.isRemoving == false) {
            dismissProgressBar()
            bleViewModel.release()
            val wifiSetupHandler = BleWifiSetupHandler.getInstance()
            if (wifiSetupHandler != null) {
                // Reset the pending BLE state
                wifiSetupHandler.handler.removeCallbacks(wifiSetupHandler.timeoutRunnable)
                val bleManager = wifiSetupHandler.bleManager!!
                Log.d(bleManager.tag, "[BLE] resetData ")
                bleManager.readFirstPacket = true
                bleManager.notifyFirstPacket = true
                bleManager.readAssembler.reset()
                bleManager.writeAssembler.reset()
                bleManager.clearCommandQueue()
            }
        }
        return true
    }

    /**
     * Proceeds only when a network is selected: it refreshes the arguments and opens the password
     * step.
     */
    override fun goBack() {
        selectedNetwork?.let {
            initArguments()
            BleWifiSetupHandler.getInstance()!!
            showSuccessDialog()
        }
    }

    /**
     * The connectTimeout values that block this navigation are the same three that make
     * isNavigationVisible return false.
     */
    override fun onNext() {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        if (connectTimeout != 4 && connectTimeout != 1016 && connectTimeout != 1017) {
            navigateTo("CONNECTIVITY_SCREEN")
        }
    }

    open fun getDeviceType(): String = "home.dv.doorbell"

    open val connectingMessageRes: Int
        get() = R.string.msg_now_tell_your_camera

    open val exitWarningMessageRes: Int
        get() = R.string.msg_warning_exiting_wifi

    open val exitWarningTitleRes: Int
        get() = R.string.warning_exiting_wifi

    /**
     * Message 14 takes its alternate stop-command path when this returns true.
     */
    open fun isWifiStateError(): Boolean {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        return (connectTimeout == 1016 || connectTimeout == 1017)
    }

    /**
     * An empty or null list logs a failed scan and posts message 4, which opens the no-networks
     * dialog. A non-empty list is applied on the main looper.
     */
    fun onWifiScanResult(networks: List<RawWiFiNetwork>?) {
        networks?.size
        networks.toString()
        context?.let { LatencyTracker.reportLatency(it, "Wifi Scan") }
        if (networks.isNullOrEmpty()) {
            val email = AppSettings.getInstance()?.email
            KibanaLogManager.logEventWithDefaults(
                "BT_COMMUNICATION_WiFi_SCAN",
                email ?: "",
                "FAILED_NO_WIFI_FOUND",
            )
            handler14?.sendEmptyMessage(4)
        } else {
            // Posting with zero delay moves the list update and progress dismissal onto the main
            // thread, since this can be called from the collector's context.
            Handler(Looper.getMainLooper()).postDelayed({

                wifiList.clear()
                wifiList.addAll(networks)

                adapter?.notifyDataSetChanged()
                dismissProgressBar()
            }, 0)
        }
    }

    /**
     * For connectTimeout 5 or 1017 it leaves for the connectivity screen. Otherwise it asks the
     * camera to turn BLE off. When a BLEOffCommand write status is emitted, the observer posts
     * message 14.
     */
    open fun onBleStatusChanged() {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        if (connectTimeout == 5 || connectTimeout == 1017) {
            onNetworkChanged()
        } else {
            val bleSetupHandler = BleWifiSetupHandler.getInstance()
            bleSetupHandler?.sendBleOffCommand()
        }
    }

    /**
     * Detaches the fragment from the BLE handler's view before navigating, so handler callbacks no
     * longer target it.
     */
    fun onNetworkChanged() {
        dismissProgressBar()
        val connectTimeout = AppSettings.getInstance().connectTimeout
        if (connectTimeout == 1017) {
            Toast.makeText(context, getString(R.string.msg_wifi_network_changed), Toast.LENGTH_SHORT)
                .show()
        }
        BleWifiSetupHandler.getInstance()?.view = null
        navigateTo("CONNECTIVITY_SCREEN")
    }

    /**
     * Dispatches the codes sent by WifiResultObserver and this fragment: 0 for connected, 1 and 3
     * for timeout or connection error, 2 for bad password, 4 and 5 for no networks, 11 for
     * Bluetooth error, 12 for post-chime navigation, 14 for provisioning. Unknown codes are
     * ignored. Every path returns true.
     */
    final override fun handleMessage(message: Message): Boolean {
        // A detached fragment has no context for dialogs or strings, so its messages are consumed
        // without action.
        context ?: return true
        when (message.what) {
            0 -> {
                onBleStatusChanged()
            }
            1, 3 -> {
                val reScanWifiClickListener = {
                    showProgress(getString(R.string.fetching_wifi_list))
                    startWifiScanRequest()
                }
                showDialogWiFiConnectionTimeout(reScanWifiClickListener)
            }
            2 -> {
                val reEnterWifiPasswordClickListener = {
                    showLoading2()
                    startWifiScanRequest()
                }
                showDialogInvalidSsidOrPassword(reEnterWifiPasswordClickListener)
            }
            4, 5 -> {
                val context = context
                if (context != null) {
                    AnalyticsHelper.trackWifiListed(
                        context,
                        "No Wifi",
                        DeviceUtils.getElapsedTime(pageViewTime)
                    )
                }
                val reScanWifiClickListener = {
                    showProgress(getString(R.string.fetching_wifi_list))
                    startWifiScanRequest()
                }
                showDialogNoWifiNetworksFound(reScanWifiClickListener)
            }
            11 -> {
                showBluetoothConnectionErrorDialog()
                return true
            }
            12 -> {
                navigateAfterChimeSettings()
                return true
            }
            // Reached two seconds after each scan request and after a BLE-off write status. In the
            // Wi-Fi state error case it runs the stop-command coroutine on IO instead of
            // provisioning.
            14 -> {
                if (isWifiStateError()) {
                    showLoading2()
                    Toast.makeText(context, getString(R.string.msg_wifi_network_changed), Toast.LENGTH_SHORT).show()
                    CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
                        BleStopCommandCoroutine(this@WifiNetworkSetupFragment).run()
                    }
                    return true
                }
                // Any earlier provisioning is released and discovery is stopped before
                // provisioning starts again, so two runs never overlap.
                bleViewModel.release()
                BleWifiSetupHandler.getInstance()?.stopDiscovery()
                confirmationDialog?.dismiss()
                bleViewModel.startProvisioning(
                    getDeviceType(),
                    RegistrationStatusHandler2(this)
                )
                return true
            }
        }
        return true
    }

    /**
     * Starts the latency timer that onWifiScanResult reports. The request is sent only once the
     * BLE handler exists and reports setup complete; otherwise only the progress indicator shows.
     */
    open fun startWifiScan() {
        LatencyTracker.startTimer("Wifi Scan")

        showProgress(getString(R.string.fetching_wifi_list))

        val wifiSetupHandler = BleWifiSetupHandler.getInstance()
        if (wifiSetupHandler != null && wifiSetupHandler.isSetupComplete) {
            startWifiScanRequest()
        }
    }

    /**
     * Sends the scan request with retry, then two seconds later posts message 14, which starts
     * provisioning whatever the scan returns.
     */
    open fun startWifiScanRequest() {
        registerFragment()
        val wifiSetupHandler = BleWifiSetupHandler.getInstance()
        wifiSetupHandler?.sendWithRetry(BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL, 1000)

        Handler(Looper.getMainLooper()).postDelayed({ handler14?.sendEmptyMessage(14) }, 2000)
    }

    /**
     * Opens WifiNetworkFragment as the next step with the current arguments, which
     * onAddNetworkClicked fills first.
     */
    open fun showFailureDialog() {
        val wfrNetwork = WifiNetworkFragment()
        wfrNetwork.setArguments(arguments)
        (activity as? DIYBaseActivity)?.showStep(wfrNetwork)
    }

    /**
     * Opens the password step with the arguments that goBack has just filled.
     */
    open fun showSuccessDialog() {
        val nextFragment = EnrollmentWifiPasswordFragment()
        nextFragment.setArguments(arguments)
        (activity as? DIYBaseActivity)?.showStep(nextFragment)
    }

    /**
     * Navigation is hidden for connectTimeout 4, 1016 and 1017, the same values that make onNext
     * stay put.
     */
    override fun isNavigationVisible(): Boolean {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        return (connectTimeout != 4) && (connectTimeout != 1016) && (connectTimeout != 1017)
    }

    /**
     * Partitions come before locks; with neither, motion zones come next.
     */
    private fun navigateAfterChimeSettings() {
        when {
            DeviceUtils.isMultiPartition() -> navigateTo("PARTITION_SETTINGS")
            AutomationManager.lockInfos.isNotEmpty() -> navigateTo("LOCK_SETTINGS")
            else -> navigateTo("MOTION_ZONE")
        }
    }

    private fun showDialogWiFiConnectionTimeout(onConfirmAction: () -> Unit) {
        if (context == null) return
        showConfirmationDialogFragment(
            WiFiConnectionTimeoutListener(onConfirmAction),
            getString(R.string.connection_timeout),
            getString(R.string.msg_wifi_connection_timeout),
            null,
            getString(R.string.retry),
            false
        )
    }

    private fun showDialogInvalidSsidOrPassword(onConfirmAction: () -> Unit) {
        if (context == null) return
        showConfirmationDialogFragment(
            InvalidSsidOrPasswordListener(onConfirmAction),
            getString(R.string.invalid_ssid_or_password),
            getString(R.string.msg_invalid_ssid_or_password),
            null,
            getString(R.string.try_again),
            false
        )
    }

    /**
     * The only dialog here with a close button as well as the retry action.
     */
    private fun showDialogNoWifiNetworksFound(onConfirmAction: () -> Unit) {
        if (context == null) return
        showConfirmationDialogFragment(
            NoWifiNetworksFoundListener(this, onConfirmAction),
            getString(R.string.no_wifi_networks_found),
            getString(R.string.msg_no_wifi_networks_found),
            getString(R.string.close),
            getString(R.string.retry),
            false
        )
    }

    /**
     * WifiResultObserver reads this value.
     */
    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }
}
