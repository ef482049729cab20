/*
 * Routes each request model to a network operation chosen by its integer apiKey. Results come back
 * through the dispatcher's PublishingCallback rather than a return value, and that callback
 * forwards every outcome to RequestManager.publish. Many branches build a Retrofit service through
 * RetrofitClients and enqueue a call with a handler that gets the request's retry count, an empty
 * IntArray, the callback and the request. A CacheClearedException thrown in those steps is caught,
 * so that request produces no callback and nothing is published for it. The companion keeps one
 * lazily created instance.
 */
package app.home.events

import app.auth.UserRepository
import app.callback4.KeyCallback
import app.callbacks2.ServiceRequestDispatcher
import app.geofence.GeofenceSaver
import app.helper.AppHelper
import app.maps.GeofenceRequest
import app.network.NetworkCoroutine
import app.network.RetrofitClients
import app.partner.ImageLoadTask
import app.request3.GeneralRequest
import app.request3.LocationIdRequest
import app.request5.CredentialsRequest
import app.request5.Request18
import app.request5.Request30
import app.request5.Request31
import app.request5.Request84
import app.request5.Request85
import app.request5.SessionRequest
import app.subscription.RequestManager
import app.dealer.DealerInfoResponse
import app.dealer.DealerMessageResponse
import app.response.KeyResponse
import retrofit2.Callback
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.network.dealer.IDealerApiManager
import com.caldeto.tc2.network.notifications.INotificationManager
import com.caldeto.tc2.network.service.IServiceManager
import com.caldeto.tc2.network.user.IUserManager
import app.push.ConfigRequest
import exception.CacheClearedException
import eula.EulaDetailRequest
import eula.EulaFlowRequest
import network.handler.PanelRequestHandler
import onboard.OnboardRequestCallback
import request.dispatch.RequestHandler
import response.ApiResponseHandler
import response.DealerMessageHandler
import response.ResultDataHandler
import service.ServiceVersionCallback

class RequestDispatcher : RequestHandler() {
    /**
     * A single callback per dispatcher, passed to every branch except key 15.
     */
    @JvmField
    val callback = PublishingCallback()

