/*
 * Supplies the doorbell button-light status screen: six rows of HTML-parsed text for the inherited
 * LightStatusFragment list, three of them paired with doorbell light drawables. Forward goes to
 * NIGHT_VISION and back goes to SETUP_SUCCESS.
 */
package app.camera.setup2

import android.text.Html
import com.caldeto.tc2.R
import app.listitems.StatusLightsModel

class DoorbellLightFragment : LightStatusFragment() {
    override fun canSave(): Boolean = true
    override fun getNextButtonTextRes(): Int = R.string.next

    /**
     * Resolves strings through requireContext, so it must run while the fragment is attached. Rows
     * appear in the order added, with the heading first and the note last.
     */
    override fun buildLightItems(): ArrayList<StatusLightsModel> {
        val itemList = ArrayList<StatusLightsModel>()
        val mConnectLightsStatus = Html.fromHtml(requireContext().getString(R.string.settings_row_button_light), Html.FROM_HTML_MODE_COMPACT)
        val mConnectSmartDoorbellStatus = Html.fromHtml(requireContext().getString(R.string.msg_button_light_doorbell), Html.FROM_HTML_MODE_COMPACT)
        val mConnectVideoCameraStatus = Html.fromHtml(requireContext().getString(R.string.msg_solid_dim_doorbell), Html.FROM_HTML_MODE_COMPACT)
        val mPowerCableStatus = Html.fromHtml(requireContext().getString(R.string.msg_solid_bright_white_doorbell), Html.FROM_HTML_MODE_COMPACT)
        val greenLightStatus = Html.fromHtml(requireContext().getString(R.string.msg_green_solid_doorbell), Html.FROM_HTML_MODE_COMPACT)
        val vSpan = Html.fromHtml(requireContext().getString(R.string.msg_note_button_light_doorbell), Html.FROM_HTML_MODE_COMPACT)
        
        // Only the heading row passes 16 in the fourth slot and -1 in the third. Every later row
        // passes R.string.empty there and -1 in both final slots.
        itemList.add(StatusLightsModel(mConnectLightsStatus, -1, -1, 16, -1))
        itemList.add(StatusLightsModel(mConnectSmartDoorbellStatus, -1, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(mConnectVideoCameraStatus, R.drawable.ic_doorbell_white_solid_dim, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(mPowerCableStatus, R.drawable.ic_doorbell_white_light, R.string.empty, -1, -1))
        itemList.add(StatusLightsModel(greenLightStatus, R.drawable.ic_doorbell_green_light, R.string.empty, -1, -1))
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
