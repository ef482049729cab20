/*
 * Shows a cached snapshot for a camera right away, then asks the account service for the latest
 * snapshot and refreshes the thumbnail with it. The response either carries the image inline as
 * data or gives a URL that is downloaded and encoded to a string. Both paths build the same model,
 * store it in the cache under the snapshot id and push it to the thumbnail through CamerasManager.
 * Missing data, a missing body, a download error or any exception in the request all end in
 * callback.onSaveFailed, launched on the default coroutine scope.
 */
package app.camera2

import android.graphics.Bitmap
import app.coroutines.CoroutineScopes
import app.models.UnicornSnapshotDataModel
import app.network.RetrofitClients
import cache.CacheHolder
import com.caldeto.tc2.core.utils.BitmapCallback
import com.caldeto.tc2.core.utils.BitmapUtils
import com.caldeto.tc2.core.utils.ImageDownloader
import com.caldeto.tc2.core.utils.ImageDownloader.ImageDownloadListener
import com.caldeto.tc2.network.camera.ICameraManager
import com.caldeto.tc2.video.model.camera.ICamera
import kotlinx.coroutines.launch

class CameraImageFetcher(
    private val camera: ICamera,
    private val snapshotId: Long,
    private val callback: BitmapCallback,
    private val inlineImage: Boolean
) {
    /**
     * The cached model is shown before the request is made, so one call can update the thumbnail
     * twice: first from the cache with isplaying false, then with the fresh snapshot.
     */
    fun fetch() {
        val instance = CamerasManager.instance
        instance.TAG
        // check for a cached snapshot here
        val mgr = CacheHolder().cacheManager
        //if it is a model data fetch it
        val cachedModel = mgr?.loadFromCache(snapshotId.toString()) as UnicornSnapshotDataModel?
        if (cachedModel != null) {
            // Show the cached snapshot first; it is refreshed from the network below
            CamerasManager.updateThumbnail(camera, cachedModel, callback, isplaying = false)

        }

        // Service creation, the blocking request and the download setup are all in this block, so
        // an exception from any of them, including network errors from execute, is reported as
        // onSaveFailed.
        try {
            val apiService = RetrofitClients.createAccountService(
                ICameraManager::class.java
            )
            // The snapshot id is sent as a Long, but the cache key is its string form, so it
            // matches the key used when loading from the cache.
            val call = apiService.getLatestSnapshotInfoRequest(snapshotId)

            // Synchronous call
            val response = call.execute()

            // A null body makes all three values null; a missing timestamp later becomes an empty
            // string in the model.
            val data = response.body()?.data
            val imageUrl = response.body()?.url
            val eventTimeUtc = response.body()?.timestamp

            // inlineImage decides whether the image data is read from the response itself or
            // downloaded from the returned URL.
            if (inlineImage) {
                if (data != null) {
                    val unicornSnapshotDataModel =
                        UnicornSnapshotDataModel(data, eventTimeUtc ?: "")
                    // Save the new snapshot data into the cache
                    instance.postSnapshot(
                        snapshotId.toString(),
                        unicornSnapshotDataModel

                    )
                    // Only this inline path passes isplaying true; the cached and downloaded
                    // thumbnails pass false.
                    CamerasManager.updateThumbnail(
                        camera,
                        unicornSnapshotDataModel,
                        callback,
                        isplaying = true
                    )
                } else CoroutineScopes.defaultScope().launch { callback.onSaveFailed() }
            } else {
                // Only the body is checked here; a null URL is still passed to the downloader, as
                // an empty string.
                if (response.body() != null) {
                    // The downloaded image or the error comes back through this listener, not
                    // through the return value of fetch.
                    val imageDownloader = ImageDownloader(object : ImageDownloadListener {
                        override fun onImageLoaded(bitmap: Bitmap, requestId: Int) {
                            val instance = CamerasManager.instance
                            instance.TAG
                            Thread.currentThread().name
                            // Encoding the bitmap to a string gives the downloaded image the same
                            // model form as inline data, so the cache holds one kind of entry for
                            // both paths.
                            val base64ImageData: String = BitmapUtils.encodeBitmapToString(bitmap)
                            val unicornSnapshotDataModel = UnicornSnapshotDataModel(
                                base64ImageData,
                                eventTimeUtc ?: ""
                            )

                            // Save the converted Base64 string into the cache
                            instance.postSnapshot(
                                snapshotId.toString(),
                                unicornSnapshotDataModel
                            )
                            // Update the thumbnail with the new image
                            CamerasManager.updateThumbnail(
                                camera,
                                unicornSnapshotDataModel,
                                callback,
                                isplaying = false
                            )
                        }

                        // A download error ends in the same onSaveFailed report as the other
                        // failure paths.
                        override fun onImageError(errorCode: Int) {
                            val instance = CamerasManager.instance
                            instance.TAG
                            CoroutineScopes.defaultScope()
                                .launch { callback.onSaveFailed() }
                        }
                    })

                    // Fetch image using the URL provided
                    imageDownloader.fetchImage(imageUrl ?: "")
                } else {
                    // The response carried no snapshot info
                    CoroutineScopes.defaultScope()
                        .launch { callback.onSaveFailed() }
                }
            }
        } catch (e: Exception) {
            val instance = CamerasManager.instance
            instance.TAG
            e.message
            // The callback runs in a coroutine on the default scope rather than directly on the
            // thread that called fetch.
            CoroutineScopes.defaultScope()
                .launch { callback.onSaveFailed() }
        }
    }
}
