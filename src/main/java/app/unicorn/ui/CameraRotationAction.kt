/*
 * Applies a chosen orientation when invoked. It reloads the view model and, for a
 * VideoOrientationViewModel, records the option and turns the stored preview image half a turn
 * only when the flip state changes, then rebuilds the items.
 */
package app.unicorn.ui

import android.graphics.BitmapFactory
import app.settings.VideoOrientationViewModel
import cache.BitmapDecoder
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.BitmapUtils
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class CameraRotationAction(private val fragment: UnicornSettingsCommonFragment,private val rotationOption: Int) : () ->Unit{
    override fun invoke() {
        fragment.viewModel?.load()

        val viewModel = fragment.viewModel
        if (viewModel is VideoOrientationViewModel) {
            viewModel.orientationLabel = rotationOption
            // rotationOption is compared as a string resource id, so only
            // R.string.one_eighty_degree counts as flipped.
            viewModel.setFlipped(viewModel.orientationLabel == R.string.one_eighty_degree)
            // If flipping changed from the initial value, recreate the image to reflect the change
            if (viewModel.rotated180 != viewModel.flipped) {
                // Example: with rotated180 false, choosing the 180° option gives flipped true, so
                // the image turns once and rotated180 becomes true; picking it again changes
                // nothing.
                viewModel.rotated180 = viewModel.flipped
                val bmp = BitmapFactory.decodeByteArray(
                    viewModel.imageBytes, 0, viewModel.imageBytes.size
                )
                val rotatedBmp = if (viewModel.flipped) {
                    BitmapUtils.rotate(bmp, 180f)
                } else {
                    BitmapUtils.rotate(bmp, -180f)
                }
                viewModel.imageBytes = BitmapDecoder.getByteArrayFromBitmap(rotatedBmp)

                viewModel.buildItems()
            }
        }
    }
}
