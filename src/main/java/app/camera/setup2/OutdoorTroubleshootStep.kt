/*
 * Troubleshooting step built from fixed PostEnrollmentSetupFragment resources in which back and
 * next both navigate to one screen ID. onCreate reads that ID from the NEXT_SCREEN_ID argument and
 * falls back to OUTDOOR_TROUBLE_SHOOT when there are no arguments or the key is missing.
 */
package app.camera.setup2

import android.os.Bundle
import com.caldeto.tc2.R

class OutdoorTroubleshootStep :
    PostEnrollmentSetupFragment(R.drawable.ic_factory_reset_outdoor,R.string.initiate_bluetooth_pairing,R.string.insert_the_release_tool,R.string.close,
        R.string.empty,14) {
    var nextScreenId2: String = "OUTDOOR_TROUBLE_SHOOT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            nextScreenId2 = args.getString("NEXT_SCREEN_ID") ?: "OUTDOOR_TROUBLE_SHOOT"
        }
    }

    override fun goBack() {
        navigateTo(nextScreenId2)
    }

    override fun onNext() {
        navigateTo(nextScreenId2)
    }
}
