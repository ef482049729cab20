/*
 * Setup step that supplies the LightStatusFragment base with camera-light rows through
 * buildLightItems. Each row is a StatusLightsModel made from an HTML string resource. Next
 * navigates to PRIVACY_MODE and Back to SETUP_SUCCESS.
 */
package app.camera.setup2

import android.text.Html
import com.caldeto.tc2.R
import app.listitems.StatusLightsModel

class CameraLightStep : LightStatusFragment() {
    override fun onNext() {
        navigateTo("PRIVACY_MODE")

    }

    override fun buildLightItems(): ArrayList<StatusLightsModel> {
        // Each string resource is parsed as HTML in compact mode, so markup in the text becomes
        // styled spans.
        val strTitle =  Html.fromHtml(requireContext().getString(R.string.camera_light), Html.FROM_HTML_MODE_COMPACT)

        val strSubtitle =    Html.fromHtml(requireContext().getString(R.string.msg_the_led_light_communicate), Html.FROM_HTML_MODE_COMPACT)
        val instLine1 = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_1), Html.FROM_HTML_MODE_COMPACT)
        val instLine2 =
            Html.fromHtml(requireContext().getString(R.string.camera_light_inst_2), Html.FROM_HTML_MODE_COMPACT)
        val instLine3 = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_3), Html.FROM_HTML_MODE_COMPACT)
        val instLine4 = Html.fromHtml(requireContext().getString(R.string.camera_light_inst_4), Html.FROM_HTML_MODE_COMPACT)

        val statusLightsModelArrayList: ArrayList<StatusLightsModel> = ArrayList()
        // The title row has 16 in the fourth slot, where every other row has -1. It also has
        // neither an icon nor R.string.empty.
        statusLightsModelArrayList.add(StatusLightsModel(strTitle, -1, -1, 16, -1))
        statusLightsModelArrayList.add(StatusLightsModel(strSubtitle, -1, R.string.empty, -1, -1))

        statusLightsModelArrayList.add(
            StatusLightsModel(
            instLine1,
            R.drawable.ic_indoor_dim_white_light,
            R.string.empty,
            -1,
            -1
        )
        )
        statusLightsModelArrayList.add(StatusLightsModel(instLine2, R.drawable.ic_indoor_white_light, R.string.empty, -1, -1))
        statusLightsModelArrayList.add(StatusLightsModel(instLine3, R.drawable.ic_indoor_green_light, R.string.empty, -1, -1))
        // The fourth instruction line has no drawable (-1), unlike the three instruction lines
        // before it.
        statusLightsModelArrayList.add(StatusLightsModel(instLine4, -1, R.string.empty, -1, -1))
        return statusLightsModelArrayList
    }

    override fun getNextButtonTextRes(): Int {
        return R.string.next
    }

    /**
     * Back jumps to SETUP_SUCCESS rather than stepping through the order that onNext follows.
     */
    override fun goBack() {
        navigateTo("SETUP_SUCCESS")
    }
}
