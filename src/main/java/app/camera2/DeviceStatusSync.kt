/*
 * Makes a blocking request for the status of the device named in a toggle request; sync returns
 * Unit and hands nothing back to its caller.
 */
package app.camera2

import app.camera.model.DeviceDetails
import app.network.RetrofitClients
import app.request6.DeviceToggleRequest
import com.caldeto.tc2.network.camera.ICameraManager
import exception.CacheClearedException
import java.util.Objects
import retrofit2.Response

class DeviceStatusSync(private val request: DeviceToggleRequest) {
    fun sync() {
        val instance = CamerasManager.instance
        val apiService: ICameraManager
        // If creating the service throws CacheClearedException, sync returns without making any
        // request; other exceptions reach the caller.
        try {
            apiService = RetrofitClients.createAccountService(
                ICameraManager::class.java
            )
        } catch (e: CacheClearedException) {
            val instance = CamerasManager.instance
            return
        }

        val getDeviceStatusCall = apiService.getDeviceStatus(request.getDeviceId(), true)

        // If getDeviceStatus returns null, the safe call leaves the response null and nothing
        // runs; execute blocks the thread, and its network errors reach the caller.
        val response: Response<DeviceDetails>? = getDeviceStatusCall?.execute()

        val deviceDetails = response?.body()
        response?.isSuccessful
        Objects.toString(deviceDetails)
    }
}
