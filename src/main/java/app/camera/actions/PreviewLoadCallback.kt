/*
 * Updates a doorbell row when its preview image load ends. On failure it shows the watch-now text,
 * clears the image and shows the no-preview message. On success it hides the watch-now text and
 * shows the bitmap with the given message. Both paths hide the progress indicator and enable the
 * thumbnail only while the camera is online.
 */
package app.camera.actions

import android.graphics.Bitmap
import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.BitmapCallback
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell

class PreviewLoadCallback(private val holder: CameraListAdapter.DoorBellViewHolder, private val camera: SkybellGen5Doorbell) : BitmapCallback {

    override fun onSaveFailed() {
        holder.apply {
            watchNowText.visibility = View.VISIBLE
            thumbnailProgress.visibility = View.GONE
            val isOnline = camera.isOnline
            thumbnailView.isEnabled = isOnline
            thumbnailView.setImageBitmap(null)
            stateText.setText(R.string.no_preview_available)
        }
    }

    override fun onImageSaved(bitmap: Bitmap?, message: String?) {
        holder.apply {
            watchNowText.visibility = View.GONE
            val isOnline = camera.isOnline
            thumbnailView.isEnabled = isOnline
            thumbnailProgress.visibility = View.GONE
            thumbnailView.setImageBitmap(bitmap)
            stateText.setText(message)
        }
    }

}
