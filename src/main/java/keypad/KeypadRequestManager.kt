/*
 * Routes requests by apiKey: key 10 goes to PanelRequestManager, key 27 reads the console display
 * through the keypad REST service, and keys 29 and 112 send a key using the session's location and
 * device ids. Every path hands one shared ResponseListener on, either to PanelRequestManager or to
 * the enqueued callback, and that listener publishes outcomes on ResponseEventBus. Results
 * therefore arrive on the bus, not from sendRequest. getInstance is synchronized and keeps a
 * single instance.
 */
package keypad

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.network.keypad.IKeypadRestManager
import errors.ResponseErrorException
import events.ResponseEventBus
import keypadcallback.ReadConsoleDisplayCallback
import keypadcallback.SendKeyCallback
import listener.RequestListener
import app.request3.TaggedRequest
import request.TimeRangeRequest
import network.RestServiceFactory
import panelmanager.PanelRequestManager
import requestmanager.BaseRequestManager
import servicefactory.ServiceCreationException
import session.SessionPrefs

class KeypadRequestManager : BaseRequestManager() {
    /**
     * One listener per manager, shared by every request this manager sends.
     */
    val responseListener = ResponseListener()

    override fun sendRequest(request: BaseRequestModel) {
        val apiKey = request.apiKey
        val listener = responseListener
        // Keys other than 10, 27, 29 and 112 match no branch, so nothing is sent or published.
        when (apiKey) {
            10 -> {
                PanelRequestManager.getInstance()
                PanelRequestManager.instance.sendRequest(listener, request)
            }
            27 -> {
                // Throws ClassCastException if a key-27 request is not a TimeRangeRequest, which
                // carries the location and panel ids.
                val consoleRequest = request as TimeRangeRequest
                // The listener is told of the exception when the REST service cannot be created
                val manager = try {
                    RestServiceFactory.getService(IKeypadRestManager::class.java)
                } catch (e: ServiceCreationException) {
                    listener.onException(apiKey, e)
                    return
                }
                // The call is enqueued, so sendRequest returns before any response. The callback
                // gets the request's apiKey, the listener and the original request.
                manager.ReadConsoleDisplay(consoleRequest.startTime, consoleRequest.endTime)
                    .enqueue(ReadConsoleDisplayCallback(consoleRequest.apiKey, listener, request))
            }
            // Keys 29 and 112 take the same path, and the request must be a TaggedRequest whose
            // tag is the key.
            29, 112 -> {
                val keyRequest = request as TaggedRequest
                val manager = try {
                    RestServiceFactory.getService(IKeypadRestManager::class.java)
                } catch (e: ServiceCreationException) {
                    // As with key 27, the listener is told of the exception.
                    listener.onException(apiKey, e)
                    return
                }
                // The location and device ids come from SessionPrefs and are narrowed with
                // toInt(); the key sent is the request's tag.
                manager.SendKey(
                    SessionPrefs.getLocationId().toInt(),
                    SessionPrefs.getDeviceId().toInt(),
                    keyRequest.tag
                ).enqueue(SendKeyCallback(keyRequest.apiKey, listener, request))
            }
        }
    }

    /**
     * Maps each outcome to a ResponseEventBus.publish call: the response alone on success, or the
     * api key with the exception on exception or error.
     */
    class ResponseListener : RequestListener {
        override fun onSuccess(responseModel: BaseResponseModel) {
            ResponseEventBus.publish(responseModel)
        }

        override fun onException(apiKey: Int, ex: Exception) {
            ResponseEventBus.publish(apiKey, ex)
        }

        override fun onError(apiKey: Int, ex: ResponseErrorException) {
            ResponseEventBus.publish(apiKey, ex)
        }
    }

    companion object {
        private var instance: KeypadRequestManager? = null

        @Synchronized
        fun getInstance(): KeypadRequestManager? {
            if (instance == null) {
                instance = KeypadRequestManager()
            }
            return instance
        }
    }
}
