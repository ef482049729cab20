/*
 * Runs the gallery save off the main thread: doInBackground gets a new MediaStore entry from
 * ScreenshotSaver and writes the bitmap into it, and onPostExecute broadcasts only a non-null Uri.
 */
package app.screencapture

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.IOException
import java.io.OutputStream

/**
 * AsyncTask that compresses a [Bitmap] to PNG and writes it to MediaStore,
 * then broadcasts a media-scan intent on completion.
 *
 * Delegates the MediaStore insert back to [ScreenshotSaver.insertImageToGallery].
 */
class SaveImageTask(
    private val saver: ScreenshotSaver,
    private val bitmap: Bitmap
) : AsyncTask<Void, Void, Uri?>() {

    override fun doInBackground(vararg unused: Void): Uri? {
        var output: OutputStream? = null
        return try {
            val uri = saver.insertImageToGallery()
            // A null Uri from the insert makes !! throw; the catch turns that into a null result,
            // so no broadcast follows.
            output = saver.context.contentResolver.openOutputStream(uri!!)
            if (output != null) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }

            uri
        } catch (e: Exception) {
            e.message
            null
        } finally {
            // Flush and close run on every path; an IOException there is swallowed and does not
            // replace the returned value.
            try {
                output?.apply {
                    flush()
                }
                output?.apply {
                    close()
                }
            } catch (e: IOException) {
                e.toString()
            }
        }
    }

    override fun onPostExecute(uri: Uri?) {
        if (uri != null) {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = uri
            LocalBroadcastManager.getInstance(saver.context).sendBroadcast(mediaScanIntent)
        }
    }
}
