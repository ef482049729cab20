package com.caldeto.tc2.video.edimax.enrollment.data.model.response

import app.events3.NotificationList
import com.caldeto.tc2.core.data.model.BaseResponseModel

/**
 * The location's notification lists (request 117), as the camera setup's notification step reads
 * them.
 */
class GetNotificationListResponse(val items: ArrayList<NotificationList>) : BaseResponseModel(117)
