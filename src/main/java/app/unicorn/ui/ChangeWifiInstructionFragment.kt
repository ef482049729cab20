/*
 * Shows a single static instruction screen for changing Wi-Fi: it reuses the unicorn home layout,
 * hides both of its buttons, and fills the title, subtitle and image with change-Wi-Fi content.
 * The toolbar title is set only when the host is the settings change-Wi-Fi activity.
 */
package app.unicorn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsChangeWiFiActivity

/**
 * Displays instructions for changing Wi-Fi.
 */
class ChangeWifiInstructionFragment : UnicornBaseEnrollmentFragment() {
    private var titleView: TCTextView? = null
    private var subTitleView: TCTextView? = null
    private var imageView: ImageView? = null

    /**
     * Inflates and displays the layout for Wi-Fi change instructions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_unicorn_home, container, false)
        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.sub_title)
        imageView = view.findViewById(R.id.image)
        // The shared layout's buttons are hidden, so this screen offers no action of its own.
        view.findViewById<AppCompatButton?>(R.id.button_primary)?.visibility = View.GONE
        view.findViewById<TCTextView>(R.id.button_secondary)?.visibility = View.GONE

        // Any other host activity keeps its current toolbar title.
        when (val currentActivity = activity) {
            is UnicornSettingsChangeWiFiActivity -> currentActivity.setToolbarTitle(getString(R.string.change_wifi))
        }

        titleView?.text = getString(R.string.title_change_wifi)
        subTitleView?.text = getString(R.string.msg_to_put_your_vx5)
        imageView?.setImageResource(R.drawable.ic_vx5_factory_press)
        return view
    }
}
