/*
 * Turns a device-list HTTP response into a DeviceListResponse for a CameraListCallback, tagging
 * every error with the request's apiKey. onSuccess reads the body as a JSON array and has Gson
 * deserialize each supported entry, then hands the finished list to listener.onSuccess. API
 * failures go to listener.onError, while onMessage and parse errors go to listener.onFailure.
 */
package app.devices

import apierror.ApiFailedException
import app.camera2.CameraListCallback
import app.helper.AppHelper
import app.request9.DeviceItem
import app.request9.DeviceListResponse
import app.request9.SkybellDeviceItem
import app.request9.SyncRequestModel
import callback.RetryCallback
import com.google.gson.Gson
import com.google.gson.JsonArray
import okhttp3.ResponseBody
import java.io.StringReader

class DeviceListCallback(val listener: CameraListCallback, val request: SyncRequestModel) : RetryCallback<ResponseBody>(0) {

    override fun onFailure(exception: ApiFailedException) {
        FailureLogger.logFailure(exception.toString())
        return listener.onError(request.apiKey, exception)
    }

    override fun onSuccess(response: ResponseBody?) {
        ResponseLogger.logResponse(response)
        val devicesWrapper: ArrayList<DeviceItem> = ArrayList()
        // Any parse error is caught and passed to listener.onFailure; listener.onSuccess runs only
        // when the whole list was parsed.
        try {
            // A null body gives a null string and StringReader then throws, so a missing body ends
            // in listener.onFailure, not an empty list.
            val sz = response?.string()
            val cameraArr: JsonArray =
                AppHelper.parseJson(StringReader(sz)).asJsonArray
            val gson = Gson()
            // SkyBell Gen5 doorbells and own-brand cameras are deserialized; all others are skipped.
            for (`val` in cameraArr) {
                // An element that is not an object, or that lacks deviceType, throws here and
                // fails the whole response instead of being skipped.
                val devItem = when (`val`.asJsonObject.getAsJsonPrimitive("deviceType").asString) {
                    "home.dt.skybellgen5" -> gson.fromJson(`val`, SkybellDeviceItem::class.java)
                    "home.dt.unicorn" -> gson.fromJson(`val`, DeviceItem::class.java)
                    else -> null
                }
                // The check drops the else-branch null, so an array with types skybellgen5,
                // unicorn and anything else yields two items.
                if (devItem is DeviceItem) {
                    devicesWrapper.add(devItem)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ResponseLogger.log(ex.toString())
            listener.onFailure(request.apiKey, ex)
            return
        }
        ResponseLogger.log(devicesWrapper.toString())
        val d = DeviceListResponse(devicesWrapper)
        listener.onSuccess(d)
    }

    override fun onMessage(message: String) {
        FailureLogger.logFailure(message)
        return listener.onFailure(request.apiKey, Exception(message))
    }
}
