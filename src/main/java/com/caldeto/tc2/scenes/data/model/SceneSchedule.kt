package com.caldeto.tc2.scenes.data.model

import com.google.gson.annotations.SerializedName

/**
 * When a scheduled scene runs: a start time (or sunrise/sunset), the days it repeats on and its
 * interval. Times are milliseconds of the day.
 */
class SceneSchedule {
    @JvmField @SerializedName("StartTime") var startTime: Long? = null
    @JvmField @SerializedName("EndTime") var endTime: Long? = null
    @JvmField @SerializedName("RepeatType") var repeatType: String? = null
    @JvmField @SerializedName("DayMask") var dayMask: Int = 0
    @JvmField @SerializedName("AllDay") var allDay: Boolean? = null
    @JvmField @SerializedName("Interval") var interval: Int? = null
    @JvmField @SerializedName("Sunrise") var sunrise: Int = 0
    @JvmField @SerializedName("Sunset") var sunset: Int = 0
}
