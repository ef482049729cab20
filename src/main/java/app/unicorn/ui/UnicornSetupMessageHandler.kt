package app.unicorn.ui

import android.os.Handler
import android.os.Message
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

class UnicornSetupMessageHandler(private val owner: UnicornBaseEnrollmentFragment, private val type: Int = 0) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Type 0 requires a UnicornCameraSetup owner and any other type a
        // QrCodeFragment. A mismatch throws ClassCastException.
        when(type)
        {
            0->{
                val setup = owner as UnicornCameraSetup

                // Messages are dropped while hidden. 112 offers a retry (a new scan), 113 moves to the QR
                // instructions, and other codes only dismiss progress.
                if (setup.getIsVisible()) {
                    setup.dismissProgressBar()
                    when (msg.what) {
                        112 -> setup.showConnectionFailureDialog { setup.ensureBluetoothEnabled() }
                        113 -> {
                            setup.dismissProgressBar()
                            setup.navigateTo("QR_CODE_INSTRUCTION")
                        }
                    }
                }
            }
            else->{
                val qrFragment = owner as QrCodeFragment
                if (msg.what == 2) {
                    qrFragment.countDownTimer?.cancel()
                    qrFragment.alertUser(qrFragment.resources.getString(R.string.msg_qr_code_scanning_successful))
                    qrFragment.navigateAfterQrScan()
                }
            }
        }
        // Every message is reported as handled, whichever branch ran.
        return true;
    }
}
