/*
 * Times the QR code verification for a QrCodeFragment. On each tick it asks the BLE Wi-Fi setup
 * handler to read the QR verification state characteristic. If the timer runs out, it logs a
 * failed-timeout event, clears the progress bar, alerts the user and shows a non-cancelable
 * scanning-failure dialog on the fragment.
 */
package app.unicorn.ui

import android.os.CountDownTimer
import app.settings2.AppSettings
import app.video.KibanaLogManager
import app.camera.setup.BleWifiSetupHandler
import app.ble2.BleUuids
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.video.unicorn.view.ScanningFailureDialogListener

class QrScanCountdownTimer(private val fragment: QrCodeFragment, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        val qrFragment = fragment
        LogUtils.log("UnicornDoorbell - Authentication Failed")
        // An unset email is logged as an empty user name.
        val userName = AppSettings.getInstance().email ?: ""

        KibanaLogManager.logEventWithDefaults(
                "BT_COMMUNICATION_QR_CODE",
                userName,
                "FAILED_TIMEOUT"
        )


        qrFragment.dismissProgressBar()
        qrFragment.alertUser(qrFragment.resources.getString(R.string.msg_qr_code_scanning_failed))
        // The fragment's existing dialog is reused when present; a new one is only made when none
        // is held.
        if (qrFragment.activeDialog == null) {
            qrFragment.activeDialog = ConfirmationDialogFragment()
        }
        qrFragment.activeDialog!!.setDialogContent(qrFragment.getString(R.string.scanning_failure), qrFragment.getString(R.string.msg_we_failed_to_scan), null, qrFragment.getString(android.R.string.ok), ScanningFailureDialogListener(qrFragment))
        qrFragment.activeDialog!!.isCancelable = false
        qrFragment.activeDialog!!.show(qrFragment.requireActivity().supportFragmentManager, "showScanningFailureErrorDialog")
    }

    override fun onTick(l: Long) {
        // Does nothing when no setup handler instance exists.
        BleWifiSetupHandler.factory.getInstance()?.readCharacteristic(BleUuids.UUID_QR_VERIFICATION_STATE)
    }
}