    /**
     * The request must not be null, or the !! throws NullPointerException. Each branch casts to
     * the class it expects, so a request whose apiKey does not match its class throws
     * ClassCastException. The when has no else, so a key with no branch does nothing.
     */
    override fun handle(request: BaseRequestModel?) {
        // For example, apiKey 4 is cast to EulaDetailRequest and apiKey 12 to EulaFlowRequest, and
        // both go to getEulaText with the same callback.
        when (request!!.apiKey) {
            4 -> {
                UserRepository.getEulaText(callback, request as EulaDetailRequest)
            }
            6 -> {
                // Only this branch locks the dispatcher, so two key-6 requests cannot run the
                // synchronous part of fetchPanelStatus at the same time. Other keys never wait on
                // this lock.
                synchronized(this@RequestDispatcher) {
                    val locationSyncStatusRequest = request as LocationSyncStatusRequest
                    PanelRequestHandler.fetchPanelStatus(
                        callback,
                        locationSyncStatusRequest
                    )
                }
            }
            7 -> {
                PanelRequestHandler.syncSecurityPanel(callback, request as SyncLocationInfoRequest)
            }
            11 -> {
                ServiceRequestDispatcher.fetchLocation(callback, request as GetLocationRequest)
            }
            12 -> {
                UserRepository.getEulaText(callback, request as EulaFlowRequest)
            }
            15 -> {
                val fullStatusRequest = request as GeneralRequest
                // Unlike the other branches, key 15 reports through a new HomeEventPublisher that
                // wraps this dispatcher instead of the shared callback.
                PanelRequestHandler.fetchPanelFullStatus(
                    HomeEventPublisher(this@RequestDispatcher),
                    fullStatusRequest
                )
                return
            }
            18 -> {
                val updateServiceLocator = request as Request18
                // Creating the service may throw CacheClearedException, which the catch below
                // swallows. No handler is enqueued then, so the request is neither retried nor
                // reported.
                try {
                    RetrofitClients.createService(IServiceManager::class.java).getServiceVersion()
                        .enqueue(
                            ServiceVersionCallback(
                                updateServiceLocator.getmNumberOfRetries(),
                                IntArray(0),
                                callback,
                                updateServiceLocator
                            )
                        )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
            24 -> {
                val updatePasswordRequest = request as CredentialsRequest
                try {
                    RetrofitClients.createService(IUserManager::class.java)
                        .updatePassword(
                            updatePasswordRequest.username,
                            updatePasswordRequest.password,
                            updatePasswordRequest.protocolVersion,
                            updatePasswordRequest.clientId
                        ).enqueue(
                            OnboardRequestCallback(
                                updatePasswordRequest.getmNumberOfRetries(),
                                IntArray(0),
                                callback,
                                updatePasswordRequest
                            )
                        )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
            28 -> {
                val updateLocationDetail = request as LocationIdRequest
                // Key 28 runs through NetworkCoroutine with the request's retry count. The
                // request's isSerial flag is passed to execute, and the task receives the request
                // twice with the callback between.
                NetworkCoroutine(
                    updateLocationDetail.getmNumberOfRetries(),
                    ImageLoadTask(updateLocationDetail, callback, updateLocationDetail)
                ).execute(updateLocationDetail.isSerial)
                return
            }
            30 -> {
                val serviceRequest = request as Request30
                ServiceRequestDispatcher.pauseNotifications(callback, serviceRequest)
            }
            31 -> {
                val ntf = request as Request31
                try {
                    // The call always uses the fixed arguments 1 and 0, and no field of the
                    // request is sent; the request only supplies the retry count and goes to the
                    // handler. The cast to Callback<KeyResponse?> is unchecked.
                    RetrofitClients.createService(INotificationManager::class.java)
                        .pauseNotification(1, 0)
                        .enqueue(
                            (KeyCallback(
                                ntf.getmNumberOfRetries(), IntArray(0),
                                callback, ntf
                            ) as Callback<KeyResponse?>)
                        )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
            // Each case label is a distinct constant, so the order of branches does not change
            // which one runs.
            42 -> GeofenceSaver.saveGeofence(callback, request as GeofenceRequest)
            1011 -> ServiceRequestDispatcher.updatePushSubscription(
                callback, request as ConfigRequest
            )
            84 -> {
                val locationInfo = request as Request84
                try {
                    // The second argument follows the screen density: 4.0 or more gives 36, 3.0 or
                    // more gives 35, 2.0 or more gives 34, and anything lower gives 33. For
                    // example, a density of 2.75 gives 34 and 1.5 gives 33. A null call from
                    // getInterfaceSchema makes the !! throw NullPointerException, which the catch
                    // does not cover.
                    RetrofitClients.createService(IDealerApiManager::class.java).getInterfaceSchema(
                        AppHelper.getSelectedLocationId(),
                        if (AppContextHolder.INSTANCE.context.getResources().getDisplayMetrics().density >= 4.0) 36 else if (AppContextHolder.INSTANCE.context.getResources().getDisplayMetrics().density >= 3.0) 35 else if (AppContextHolder.INSTANCE.context.getResources().getDisplayMetrics().density >= 2.0) 34 else 33
                    )!!.enqueue(
                        (ApiResponseHandler(
                            locationInfo.getmNumberOfRetries(),
                            IntArray(0),
                            callback, locationInfo
                        ) as Callback<DealerInfoResponse?>)
                    )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
            // DealerMessageHandler takes the request before the callback, the reverse of the other
            // handlers' argument order.
            85 -> {
                val me = request as Request85
                try {
                    RetrofitClients.createService(IDealerApiManager::class.java)
                        .getDealerMessages(AppHelper.getSelectedLocationId())!!
                        .enqueue(
                            (DealerMessageHandler(
                                me.getmNumberOfRetries(), IntArray(0),
                                me, callback
                            ) as Callback<DealerMessageResponse?>)
                        )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
            // Key 86 sends the session's timestamp and streamId and reports through
            // ResultDataHandler.
            86 -> {
                val session = request as SessionRequest
                try {
                    RetrofitClients.createService(IDealerApiManager::class.java).updateDealerMessages(
                        session.timestamp,
                        session.streamId
                    ).enqueue(
                        ResultDataHandler(
                            session.getmNumberOfRetries(),
                            IntArray(0), callback, session
                        )
                    )
                } catch (e: CacheClearedException) {
                    // the request is dropped
                }
            }
        }
    }

    /**
     * requestDispatcher is a public var, so other code can replace it. If it is set to null, the
     * next getInstance call creates a fresh dispatcher with a new callback.
     */
    companion object {
        @JvmField
        var requestDispatcher: RequestDispatcher? = null

        @JvmStatic
        fun getInstance(): RequestDispatcher {
            if (requestDispatcher == null) {
                requestDispatcher = RequestDispatcher()
            }
            return requestDispatcher!!
        }
    }

    /**
     * Success publishes the response itself, while failure and error publish the request id
     * together with the exception.
     */
    class PublishingCallback : app.callback2.RequestCallback {
        override fun onSuccess(response: BaseResponseModel) {
            RequestManager.publish(response)
        }

        override fun onFailure(requestId: Int, e: Exception) {
            RequestManager.publish(requestId, e)
        }

        override fun onError(requestId: Int, error: ApiFailedException) {
            RequestManager.publish(requestId, error)
        }
    }
}
