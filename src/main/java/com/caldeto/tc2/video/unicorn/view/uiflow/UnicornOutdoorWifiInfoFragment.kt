/*
 * Shows the camera's current Wi-Fi details, taken from the primaryProvider status, as rows:
 * network state, signal strength, IP address and MAC. It also offers two actions, forgetting the
 * network and testing the connection. refreshItems builds the rows and routes both buttons to
 * onClick, which dispatches by view id. Forgetting asks for confirmation and then writes a command
 * over BLE. Results arrive later through onStatusChanged, which hides the progress indicator and
 * either navigates or shows a dialog.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.core.content.ContextCompat
import app.ble2.BleUuids
import app.camera.setup.BleWifiSetupHandler
import app.camera.setup.BleWriteStatus
import app.camera.setup.ElementInfo
import app.camera.setup.NetworkType
import app.camera.setup.RowItemInfo
import app.camera.setup.ScreenInfo
import app.camera.setup2.UnicornOutdoorBaseFragment
import app.models.BleVx3WifiConfiguration
import app.settings2.AppSettings
import app.unicorn.ui.OutdoorWifiInfoFragment
import app.unicorn.util.CameraUtils
import ble.BleCrypto
import ble.BleErrorCode
import ble.BleMode
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

open class UnicornOutdoorWifiInfoFragment : UnicornOutdoorBaseFragment(), View.OnClickListener {
    val fragmentTag = "OutdoorWifiSignalStrengthInfoFragment"

    final override fun onNext() {
        navigateTo("CONNECTIVITY_SCREEN")
    }

    final override fun goBack() {
        navigateTo("CONNECTIVITY_SCREEN")
    }

    final override fun getNextButtonTextRes(): Int {
        return R.string.done_caps
    }

    final override fun isNavigationVisible(): Boolean {
        return true
    }

    /**
     * Runs after super.onCreate so this assignment replaces whatever viewModel the base class set.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.viewModel = AppSettings.getInstance().primaryProvider
    }

    final override fun onItemClicked(rowItemInfo: RowItemInfo) {
        // Only the signal-strength row type opens the extra info sheet; taps on the other rows do
        // nothing.
        when (rowItemInfo.itemType) {
            NetworkType.NetworkInfoWithImageAndTextDescription -> {
                (activity?.supportFragmentManager)?.let {
                    OutdoorWifiInfoFragment().show(it, fragmentTag)
                }
            }
            else -> {
            }
        }
    }

    final override fun refreshItems() {
        val currentWifiStatus = this.viewModel
        // Rows are appended with +=; nothing in this method clears items first.
        this.items += RowItemInfo(NetworkType.NetworkInfoWithTextDescription,
                getString(R.string.network),
                rowTitleSummary = currentWifiStatus?.status?.let {
                    // Status 2 shows the no-internet text. Any other status shows the SSID, so
                    // status 1 with sSID "Home" formats connected_to with "Home". A null status or
                    // null SSID leaves the summary empty.
                    if (it == 2) {
                        getString(R.string.connected_no_internet)
                    } else {
                        currentWifiStatus?.sSID?.let {
                            getString(R.string.connected_to).format(it)
                        }
                            ?: ""
                    }
                } ?: ""
        )
        // For a signal of -60 the summary reads "-60 dBm". A null signal shows no_signal, while
        // the quality label and colour are still computed from 0.
        this.items += RowItemInfo(NetworkType.NetworkInfoWithImageAndTextDescription,
                getString(R.string.signal_strength),
                rowTitleSummary = currentWifiStatus?.signal?.let {
                    "$it dBm"
                } ?: getString(R.string.no_signal),
                rowInfoTitle = getString(CameraUtils.CameraHelper.getSignalQualityLabel(currentWifiStatus?.signal ?: 0)),
                rowInfoTitleSummaryColor = context?.let {
                    // The colour is only resolved while a context is attached; otherwise
                    // rowInfoTitleSummaryColor stays null.
                    ContextCompat.getColor(it, CameraUtils.CameraHelper.getSignalColor(currentWifiStatus?.signal ?: 0))
                }
        )
        this.items += RowItemInfo(NetworkType.NetworkInfoWithTextDescription,
                getString(R.string.ip_address),
                rowTitleSummary = currentWifiStatus?.ipAddr ?: ""
        )
        this.items += RowItemInfo(NetworkType.NetworkInfoWithTextDescription,
                getString(R.string.mac_id),
                rowTitleSummary = (currentWifiStatus?.mac ?: "")
        )

        // Both buttons share this fragment as listener, so onClick must tell them apart by view
        // id.
        with(this.binding) {
            this.primaryButton.setOnClickListener(this@UnicornOutdoorWifiInfoFragment)
            this.secondaryButton.setOnClickListener(this@UnicornOutdoorWifiInfoFragment)
            setViewModel(buildInfoSection())
        }
    }

    /**
     * Open so that subclasses can supply different header, description and button texts for the
     * info section.
     */
    open fun buildInfoSection(): ScreenInfo {
        return ScreenInfo(getString(R.string.wifi_info),
                ElementInfo(getString(R.string.msg_connectivity_information), 8),
                ElementInfo(getString(R.string.forget_network), 0),
                ElementInfo(getString(R.string.test_connection), 0))
    }

    /**
     * Only Success results are handled; any other Result leaves the screen unchanged, including
     * any visible progress indicator.
     */
    final override fun onStatusChanged(status: Result<*>) {
        when (status) {
            is Result.Success<*> -> {
                when (val responseData = status.data) {
                    is BleWriteStatus -> {
                        when (responseData.operation) {
                            // Only the forget-status operation is handled. Other BleWriteStatus
                            // operations do not dismiss the progress bar.
                            BleMode.BleForgetWiFiConnectionStatusMode -> {
                                var title: String? = null
                                var dismiss: String? = null
                                var message: String? = null
                                this.dismissProgressBar()
                                //parse status
                                val wasForgetSuccessful = responseData.status
                                // A successful forget goes straight to network selection. A failed
                                // one shows a non-cancelable dialog with only an OK button,
                                // because the cancel text is null.
                                if (wasForgetSuccessful) {
                                    navigateTo("SELECT_WIFI_NETWORK")
                                } else {
                                    title = this.attachedContext?.getString(R.string.request_not_completed)
                                    message = this.attachedContext?.getString(R.string.msg_request_not_completed)
                                    dismiss = this.attachedContext?.getString(R.string.ok)
                                    this.showConfirmationDialogFragment(/* listener= */object :
                                            ConfirmationDialogFragment.OkCancelListener {
                                        override fun onConfirm(dialog: DialogInterface?) {
                                            dialog?.dismiss()
                                            if (wasForgetSuccessful) {
                                                navigateTo("SELECT_WIFI_NETWORK")
                                            }
                                        }

                                        override fun onCancel2(dialog: DialogInterface?) {
                                        }

                                        // These override Parcelable's methods; writeToParcel
                                        // writes nothing, so none of the listener's state is
                                        // parceled.
                                        override fun describeContents(): Int {
                                            return 0
                                        }

                                        override fun writeToParcel(dest: Parcel, flags: Int) {
                                        }

                                    },
                                            /* title= */title ?: "", /* message= */ message ?: "", /* cancelButtonText= */ null,
                                            /* okButtonText= */ dismiss, /* isCancelable= */ false)
                                }

                            }
                            else -> {
                            }
                        }
                    }
                    is BleVx3WifiConfiguration -> {
                        // The configuration's status is passed on, and handleTestConnectionResult
                        // decides between the failure screen and the success dialog.
                        this.dismissProgressBar()
                        handleTestConnectionResult(responseData.status)
                    }
                    else -> {
                        // Any other payload type only hides the progress bar.
                        this.dismissProgressBar()
                    }
                }
            }
            else -> {
            }
        }
    }

    open fun testConnection() {
        // The test reads the camera's Wi-Fi status, whose result onStatusChanged shows. It needs a
        // live connection: without one, or when the read is not issued, only the Bluetooth error
        // dialog is shown.
        if (this.itemState.isConnected() && this.itemState.hasWifiStatus()) {
            this.showProgress(attachedContext?.getString(R.string.testing_connection))
        } else {
            showBluetoothConnectionErrorDialog()
        }
    }

    fun handleTestConnectionResult(testStatus: Int) {
        // Only 1 counts as success; any other value, such as 0 or 2, navigates to the failure
        // screen.
        if (testStatus != 1) {
            this.navigateTo("CONNECTION_FAILURE_SCREEN")
        } else {

            // The success dialog is only shown while attachedContext is non-null, and the title
            // and message strings come from that context.
            attachedContext?.apply {
                showConfirmationDialogFragment(object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface?) {
                        dialog?.dismiss()
                    }

                    override fun onCancel2(dialog: DialogInterface?) {
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                }, this.getString(R.string.connection_success), this.getString(R.string.msg_device_successfully_connected),
                        null, this@UnicornOutdoorWifiInfoFragment.getString(R.string.okay_caps), false)
            }
        }
    }

    companion object {
        const val DEFAULT_STATUS_CODE = 0

        /** Makes the camera forget its Wi-Fi network. */
        private const val FORGET_WIFI_COMMAND = "@/SET/ViewModel/Data/WiFi/Forget {\"\"}"
    }

    override fun onClick(view: View?) {

        // button_link starts the forget flow and button_secondary runs the connection test; any
        // other id, or a null view, is ignored.
        when (view?.id) {
            R.id.button_link -> {
                // The arguments are title, message, cancel text, confirm text and isCancelable, in
                // that order; the BLE write only happens after the user confirms.
                showConfirmationDialogFragment(
                        object : ConfirmationDialogFragment.OkCancelListener {
                            override fun onConfirm(dialog: DialogInterface?) {
                                dialog?.dismiss()
                                // Sends the forget-network message to the camera over BLE, encrypted when a key is known
                                val setupHandler = BleWifiSetupHandler.getInstance()
                                if (setupHandler != null) {
                                    // The 30 000 ms timeout is scheduled before the write, so it
                                    // is already pending even when the write returns false or
                                    // encryption throws.
                                    setupHandler.handler.postDelayed(setupHandler.timeoutRunnable, 30000L)
                                    // The mode is set before writing so that the handler is in
                                    // forget mode by the time any response arrives.
                                    setupHandler.currentMode = BleMode.BleForgetWiFi
                                    try {
                                        val key = setupHandler.aesKey
                                        val message = FORGET_WIFI_COMMAND
                                        // With an AES key the command bytes are encrypted by
                                        // BleCrypto before being written. Without a key the plain
                                        // bytes go to the same characteristic.
                                        val sent = if (key != null) {
                                            val encrypted = BleCrypto.encrypt(key, message.toByteArray())
                                            setupHandler.writeCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, encrypted)
                                        } else {
                                            setupHandler.writeCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, message.toByteArray())
                                        }
                                        // Only a write that reports true shows the loading state
                                        // and returns. A false result, a CryptoException or a null
                                        // handler all fall through to the failure dialog below.
                                        if (sent) {
                                            showLoading2()
                                            return
                                        }
                                    } catch (e: BleCrypto.CryptoException) {
                                        e.printStackTrace()
                                        // After a crypto error the handler's view is told about
                                        // ForgetWifi, and the failure dialog is still shown
                                        // afterwards.
                                        setupHandler.view?.onError(BleErrorCode.ForgetWifi)
                                    }
                                }
                                showConnectionFailureDialog(null)
                            }

                            override fun onCancel2(dialog: DialogInterface?) {
                            }

                            override fun describeContents(): Int {
                                return 0
                            }

                            override fun writeToParcel(dest: Parcel, flags: Int) {
                            }

                        },
                        getString(R.string.forget_network_ques),
                        getString(R.string.msg_forget_network),
                        getString(R.string.cancel),
                        getString(R.string.continue_small),
                        false)
            }
            R.id.button_secondary -> {
                // The connection test reuses the progress and result handling described in
                // testConnection and onStatusChanged.
                testConnection()
            }
        }
    }
}
