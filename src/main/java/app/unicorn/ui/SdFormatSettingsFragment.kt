/*
 * Settings screen that can open the SD card format dialog straight away. When the arguments ask
 * for it and selectionIndex is 1001, the first resume shows the dialog.
 */
package app.unicorn.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import app.video.ViewModelFactory
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class SdFormatSettingsFragment : UnicornSettingsCommonFragment() {
    private var performSdFormat: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performSdFormat = arguments?.getBoolean("key_perform_sd_format", false) == true
    }

    override fun onResume() {
        super.onResume()
        if (performSdFormat && selectionIndex == 1001) {
            // Cleared first so later resumes do not show the dialog again.
            performSdFormat = false
            showFormatSdCardDialog()
        }
    }

    /**
     * Create viewModel for this configuration setting
     */
    override fun createViewModel() {
        // The cast throws unless attachedContext is a ViewModelStoreOwner.
        viewModel = ViewModelFactory.create(settingsType, attachedContext as ViewModelStoreOwner, camera)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
