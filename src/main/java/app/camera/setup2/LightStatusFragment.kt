/*
 * Shows a scrollable list of camera status-light explanations, each row tied to a follow-up link,
 * and maps taps on that link text to named enrollment screens. The fragment captures its context
 * in onAttach. onCreateView then inflates the layout, sets the title, builds the rows with
 * buildLightItems and hands them to StatusLightsAdapter with itself as the click listener.
 * Subclasses override buildLightItems for other drawable sets and may route next/back through
 * nextScreenId, which onCreateView reads from the arguments after the adapter is made.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listitems.StatusLightsAdapter
import app.listitems.StatusLightsModel
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers
import util.StringUtils

open class LightStatusFragment : UnicornBaseEnrollmentFragment(), StatusLightsAdapter.OnLinkClickListener {

    /**
     * Null until onAttach runs; buildLightItems returns an empty list while it is null.
     */
    var context2: Context? = null

    /**
     * Builds seven rows in display order: a header, then one row per light state, each pairing
     * HTML-parsed text with an outdoor drawable and a link string resource.
     */
    open fun buildLightItems(): ArrayList<StatusLightsModel> {
        var items = ArrayList<StatusLightsModel>()
        context2?.run {
            val explanationLight = StringUtils.fromHtml(this, R.string.msg_light_and_troubleshooting, Html.FROM_HTML_MODE_COMPACT)
            val noPulsingButtonBlue = StringUtils.fromHtml(this, R.string.msg_not_pulsing_blue_bluetooth, Html.FROM_HTML_MODE_COMPACT)
            val noPulsingBlue = StringUtils.fromHtml(this, R.string.msg_not_pulsing_blue, Html.FROM_HTML_MODE_COMPACT)
            val slowPulseSummaryWhiteLight = StringUtils.fromHtml(this, R.string.msg_white_slow_pulse, Html.FROM_HTML_MODE_COMPACT)
            val slowPulsingBlueLight = StringUtils.fromHtml(this, R.string.msg_blue_slow_pulse, Html.FROM_HTML_MODE_COMPACT)
            val slowPulsing2xRedLight = StringUtils.fromHtml(this, R.string.msg_twox_red_rapid, Html.FROM_HTML_MODE_COMPACT)
            val noLight = StringUtils.fromHtml(this, R.string.msg_no_light_no, Html.FROM_HTML_MODE_COMPACT)

            val explanationItem = StatusLightsModel(explanationLight, -1, -1, 16, -1)
            val noPulsingItem =  StatusLightsModel(noPulsingButtonBlue, R.drawable.ic_outdoor_no_light, R.string.need_help_init, -1, -1)
            val noPulsingItemBlue =  StatusLightsModel(noPulsingBlue, R.drawable.ic_outdoor_no_light, R.string.msg_need_factory_reset, -1, -1)
            val slowPulseSummaryWhiteLightItem = StatusLightsModel(slowPulseSummaryWhiteLight, R.drawable.ic_outdoor_white_light, R.string.empty, -1, -1)
            val slowPulsingBlueLightItem = StatusLightsModel(slowPulsingBlueLight, R.drawable.ic_outdoor_blue_light, R.string.empty, -1, -1)
            val slowPulsing2xRedLightItem = StatusLightsModel(slowPulsing2xRedLight, R.drawable.ic_outdoor_red_light, R.string.msg_need_factory_reset, -1, -1)
            val slowNoLightItem = StatusLightsModel(noLight, R.drawable.ic_outdoor_no_light, R.string.msg_need_to_access, -1, -1)

            // The list is replaced here and returned from inside run, so the trailing return is
            // reached only when context2 is null.
            items = ArrayList<StatusLightsModel>()
            items.add(explanationItem)
            items.add(noPulsingItem)
            items.add(noPulsingItemBlue)
            items.add(slowPulseSummaryWhiteLightItem)
            items.add(slowPulsingBlueLightItem)
            items.add(slowPulsing2xRedLightItem)
            items.add(slowNoLightItem)
            return items
        }
        return items
    }

    /**
     * Overwritten from the NEXT_SCREEN_ID argument in onCreateView, falling back to this same value when the
     * key is missing.
     */
    var nextScreenId: String = "PAIR_BLUETOOTH"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context2 = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_status_light, container, false)
        val tvTitle: TCTextView? = view.findViewById(R.id.tvTitle)

        tvTitle?.run {
            // The title uses the raw resource text, whereas the list's header row shows the same
            // string parsed as HTML.
            text = requireContext().getString(R.string.msg_light_and_troubleshooting)
        }

        recyclerView = view.findViewById(R.id.rcvLights)
        recyclerView?.run {
            SdkHelpers.setupLinearLayout(RecyclerView.VERTICAL, this)
        }

        // The rows come from context2, so the list is empty unless onAttach has already run.
        val lightsAdapter = StatusLightsAdapter(buildLightItems(), this)
        recyclerView?.run {
            adapter = lightsAdapter
        }
        // Arguments are read after the adapter is built; this class's own onNext and goBack ignore
        // nextScreenId, so only subclasses that navigate to it make use of the value.
        getArguments()?.run {
            nextScreenId = getString("NEXT_SCREEN_ID") ?: "PAIR_BLUETOOTH"
        }
        return view
    }

    override fun onLinkClick(sequence: CharSequence) {
        when (sequence) {
            // The tapped link's text decides the destination: text equal to the wall-plate string
            // leads to REMOVE_FROM_WALL_PLATE, text equal to the factory-reset string leads to
            // FACTORY_RESET, and any other text leads to INITIATE_BLUETOOTH_PAIRING.
            requireContext().getString(R.string.msg_need_to_access) -> navigateTo("REMOVE_FROM_WALL_PLATE")
            requireContext().getString(R.string.msg_need_factory_reset) -> navigateTo("FACTORY_RESET")
            else -> navigateTo("INITIATE_BLUETOOTH_PAIRING")
        }
    }


    override fun getNextButtonTextRes(): Int {
        return R.string.close
    }

    override fun canSave(): Boolean {
        // True only when the runtime instance also is a CameraLightStep.
        return this is CameraLightStep
    }

    override fun onNext() {
        // Both directions return to PAIR_BLUETOOTH regardless of nextScreenId.
        navigateTo("PAIR_BLUETOOTH")
    }
    override fun goBack() {
        navigateTo("PAIR_BLUETOOTH")
    }

    /**
     * Assigned in onCreateView; it stays null if the layout lacks rcvLights, in which case no
     * adapter is attached.
     */
    var recyclerView: TCRecyclerView? = null
}
