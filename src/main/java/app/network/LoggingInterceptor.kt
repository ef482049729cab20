/*
 * Sends each request either straight down the chain or through a wrapped HttpLoggingInterceptor,
 * whose level callers set through the public field.
 */
package app.network

import app.util.AppHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor : Interceptor {
    val httpLogInterceptor = HttpLoggingInterceptor()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().url().toString()
        // Requests to the auth URL are passed through without logging
        return if (AppHelper.authApiUrl?.let { url.contains(it) } == true) {
            chain.proceed(request)
        } else {
            httpLogInterceptor.intercept(chain)
        }
    }
}
