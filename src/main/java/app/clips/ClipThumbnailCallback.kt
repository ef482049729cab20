/*
 * Receives a bitmap for a clip, which may be null. A bitmap is stored on the clip and reported as
 * success, while null is reported as failure. In both cases the clip's thumbnailState is set only
 * after onResult has run.
 */
package app.clips

import android.graphics.Bitmap
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter
import app.camera.state.LoadState

class ClipThumbnailCallback(private val clipListView: ClipListAdapter, private val clipStream: ClipItem, private val onResult: ((Boolean) -> Unit)?) : Function1<Bitmap?, Unit> {
    override fun invoke(flushedBitmapFrame: Bitmap?) {
        flushedBitmapFrame?.let { bitmap ->
            clipStream.thumbnail = bitmap
            onResult?.invoke(true)
            clipStream.thumbnailState = LoadState.COMPLETED
        } ?: run {
            onResult?.invoke(false)
            clipStream.thumbnailState = LoadState.FAILED
        }
    }
}
