/*
 * Inflates the Bluetooth-activation screen and returns its root only after confirming that the
 * image, description and header children exist. The missingId variable moves forward with each
 * check, so a failed lookup reports the first absent child, in the order image, description,
 * header.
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

class ActivateBleFragment : BaseDiyFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_activate_ble, container, false)
        // Each required child must be present before the layout is used
        var missingId = R.id.imageView3
        if ((CommonUtils.findChildViewById(view, R.id.imageView3) as ImageView?) != null) {
            missingId = R.id.tvDescription
            if ((CommonUtils.findChildViewById(view, R.id.tvDescription) as TextView?) != null) {
                missingId = R.id.tvHeader
                if ((CommonUtils.findChildViewById(view, R.id.tvHeader) as TextView?) != null) {
                    return view as ConstraintLayout
                }
            }
        }
        // For example, if tvDescription is absent, missingId still holds R.id.tvDescription, so
        // that resource's name goes into the NullPointerException message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
