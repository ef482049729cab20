/*
 * Routes each API request model to a network call chosen by its integer apiKey, casting the model
 * to the concrete request type that key expects and building the matching Retrofit service for it.
 * Many branches enqueue an asynchronous call whose callback reports through a publisher or through
 * the shared ResponseListener, which forwards success, failure and error to
 * RequestManager.publish. The token-refresh branches (keys 23 and 102) instead run the call
 * synchronously on the calling thread and publish the outcome themselves. One shared handler is
 * handed out by getInstance, and pendingRequests is a counter that sendAssociatedPartners raises
 * and the handler passes on to its callback.
 */
package network

import android.util.LongSparseArray
import apierror.ApiFailedException
import app.auth.ApiHolder
import app.auth.AuthTokenModel
import app.auth.SessionParser
import app.auth.HomeCallback
import app.auth.HomeResponseCallback
import app.auth.LocalizationCallback
import app.auth.LoginResponseCallback
import app.auth.LogoutCallback
import app.auth.UrlCheckTask
import app.auth.UserRepository
import app.cache.CommonCache
import app.callback2.RequestCallback
import app.adapter.AppConfig
import app.config.ClientConfig
import app.home.callbacks.RequestHelper
import app.request7.UpdateAppStoreCrashLogsEnabledStatus
import app.request7.UpdateDataConsentFlagsRequest
import app.request7.UpdateLocalyticsEnabledStatus
import app.request7.UpdateSelfMonitoringRequest
import responses.misc.StringResponse
import exception.CacheClearedException
import app.network.NetworkCoroutine
import app.network.RetrofitClients
import app.user.PauseNotificationsRequest
import app.partner.PartnerDevicesCallback
import app.push.ConfigRequest
import request.dispatch.RequestHandler
import eula.EulaDetailRequest
import eula.EulaFlowRequest
import eula.EulaRequest
import app.requests.LoginRequest
import app.requests.RefreshSessionRequest
import app.requests.RefreshTokenRequest
import app.requests.RootedDeviceUsageRequest
import app.requests.SerialRequest
import app.callbacks2.ServiceRequestDispatcher
import app.session.RefreshSessionListener
import app.subscription.RequestManager
import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.RESTApiBaseErrorModel
import com.caldeto.tc2.core.data.model.request.login.LogoutRequest
import com.caldeto.tc2.core.data.model.request.main.AssociatedPartnerDevicesMultiRequest
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.home.data.model.response.RefreshSessionResponse
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse
import com.caldeto.tc2.network.common.ICommonApiManager
import com.caldeto.tc2.network.datausage.IDataUsageApiService
import com.caldeto.tc2.network.login.ILoginRestManager
import java.io.IOException
import java.util.Locale
import org.json.JSONException
import retrofit2.Response

/**
 * Multiplexer for all API request which delegates to each request to appropriate handler
 */
class ApiRequestHandler : RequestHandler() {

    @JvmField
    var pendingRequests = 0
    /**
     * Shared callback used by keys 30, 1011, 1022, 1034, 1035, 1036 and 1082; the companion's
     * logout builds its own local callback instead of using this one.
     */
    val listener = ResponseListener()

