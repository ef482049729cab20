/*
 * Builds a VideoOrientationViewModel for any requested class and fills in its title, image bytes
 * and main-looper handler, with pendingSave set to true.
 */
package app.settings

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.caldeto.tc2.R

class VideoOrientationViewModelFactory(private val summaryTitle: String,
                                       private val byteArray: ByteArray) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = VideoOrientationViewModel()
        viewModel.orientationLabel = -1
        viewModel.imageBytes = byteArray
        viewModel.placeholderBytes = byteArray
        viewModel.summaryTitle = summaryTitle
        viewModel.handler = Handler(Looper.getMainLooper())
        viewModel.pendingSave = true
        viewModel.titleRes = R.string.video_orientation
        // load decodes placeholderBytes and reads summaryTitle, so it must come after these
        // assignments.
        viewModel.load()
        return viewModel as T
    }
}
