/*
 * Both the primary action and Back lead to the help preview, while link clicks are routed by their
 * text.
 */
package app.camera.setup2

import com.caldeto.tc2.R

/**
 * VX3 status light screen whose links open the post-enrollment help screens.
 */
class Vx3PreviewFragment: LightStatusFragment() {

    override fun onNext() {
        navigateTo("PREVIEW_HELP")
    }

    override fun goBack() {
        navigateTo("PREVIEW_HELP")
    }

    /**
     * The access and factory-reset links open their own help screens, and any other link text
     * opens Bluetooth initiation.
     */
    override fun onLinkClick(linkText: CharSequence) {

        if(linkText == requireContext().getString(R.string.msg_need_to_access)) {
            navigateTo("VX3_POST_ENROL_REMOVE_FROM_WALL")
        } else if(linkText == requireContext().getString(R.string.msg_need_factory_reset) ) {
            navigateTo("VX3_POST_ENROL_FACTORY_RESET")
        } else {
            navigateTo("VX3_POST_ENROL_INITIATE_BLE")
        }

    }

}
