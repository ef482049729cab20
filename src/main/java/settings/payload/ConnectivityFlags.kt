/*
 * Request parameters with the "request" and "network" flags, both defaulting to true.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ConnectivityFlags(
    @SerializedName("request")
    private val request: Boolean = true,

    @SerializedName("network")
    private val network: Boolean = true
) : RequestParameters()
