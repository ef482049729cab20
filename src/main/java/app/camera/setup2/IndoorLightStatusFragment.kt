/*
 * Supplies the indoor variant of the status-light troubleshooting list, building seven rows from
 * HTML string resources with indoor drawables, and routes link taps and next/back to navigation
 * targets. It reuses the base fragment's view setup, which calls buildLightItems while creating
 * the view and fills nextScreenId from the arguments.
 */
package app.camera.setup2

import android.text.Html
import app.listitems.StatusLightsModel
import com.caldeto.tc2.R

open class IndoorLightStatusFragment : LightStatusFragment() {

    final override fun buildLightItems(): ArrayList<StatusLightsModel> {
        // Unlike the base version, this reads text through requireContext rather than context2, so
        // the rows do not depend on onAttach having set that field, but the call throws if the
        // fragment is not attached.
        val explanationLight = Html.fromHtml(requireContext().getString(R.string.msg_light_and_troubleshooting), Html.FROM_HTML_MODE_COMPACT)
        val noPulsingButtonBlue = Html.fromHtml(requireContext().getString(R.string.msg_not_pulsing_blue_bluetooth), Html.FROM_HTML_MODE_COMPACT)
        val noPulsingBlue = Html.fromHtml(requireContext().getString(R.string.msg_not_pulsing_blue), Html.FROM_HTML_MODE_COMPACT)
        val slowPulseSummaryWhiteLight = Html.fromHtml(requireContext().getString(R.string.msg_white_slow_pulse), Html.FROM_HTML_MODE_COMPACT)
        val slowPulsingBlueLight = Html.fromHtml(requireContext().getString(R.string.msg_blue_slow_pulse), Html.FROM_HTML_MODE_COMPACT)
        val slowPulsing2xRedLight = Html.fromHtml(requireContext().getString(R.string.msg_twox_red_rapid), Html.FROM_HTML_MODE_COMPACT)
        val noLight = Html.fromHtml(requireContext().getString(R.string.msg_no_light_no), Html.FROM_HTML_MODE_COMPACT)

        // The order of the add calls below is the display order; the header row passes 16 as its
        // fourth argument, and the second no-pulse row passes -1 as the second argument with its
        // drawable as the fifth.
        val explanationItem = StatusLightsModel(explanationLight, -1, -1, 16, -1)
        val noPulsingItem =  StatusLightsModel(noPulsingButtonBlue, R.drawable.ic_indoor_no_light, R.string.need_help_init, -1, -1)
        val noPulsingItemBlue =  StatusLightsModel(noPulsingBlue, -1, R.string.msg_need_factory_reset, -1, R.drawable.ic_indoor_no_light)
        val slowPulseSummaryWhiteLightItem = StatusLightsModel(slowPulseSummaryWhiteLight, R.drawable.ic_indoor_white_light, R.string.empty, -1, -1)
        val slowPulsingBlueLightItem = StatusLightsModel(slowPulsingBlueLight, R.drawable.ic_indoor_blue_light, R.string.empty, -1, -1)
        val slowPulsing2xRedLightItem = StatusLightsModel(slowPulsing2xRedLight, R.drawable.ic_indoor_red_light, R.string.msg_need_factory_reset, -1, -1)
        val slowNoLightItem = StatusLightsModel(noLight, R.drawable.ic_indoor_no_light, R.string.msg_need_to_access, -1, -1)

        val items = ArrayList<StatusLightsModel>()
        items.add(explanationItem)
        items.add(noPulsingItem)
        items.add(noPulsingItemBlue)
        items.add(slowPulseSummaryWhiteLightItem)
        items.add(slowPulsingBlueLightItem)
        items.add(slowPulsing2xRedLightItem)
        items.add(slowNoLightItem)
        return items
    }

    override fun onLinkClick(sequence: CharSequence) {
        when (sequence) {
            requireContext().getString(R.string.msg_need_to_access) -> navigateTo("REMOVE_FROM_WALL_PLATE")
            requireContext().getString(R.string.msg_need_factory_reset) -> navigateTo("FACTORY_RESET")
            else -> navigateTo("INITIATE_BLUETOOTH_PAIRING")
        }
    }
    /**
     * Both forward and back go to nextScreenId, which is PAIR_BLUETOOTH unless the NEXT_SCREEN_ID
     * argument supplied another value.
     */
    override fun onNext() {
        navigateTo(nextScreenId)
    }
    override fun goBack() {
        navigateTo(nextScreenId)
    }
}
