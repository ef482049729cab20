/*
 * Builds a Retrofit service for the device API on a new OkHttpClient that sends requests through
 * the shared logging interceptor and pins certificates for one wildcard host. Each call creates a
 * new client and Retrofit instance; only the interceptor object is reused between calls.
 */
package app.doorbell

import app.network.LoggingInterceptor
import app.util.ServerUrls
import com.caldeto.tc2.network.ellefen.service.ElleFenDeviceService
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DoorbellServiceFactory {

    /**
     * Interceptor for request logging, shared by every client built here
     */
    @JvmField
    val loggingInterceptor = LoggingInterceptor()

    @JvmStatic
    fun createDeviceService(): ElleFenDeviceService {
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
            // The level is set on the shared interceptor's inner logger, so it also changes
            // logging for any other client that holds this same instance.
            loggingInterceptor.httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            addInterceptor(loggingInterceptor)
            // OkHttp accepts a connection to a matching host only if the server's chain holds a
            // certificate whose SHA-256 public-key hash equals one of these pins. Any single pin
            // is enough, so several are listed. A "*." pattern matches exactly one subdomain label
            // and not the bare domain, and hosts outside the pattern are not pinned.
            certificatePinner(
                CertificatePinner.Builder()
                    .add("*.myskybell.com", "sha256/BIywyxeO0tFNPHp/cjwEwysngzSywJul6F3x7cSf6bU=")
                    .add("*.myskybell.com", "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=")
                    .add("*.myskybell.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                    .add("*.myskybell.com", "sha256/mne/2iFpLNDPqgNiiSd0KRnZyJj8Juy5LYIlvLAvaCU=")
                    .add("*.myskybell.com", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                    .add("*.myskybell.com", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                    .add("*.myskybell.com", "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=")
                    .build()
            )
        }.build()
        // Gson converts bodies and the RxJava3 adapter lets service methods return RxJava3 types;
        // Retrofit rejects a base URL whose path does not end in "/".
        return Retrofit.Builder()
            .baseUrl(ServerUrls.skybellUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ElleFenDeviceService::class.java)
    }
}
