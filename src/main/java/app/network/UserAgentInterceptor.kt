/*
 * Sets the User-Agent header on each request and, when the cache holds an additionalLabel, adds it
 * as the authorization header; demo mode returns a mock response instead.
 */
package app.network

import app.adapter.AppConfig
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.MockResponseBuilder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    /**
     * Must be assigned before the first request, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userAgent: String
    override fun intercept(chain: Interceptor.Chain): Response {
        if (AppConfig.appType == AppConfig.MODE_DEMO) {
            return MockResponseBuilder.instance.buildResponse(chain)
        }

        // The trademark sign is stripped and the result stored back, since OkHttp rejects
        // non-ASCII characters in header values.
        if (userAgent.contains("™")) {
            userAgent=userAgent.replace("™","")
        }


        return if (CommonCache.getInstance().additionalLabel != null) {
            val request: Request = chain.request().newBuilder()
                .addHeader("authorization", CommonCache.getInstance().additionalLabel)
                .header("User-Agent", userAgent)
                .build()
            chain.proceed(request)
        }else{
            val request: Request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build()
            chain.proceed(request)
        }


    }
}
