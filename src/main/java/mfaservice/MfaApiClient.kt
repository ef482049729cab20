package mfaservice

import app.network.RetrofitClients
import com.caldeto.tc2.network.mfa.IMfaRestManager

/**
 * The MFA endpoints, on the account or gateway server that createService picks. Null while the
 * server URLs are not set.
 */
object MfaApiClient {
    @JvmStatic
    val restManager: IMfaRestManager?
        get() = try {
            RetrofitClients.createService(IMfaRestManager::class.java)
        } catch (e: Exception) {
            null
        }
}
