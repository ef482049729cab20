/*
 * Passes each bitmap captured by a WebRTC EglRenderer to the fragment's snapshot helper on the UI
 * thread, along with its flash view. The frame is dropped when the fragment has no activity or no
 * flash view.
 */
package app.unicorn.ui

import android.graphics.Bitmap
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment
import org.webrtc.EglRenderer

class BitmapFrameListener(fragment: UnicornWatchLiveStreamFragment) : EglRenderer.FrameListener {
    private val fragment = fragment
    override fun onFrame(bitmap: Bitmap) {
        fragment.activity?.runOnUiThread {
            val flash = fragment.flashView
            if (flash != null) {
                fragment.snapshotHelper?.flashAndSave(bitmap, flash)
            }
        }
    }
}
