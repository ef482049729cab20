/*
 * Shows the Wi-Fi networks that a Bluetooth LE device reports and lets the user pick one to
 * configure. On resume, when no scan is pending, startWifiScan puts the shared
 * BleWifiSetupPresenter into scan mode, restarts its 30-second timeout and writes an encrypted
 * scan request. The presenter then calls back into this fragment, which was set as its view in
 * onCreateView: onNetworksFound refills networkList, the list the adapter was built with, and
 * onError only closes the progress indicator. Picking a secured network and then calling goBack
 * hands that network to the presenter and opens the credentials screen. The scanRequested flag
 * stops duplicate scans and is cleared before leaving, so coming back scans again.
 */
package wifisetup

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import wifi.WifiSecurityType
import analytics.AnalyticsHelper
import app.databinding.FragmentWifiListBinding
import app.ui.BaseDiyFragment
import ble.BleConnectionState
import ble.BleCrypto
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import ble.wifisetup.BleWifiSetupPresenter
import app.ble2.BleUuids
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.video.edimax.enrollment.view.AlertHandlerCallback
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.caldeto.tc2.wifisetup.presentation.wifi.ExitPopupListener
import java.util.UUID
import viewutils.ViewFinder
import wifisetup.ui.WifiNetworkAdapter

/**
 * Receives row selections from WifiNetworkAdapter and link, scan and error callbacks from the
 * presenter, and turns them into list updates, dialogs and navigation.
 */
