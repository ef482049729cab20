/*
 * Provides two static helpers. The first enqueues a Retrofit call with a HomeStatusCallback built
 * from the request's retry count, the listener, the request itself and an empty retry-code array.
 * The second converts consent flags into an ordered map whose marketing entries depend on a
 * feature flag.
 */
package app.home.callbacks

import app.adapter.AppConfig
import app.helper.AppHelper
import app.helper.BaseResponse
import app.request7.UpdateDataConsentFlagsRequest
import com.caldeto.tc2.core.data.model.BaseRequestModel
import network.ApiRequestHandler.ResponseListener
import retrofit2.Call

object RequestHelper : AppConfig() {

    @JvmStatic
    fun enqueueRequest(request: BaseRequestModel, listener: ResponseListener?, restCall: Call<BaseResponse?>?) {
        // A null call enqueues nothing, so the listener is never notified.
        restCall?.enqueue(
            HomeStatusCallback(
                request.getmNumberOfRetries(),
                listener,
                request,
                IntArray(0)
            )
        )
    }

    @JvmStatic
    fun toConsentMap(request: UpdateDataConsentFlagsRequest): LinkedHashMap<String, Int> {

        // LinkedHashMap keeps keys in insertion order: the two logging flags come first, then the
        // marketing pair.
        val map = LinkedHashMap<String, Int>()
        map["Localytics"] = request.localyticsEnabledStatus
        map["AppStoreLogging"] = request.appstoreLogsEnabledStatus
        if (AppHelper.isFeatureEnabled("MARKETING_OPTIONS")) {
            // With resultCode 2 and marketingOptions 1, the map holds MarketingDefaultValue=2 and
            // MarketingOptions=1; with a null resultCode, both hold 1. When MARKETING_OPTIONS is
            // off, only the first two keys are present.
            if (request.resultCode != null){
                map["MarketingDefaultValue"] = request.resultCode!!
                map["MarketingOptions"] = request.marketingOptions
            }
            else{
                map["MarketingDefaultValue"] = request.marketingOptions
                map["MarketingOptions"] = request.marketingOptions
            }
        }
        return map
    }
}
