/*
 * Adds a TrackingID header whose value is created once on the shared cache and reused by later
 * requests until that cache field is cleared. In demo mode a mock response is returned, and
 * without a cache the request passes unchanged.
 */
package app.network

import app.adapter.AppConfig
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.MockResponseBuilder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.UUID

class TrackingIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (AppConfig.appType == AppConfig.MODE_DEMO) {
            return MockResponseBuilder.instance.buildResponse(chain)
        }

        return if (CommonCache.getInstance() != null) {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder()
            val cache = CommonCache.getInstance()

            // Generated lazily, so the first request through decides the id that every later
            // request carries.
            if (cache.trackingId == null)
                cache.trackingId = UUID.randomUUID().toString()

            builder.addHeader("TrackingID",cache.trackingId)
                .url(request.url())
            chain.proceed(builder.build())
        }else{

            val request: Request = chain.request()
            chain.proceed(request)
        }
    }
}
