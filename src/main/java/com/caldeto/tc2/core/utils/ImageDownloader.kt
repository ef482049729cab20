/*
 * Loads a bitmap in a coroutine from either a network URL or an app asset path, and reports the
 * result through the listener. Callers should set requestId, targetWidth, targetHeight and
 * delayMillis before calling fetchImage, because the launched coroutine reads them only when it
 * runs. A network download is bounded by delayMillis, then optionally resized, then rotated when
 * its EXIF orientation is 180 degrees. An exception that neither coroutine catches reaches
 * ImageDownloadErrorHandler, which reports onImageError.
 */
package com.caldeto.tc2.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.webkit.URLUtil
import helpers.AppUtils
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Image downloader class with coroutine support
 * @param listener Download listener to notify calling class
 */
class ImageDownloader(val listener: ImageDownloadListener) {

    /**
     * Both callbacks pass the requestId that is current when the result is reported, so callers
     * can match results to their requests.
     */
    interface ImageDownloadListener {
        fun onImageLoaded(bitmap: Bitmap, requestId: Int)
        fun onImageError(requestId: Int)
    }

    inner class ImageDownloadErrorHandler : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        /**
         * A download that times out never arrives here, because withTimeoutOrNull returns null
         * instead of throwing. That case is reported from fetchImage.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            listener.onImageError(requestId)
            throwable.localizedMessage
        }
    }

    val exceptionHandler: ImageDownloadErrorHandler = ImageDownloadErrorHandler()
    val scope: CoroutineScope =
        AppUtils.wrapScope(CoroutineScope(Dispatchers.IO))
    /**
     * Download timeout in milliseconds. With 5000, a download still running after five seconds
     * gives null and onImageError.
     */
    var delayMillis: Int = 5000

    /**
     * Request id is used to track the image load
     */
    var requestId: Int = -1
    /**
     * When both dimensions are 0 the resize is skipped. If either one is nonzero,
     * BitmapUtils.resize receives both values.
     */
    var targetWidth: Int = 0
    var targetHeight: Int = 0


    /**
     * Fetches the image from the URL, or from the app assets if it is not a valid URL.
     * Applies resize if a target width or height is set
     * @param url Image URL or asset path
     */
    fun fetchImage(url: String) {
        var bitmap: Bitmap? = null
        Thread.currentThread().name
        // URLUtil.isValidUrl picks the source, so any string it rejects, for example
        // "icons/door.png", is opened as an asset path.
        if (URLUtil.isValidUrl(url)) {
            scope.launch(exceptionHandler) {
                val dispatcher = scope.coroutineContext.plus(Dispatchers.IO)
                val mainBitmap = withContext(dispatcher) {
                    loadBitmap(url)
                }
                bitmap = mainBitmap

                // Null covers both an undecodable download and one that exceeded delayMillis.
                if (mainBitmap == null) {
                    listener.onImageError(requestId)
                } else {

                    // Apply resize transformation if target dimensions are not empty
                    if (targetWidth != 0 || targetHeight != 0) {
                        bitmap = BitmapUtils.resize(mainBitmap, targetWidth, targetHeight)
                    }

                    // Rotate according to the EXIF orientation
                    val convertedBitmap = withContext(dispatcher) {
                        // Receives the resized bitmap when a resize ran, otherwise the original
                        // download.
                        exifRotate(url, bitmap)
                    }

                    listener.onImageLoaded(convertedBitmap ?: bitmap!!, requestId)
                }
            }
        } else {
            scope.launch(exceptionHandler) {
                val stream = withContext(scope.coroutineContext.plus(Dispatchers.IO)) {
                    openAsset(url)
                }
                // use closes the asset stream after decoding. decodeStream returns null for data
                // it cannot decode, and that is reported as an error.
                bitmap = stream.use { BitmapFactory.decodeStream(it) }
                if (bitmap == null) {
                    listener.onImageError(requestId)
                }
                else {
                    listener.onImageLoaded(bitmap!!, requestId)
                }
            }
        }
    }

    /**
     * withTimeoutOrNull turns an expired delayMillis into a null result rather than a
     * TimeoutCancellationException.
     */
    private suspend fun loadBitmap(url: String) : Bitmap? {
        return withTimeoutOrNull(delayMillis.toLong()) {
            decodeStream(url)
        }
    }

    private suspend fun decodeStream(url: String): Bitmap? {
        return URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    }

    private suspend fun exifRotate(imageUrl: String, mainBitmap: Bitmap?) : Bitmap? {
        var resultBitmap = mainBitmap
        try {
            // Opens the URL a second time to read the EXIF headers. An IOException leaves the
            // bitmap unrotated.
            val exif = URL(imageUrl).openStream().use { ExifInterface(it) }
            val exifTag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)

            // Only the 180-degree orientation is handled. Any other value, including the default
            // 1, returns the input bitmap unchanged.
            if (exifTag == ExifInterface.ORIENTATION_ROTATE_180) {
                resultBitmap = BitmapUtils.rotate(mainBitmap, 180.0f)
            }
        } catch (e: IOException) {
        }
        return resultBitmap
    }

    /**
     * A missing asset throws IOException, which reaches the exception handler and becomes
     * onImageError.
     */
    private suspend fun openAsset(path: String) : InputStream {
        return AppContextHolder.INSTANCE.context.assets.open(path)
    }

    companion object {
        /**
         * Default flag
         */
        const val DEFAULT_FLAG: Int = 0
    }
}
