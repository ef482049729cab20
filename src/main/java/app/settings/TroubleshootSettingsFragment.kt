/*
 * Lists status light patterns for a troubleshooting screen by supplying rows to the
 * LightStatusFragment parent. onAttach keeps the context so that buildLightItems can format HTML
 * string resources. That method returns two sections, each led by a header row; the other rows
 * pair a formatted message with a drawable and a follow-up string resource. onCreateView sets the
 * host activity's title before the parent builds the view, and both the next and back actions
 * close the activity.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.setup2.LightStatusFragment
import app.listitems.StatusLightsModel
import app.text.StringUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornTroubleShootSettingsActivity

open class TroubleshootSettingsFragment : LightStatusFragment() {

    /**
     * Set in onAttach; while it is null, as before attach, buildLightItems returns an empty list.
     */
    private var context3: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context3 = context
    }

    /**
     * Rows come back in display order: a header, six installation rows, a second header and nine
     * usage rows, 17 in all.
     */
    override fun buildLightItems(): ArrayList<StatusLightsModel> {
        var statusLightsList: ArrayList<StatusLightsModel> = ArrayList()

        // Every message below is formatted with the same value, 63.
        context3?.let { context ->
            //During installation list itmes
            val duringInstallation = StringUtils.fromHtml(context, R.string.during_installation,
                63
            )
            val whiteSlowPulse = StringUtils.fromHtml(context, R.string.msg_white_slow_pulse,
                63
            )
            val blueSlowPluse = StringUtils.fromHtml(context, R.string.blue_slow_pulse_pairing,
                63
            )
            val blueSolidWifi = StringUtils.fromHtml(context, R.string.blue_solid_wifi_pairing,
                63
            )
            val twoRedPulse = StringUtils.fromHtml(context, R.string.msg_twox_red_rapid,
                63
            )
            val greenRapidPulse = StringUtils.fromHtml(context, R.string.msg_green_rapid_pulse,
                63
            )
            // Same string as noLight below, so both sections show the same no-light text.
            val greenRapidPulseDesc = StringUtils.fromHtml(context, R.string.msg_no_light_no,
                63
            )

            //During use
            val duringUse = StringUtils.fromHtml(context, R.string.during_use,
                63
            )
            val whiteDimSolid = StringUtils.fromHtml(context, R.string.msg_white_dim_solid,
                63
            )
            val whiteBrightInc = StringUtils.fromHtml(context, R.string.msg_white_bright_inc,
                63
            )
            val whitePulse = StringUtils.fromHtml(context, R.string.msg_white_pulse,
                63
            )
            val greenSolid = StringUtils.fromHtml(context, R.string.msg_green_solid,
                63
            )
            val yellow5Sec = StringUtils.fromHtml(context, R.string.msg_yellow_5_second,
                63
            )
            val red5Sec = StringUtils.fromHtml(context, R.string.msg_red_5_second,
                63
            )
            val noLight = StringUtils.fromHtml(context, R.string.msg_no_light_no,
                63
            )
            val whiteSolidSpotLight = StringUtils.fromHtml(context, R.string.msg_white_solid_spotlight,
                63
            )
            val whitePulsingSpotLight = StringUtils.fromHtml(context, R.string.msg_white_pulsing_spotlight,
                63
            )

            // Replaces the empty list created above with a new one, which becomes the result.
            statusLightsList = ArrayList<StatusLightsModel>()

            // Header rows pass -1 for the drawable and the follow-up string, and 16 in the fourth
            // slot, which appears only in headers. Other rows pass -1 in both of the last two
            // slots.
            statusLightsList.add(StatusLightsModel(duringInstallation, -1, -1, 16, -1))
            statusLightsList.add(
                StatusLightsModel(
                    whiteSlowPulse, R.drawable.ic_outdoor_white_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    blueSlowPluse, R.drawable.ic_outdoor_blue_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    blueSolidWifi, R.drawable.ic_outdoor_blue_light,
                    R.string.empty, -1, -1
                )
            )
            // Only three rows have a follow-up text other than R.string.empty: this one, which
            // points to a factory reset, and the two no-light rows, which use msg_need_to_access.
            statusLightsList.add(
                StatusLightsModel(
                    twoRedPulse, R.drawable.ic_outdoor_red_light,
                    R.string.msg_need_factory_reset, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    greenRapidPulse, R.drawable.ic_outdoor_green_light,
                    R.string.empty, -1, -1
                )
            )
            // Pairs the green rapid pulse with the no-light drawable and the follow-up text also
            // used by the later no-light row.
            statusLightsList.add(
                StatusLightsModel(
                    greenRapidPulseDesc, R.drawable.ic_outdoor_no_light,
                    R.string.msg_need_to_access, -1, -1
                )
            )

            // Same layout as the installation header, so both sections look alike.
            statusLightsList.add(StatusLightsModel(duringUse, -1, -1, 16, -1))
            statusLightsList.add(
                StatusLightsModel(
                    whiteDimSolid,
                    R.drawable.ic_vx3_white_solid_dim_troubleshoot,
                    R.string.empty,
                    -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    whiteBrightInc, R.drawable.ic_outdoor_white_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    whitePulse, R.drawable.ic_outdoor_white_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    greenSolid, R.drawable.ic_outdoor_green_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    yellow5Sec, R.drawable.ic_outdoor_yellow_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    red5Sec, R.drawable.ic_outdoor_red_light,
                    R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    noLight, R.drawable.ic_outdoor_no_light,
                    R.string.msg_need_to_access, -1, -1
                )
            )
            // Both spotlight rows use the same drawable and differ only in their text.
            statusLightsList.add(
                StatusLightsModel(
                    whiteSolidSpotLight,
                    R.drawable.ic_outdoor_white_spotlight, R.string.empty, -1, -1
                )
            )
            statusLightsList.add(
                StatusLightsModel(
                    whitePulsingSpotLight,
                    R.drawable.ic_outdoor_white_spotlight, R.string.empty, -1, -1
                )
            )
        }

        return statusLightsList
    }

    /**
     * The cast throws ClassCastException under any other activity, so this fragment must be hosted
     * by UnicornTroubleShootSettingsActivity.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val unicornTroubleShootSettingsActivity = activity as UnicornTroubleShootSettingsActivity
        // If the activity has no support action bar, no title is set; the view still comes from
        // LightStatusFragment.
        unicornTroubleShootSettingsActivity.supportActionBar?.setTitle(getString(R.string.troubleshooting))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Next and back both just close the host activity; if the fragment is not attached, activity
     * is null and nothing happens.
     */
    final override fun onNext() {
        activity?.finish()
    }

    final override fun goBack() {
        activity?.finish()
    }
}
