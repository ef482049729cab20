/*
 * Reuses the outdoor Bluetooth pairing screen for indoor cameras by swapping in indoor blue and
 * white pulse icons and sending the troubleshooting and pairing actions to their own screens. Next
 * finishes the activity when it was opened from Flutter, and otherwise navigates to HOME.
 */
package app.camera.setup2

import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity

class IndoorPulseFragment : OutdoorBluetoothPairingFragment() {
    
    override fun getBlueIconRes(): Int {
        return R.drawable.ic_blue_pulse_indoor
    }

    override fun getWhiteIconRes(): Int {
        return R.drawable.ic_white_pulse_indoor
    }
    
    override fun onTroubleshootAction() {
        navigateTo("OUTDOOR_TROUBLE_SHOOT")
    }
    
    override fun onPairBluetoothAction() {
        navigateTo("PRE_INITIATE_BLUETOOTH_PAIRING")
    }
    
    override fun onNext() {
        val activity = activity
        if (activity is CameraEnrollmentActivity && activity.isFromFlutter) {
            getActivity()?.finish()
        } else {
            navigateTo("HOME")
        }
    }
}
