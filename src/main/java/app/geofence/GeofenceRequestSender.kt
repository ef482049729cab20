/*
 * Sends one synchronous JSON POST per tag in the DeviceTagsRequest to the URL held in its notes
 * field. Each body pairs the label as AccessToken with that tag as GeofenceID. Each response body
 * is read to the end and closed without being inspected, and request() returns null whenever it
 * does not throw.
 */
package app.geofence

import apierror.ApiFailedException
import apierror.NoInternetException
import app.maps.DeviceTagsRequest
import app.network.LoggingInterceptor
import app.network.NetworkCoroutine
import com.caldeto.tc2.core.data.model.BaseResponseModel
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import java.io.IOException

class GeofenceRequestSender(private val payload: DeviceTagsRequest) : NetworkCoroutine.ResponseCallback {

    override fun request(): BaseResponseModel? {
        // No call is made unless isMaintenanceMode() returns true; otherwise NoInternetException
        // is thrown before any request.
        if (!NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()) {
            throw NoInternetException()
        }
        // The try wraps the whole loop, so an IOException on one tag skips all the remaining tags.
        // An empty tags list sends nothing and still returns null.
        try {
            var response: Response
            for (geofenceId in payload.tags) {
                val jsonBody = JSONObject()
                    .put("AccessToken", payload.label)
                    .put("GeofenceID", geofenceId)
                    .toString()
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonBody
                )
                val logging = LoggingInterceptor()
                logging.httpLogInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // A fresh client with body-level logging is built for each tag.
                val client = OkHttpClient().newBuilder()
                    .addInterceptor(logging)
                    .build()
                val request = Request.Builder()
                    .url(payload.notes)
                    .post(body)
                    .build()
                response = client.newCall(request).execute()
                response.body()!!.string()
                response.body()!!.close()
            }
        } catch (e: IOException) {
            // Network failures are ignored; no result is reported.
        }
        return null
    }

    override fun onSuccess(result: BaseResponseModel) {}
    override fun onApiError(error: ApiFailedException?) {}
    override fun onFailure(error: Exception) {}
}
