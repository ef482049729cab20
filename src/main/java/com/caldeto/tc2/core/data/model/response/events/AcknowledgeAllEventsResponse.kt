/*
 * Adds nothing to BaseResponseModel beyond passing it the code 1064.
 */
package com.caldeto.tc2.core.data.model.response.events

import com.caldeto.tc2.core.data.model.BaseResponseModel

class AcknowledgeAllEventsResponse : BaseResponseModel(1064)
