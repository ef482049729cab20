/*
 * Serializes a snapshot model to JSON and stores it in the shared disk cache under the MD5 of the
 * key. write does nothing when CacheHolder has no cache manager or the disk cache is null.
 */
package app.camera2

import app.models.UnicornSnapshotDataModel
import cache.CacheHolder
import cache.CacheManager
import com.google.gson.Gson
import java.io.IOException

class ImageDiskWriter {

    private val key: String;
    private val response: UnicornSnapshotDataModel;
    constructor(key: String, response: UnicornSnapshotDataModel) {
        this.key = key
        this.response = response
    }

    fun write() {
        val cachemanager = CacheHolder().cacheManager
        if (cachemanager != null) {
            val responseJson = Gson().toJson(response)
            // Writers that share this cache manager instance take turns on its lock, so their
            // edits don't interleave.
            synchronized(cachemanager)
            {
                try {
                    with(CacheManager.diskCache) {
                        if (this != null) {
                            val editor = edit(CacheManager.md5(key));
                            // If edit returns no editor, nothing is written for this call.
                            if (editor != null) {
                                try {
                                    editor.set(0, responseJson);
                                } catch (e: IOException) {
                                    // Aborting drops the partial entry before the error is
                                    // rethrown. The outer catch then swallows it, so write never
                                    // throws an IOException.
                                    editor.abort();
                                    throw e
                                }
                                editor.commit();
                            }
                        }
                    }
                } catch (e2: IOException) {
                    e2.localizedMessage
                }

            }
        }

    }

}
