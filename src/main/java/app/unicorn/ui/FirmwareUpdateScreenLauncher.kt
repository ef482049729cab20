package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

/**
 * Opens the firmware update screen in the unicorn settings container
 * and adds it to the back stack.
 */
@Suppress("DEPRECATION")
internal class FirmwareUpdateScreenLauncher(private val fragment: UnicornSettingsCommonFragment) :
    () -> Unit {
    override fun invoke() {
        // Load runs even when the fragment has no activity; in that case no transaction is made.
        fragment.viewModel?.load()
        val transaction = fragment.activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(
            R.id.unicorn_settings_container,
            FirmwareUpdateFragment(),
        )
        // Back navigation pops this entry and returns to the previous settings screen.
        transaction?.addToBackStack("UPDATING_FIRMWARE")
        // FragmentTransaction.TRANSIT_FRAGMENT_FADE
        transaction?.setTransition(4099)
        transaction?.commit()
    }
}
