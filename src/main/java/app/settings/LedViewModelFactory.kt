/*
 * Builds the LED settings view model for one camera, whatever class is requested, so the unchecked
 * cast holds only when Gen5LedViewModel is asked for.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera2.CamerasManager
import com.caldeto.tc2.R

class LedViewModelFactory(private val resourceId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return Gen5LedViewModel().apply {
            titleRes = R.string.led
            camera = CamerasManager.getCameraSettings(resourceId)
            // Only an empty serial gives false; a null camera gives true.
            ledEnabled = camera?.serial != ""
            load()
        } as T
    }
}
