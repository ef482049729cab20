/*
 * Builds the status-light troubleshooting list for the enrollment flow and sends one of its links
 * into Bluetooth pairing. onAttach keeps the host context, which buildLightItems needs to turn
 * each string resource into styled text. The list has two sections, installation lights and then
 * in-use lights, and each section opens with a row that has no drawable or link. Clicking the
 * help-to-initiate link stores NEXT_SCREEN_ID through initArguments and then opens the pairing
 * screen. Every other link is left to the inherited handling.
 */
package app.camera.setup2

import android.content.Context
import android.text.Spanned
import app.listitems.StatusLightsModel
import app.settings.TroubleshootSettingsFragment
import app.util.StringUtils
import com.caldeto.tc2.R

/**
 * This fragment displays the status lights for enrollment
 */
class LightStatusGuideFragment : TroubleshootSettingsFragment() {
    /**
     * Keeps the context for buildLightItems; until this runs, buildLightItems has nothing to load
     * resources from.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun buildLightItems(): ArrayList<StatusLightsModel> {
        // With no attached context there is nothing to read strings from, so an empty list is
        // returned instead of the call failing.
        val context = attachedContext ?: return ArrayList()

        //Index 0
        val duringInstallation: Spanned = StringUtils.getHtmlText(context, R.string.during_installation, 63)
        //INDEX 1
        val notPulsingBlueInitiate: Spanned = StringUtils.getHtmlText(context, R.string.not_pulsing_blue_initiate, 63)

        //INDEX 2
        val notPulsingBlueFactory: Spanned = StringUtils.getHtmlText(context, R.string.not_pulsing_blue_factory, 63)
        //INDEX 3
        val noLightPower: Spanned = StringUtils.getHtmlText(context, R.string.no_light_power, 63)
        //INDEX 4
        val msgWhiteSlowPulse: Spanned = StringUtils.getHtmlText(context, R.string.msg_white_slow_pulse, 63)
        //index 5
        val blueSlowPulsePairing: Spanned = StringUtils.getHtmlText(context, R.string.blue_slow_pulse_pairing, 63)
        //index 6
        val blueSolidWifiPairing: Spanned = StringUtils.getHtmlText(context, R.string.blue_solid_wifi_pairing, 63)

        //index 7
        val msgGreenRapidPulse: Spanned = StringUtils.getHtmlText(context, R.string.msg_green_rapid_pulse, 63)

        //INDEX 8
        val msgTwoXRedRapid: Spanned = StringUtils.getHtmlText(context, R.string.msg_2x_red_rapid, 63)

        //Index 9
        val duringUse: Spanned = StringUtils.getHtmlText(context, R.string.during_use, 63)

        // The same resource is read a second time so that the in-use section gets its own Spanned
        // for its no-light row; every text here is loaded with the same flag value 63.
        val noLightPowerAgain: Spanned = StringUtils.getHtmlText(context, R.string.no_light_power, 63)

        val msgWhiteDimSolid: Spanned = StringUtils.getHtmlText(context, R.string.msg_white_dim_solid, 63)

        val msgWhiteBrightSolid: Spanned = StringUtils.getHtmlText(context, R.string.msg_white_bright_solid, 63)

        val msgWhitePulse: Spanned = StringUtils.getHtmlText(context, R.string.msg_white_pulse, 63)

        val msgGreenSolidTrouble: Spanned = StringUtils.getHtmlText(context, R.string.msg_green_solid_trouble, 63)

        val msgGreen5Second: Spanned = StringUtils.getHtmlText(context, R.string.msg_green_5_second, 63)

        val msgYellow5Second: Spanned = StringUtils.getHtmlText(context, R.string.msg_yellow_5_second, 63)

        val msgRed5Second: Spanned = StringUtils.getHtmlText(context, R.string.msg_red_5_second, 63)


        // Rows are added in display order, and the index comments above match their positions in
        // this list. The link string given to a row is what onLinkClick later compares against.
        val statusList = ArrayList<StatusLightsModel>()

        // The two section headers (this row and duringUse) pass -1 for both drawable and link and
        // 16 as the fourth argument, while every light row passes -1 there.
        statusList.add(StatusLightsModel(duringInstallation, -1, -1, 16, -1))
        // need_help_init is the only link this class handles itself; the need_factory_reset and
        // msg_need_to_access links fall through to the superclass.
        statusList.add(StatusLightsModel(notPulsingBlueInitiate, R.drawable.ic_indoor_no_light, R.string.need_help_init, -1, -1))
        statusList.add(StatusLightsModel(notPulsingBlueFactory, R.drawable.ic_indoor_no_light, R.string.need_factory_reset, -1, -1))
        //3 - No lights on camera
        statusList.add(StatusLightsModel(noLightPower, R.drawable.ic_indoor_no_light,  R.string.msg_need_to_access, -1, -1))
        //4 -  White Slow Pulse
        statusList.add(StatusLightsModel(msgWhiteSlowPulse, R.drawable.ic_indoor_white_light,  R.string.empty, -1, -1))
        //5 - Blue Slow Pulse (Pairing)
        statusList.add(StatusLightsModel(blueSlowPulsePairing, R.drawable.ic_indoor_blue_light, R.string.empty, -1, -1))
        //6 - Blue Solid (WiFi Pairing)
        statusList.add(StatusLightsModel(blueSolidWifiPairing, R.drawable.ic_indoor_blue_light, R.string.empty, -1, -1))
        //7 - Green Rapid PUlse
        statusList.add(StatusLightsModel(msgGreenRapidPulse, R.drawable.ic_indoor_green_light, R.string.empty, -1, -1))
        //8 -  2 X Red Rapid Pulse LED
        statusList.add(StatusLightsModel(msgTwoXRedRapid, R.drawable.ic_indoor_red_light,  R.string.need_factory_reset, -1, -1))

        // The second section starts at index 9, and its rows carry only the access link or the
        // empty string.
        statusList.add(StatusLightsModel(duringUse,-1, -1, 16, -1))
        statusList.add(StatusLightsModel(noLightPowerAgain, R.drawable.ic_indoor_no_light,  R.string.msg_need_to_access, -1, -1))
        statusList.add(StatusLightsModel(msgWhiteDimSolid, R.drawable.ic_indoor_dim_white_light,  R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgWhiteBrightSolid,R.drawable.ic_indoor_white_light,  R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgWhitePulse,R.drawable.ic_indoor_white_light,  R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgGreenSolidTrouble, R.drawable.ic_indoor_green_light,  R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgGreen5Second, R.drawable.ic_indoor_green_light, R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgYellow5Second, R.drawable.ic_indoor_yellow_light,R.string.empty, -1, -1))
        statusList.add(StatusLightsModel(msgRed5Second, R.drawable.ic_indoor_red_light, R.string.empty, -1, -1))

        return statusList
    }


    override fun onLinkClick(linkText: CharSequence) {
        // The match is on the resolved text, so it holds only when the clicked text equals
        // need_help_init exactly in the current locale.
        if(linkText == requireContext().getString(R.string.need_help_init)) {
            // Must run before navigateTo so NEXT_SCREEN_ID is already in arguments when the
            // next screen is opened.
            initArguments()
            navigateTo("INITIATE_BLUETOOTH_PAIRING")
        } else {
            // Any other link, such as the factory-reset or access links, keeps the parent's
            // behaviour.
            super.onLinkClick(linkText)
        }

    }

    override fun initArguments() {
        // super runs first, so this NEXT_SCREEN_ID value replaces any value the parent may already
        // have put under that key.
        super.initArguments()
        arguments.putString("NEXT_SCREEN_ID", "SETTINGS_TROUBLESHOOT")
    }
}
