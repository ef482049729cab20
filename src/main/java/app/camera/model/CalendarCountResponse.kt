/*
 * Wraps a list of CalendarClipCount entries as a BaseResponseModel with a fixed code.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel

class CalendarCountResponse(
    val calendarCount: List<CalendarClipCount>
) : BaseResponseModel(1079)
