/*
 * Configures a fixed setup step showing the factory-press image and the press-and-hold message,
 * where next and back both return to PAIR_BLUETOOTH.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class PressAndHoldFragment() : PostEnrollmentSetupFragment(R.drawable.ic_vx5_factory_press, R.string.initiate_bluetooth_pairing,
                R.string.msg_press_and_hold_10_sec, R.string.close, R.string.empty, 14) {
    override fun onNext() {
        navigateTo("PAIR_BLUETOOTH")
    }
    override fun goBack() {
        navigateTo("PAIR_BLUETOOTH")
    }
}