    companion object {

        // Lazily filled by getInstance; as a public mutable @JvmField it can also be read or
        // replaced directly from Java.
        @JvmField
        var instance: ApiRequestHandler? = null

        // Creates the handler on the first call and returns that same object on later calls; the
        // cast at the return only turns the nullable field into a non-null type.
        @JvmStatic
        fun getInstance(): ApiRequestHandler {
            if (instance == null) {
                instance = ApiRequestHandler()
            }
            return instance as ApiRequestHandler
        }

        // Collects the location ID of every entry in the app's location list and posts them
        // together in one multi-location request. GeoFenceCallback pairs the caller's
        // StringResponse with the handler, and PartnerDevicesCallback receives the retry count and
        // the request model so it can retry. When the location list is null, no request is built
        // or sent.
        @JvmStatic
        fun sendAssociatedPartners(
            apiRequestHandler: ApiRequestHandler,
            partnerDevicesListener: StringResponse
        ) {
            apiRequestHandler.pendingRequests++
            val locUnitIdList = ArrayList<Long>()
            val locationsList: LongSparseArray<*>? = AppHelper.getLocationList2()
            if (locationsList != null) {
                for (index in 0 until locationsList.size()) {
                    // IDs are taken in the list's index order, so a list holding locations 10 and
                    // 42 yields [10, 42]; each value is cast to Location, and an entry of another
                    // type throws ClassCastException here.
                    locUnitIdList.add((locationsList.valueAt(index) as Location).locationID)
                }
                val request = AssociatedPartnerDevicesMultiRequest(locUnitIdList)
                val cb = GeoFenceCallback(apiRequestHandler, partnerDevicesListener)
                // When the cache has been cleared, the request is dropped with no callback, and its
                // count is taken back so the other requests can still publish the result.
                val commonApiManager = try {
                    RetrofitClients.createPrimaryService(ICommonApiManager::class.java)
                } catch (e: CacheClearedException) {
                    apiRequestHandler.pendingRequests--
                    return
                }
                // The body is a map with the single key "LocationID" whose value is the request's
                // location list, rather than the request object itself.
                val map = HashMap<String, Any>()
                map["LocationID"] = request.locationList
                commonApiManager.postAssociatedPartnersMultiLocation(map)
                    .enqueue(PartnerDevicesCallback(request.getmNumberOfRetries(), cb, request))
            }
        }

        // Sends the logout call on the primary service and publishes its outcome through
        // RequestManager. Failures and errors are published under the request's own apiKey, not
        // under the requestType the callback reports. If the service cannot be built because the
        // cache was cleared, the method returns and nothing is published.
        @JvmStatic
        fun logout(request: BaseRequestModel) {
            val listener = object : RequestCallback {
                override fun onSuccess(responseModel: BaseResponseModel) {
                    RequestManager.publish(responseModel)
                }

                override fun onFailure(requestType: Int, e: Exception) {
                    RequestManager.publish(request.apiKey, e)
                }

                override fun onError(requestType: Int, error: ApiFailedException) {
                    RequestManager.publish(request.apiKey, error)
                }
            }
            // The cast expects key 1004 models to be LogoutRequest; any other model throws
            // ClassCastException before the service is built.
            val logoutRequest = request as LogoutRequest

            val iLoginRestManager = try {
                RetrofitClients.createPrimaryService(ILoginRestManager::class.java)
            } catch (e: CacheClearedException) {
                return
            }

            val logoutCallback = LogoutCallback(
                logoutRequest.getmNumberOfRetries(),
                intArrayOf(), listener, logoutRequest
            )
            // postLogout takes no arguments; the request model supplies only the retry count and
            // is handed to the callback.
            iLoginRestManager.postLogout().enqueue(logoutCallback)
        }
    }

