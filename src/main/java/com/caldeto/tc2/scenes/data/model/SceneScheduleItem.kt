package com.caldeto.tc2.scenes.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * The schedule being edited on the time step: the start time, the days, sunrise/sunset or a set
 * time, and the every-day, weekdays and random-start switches (null when the location does not
 * offer them). secondary tells whether sunrise and sunset can be picked; detailedSchedule whether
 * the location keeps a day list and a start time instead of a day type.
 */
class SceneScheduleItem() : Parcelable {
    var detailedSchedule = false
    var secondary = false
    var sunEvent: SceneConstants.SunEvent? = null
        private set
    var startTime: Calendar? = null
    var weekDays: ArrayList<SceneConstants.DayOfWeek2?>? = null
    var randomStart: Boolean? = null
    var weekdaysFlag: Boolean? = null
    var allDaysFlag: Boolean? = null

    fun updateSunEvent(event: SceneConstants.SunEvent) {
        sunEvent = event
    }

    fun updateWeekDays(days: List<SceneConstants.DayOfWeek2?>) {
        weekDays = ArrayList(days)
    }

    private constructor(parcel: Parcel) : this() {
        detailedSchedule = parcel.readInt() == 1
        secondary = parcel.readInt() == 1
        sunEvent = (parcel.readInt()).let { if (it < 0) null else SceneConstants.SunEvent.values()[it] }
        startTime = (parcel.readLong()).let { if (it < 0) null else Calendar.getInstance().apply { timeInMillis = it } }
        weekDays = parcel.createIntArray()?.let { days -> days.mapTo(ArrayList()) { SceneConstants.DayOfWeek2.values()[it] } }
        randomStart = readFlag(parcel)
        weekdaysFlag = readFlag(parcel)
        allDaysFlag = readFlag(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (detailedSchedule) 1 else 0)
        dest.writeInt(if (secondary) 1 else 0)
        dest.writeInt(sunEvent?.ordinal ?: -1)
        dest.writeLong(startTime?.timeInMillis ?: -1L)
        dest.writeIntArray(weekDays?.filterNotNull()?.map { it.ordinal }?.toIntArray())
        writeFlag(dest, randomStart)
        writeFlag(dest, weekdaysFlag)
        writeFlag(dest, allDaysFlag)
    }

    override fun describeContents(): Int = 0

    companion object {
        private fun readFlag(parcel: Parcel): Boolean? = when (parcel.readInt()) {
            0 -> false
            1 -> true
            else -> null
        }

        private fun writeFlag(dest: Parcel, flag: Boolean?) {
            dest.writeInt(if (flag == null) -1 else if (flag) 1 else 0)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SceneScheduleItem> {
            override fun createFromParcel(source: Parcel): SceneScheduleItem = SceneScheduleItem(source)
            override fun newArray(size: Int): Array<SceneScheduleItem?> = arrayOfNulls(size)
        }
    }
}
