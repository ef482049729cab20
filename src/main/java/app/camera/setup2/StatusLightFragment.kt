/*
 * Enrollment screen that lists five status-light states in a vertical list fed by
 * StatusLightsAdapter. Each row pairs an HTML-formatted message with a light drawable. The context
 * saved in onAttach supplies the strings. The host activity, which must be a DIYBaseActivity, has
 * its next button styled and, when a context is present, labelled Close. Back navigates to
 * DOES_THE_DOORBELL_RING.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import app.listitems.StatusLightsAdapter
import app.listitems.StatusLightsModel
import app.util.StringUtils
import unnamed.SdkHelpers

class StatusLightFragment : UnicornBaseEnrollmentFragment(), StatusLightsAdapter.OnLinkClickListener {
    /**
     * Copy of the attached context, set in onAttach and read when the rows and the button label
     * are built.
     */
    private var context: Context? = null
    private var lightsRecyclerView: TCRecyclerView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRoot: View = inflater.inflate(R.layout.fragment_status_light, container,
                false)

        lightsRecyclerView = viewRoot.findViewById(R.id.rcvLights)
        // Layout setup is skipped if the inflated view has no rcvLights. The adapter assignment
        // below then does nothing as well.
        if (lightsRecyclerView != null) {
            SdkHelpers.setupLinearLayout(LinearLayoutManager.VERTICAL,
                    lightsRecyclerView!!)
        }

        // Copied to a local val so that the smart cast after the null check holds throughout the
        // block.
        val context = this.context
        var statusLightsModelArrayList: ArrayList<StatusLightsModel> =
                java.util.ArrayList()
        // Without a context the list stays empty, and the adapter is given no rows.
        if (context != null) {
            val redNotChargingString = StringUtils.getHtmlText(context,
                    R.string.msg_red_not_charging, Html.FROM_HTML_MODE_COMPACT)
            val yellowNotChargedString = StringUtils.getHtmlText(context,
                    R.string.msg_yellow_not_charged, Html.FROM_HTML_MODE_COMPACT)
            val whiteInitialBootString = StringUtils.getHtmlText(context,
                    R.string.msg_white_initial_boot, Html.FROM_HTML_MODE_COMPACT)
            val noStatusLightString = StringUtils.getHtmlText(context,
                    R.string.msg_no_status_light, Html.FROM_HTML_MODE_COMPACT)
            val noStatusLightAndString = StringUtils.getHtmlText(context,
                    R.string.msg_no_status_light_and, Html.FROM_HTML_MODE_COMPACT)
            statusLightsModelArrayList = ArrayList()
            statusLightsModelArrayList.add(StatusLightsModel(redNotChargingString,
                    R.drawable.red_status_light, R.string.empty, -1, -1))
            statusLightsModelArrayList.add(StatusLightsModel(yellowNotChargedString,
                    R.drawable.yellow_status_light, R.string.empty, -1, -1))
            statusLightsModelArrayList.add(StatusLightsModel(whiteInitialBootString,
                    R.drawable.white_status_light, R.string.empty, -1, -1))
            statusLightsModelArrayList.add(StatusLightsModel(noStatusLightString,
                    R.drawable.no_status_light_white_button_light, R.string.empty, -1, -1))
            statusLightsModelArrayList.add(StatusLightsModel(noStatusLightAndString,
                    R.drawable.no_status_light__no_button_light, R.string.empty, -1, -1))
        }
        val adapter = StatusLightsAdapter(statusLightsModelArrayList, this)
        lightsRecyclerView?.adapter = adapter
        (this.activity as DIYBaseActivity).styleNextButton(true)
        // The Close label is set only while the attached context is present, whereas the styling
        // above always runs.
        if (this.context != null) (this.activity as DIYBaseActivity).setNextButtonText(
                this.context!!.resources.getString(R.string.close))
        return viewRoot
    }


    override fun onLinkClick(url: CharSequence) {
        TODO("Not yet implemented")
    }

    /**
     * Back leaves this screen for DOES_THE_DOORBELL_RING rather than for whichever step opened it.
     */
    override fun goBack() {
        navigateTo("DOES_THE_DOORBELL_RING")
    }

}
