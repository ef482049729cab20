/*
 * Supplies the camera light status screen in the setup flow: it builds six rows of HTML-parsed
 * light descriptions for the inherited LightStatusFragment list, then goes forward to NIGHT_VISION
 * and back to SETUP_SUCCESS. Each row's text comes from a string resource run through
 * Html.fromHtml in compact mode, and rows appear in the order they are added.
 */
package app.camera.setup2

import android.text.Html
import com.caldeto.tc2.R
import app.listitems.StatusLightsModel

class CameraLightFragment : LightStatusFragment() {
    override fun canSave(): Boolean = true
    override fun getNextButtonTextRes(): Int = R.string.next

    /**
     * Resolves strings through requireContext, so it must run while the fragment is attached. The
     * three middle rows each carry a light drawable, while the heading and note rows pass -1 in
     * that slot.
     */
    override fun buildLightItems(): ArrayList<StatusLightsModel> {
        val itemList = ArrayList<StatusLightsModel>()
        val mConnectLightsStatus = Html.fromHtml(requireContext().getString(R.string.camera_light), Html.FROM_HTML_MODE_COMPACT)
        val mConnectSmartDoorbellStatus = Html.fromHtml(requireContext().getString(R.string.msg_halo_led_doorbell), Html.FROM_HTML_MODE_COMPACT)
        val mConnectVideoCameraStatus = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_1), Html.FROM_HTML_MODE_COMPACT)
        val mPowerCableStatus = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_2), Html.FROM_HTML_MODE_COMPACT)
        val mReadyToPairStatus = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_3), Html.FROM_HTML_MODE_COMPACT)
        val vSpan = Html.fromHtml(requireContext().getString(R.string.msg_note_halo_led_doorbell), Html.FROM_HTML_MODE_COMPACT)
        
        // Only the heading row passes 16 in the fourth slot and -1 in the third; every later row
        // passes R.string.empty there.
        itemList.add(StatusLightsModel(mConnectLightsStatus, -1, -1, 16, -1))
        itemList.add(StatusLightsModel(mConnectSmartDoorbellStatus, -1, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(mConnectVideoCameraStatus, R.drawable.ic_outdoor_white_solid_dim, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(mPowerCableStatus, R.drawable.ic_outdoor_white_solid_bright, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(mReadyToPairStatus, R.drawable.ic_vx3_green_light, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(vSpan, -1, R.string.empty, -1, -1))
        
        return itemList
    }

    override fun onNext() {
        navigateTo("NIGHT_VISION")
    }

    override fun goBack() {
        navigateTo("SETUP_SUCCESS")
    }
}
