/*
 * Camera name screen whose submit step builds view model type 1003 with the camera model and loads
 * it. The context must be a ViewModelStoreOwner, or the cast throws.
 */
package app.unicorn.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.video.ViewModelFactory

class SetupStatusFragment : CameraNameFragment() {

    companion object {
        val logTag =
            SetupStatusFragment::class.java.canonicalName ?: SetupStatusFragment::class.java.simpleName
    }

    override fun submitName() {
        val viewModel =
            ViewModelFactory.create(1003, context as ViewModelStoreOwner, cameraModel)
        viewModel?.load()
    }

}
