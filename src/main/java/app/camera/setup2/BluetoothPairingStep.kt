package app.camera.setup2

import android.os.Bundle
import com.caldeto.tc2.R

/**
 * Bluetooth pairing instructions for the indoor camera (press and hold the button). Next and back
 * return to the screen named by the NEXT_SCREEN_ID argument (the troubleshooting screen that
 * opened it), or to the indoor troubleshooting when there is none.
 */
class BluetoothPairingStep : PostEnrollmentSetupFragment(
    R.drawable.ic_vx5_factory_press,
    R.string.initiate_bluetooth_pairing,
    R.string.msg_press_and_hold_10_sec,
    R.string.close,
    R.string.empty,
    14
) {
    private var returnScreenId: String = "OUTDOOR_TROUBLE_SHOOT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        returnScreenId = arguments?.getString("NEXT_SCREEN_ID") ?: "OUTDOOR_TROUBLE_SHOOT"
    }

    override fun onNext() {
        navigateTo(returnScreenId)
    }

    override fun goBack() {
        navigateTo(returnScreenId)
    }
}
