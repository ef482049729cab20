/*
 * Post-enrollment setup step that asks the user to plug in Ethernet, with its image and texts
 * passed to the superclass, and whose back action returns to camera naming.
 */
package app.unicorn.ui

import app.camera.setup2.PostEnrollmentSetupFragment
import com.caldeto.tc2.R

class EthernetPlugSetupFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_ethernet_plug_fenix,
    R.string.connect_ethernet_and,
    R.string.msg_ensure_the_ethernet,
    R.string.next,
    R.string.empty,
    19,
) {
    override fun goBack() {
        navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
    }

}
