/*
 * Builds OkHttpClients when the object is first used; they share one dispatcher and differ in
 * timeouts, interceptors and authenticator. initRetrofit pairs these clients with base URLs from
 * AppHelper and stored preferences to make Retrofit instances. The create methods run initRetrofit
 * while their instance is still null and throw CacheClearedException when it reports a missing
 * URL. Each successful initRetrofit replaces the instances, so services created earlier keep the
 * base URL of the instance they came from.
 */
package app.network

import android.os.Build
import app.util.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import exception.CacheClearedException
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Single authority for all OkHttpClients and Retrofit instances.
 */
object RetrofitClients {

    // Clients — localClient shares the third-party instance
    private val primaryClient: OkHttpClient
    /**
     * The JvmField clients are read from Java as static fields; all clients are assigned once in
     * init.
     */
    @JvmField val accountClient: OkHttpClient
    @JvmField val utilityClient: OkHttpClient
    private val longTimeoutClient: OkHttpClient
    private val thirdPartyClient: OkHttpClient
    @JvmField val gatewayClient: OkHttpClient
    private val localClient: OkHttpClient                   // same instance as thirdPartyClient

    // Retrofit instances (nullable — created by initRetrofit)
    private var primary: Retrofit? = null
    /**
     * Null until initRetrofit first succeeds; replaced on each later successful call.
     */
    @JvmField var secondaryRetrofit: Retrofit? = null
    @JvmField var account: Retrofit? = null
    @JvmField var utility: Retrofit? = null
    @JvmField var thirdParty: Retrofit? = null
    @JvmField var gateway: Retrofit? = null
    @JvmField var local: Retrofit? = null

    // Retrofit builders
    private var primaryBuilder: Retrofit.Builder? = null
    private var secondaryBuilder: Retrofit.Builder? = null
    @JvmField var accountBuilder: Retrofit.Builder? = null
    @JvmField var utilityBuilder: Retrofit.Builder? = null
    private var thirdPartyBuilder: Retrofit.Builder? = null
    private var localBuilder: Retrofit.Builder? = null

    /**
     * Seeded from AppHelper when the object is created and read again at each initRetrofit.
     */
    @JvmField var primaryUrl: String? = AppHelper.resourceApiUrl
    private var secondaryUrl: String? = AppHelper.authApiUrl

    init {
        // Shared by every client, so at most five asynchronous calls run at once across all of
        // them; further enqueued calls wait in the dispatcher's queue.
        val dispatcher = Dispatcher().apply { maxRequests = 5 }

        /**
         * User Agent format
         * AppName/6.62.2.703.pr. (PackageName; build:66202 Android SDK Level) okhttp/3.12.1 Manufacturer Model
         */
        val userAgentInterceptor = UserAgentInterceptor().apply {
            // Computed once here from the app name, package name, SDK level, manufacturer and
            // model; the remaining parts are fixed text.
            userAgent = StringBuilder()
                .append(AppContextHolder.INSTANCE.application.getString(R.string.app_name))
                .append("/6.62.2.703.pr. (")
                .append(AppContextHolder.INSTANCE.application.packageName)
                .append("; build:66202 Android SDK ")
                .append(Build.VERSION.SDK_INT)
                .append(") okhttp/3.12.1 ")
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.MODEL)
                .toString()
        }

        val loggingInterceptor = LoggingInterceptor().apply {
            // With level NONE the wrapped logger writes nothing, so logging is off for every
            // client that uses it.
            httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        val clientId = ClientIdInterceptor()
        val trackingId = TrackingIdInterceptor()
        val tokenAuthenticator = TokenAuthenticator()

        // The primary client adds no ClientIdInterceptor, unlike the account, utility and gateway
        // clients, which are otherwise configured the same.
        primaryClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(trackingId)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

        accountClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(clientId)
            .addInterceptor(trackingId)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

        utilityClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(clientId)
            .addInterceptor(trackingId)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

        gatewayClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(clientId)
            .addInterceptor(trackingId)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

        // No user agent, client id, tracking id or authenticator; only the logging wrapper.
        thirdPartyClient = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(loggingInterceptor)
            .build()

        // Longer 75-second timeouts and no client id or tracking id.
        longTimeoutClient = OkHttpClient.Builder()
            .connectTimeout(75L, TimeUnit.SECONDS)
            .readTimeout(75L, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentInterceptor)
            .authenticator(tokenAuthenticator)
            .build()

        localClient = thirdPartyClient
    }

