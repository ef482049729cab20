package com.caldeto.tc2.scenes.data.model

import com.google.gson.annotations.SerializedName

/**
 * When a scheduled scene runs: a start time (or sunrise/sunset), the days it repeats on and its
 * interval. startTime and endTime are milliseconds of the day; time is the same start as
 * "HH:mm:ss". A location with detailed schedules keeps the days as a list of
 * [SceneConstants.WeekSchedule] day values; the others keep one [SceneConstants.WeekSchedule] value
 * in dayType, plus the location's random-start offset when the start is randomised.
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
    @JvmField @SerializedName("Time") var time: String? = null
    @JvmField @SerializedName("Days") var days: List<Int>? = null
    @JvmField @SerializedName("DayType") var dayType: Int = 0
}
