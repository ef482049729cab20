package app.automation.gateway

import oo.c_2

/**
 * A gateway operation id together with its parameters.
 */
class GatewayCommand(
    @field:c_2("operationId") private var operationId: String?,
    @field:c_2(
        "parameters"
    ) private var parameters: GatewayParameter?,
) {
    /**
     * The JVM transient modifier keeps this counter out of field-based serialization. It starts at
     * -1.
     */
    @Transient
    var retryCount: Int = -1
}
