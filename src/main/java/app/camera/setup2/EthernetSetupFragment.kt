/*
 * Ethernet configuration screen that allows field and mode edits only while ethernetState reports
 * connected. Otherwise it stores a value in AppSettings.maxRetries and navigates to the
 * change-network screen.
 */
package app.camera.setup2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornVX3EthernetConfigurationSetupFragment
import app.settings2.AppSettings

/**
 * While the camera is not connected over Bluetooth, touching a field or changing the mode opens
 * the network change screen instead of editing.
 */
class EthernetSetupFragment : UnicornVX3EthernetConfigurationSetupFragment(), View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun setupModeSpinner() {
        super.setupModeSpinner()
        binding.run {
            // Listeners are attached only when the state is known and not connected at setup time.
            // A null state attaches none, and a later disconnect does not add them.
            if (viewModel?.ethernetState?.isConnected()?.not() == true) {
                addressEdit.setOnTouchListener(this@EthernetSetupFragment)
                notesEdit.setOnTouchListener(this@EthernetSetupFragment)
                phoneEdit.setOnTouchListener(this@EthernetSetupFragment)
                nameEdit.setOnTouchListener(this@EthernetSetupFragment)
                emailEdit.setOnTouchListener(this@EthernetSetupFragment)
            }
        }
    }

    override fun updateAutomaticMode(mode: Long) {
        if (viewModel.ethernetState.isConnected()) {
            super.updateAutomaticMode(mode)
        } else {
            // Same redirect as onTouch, so a mode change and a field tap behave alike.
            AppSettings.getInstance().maxRetries = 1022
            navigateTo("SETTINGS_CHANGE_NETWORK")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only the initial touch on an EditText redirects, so one gesture navigates once.
        if (event?.action == MotionEvent.ACTION_DOWN && v is EditText) {
            if (viewModel.ethernetState.isConnected().not()) {
                AppSettings.getInstance().maxRetries = 1022
                navigateTo("SETTINGS_CHANGE_NETWORK")
            }
        }
        // Returning false lets the EditText handle the touch as usual.
        return false
    }

    override fun onNext() {
        // Next leads to the Ethernet details screen.
        navigateTo("ETHERNET_INFO_SCREEN")
    }
}