    /**
     * Dispatches on apiKey; a key with no branch reaches the empty else and the request is dropped
     * with no callback. Each branch casts the model to the type its key expects, so a mismatched
     * model throws ClassCastException before any network call is made.
     */
    override fun handle(baseRequestModel: BaseRequestModel) {
        baseRequestModel.apiKey
        when (baseRequestModel.apiKey) {
            // Key 0 runs a serial request through NetworkCoroutine and UrlCheckTask, passing the
            // same model in both of its first two arguments and isSerial to execute.
            0 -> {
                val multipleActionRequest = baseRequestModel as SerialRequest
                val listener = ResponseWrapper(baseRequestModel)
                NetworkCoroutine(
                    multipleActionRequest.getmNumberOfRetries(),

                    UrlCheckTask(
                        multipleActionRequest,
                        multipleActionRequest,
                        listener
                    )
                ).execute(multipleActionRequest.isSerial)
            }
            1 -> {
                val loginRequest = baseRequestModel as LoginRequest
                // Session logins fetch session details through ApiHolder after select() is called;
                // if no holder instance exists afterwards, nothing is sent and no callback fires.
                if (loginRequest.isSessionLogin) {
                    ApiHolder.Initializer.select()
                    val ltw = LogoutSyncCallback(this, baseRequestModel)
                    val holder = ApiHolder.instance
                    if (holder != null) {
                        holder.getSessionDetails(ltw, baseRequestModel)
                    }
                } else {
                    // Credential logins use the secondary Retrofit client with the device culture,
                    // the user's name and password, a fixed "password" grant type and the
                    // configured client id.
                    val callback = LocationSyncCallback(this)
                    // initRetrofit is relied on to set secondaryRetrofit; if it stays null, the !!
                    // below throws NullPointerException.
                    if (RetrofitClients.secondaryRetrofit == null) {
                        RetrofitClients.initRetrofit()
                    }
                    val restManager =
                        RetrofitClients.secondaryRetrofit!!.create(ILoginRestManager::class.java)
                    LocaleUtils.getDeviceCulture()
                    CommonCache.getInstance()
                    val call = restManager.loginUser(
                        LocaleUtils.getDeviceCulture(),

                        loginRequest.userName,

                        loginRequest.password,
                        "password",

                        ClientConfig.clientId,
                        "false"
                    )
                    call.enqueue(LoginResponseCallback(callback, loginRequest))
                }
            }
            // Keys 3 and 4 both fetch the EULA text through UserRepository; they differ only in
            // the request type and in which publisher receives the result.
            3 -> {
                val eulaRequest = baseRequestModel as EulaFlowRequest

                val respPub = ResultPublisher(this, baseRequestModel)
                UserRepository.getEulaText(respPub, eulaRequest)
            }
            // Signs the EULA with its id, language and country; a cleared cache ends this branch
            // with no callback.
            5 -> {
                val eulaPublisher = RequestPublisher(baseRequestModel)
                val signEULARequest = baseRequestModel as EulaRequest
                val harpService = try {
                    RetrofitClients.createPrimaryService(ILoginRestManager::class.java)
                } catch (e: CacheClearedException) {
                    return
                }
                val call = harpService.signEULA(signEULARequest.eulaId, signEULARequest.languageId, signEULARequest.countryId)
                call.enqueue(HomeResponseCallback(signEULARequest.getmNumberOfRetries(), intArrayOf(), eulaPublisher, signEULARequest))
            }
            4 -> {
                val consentRequest = baseRequestModel as EulaDetailRequest
                val resultPublisher = ResponseOnlyPublisher(baseRequestModel)
                UserRepository.getEulaText(resultPublisher, consentRequest)
            }
            // Refreshes the access token synchronously: execute() blocks the calling thread until
            // a response arrives or an IOException is thrown.
            23 -> {
                val resultPublisher = ModelPublisher(baseRequestModel)
                Thread.currentThread().id
                val refreshTokenRequest = baseRequestModel as RefreshTokenRequest
                // Unlike the primary-service branches, a cleared cache here is rethrown as
                // RuntimeException instead of ending the branch quietly.
                val restManager = try {
                    RetrofitClients.createGatewayService(ILoginRestManager::class.java)
                } catch (e: CacheClearedException) {
                    throw RuntimeException(e)
                }
                // The culture is the default locale's language and country joined by a hyphen,
                // e.g. "en-US" for English in the United States; a locale with no country gives
                // "en-".
                val culture = String.format(
                    Locale.getDefault(),
                    "%s-%s",
                    Locale.getDefault().language,
                    Locale.getDefault().country
                )
                // A null latestAvailableVersion is replaced by an empty string before the call is
                // built.
                val refreshToken = restManager.refreshToken(
                    culture,

                    CommonCache.getInstance().latestAvailableVersion ?: "",
                    "refresh_token",

                    ClientConfig.clientId
                )
                try {
                    val tokenResponse: Response<AuthTokenModel?>? = refreshToken.execute()
                    if (tokenResponse != null) {
                        if (tokenResponse.isSuccessful()) {
                            val authToken: AuthTokenModel? = tokenResponse.body()
                            // The response object is created up front and published on success
                            // even when the session id or the body is null; in that case no
                            // headers are saved and no token is parsed.
                            val respToSend = SessionInfoResponse(1)
                            if (CommonCache.getInstance().sessionId != null &&
                                authToken != null
                            ) {
                                // Headers are saved before the token is parsed, so a JSONException
                                // during parsing leaves the new headers stored while the caller
                                // receives onFailure.
                                UserRepository.saveSessionHeaders(tokenResponse)
                                try {
                                    SessionParser.parseToken(authToken.accessToken)
                                } catch (e: JSONException) {
                                    e.toString()
                                    resultPublisher.onFailure(refreshTokenRequest.apiKey, e)
                                    return
                                }
                            }
                            resultPublisher.onSuccess(respToSend)
                        } else {
                            tokenResponse.code()
                            // A 400 is handled apart from other codes: the session is kept, and
                            // only when CommonCache reports no connection is a login started with
                            // the same publisher; a 400 while connected publishes nothing.
                            if (tokenResponse.code() != 400) {
                                // Every other non-success code clears the session and reports an
                                // ApiFailedException built from the parsed error body.
                                UserRepository.clearSession()
                                val errorBody: RESTApiBaseErrorModel? = AppConfig.parseError(tokenResponse)
                                var apiFailedException: ApiFailedException

                                // The error field becomes an int code when it parses as one, e.g.
                                // "401" gives 401; a non-numeric value throws
                                // NumberFormatException and falls back to the constructor that
                                // takes the text as is.
                                try {
                                    apiFailedException = ApiFailedException(
                                        Integer.valueOf(errorBody!!.error),
                                        errorBody.errorDescription
                                    )
                                } catch (nfe: NumberFormatException) {
                                    apiFailedException = ApiFailedException(
                                        errorBody!!.error,
                                        errorBody.errorDescription)

                                }

                                resultPublisher.onError(
                                    refreshTokenRequest.apiKey,
                                    apiFailedException
                                )
                            } else if (!CommonCache.getInstance().isConnected) {
                                UserRepository.login(resultPublisher)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // IOException from execute() is reported through onFailure under the request's
                    // apiKey.
                    e.toString()
                    resultPublisher.onFailure(refreshTokenRequest.apiKey, e)
                }
            }
            // Keys 30 and 1011 are handed to ServiceRequestDispatcher together with the shared
            // listener.
            30 -> ServiceRequestDispatcher.pauseNotifications(
                listener,
                baseRequestModel as PauseNotificationsRequest?
            )
            1011 -> ServiceRequestDispatcher.updatePushSubscription(
                listener,
                baseRequestModel as ConfigRequest?
            )
            // Key 1004 reuses the companion logout, which publishes through RequestManager on its
            // own rather than through listener.
            1004 -> logout(baseRequestModel)
            // Repeats the key 23 refresh flow step for step, but reports to a new
            // RefreshSessionListener and answers success with RefreshSessionResponse(2) instead of
            // SessionInfoResponse(1).
            102 -> {
                // The session is not refreshed in environment 2002
                if (AppConfig.environment != AppConfig.MODE_DEMO) {
                    val resultPublisher = RefreshSessionListener()
                    Thread.currentThread().id

                    val request = baseRequestModel as RefreshSessionRequest
                    val restManager = try {
                        RetrofitClients.createGatewayService(ILoginRestManager::class.java)
                    } catch (e: CacheClearedException) {
                        throw RuntimeException(e)
                    }
                    val culture = String.format(
                        Locale.getDefault(),
                        "%s-%s",
                        Locale.getDefault().language,
                        Locale.getDefault().country
                    )
                    val refreshToken = restManager.refreshToken(
                        culture,

                        CommonCache.getInstance().latestAvailableVersion ?: "",
                        "refresh_token",

                        ClientConfig.clientId
                    )
                    try {
                        val tokenResponse: Response<AuthTokenModel?>? = refreshToken.execute()
                        if (tokenResponse != null) {
                            if (tokenResponse.isSuccessful()) {
                                val authToken: AuthTokenModel? = tokenResponse.body()
                                val respToSend = RefreshSessionResponse(2)
                                // As in key 23, the session id and the body are both checked
                                // here before saving.
                                if (CommonCache.getInstance().sessionId != null &&
                                    authToken != null
                                ) {
                                    UserRepository.saveSessionHeaders(tokenResponse)
                                    try {
                                        SessionParser.parseToken(authToken.accessToken)
                                    } catch (e: JSONException) {
                                        e.toString()
                                        resultPublisher.onFailure(request.apiKey, e)
                                        return
                                    }
                                }
                                resultPublisher.onSuccess(respToSend)
                            } else {
                                // As in key 23, a 400 clears nothing, while any other failing code
                                // clears the session and reports the parsed error.
                                tokenResponse.code()
                                if (tokenResponse.code() != 400) {
                                    UserRepository.clearSession()
                                    val errorBody: RESTApiBaseErrorModel? = AppConfig.parseError(tokenResponse)
                                    var apiFailedException: ApiFailedException

                                    try {
                                        apiFailedException = ApiFailedException(
                                            Integer.valueOf(errorBody!!.error),
                                            errorBody.errorDescription
                                        )
                                    } catch (nfe: NumberFormatException) {
                                        apiFailedException = ApiFailedException(
                                            errorBody!!.error,
                                            errorBody.errorDescription)
                                    }
                                    resultPublisher.onError(request.apiKey, apiFailedException)
                                } else if (!CommonCache.getInstance().isConnected) {
                                    // A 400 while disconnected starts a login that reports to the
                                    // same RefreshSessionListener.
                                    UserRepository.login(resultPublisher)
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.toString()
                        resultPublisher.onFailure(request.apiKey, e)
                    }
                }
            }
            // Accepting rooted-device usage sends no body; the model supplies only the retry count
            // and is passed to HomeCallback, which reports to the shared listener.
            1022 -> {
                val request = baseRequestModel as RootedDeviceUsageRequest
                val iLoginRestManager = try {
                    RetrofitClients.createPrimaryService(ILoginRestManager::class.java)
                } catch (e: CacheClearedException) {
                    return
                }
                iLoginRestManager.acceptRootedDeviceUsage().enqueue(
                    HomeCallback(

                        request.getmNumberOfRetries(),
                        intArrayOf(), listener, request
                    )
                )
            }
            // Fetches all localization keys for a fixed numeric argument; results go to a fresh
            // LocalizationCallbackHolder rather than to the shared listener.
            1012 -> {
                val publisher = LocalizationCallbackHolder()
                val iLoginRestManager = try {
                    RetrofitClients.createPrimaryService(ILoginRestManager::class.java)
                } catch (e: CacheClearedException) {
                    return
                }
                iLoginRestManager.getAllAppKeys(61021020).enqueue(
                    LocalizationCallback(

                        baseRequestModel.getmNumberOfRetries(),
                        publisher, baseRequestModel
                    )
                )
            }
            // Keys 1034, 1035, 1036 and 1082 share one pattern: build the data-usage service, turn
            // the flag or flags into a map and let RequestHelper enqueue the call with the shared
            // listener. These branches do not catch CacheClearedException, so it propagates to the
            // caller of handle.
            1034 -> {
                val request = baseRequestModel as UpdateLocalyticsEnabledStatus
                val dataUsageService = RetrofitClients.createPrimaryService(IDataUsageApiService::class.java)
                val isLocalyticsEnabled = RequestHelper.toConsentMap(request.userConsentFlag)
                val call =
                    dataUsageService.updateLocalyticsEnabledStatus(request.userId, isLocalyticsEnabled)
                RequestHelper.enqueueRequest(request, listener, call)
            }
            1035 -> {
                val request = baseRequestModel as UpdateAppStoreCrashLogsEnabledStatus
                val dataUsageService = RetrofitClients.createPrimaryService(IDataUsageApiService::class.java)
                val isAppStoreCrashLogsEnabled = RequestHelper.toConsentMap(request.userConsentFlag)
                val call = dataUsageService.updateAppStoreCrashLogsEnabledStatus(
                    request.userId,
                    isAppStoreCrashLogsEnabled
                )
                RequestHelper.enqueueRequest(request, listener, call)
            }
            1036 -> {
                val request = baseRequestModel as UpdateDataConsentFlagsRequest
                val dataUsageService = RetrofitClients.createPrimaryService(IDataUsageApiService::class.java)
                val dataConsentFlagsMap = RequestHelper.toConsentMap(request)
                val call = dataUsageService.updateDataConsentFlagsStatus(request.userId, dataConsentFlagsMap)
                RequestHelper.enqueueRequest(request, listener, call)
            }
            1082 -> {
                val request = baseRequestModel as UpdateSelfMonitoringRequest
                val dataUsageService = RetrofitClients.createPrimaryService(IDataUsageApiService::class.java)
                // Self-monitoring reuses the consent-flags endpoint with a one-entry map under
                // "MonitoringDefaultValue"; linkedMapOf keeps insertion order.
                val selfMonitoringMap = linkedMapOf(
                    "MonitoringDefaultValue" to request.selfMonitoringFlag
                )
                val call = dataUsageService.updateDataConsentFlagsStatus(request.userId, selfMonitoringMap)
                RequestHelper.enqueueRequest(request, listener, call)
            }
            else -> {}
        }
    }

    /**
     * Forwards each outcome unchanged to RequestManager; unlike logout's local callback, failures
     * and errors are published under the requestType the caller passes in.
     */
    class ResponseListener : RequestCallback {
        override fun onSuccess(responseModel: BaseResponseModel) {
            RequestManager.publish(responseModel)
        }

        override fun onFailure(requestType: Int, e: Exception) {
            RequestManager.publish(requestType, e)
        }

        override fun onError(requestType: Int, error: ApiFailedException) {
            RequestManager.publish(requestType, error)
        }
    }
}
