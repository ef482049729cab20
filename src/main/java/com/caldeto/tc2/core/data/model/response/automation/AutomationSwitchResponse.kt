/*
 * Response model passing 1032 to the base, with a nullable automation switch.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.caldeto.tc2.core.data.model.BaseResponseModel

class AutomationSwitchResponse : BaseResponseModel(1032) {

    var automationSwitch: AutomationSwitch? = null

}
