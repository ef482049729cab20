/*
 * Request model for one automation device; restApiKey goes to BaseRequestModel and is also kept,
 * with the three ids, as read-only properties.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel

class GetAutomationDeviceRequest constructor(restApiKey: Int, locationId: Long,
                                             deviceId: Long, automationDeviceId: Long): BaseRequestModel(restApiKey) {



    @Suppress("unused")
    val restApiKey: Int = restApiKey
    @Suppress("unused")
    val locationId: Long = locationId
    @Suppress("unused")
    val deviceId: Long = deviceId
    @Suppress("unused")
    val automationDeviceId: Long = automationDeviceId
    @Suppress("unused")
    var additionalInput: String = "{\"PanelInformation\" :\"Live\"}"
}
