/*
 * Shows a camera's Ethernet details during outdoor setup and reacts to the results of Bluetooth
 * reads. onCreate takes secondaryViewModel from AppSettings, and refreshItems builds the IP,
 * configure-IP and MAC rows and the screen texts from it. Tapping the configure-IP row reads the
 * Ethernet DNS characteristic through BleWifiSetupHandler. onStatusChanged then stores a
 * BleCameraEthernetDns result and moves to ETHERNET_SETUP_SCREEN, or turns a
 * BleVx3EthernetConfiguration status into a success dialog or the failure screen. Any other
 * successful payload brings up a "request not completed" dialog, and a failed result only hides
 * the progress bar.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.View
import app.ble2.BleUuids
import app.camera.setup2.EthernetInfoFragment
import app.camera.setup2.UnicornOutdoorBaseFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.settings2.AppSettings
import app.models.BleCameraEthernetDns
import app.models.BleVx3EthernetConfiguration
import app.camera.setup.BleWifiSetupHandler
import app.camera.setup.ElementInfo
import app.camera.setup.NetworkType
import app.camera.setup.RowItemInfo
import app.camera.setup.ScreenInfo

open class UnicornOutdoorEthernetInfoFragment : UnicornOutdoorBaseFragment(), View.OnClickListener {
    /**
     * Only the secondary button is acted on; clicks on the primary button, which also uses this
     * listener, fall into the else branch and do nothing.
     */
    final override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && id == R.id.button_secondary) {
            onSecondaryButtonClicked()
        } else {
            view?.id
        }
    }

    final override fun onStatusChanged(status: Result<*>) {
        if (status is Result.Success<*>) {
            dismissProgressBar()
            val data = status.data

            when (data) {
                is BleVx3EthernetConfiguration -> {
                    handleTestConnectionResult(data.status)
                }

                is BleCameraEthernetDns -> {
                    // Keeps the DNS details in AppSettings as fallbackProvider before moving on to
                    // the Ethernet setup screen.
                    AppSettings.getInstance().fallbackProvider = data
                    dismissProgressBar()
                    navigateTo("ETHERNET_SETUP_SCREEN")
                }

                else -> {
                    dismissProgressBar()
                    status.data.toString()
                    showConfirmationDialogFragment(
                        object : ConfirmationDialogFragment.OkCancelListener {
                            override fun onCancel2(di: DialogInterface?) {}
                            override fun onConfirm(di: DialogInterface?) {
                                di?.dismiss()
                            }
                            override fun writeToParcel(dest: Parcel, flags: Int) {}
                            override fun describeContents(): Int {
                                return 0
                            }
                        },
                        attachedContext?.getString(R.string.request_not_completed) ?: "",
                        attachedContext?.getString(R.string.msg_request_not_completed) ?: "", null,
                        attachedContext?.getString(R.string.ok), false
                    )
                }
            }
        } else {
            // A result that is not a success only hides the progress bar; no error is shown.
            dismissProgressBar()
        }
    }

    final override fun onItemClicked(rowItemInfo: RowItemInfo) {
        // Only the configure-IP row, the single row of the navigation type, reacts to taps; the
        // plain info rows ignore them.
        when (rowItemInfo.itemType) {
            NetworkType.NetworkInfoWithTextDescriptionAndNavigation -> navigateAfterStatusCheck()
            else -> {}
        }
    }

    final override fun refreshItems() {
        // A missing secondaryViewModel gives empty strings for the IP and MAC rows.
        items.add(
            RowItemInfo(
                itemType = NetworkType.NetworkInfoWithTextDescription,
                rowTitle = getString(R.string.ip_address),
                rowInfoTitle = secondaryViewModel?.ipAddr ?: ""
            )
        )
        // A dhcp value of 1 shows "automatically". Any other value, or a null view model, shows
        // "manually"; for example, dhcp 0 gives "manually".
        items.add(
            RowItemInfo(
                itemType = NetworkType.NetworkInfoWithTextDescriptionAndNavigation,
                rowTitle = getString(R.string.configure_ip),
                rowInfoTitle =
                    getString(if (secondaryViewModel?.dhcp == 1) R.string.automatically else R.string.manually)
            )
        )
        items.add(
            RowItemInfo(
                itemType = NetworkType.NetworkInfoWithTextDescription,
                rowTitle = getString(R.string.mac_id),
                rowInfoTitle = secondaryViewModel?.mac ?: ""
            )
        )

        val viewBinding = binding
        viewBinding.primaryButton.setOnClickListener(this)
        viewBinding.secondaryButton.setOnClickListener(this)

        // The description and the forget-network link are hidden, so test connection is the only
        // extra control shown.
        viewBinding.setViewModel(
            ScreenInfo(
                title = getString(R.string.ethernet_information),
                description = ElementInfo(
                    title = getString(R.string.msg_connectivity_information), visibility = View.GONE
                ),
                linkbutton = ElementInfo(
                    title = getString(R.string.forget_network), visibility = View.GONE
                ),
                secondaryButton = ElementInfo(
                    title = getString(R.string.test_connection), visibility = View.VISIBLE
                ),
            )
        )
    }

    fun handleTestConnectionResult(finalStatus: Int) {
        // A status of 1 shows the success dialog; any other value, such as 0, leads to
        // CONNECTION_FAILURE_SCREEN.
        when (finalStatus) {
            // If attachedContext is null the success dialog is skipped silently, while the failure
            // branch navigates without checking it.
            1 -> attachedContext?.let {
                showConfirmationDialogFragment(
                    object : ConfirmationDialogFragment.OkCancelListener {
                        override fun onCancel2(di: DialogInterface?) {}
                        override fun onConfirm(di: DialogInterface?) {
                            di?.dismiss()
                        }
                        override fun writeToParcel(dest: Parcel, flags: Int) {}
                        override fun describeContents(): Int {
                            return 0
                        }
                    }, it.getString(R.string.connection_success),
                    it.getString(R.string.msg_device_successfully_connected), null,
                    getString(R.string.okay_caps), false
                )
            }

            else -> {
                navigateTo("CONNECTION_FAILURE_SCREEN")
            }
        }
    }

    open fun navigateAfterStatusCheck() {
        val bleClient = BleWifiSetupHandler.getInstance()
        // When the handler exists and readCharacteristic returns true, a loading indicator is
        // shown and the reply is handled in onStatusChanged. A null handler or a false return
        // shows the Bluetooth error dialog instead.
        if (bleClient != null && bleClient.readCharacteristic(BleUuids.UUID_READ_ETHERNET_STATUS_2_DNS_DETAILS)) {
            showLoading2()
            return
        }
        showBluetoothConnectionErrorDialog()
    }

    open fun onSecondaryButtonClicked() {
        // The test reads the camera's Ethernet status, whose result onStatusChanged shows. Without a
        // connected state, or when the read is not issued, the Bluetooth error dialog is shown.
        if (itemState.isConnected() && itemState.hasEthernetStatus()) {
            showLoading2()
        } else {
            showBluetoothConnectionErrorDialog()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // refreshItems builds its rows from this value, taken from AppSettings' secondaryProvider.
        secondaryViewModel = AppSettings.getInstance().secondaryProvider
    }

    override fun isNavigationVisible(): Boolean {
        // True only when this instance is the EthernetInfoFragment subclass; for this class itself
        // it is false.
        return this is EthernetInfoFragment
    }

    override fun onNext() {
    }

    /**
     * Back always leads to CONNECTIVITY_SCREEN, and subclasses cannot change this because the
     * method is final.
     */
    final override fun goBack() {
        this.navigateTo("CONNECTIVITY_SCREEN")
    }
}
