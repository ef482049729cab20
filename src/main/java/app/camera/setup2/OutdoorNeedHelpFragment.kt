/*
 * Reuses the network status screen as an outdoor help page. It hides the rotate image and both
 * network layouts, replaces three texts, shows the extra view, hides navigation, and does nothing
 * on next.
 */
package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R
import app.unicorn.ui.NetworkStatusFragment

class OutdoorNeedHelpFragment : NetworkStatusFragment() {
    override fun getExtraVisibility(): Int = View.VISIBLE
    override fun isNavigationVisible(): Boolean = false
    override fun onNext() {
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        this.rotateImage?.visibility = View.GONE
        this.wifiLayout?.visibility = View.GONE
        this.ethernetLayout?.visibility = View.GONE
        descriptionView?.text = getString(R.string.msg_preview_outdoor_camera_screen)
        this.learnAboutView?.text = getString(R.string.need_help)
        networkDescriptionView?.text = getString(R.string.msg_note_to_ensure_the)
    }

    /**
     * Stores SETUP_SUCCESS_CAMERA_PREVIEW under NEXT_SCREEN_ID in the arguments prepared by
     * initArguments, then navigates using the tag held in TAG. initArguments must run first so the
     * arguments exist.
     */
    override fun openFlutterEnrollment() {
        initArguments()
        arguments.putString("NEXT_SCREEN_ID", "SETUP_SUCCESS_CAMERA_PREVIEW")
        val TAG = " INDOOR_NEED_HELP"
        navigateTo(TAG)
    }
}
