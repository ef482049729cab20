/*
 * Shows a fixed information screen for changing Wi-Fi inside the settings flow. It reuses the
 * generic home layout and hides both of its buttons. It sets the toolbar title only when the host
 * is UnicornSettingsChangeWiFiActivity, then fills the title, subtitle and image from resources.
 * It keeps the three views but has no other state and takes no input.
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

class ChangeWifiFragment2 : UnicornBaseEnrollmentFragment() {
    private var imageView: ImageView? = null
    private var titleView: TCTextView? = null
    private var subTitleView: TCTextView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_unicorn_home, container, false)
        titleView = rootView?.findViewById(R.id.title)
        subTitleView = rootView?.findViewById(R.id.sub_title)
        imageView = rootView?.findViewById(R.id.image)
        val primaryButton: AppCompatButton? = rootView?.findViewById(R.id.button_primary)
        // Both actions are hidden, so this screen offers no button of its own; the layout's
        // buttons would otherwise show with clicks this fragment never handles.
        primaryButton?.visibility = View.GONE
        val secondaryButton: TCTextView? = rootView?.findViewById(R.id.button_secondary)
        secondaryButton?.visibility = View.GONE
        (activity as? UnicornSettingsChangeWiFiActivity)?.setToolbarTitle(getString(R.string.change_wifi))
        titleView?.text = getString(R.string.title_change_wifi)
        subTitleView?.text = getString(R.string.msg_change_network)
        imageView?.setImageResource(R.drawable.ic_doorbell_press)
        return rootView
    }
}
