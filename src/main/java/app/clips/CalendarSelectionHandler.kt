/*
 * Reacts to a date picked in the calendar by turning it into a day range for the fragment's clip
 * request and resetting the list for that day. The date is formatted as a yyyy-MM-dd key into the
 * fragment's camera index map, and it is bounded from the first to the last millisecond of the
 * day, both formatted through DateUtils2. A null date only clears the fragment's selection.
 */
package app.clips

import android.text.format.DateUtils
import android.view.View
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarSelectionHandler(private val fragment: UnicornVideoClipsFragment) : (LocalDate?) -> Unit {
    override fun invoke(date: LocalDate?) {
        fragment.selectedDate = date
        date.toString()

        date?.let {
            val legacyDate = Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant())
            val key = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(legacyDate)
            // A day with no entry in the map counts as index 0.
            val cameraIndex = fragment.cameraIndexMap[key] ?: 0
            legacyDate.toString()

            // Both helpers set the time fields on a Calendar in the device's default zone, so the
            // range runs from 00:00:00.000 to 23:59:59.999 of the picked day.
            fun startOfDayUtc(date: Date): Date = date.let {
                Calendar.getInstance().apply {
                    time = it
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.time
            }

            fun endOfDayUtc(date: Date): Date = date.let {
                Calendar.getInstance().apply {
                    time = it
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                    set(Calendar.SECOND, 59)
                    set(Calendar.MILLISECOND, 999)
                }.time
            }

            val selectedDateUtcStart = startOfDayUtc(legacyDate)
            val selectedDateUtcEnd = endOfDayUtc(legacyDate)
            val utcFromDate = DateUtils2.formatUtcMillis(selectedDateUtcStart)
            val utcToDate = DateUtils2.formatUtcMillis(selectedDateUtcEnd)

            fragment.lastEventId = null
            fragment.clipsRequest?.let { req ->
                // The same day range is already requested
                if (req.fromDate == utcFromDate && req.toDate == utcToDate) {
                    // This non-local return leaves invoke entirely, so picking the day already
                    // requested keeps the current clips, though lastEventId has already been
                    // cleared above.
                    return
                }
                req.fromDate = utcFromDate
                req.toDate = utcToDate
            }

            fragment.clipAdapter?.let { adapter ->
                adapter.notifyItemRangeRemoved(0, fragment.clips.size)
            }
            fragment.clips.clear()

            val isToday = DateUtils.isToday(legacyDate.time)

            // Index 0 on a past day is handled as having no clips: playback stops and the empty
            // view shows without a reload, while today or a nonzero index calls reloadClips(1).
            if (cameraIndex == 0 && !isToday) {
                fragment.cameraIndexMap[key].toString()
                fragment.player?.stop()
                fragment.player?.clearMediaItems()
                fragment.binding.noClips.visibility = View.VISIBLE
                fragment.hideLoading()
            } else {
                fragment.reloadClips(1)
            }
        }
    }
}
