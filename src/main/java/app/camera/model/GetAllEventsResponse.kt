/*
 * Holds a mutable DeviceEvent list and a changeable hasMorePage flag.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel

class GetAllEventsResponse(
    val data: MutableList<DeviceEvent>,
    var hasMorePage: Boolean
) : BaseResponseModel(1061)
