/*
 * Stamps requests with a salted hash of the user id and a correlation header. In demo mode a mock
 * builder answers without calling the chain. With no cache or no user info, the request goes out
 * unchanged. Otherwise clientId and salt are appended as query parameters. A fresh CorrelationId
 * header is also added unless the Retrofit method opts out through ExcludeHeader.
 */
package app.network

import app.adapter.AppConfig
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.MockResponseBuilder
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import java.util.UUID

class ClientIdInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        if (AppConfig.appType == AppConfig.MODE_DEMO) {
            return MockResponseBuilder.instance.buildResponse(chain)
        }

        val original =  chain.request()
        if (CommonCache.getInstance() == null || CommonCache.getInstance().userInfo == null) {
            return chain.proceed(original)
        }

        val userInfo = CommonCache.getInstance().userInfo
        if(userInfo != null){

            // A new salt per call means one user yields a different clientId on every request, so
            // the salt has to travel with it as its own parameter.
            val salt = DeviceUtils.generateSalt()
            var clientId =  DeviceUtils.computeSHA256HashUsingSalt(userInfo.userID.toString(),salt)
            clientId = clientId.replace("+", "%2B")
            val originalHttpUrl: HttpUrl = original.url()
            val url = originalHttpUrl.newBuilder()
                .addQueryParameter("clientId", clientId)
                .addQueryParameter("salt",salt)
                .build()

            val invocation = original.tag(Invocation::class.java)
            val method = invocation?.method()
            val annotation = method?.getAnnotation(ExcludeHeader::class.java)

            // Request customization: add request headers
            val requestBuilder: Request.Builder = original.newBuilder().url(url)

            // The header is dropped only when an Invocation tag, its method and an ExcludeHeader
            // annotation all exist and excludeHeader is true; requests built outside Retrofit
            // carry no Invocation tag and so always get a CorrelationId.
            if(invocation == null || method == null || annotation == null || !annotation.excludeHeader){
                val correlationId = UUID.randomUUID().toString()
                requestBuilder.addHeader("CorrelationId",correlationId)
            }

            val request: Request = requestBuilder.build()


            return chain.proceed(request)
        }
        else
            return chain.proceed(original)

    }
}
