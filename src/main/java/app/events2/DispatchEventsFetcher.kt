/*
 * Fetches dispatch events for one location on an IO coroutine and always reports back through the
 * callback on the main scope. The callback gets the HTTP success flag and the parsed body. If the
 * service cannot be created it gets false with an empty response, and if the call throws an
 * IOException it gets false with null.
 */
package app.events2

import app.network.RetrofitClients
import com.caldeto.tc2.core.data.model.request.events.DispatchEventsRequest
import com.caldeto.tc2.core.data.model.response.events.DispatchEventsResponse
import com.caldeto.tc2.network.events.IEventsManager
import exception.CacheClearedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException

class DispatchEventsFetcher(val locationId: Long, val request: DispatchEventsRequest, val callback: (boolean : Boolean, response : DispatchEventsResponse?) -> Unit) {
    fun fetch() {
        CoroutineScope(Dispatchers.IO).launch {
            val api: IEventsManager
            try {
                api = RetrofitClients.createAccountService(IEventsManager::class.java)
            } catch (e: CacheClearedException) {
                // Report an empty, unsuccessful result when the service cannot be created
                val response = DispatchEventsResponse(ArrayList(), "", false, 0L)
                MainScope().launch {
                    callback(false, response)
                }

                return@launch
            }
            // The location id is sent as a decimal string, so 42 becomes "42".
            val call = api.getDispatchEvents(java.lang.Long.toString(locationId), request)

            val response = try {
                // The synchronous execute() blocks this IO thread until a response arrives or an
                // IOException is thrown.
                call.execute()
            } catch (e: IOException) {
                MainScope().launch {
                    callback(false, null)
                }
                return@launch
            }

            MainScope().launch {
                // A non-2xx response still reaches the callback, with false and the null body
                // Retrofit gives for such codes.
                callback(response.isSuccessful, response.body())
            }
        }
    }
}
