/*
 * Response model passing 1033 to the base, with a nullable automation thermostat.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.caldeto.tc2.core.data.model.BaseResponseModel

class AutomationThermostatResponse :
    BaseResponseModel(1033) {

    var automationThermostat: AutomationThermostat? = null

}
