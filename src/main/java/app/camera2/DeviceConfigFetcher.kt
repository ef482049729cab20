/*
 * Fetches one device's configuration with a blocking request and passes the parsed CameraDevice to
 * the callback, or null on a setup or I/O failure. The callback runs on the calling thread.
 */
package app.camera2

import app.camera.model.CameraDevice
import app.network.RetrofitClients
import com.caldeto.tc2.network.camera.ICameraManager
import com.google.gson.Gson
import exception.CacheClearedException
import java.io.IOException

class DeviceConfigFetcher(
    private val callback: (CameraDevice?) -> Unit,
    private val deviceId: Long
) {

    fun fetchDeviceConfiguration() {
        val service: ICameraManager = try {
            RetrofitClients.createAccountService(ICameraManager::class.java)
        } catch (e: CacheClearedException) {
            callback(null)
            return
        }

        val response = try {
            service.getDeviceConfiguration(deviceId).execute()
        } catch (e: IOException) {
            callback(null)
            return
        }
        val body = response.body()
        Gson().toJson(body)
        // For a non-successful response Retrofit's body() is null, so the callback also receives
        // null then.
        callback(body)
    }
}
