/*
 * Deletes the given clips with one blocking request through ICameraManager and reports the outcome
 * on the main thread through MainScope. A setup or I/O failure reports false with an empty list.
 * Otherwise the callback gets the HTTP success flag and the media ids listed in the response's
 * captured errors.
 */
package app.camera2

import app.request6.ClipsDeleteRequest
import app.network.RetrofitClients
import com.caldeto.tc2.network.camera.ICameraManager
import com.google.gson.Gson
import exception.CacheClearedException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Worker class to handle the background network call for deleting clips
 */
class DeleteClipsTask(
    private val clipIds: ArrayList<ClipsDeleteRequest>,
    private val callback: (Boolean, List<String>) -> Unit
) {
    fun deleteClips() {
        val service: ICameraManager = try {
            RetrofitClients.createAccountService(ICameraManager::class.java)
        } catch (e: CacheClearedException) {
            MainScope().launch {
                callback(false, listOf())
            }
            return
        }

        // execute() runs synchronously, so deleteClips must be called off the main thread.
        val response = try {
            service.deleteUnicornClips(clipIds).execute()
        } catch (e: IOException) {
            MainScope().launch {
                callback(false, listOf())
            }
            return
        }
        val body = response.body()
        Gson().toJson(body)

        val idList = ArrayList<String>()
        // A null body, or entries without data, errors or mediaId, add nothing, so idList can be
        // empty even when the call succeeded.
        body?.forEach {
            it.data?.capturedErrors?.forEach { b ->
                b.mediaId?.let(idList::add)
            }
        }
        idList.toString()

        MainScope().launch {
            callback(response.isSuccessful, idList)
        }
    }

}
