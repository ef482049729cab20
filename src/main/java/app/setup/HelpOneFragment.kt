/*
 * Inflates the first help screen and checks its image, info and header children in that order. It
 * sets the activity title to the setup string before returning the layout, reports help resource
 * 0, and labels the forward button with the next string.
 */
package app.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CommonUtils
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R

class HelpOneFragment : BaseDiyFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_help_one, container, false)
        // Each required child must be present before the layout is used
        var missingId = R.id.imageView3
        if ((CommonUtils.findChildViewById(view, R.id.imageView3) as ImageView?) != null) {
            missingId = R.id.info
            if ((CommonUtils.findChildViewById(view, R.id.info) as TextView?) != null) {
                missingId = R.id.tvHeader
                if ((CommonUtils.findChildViewById(view, R.id.tvHeader) as TextView?) != null) {
                    // The title is set only after every check passes, so a missing child throws
                    // before the activity title changes. The activity may be null, in which case
                    // the title step is skipped.
                    val layout = view as ConstraintLayout
                    activity?.setTitle(getString(R.string.setup))
                    return layout
                }
            }
        }
        // For example, with info missing, missingId holds R.id.info, so that resource's name is
        // reported in the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getHelpRes(): Int {
        return 0
    }

    /**
     * Gives the forward button the R.string.next label on this screen.
     */
    override fun getNextButtonTextRes(): Int {
        return R.string.next
    }

}
