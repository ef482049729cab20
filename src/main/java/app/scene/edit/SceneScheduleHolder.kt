package app.scene.edit

import app.scene.ScenesManager
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneSchedule
import com.caldeto.tc2.scenes.data.model.SceneScheduleItem
import java.util.Calendar
import java.util.Locale

/**
 * Turns the schedule edited on the time step back into the scene's [SceneSchedule], in the form
 * the location keeps (a day list, or one day type with the random-start offset).
 */
class SceneScheduleHolder {
    var scenesManager: ScenesManager = ScenesManager

    fun generateSchedule(item: SceneScheduleItem): SceneSchedule {
        val schedule = SceneSchedule()
        val sunEvent = item.sunEvent ?: SceneConstants.SunEvent.OTHER
        schedule.sunrise = if (sunEvent == SceneConstants.SunEvent.SUNRISE) 1 else 0
        schedule.sunset = if (sunEvent == SceneConstants.SunEvent.SUNSET) 1 else 0
        val start = item.startTime ?: Calendar.getInstance()
        val hour = start.get(Calendar.HOUR_OF_DAY)
        val minute = start.get(Calendar.MINUTE)
        // The same 24-hour start as the time step reads it back ("HH:mm:ss", locale-independent).
        schedule.time = String.format(Locale.US, "%02d:%02d:00", hour, minute)
        schedule.startTime = (hour * 60L + minute) * 60_000L
        val days = item.weekDays?.filterNotNull() ?: emptyList()
        schedule.days = days.map { it.day }
        schedule.dayMask = days.fold(0) { mask, day -> mask or (1 shl day.day) }
        schedule.allDay = days.size == SceneConstants.allDays.size

        if (!item.detailedSchedule) {
            val type = when {
                sunEvent == SceneConstants.SunEvent.SUNRISE -> SceneConstants.WeekSchedule.DAILY_SUNRISE
                sunEvent == SceneConstants.SunEvent.SUNSET -> SceneConstants.WeekSchedule.DAILY_SUNSET
                days.size == SceneConstants.allDays.size -> SceneConstants.WeekSchedule.DAILY
                days.size == SceneConstants.weekdays.size && days.containsAll(SceneConstants.weekdays) -> SceneConstants.WeekSchedule.WEEKDAYS
                days.size == 1 -> SceneConstants.WeekSchedule.Companion.findByValue(days[0].day) ?: SceneConstants.WeekSchedule.DAILY
                else -> SceneConstants.WeekSchedule.DAILY
            }
            // The random start is carried by adding the location's offset to the day type.
            schedule.dayType = type.value + if (item.randomStart == true) scenesManager.randomFlagOffset else 0
        }
        return schedule
    }

}