class WifiNetworkListFragment : BaseDiyFragment(), WifiNetworkAdapter.WifiSelectCallback,
    BleErrorListener {
    /**
     * Holds the last network chosen in the list, but only if it is secured. goBack does nothing
     * while this is null.
     */
    private var selectedNetwork: RawWiFiNetwork? = null
    private var networkAdapter: WifiNetworkAdapter? = null
    private var binding: FragmentWifiListBinding? = null
    /**
     * This single list instance is passed to the adapter and is refilled in place, never replaced,
     * so the adapter keeps seeing the current results.
     */
    private val networkList = ArrayList<RawWiFiNetwork>()
    /**
     * Set when a scan request starts and cleared before leaving for another screen. While it is
     * set, f7 does not start another scan; the refresh button clears it first.
     */
    private var scanRequested = false

    /**
     * Posts alert codes to AlertHandlerCallback on the main looper, so the alerts are handled on
     * the UI thread whatever thread onStateChanged is called from.
     */
    private val alertHandler = Handler(
        Looper.getMainLooper(),
        AlertHandlerCallback(
            this, 1
        )
    )


    /**
     * The presenter must already hold a session key. Without one, the mode and the timeout are
     * still set, but no request is sent.
     */
    internal fun startWifiScan() {
        registerFragment()
        scanRequested = true
        val presenter = BleWifiSetupPresenter.getInstance()!!
        val encryptionKey = presenter.sessionKey
        // The mode is set before the write and passed along with it, so the reply is handled as a
        // scan result.
        presenter.currentMode = BleMode.BLEWifiScanMode
        // Restart the scan timeout
        val timeoutHandler = presenter.mainHandler
        val timeoutRunnable = presenter.timeoutRunnable
        // The pending timeout is removed before it is posted again, so only one 30 000 ms
        // countdown runs, measured from the latest scan request.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        presenter.mainHandler.postDelayed(timeoutRunnable, 30000L)
        if (encryptionKey != null) {
            try {
                // The request text is encoded as UTF-8 and then encrypted with the session key
                // before it is written to the Wi-Fi view-model characteristic.
                val request = "@/SET/ViewModel/Data/WiFi/ScanList {\"\"}".toByteArray(Charsets.UTF_8)
                val encryptedRequest = BleCrypto.encrypt(encryptionKey, request)
                presenter.writeCharacteristic(
                    BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL,
                    encryptedRequest,
                    presenter.currentMode
                )
            } catch (e: BleCrypto.CryptoException) {
                e.printStackTrace()
                // An encryption failure is reported through the presenter's current view, which is
                // normally this fragment, so it ends in onError and the progress indicator closes.
                presenter.view?.onError(BleErrorCode.ScanEncryptionException)
            }
        }
    }

    /**
     * Cancelling the Bluetooth-disconnected alert ends the whole flow: it drops the link, resets
     * the presenter data and finishes the host activity. Other tags only close the dialog.
     */
    override fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        when (tag) {
            "BleDisconnectedAlertTag" -> {
                BleWifiSetupPresenter.getInstance()?.disconnect()
                BleWifiSetupPresenter.getInstance()?.resetData()
                requireActivity().finish()
            }
        }
    }

    override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_wifi_list, container, false)
        // missingId always holds the ID being checked, so the exception at the end names the first
        // view that is absent. tvDescription and tvHeader are required, but they are not kept in
        // the binding.
        var missingId = R.id.btnHelp
        val btnHelp = ViewFinder.findChildViewById(view, R.id.btnHelp) as Button?
        if (btnHelp != null) {
            missingId = R.id.btnRefreshNetwork
            val btnRefreshNetwork = ViewFinder.findChildViewById(view, R.id.btnRefreshNetwork) as Button?
            if (btnRefreshNetwork != null) {
                missingId = R.id.tvDescription
                if ((ViewFinder.findChildViewById(view, R.id.tvDescription) as TextView?) != null) {
                    missingId = R.id.tvHeader
                    if ((ViewFinder.findChildViewById(view, R.id.tvHeader) as TextView?) != null) {
                        missingId = R.id.tvIdontSee
                        val tvIdontSee = ViewFinder.findChildViewById(view, R.id.tvIdontSee) as TextView?
                        if (tvIdontSee != null) {
                            missingId = R.id.wifi_list_rv
                            val wifiListRv = ViewFinder.findChildViewById(view, R.id.wifi_list_rv) as RecyclerView?
                            if (wifiListRv != null) {
                                binding = FragmentWifiListBinding(
                                    view as ConstraintLayout,
                                    btnHelp,
                                    btnRefreshNetwork,
                                    tvIdontSee,
                                    wifiListRv
                                )
                                activity?.setTitle(getString(R.string.setup))
                                binding?.let {

                                    it.wifiListRv.addItemDecoration(
                                        DividerItemDecoration(
                                            it.wifiListRv.context,
                                            DividerItemDecoration.VERTICAL
                                        )
                                    )
                                }
                                networkAdapter = context?.let { WifiNetworkAdapter(it, networkList, this) }
                                // Registering as the presenter's view sends the scan, error and
                                // state callbacks to this fragment.
                                BleWifiSetupPresenter.getInstance()!!.view = this
                                binding?.wifiListRv?.setHasFixedSize(true)
                                binding?.wifiListRv?.let { recyclerView ->
                                    recyclerView.layoutManager = LinearLayoutManager(activity)
                                }
                                binding?.wifiListRv?.adapter = networkAdapter
                                // The progress indicator stays up until onNetworksFound or onError
                                // closes it.
                                showProgress(getString(R.string.fetching_wifi_list))
                                binding?.btnRefreshNetwork?.setOnClickListener {
                                    // Clearing the flag first lets onResumeRefresh schedule a new
                                    // scan even while one is recorded as pending.
                                    scanRequested = false
                                    onResumeRefresh()
                                }
                                binding?.btnHelp?.setOnClickListener {
                                    navigateTo("WIFI_HELP")
                                }
                                // The manual add-network link is shown only when the presenter's
                                // protocolStep equals 2. Otherwise it is hidden and gets no click
                                // handler.
                                if (BleWifiSetupPresenter.getInstance()?.protocolStep == 2) {
                                    binding?.tvIdontSee?.visibility = View.VISIBLE
                                    binding?.tvIdontSee?.setOnClickListener {
                                        navigateTo("WIFI_ADD_NETWORK")
                                    }
                                } else
                                    binding?.tvIdontSee?.visibility = View.GONE
                                return binding?.root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        if (!scanRequested) {
            startWifiScan()
        }
    }

    override fun onBackPressed(): Boolean {
        val parent = parentFragment
        // With no parent, or a parent not added, back leaves the flow. The view is cleared first,
        // then the link is dropped and presenter state reset. Back is always reported as handled.
        if (parent == null || !parent.isAdded) {
            BleWifiSetupPresenter.getInstance()!!.view = null
            BleWifiSetupPresenter.getInstance()!!.disconnect()
            BleWifiSetupPresenter.getInstance()!!.resetData()
            navigateTo("PANEL_CONNECTIVITY_LIST")
        }
        return true
    }

    /**
     * When no scan is pending, startWifiScan runs on the main thread after 2000 ms. scanRequested
     * is only set once that delayed scan starts.
     */
    fun onResumeRefresh() {
        if (!scanRequested) {
            // Handler to delay network scanning for 2 seconds.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    startWifiScan()
                },
                2000L
            )
        }
    }

    override fun onNetworksFound(networks: ArrayList<RawWiFiNetwork>?) {
        // The presenter reports null when the device sees no network.
        val rawWifiNetworkList = networks.orEmpty()
        rawWifiNetworkList.size
        val uiHandlerMain = Handler(Looper.getMainLooper())
        // A zero delay still routes the update through the main looper, so the list is changed and
        // the adapter notified on the UI thread.
        uiHandlerMain.postDelayed(
            {
                // clear followed by addAll replaces the old results. With 5 networks found, the
                // list holds exactly those 5, and "5" is sent as the count to analytics.
                networkList.clear()
                networkList.addAll(rawWifiNetworkList)
                networkAdapter?.notifyDataSetChanged()
                dismissProgressBar()
                AnalyticsHelper.trackWifiListed(
                    requireContext(), rawWifiNetworkList.size.toString(),
                    DeviceUtils.getAppVersion(requireContext())
                )
            },
            0L
        )
    }

    override fun onDataReceived(status: Int, uuid: UUID?, data: ByteArray?) {}

    override fun onUnhandledWrite(uuid: UUID?, bleMode: BleMode?) {}

    override fun onDevicesFound(bleDeviceList: List<BleDevice>) {}

    override fun onError(errorCode: BleErrorCode) {
        dismissProgressBar()
        // An error ends the wait with an empty list, and analytics records it with the count value
        // "No Wifi".
        AnalyticsHelper.trackWifiListed(requireContext(), "No Wifi", DeviceUtils.getAppVersion(requireContext()))
    }

    override fun onServicesReady() {}

    /**
     * A DisConnected state posts code 112. Every other state posts 111, and AlertHandlerCallback
     * acts on both codes.
     */
    override fun onStateChanged(bleMode: BleMode, bleStatus: BleConnectionState) {
        if (bleStatus == BleConnectionState.DisConnected) {
            alertHandler.sendEmptyMessage(112)
        } else {
            alertHandler.sendEmptyMessage(111)
        }
    }

    override fun onNetworkSelected(network: RawWiFiNetwork?) {
        // An OPEN network clears the selection, so choosing an open network after a secured one
        // leaves goBack with nothing to send.
        val isSecured = network?.let { it.securityType != WifiSecurityType.OPEN }
        selectedNetwork = if (isSecured!!) {
            network
        } else {
            null
        }
    }

    override fun onAddNetworkClicked() {
        scanRequested = false
        navigateTo("WIFI_ADD_NETWORK")
    }

    /**
     * Continues only when a secured network was picked. The flag is cleared before navigating so
     * that a return to this screen rescans, and the presenter stores the network for the
     * credentials screen to read.
     */
    override fun goBack() {
        if (selectedNetwork != null) {
            scanRequested = false
            val proxy = BleWifiSetupPresenter.getInstance()!!
            proxy.selectedNetwork = selectedNetwork
            navigateTo("PANEL_WIFI_CREDENTIALS")
        }
    }

    override fun onNext() {
        // Shows a non-cancelable exit confirmation. ExitPopupListener receives the button the user
        // picks.
        val confirmationDialogFragment = ConfirmationDialogFragment()
        confirmationDialogFragment.isCancelable = false
        confirmationDialogFragment.setDialogContent(
            requireActivity().getString(R.string.exit_setup),
            requireActivity().getString(R.string.exit_setup_wifi),
            requireActivity().getString(R.string.cancel),
            requireActivity().getString(R.string.continue_small),
            ExitPopupListener(this)
        )

        confirmationDialogFragment.show(
            requireActivity().supportFragmentManager,
            "DIY_Exit_Dialog_Tag"
        )

    }


}