    /**
     * Rebuilds the Retrofit instances from the current base URLs; returns false when a base URL is missing.
     */
    @JvmStatic
    fun initRetrofit(): Boolean {
        // Locks the object's monitor, which createPrimaryService already holds when it calls in;
        // the monitor is reentrant, so that nested call does not block.
        synchronized(this) {
            primaryUrl = AppHelper.resourceApiUrl
            secondaryUrl = AppHelper.authApiUrl
            // A local copy lets the null check below make it non-null for baseUrl, which a mutable
            // property would not allow.
            val secondUrl = secondaryUrl

            // Only these four are cleared; on the early false return the account, utility,
            // gateway, third-party and local instances keep what the last successful call built.
            primary = null
            secondaryRetrofit = null
            primaryBuilder = null
            secondaryBuilder = null

            // All three URLs must be present; otherwise the gap is reported through DeviceUtils
            // and the caller gets false.
            if (primaryUrl == null || secondUrl == null || AppHelper.getGatewayUrl() == null) {
                DeviceUtils.reportMissingUrls(AppContextHolder.INSTANCE.context)
                return false
            }

            primaryBuilder = Retrofit.Builder()
                .client(primaryClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(primaryUrl!!)

            // Built but never stored
            @Suppress("UNUSED_VARIABLE")
            val primaryWithLongTimeout = Retrofit.Builder()
                .client(longTimeoutClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(primaryUrl!!)

            secondaryBuilder = Retrofit.Builder()
                .client(primaryClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(secondUrl)

            // Requires a non-null gateway URL, which the URL check above ensures.
            accountBuilder = Retrofit.Builder()
                .client(accountClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppHelper.getGatewayUrl()!!)

            // Example: with supported_url_version 2 and a stored utility_url, that URL is used;
            // with version 0 or no stored URL, the gateway URL is used.
            utilityBuilder = Retrofit.Builder()
                .client(utilityClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(
                    run {
                        val utilUrl = PreferenceHelper.getStringPref(
                            AppContextHolder.INSTANCE.context, "utility_url"
                        )
                        val version = PreferenceHelper.getIntPref(
                            AppContextHolder.INSTANCE.context, "supported_url_version"
                        )
                        if (utilUrl == null || version <= 0) AppHelper.getGatewayUrl()!! else utilUrl
                    }
                )

            // Uses the third-party client, so these calls carry no user agent and no
            // authenticator.
            thirdPartyBuilder = Retrofit.Builder()
                .client(thirdPartyClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppHelper.mediaServicesUrl!!)

            // The camera's own access point, independent of AppHelper, sent through the
            // third-party client. The camera_ap_url setting moves it (e.g. to a stand-in).
            localBuilder = Retrofit.Builder()
                .client(localClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(
                    PreferenceHelper.getStringPref(AppContextHolder.INSTANCE.context, "camera_ap_url")
                        ?: "http://192.168.1.1:3030/"
                )

            // Built at once, unlike the others, choosing gateway_url_v2 by the same version rule
            // as the utility URL.
            gateway = Retrofit.Builder()
                .client(gatewayClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(
                    run {
                        val gatewayUrl = PreferenceHelper.getStringPref(
                            AppContextHolder.INSTANCE.context, "gateway_url_v2"
                        )
                        val version = PreferenceHelper.getIntPref(
                            AppContextHolder.INSTANCE.context, "supported_url_version"
                        )
                        if (gatewayUrl == null || version <= 0) AppHelper.getGatewayUrl()!! else gatewayUrl
                    }
                )
                .build()

            // The remaining instances are built from their builders only after every builder above
            // was created.
            secondaryRetrofit = secondaryBuilder!!.build()
            primary = primaryBuilder!!.build()
            account = accountBuilder!!.build()
            utility = utilityBuilder!!.build()
            thirdParty = thirdPartyBuilder!!.build()
            local = localBuilder!!.build()
        }
        return true
    }

    @JvmStatic
    @Throws(CacheClearedException::class)
    fun <S> createPrimaryService(serviceClass: Class<S>): S {
        // Synchronized, so it cannot read primary while another thread is inside initRetrofit.
        synchronized(this) {
            if (primary == null) {
                if (!initRetrofit()) throw CacheClearedException()
            }
            return primary!!.create(serviceClass)
        }
    }

    @JvmStatic
    @Throws(CacheClearedException::class)
    fun <S> createService(clazz: Class<S>): S {
        val version = PreferenceHelper.getIntPref(
            AppContextHolder.INSTANCE.context, "supported_url_version"
        )
        // Example: version 2 gives the gateway instance; 0, 1 or any other value gives the account
        // instance.
        return if (version == 2) createGatewayService(clazz) else createAccountService(clazz)
    }

    @JvmStatic
    @Throws(CacheClearedException::class)
    fun <S> createGatewayService(serviceClass: Class<S>): S {
        // Checks only gateway, so a gateway left from an earlier successful call is reused even if
        // a later initRetrofit returned false.
        if (gateway == null) {
            if (!initRetrofit()) throw CacheClearedException()
        }
        return gateway!!.create(serviceClass)
    }

    @JvmStatic
    @Throws(CacheClearedException::class)
    fun <S> createAccountService(serviceClass: Class<S>): S {
        // Same pattern as the gateway check, keyed on account.
        if (account == null) {
            if (!initRetrofit()) throw CacheClearedException()
        }
        return account!!.create(serviceClass)
    }

}
