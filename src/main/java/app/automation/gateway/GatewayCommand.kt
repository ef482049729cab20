package app.automation.gateway

import com.google.gson.annotations.SerializedName

/**
 * A gateway operation id together with its parameters.
 */
class GatewayCommand(
    @field:SerializedName("operationId") private var operationId: String?,
    @field:SerializedName(
        "parameters"
    ) private var parameters: GatewayParameter?,
) {
    /**
     * The JVM transient modifier keeps this counter out of field-based serialization. It starts at
     * -1.
     */
    @Transient
    var retryCount: Int = -1

    /** The automation device the command is for; not sent. */
    @Transient
    var deviceId: Int = 0
}
