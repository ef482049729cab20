/*
 * Runs as a no-argument action: it reloads the fragment's view model, marks a newly created camera
 * stream as loaded, and updates the microphone setting.
 */
package app.unicorn.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.settings.MicrophoneViewModel
import app.video.CameraStreamFactory
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class CameraSettingsInvoker(val fragment: UnicornSettingsCommonFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {viewModel?.load()
            // The cast throws if the attached context is not a ViewModelStoreOwner; a null stream
            // from create skips the assignment.
            CameraStreamFactory.create(1006, attachedContext as ViewModelStoreOwner, this@run.camera)?.loaded = true

            if (this@run.viewModel is MicrophoneViewModel) {
                (viewModel as? MicrophoneViewModel)?.setMicEnabled(R.string.off)
            }
        }
    }
}
