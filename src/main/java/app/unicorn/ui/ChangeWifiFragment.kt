/*
 * Shows a fixed change-Wi-Fi instruction screen built on the home layout. onCreateView inflates
 * the layout, hides both action buttons and fills the title, subtitle and image. It sets the
 * toolbar title only when hosted by UnicornSettingsChangeWiFiActivity. onNext closes the hosting
 * activity.
 */
package app.unicorn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsChangeWiFiActivity

open class ChangeWifiFragment : UnicornBaseEnrollmentFragment() {

    private var titleView: TCTextView? = null
    private var subTitleView: TCTextView? = null
    private var imageView: ImageView? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_unicorn_home,
            container,
            false
        )

        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.sub_title)
        imageView = view.findViewById(R.id.image)

        // The ?. skips either button when the layout has no view with that id.
        view.findViewById<View>(R.id.button_primary)?.visibility = View.GONE
        view.findViewById<View>(R.id.button_secondary)?.visibility = View.GONE

        val activity = activity
        // Under any other host no toolbar title is set, but the text views below still get the
        // same title.
        val enrollmentActivity = if (activity is UnicornSettingsChangeWiFiActivity) activity else null
        (enrollmentActivity)?.setToolbarTitle(getString(R.string.title_change_wifi))
        titleView?.text = getString(R.string.title_change_wifi)
        subTitleView?.text = getString(R.string.msg_to_put_your)
        imageView?.setImageResource(R.drawable.ic_factory_reset_outdoor)

        return view
    }

    override fun onNext() {
        // Finishing the activity ends the whole flow instead of moving to another fragment; with
        // no activity attached nothing happens.
        activity?.finish()
    }


}
