/*
 * Holds an avatar image URL and its creation timestamp as mapped by Gson, and carries both through
 * a Parcel. The Parcel constructor reads url and then createdAt, the same order writeToParcel
 * writes them, and AvatarCreator routes unparcelling through it. getFormattedCreatedAt re-renders
 * the stored timestamp in the user's time zone with milliseconds and an offset.
 */
package com.caldeto.tc2.ellefen.data.model

import android.os.Parcel
import android.os.Parcelable

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.DateUtils2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import com.google.gson.annotations.SerializedName

/**
 * Model class that refers to Avatar in the response.
 *
 * @param url - URL to Avatar image.
 * @param createdAt - Date and time of creation.
 *
 */
class Avatar() : Parcelable {

    /**
     * Starts empty, but a JSON null or a parcelled null can leave it null, hence the nullable
     * getter.
     */
    @SerializedName("URL")
    private var url: String? = ""

    @SerializedName("CreatedAt")
    private var createdAt: String? = null

    constructor(url: String, createdAt: String) : this() {
        this.url = url
        this.createdAt = createdAt
    }

    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        createdAt = parcel.readString()
    }

    /**
     * Converts createdAt into the user's time zone, or returns the current local time when it is missing.
     */
    fun getFormattedCreatedAt(): String? {
        var formattedDate: String? = null
        if (createdAt != null) {
            val deviceTimeZone = TimeZone.getTimeZone(createdAt)
            val userTimeZone = DateUtils2.getUserTimeZone()
            val eventTime = createdAt
            // Input must begin with date, T and time to the second, with no fraction or offset.
            val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()
            )
            dateFormat.timeZone = deviceTimeZone
            val calendar = GregorianCalendar(userTimeZone)
            try {
                // A ParseException leaves formattedDate null, so the method returns null rather
                // than a fallback time.
                val date = dateFormat.parse(eventTime)
                calendar.time = date
                val currentLocation: Location? = AppHelper.getCurrentLocation()
                // When the current location observes daylight saving time, the result moves one
                // hour forward.
                if (currentLocation != null && currentLocation.isDaylightSavingTime()) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1)
                }
                // Output gains milliseconds and an ISO offset such as +02:00, written for the
                // user's zone rather than the parsing zone.
                dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                dateFormat.timeZone = userTimeZone
                formattedDate = dateFormat.format(calendar.time)
            } catch (e: ParseException) {
                e.message
            }
        } else {
            // A missing createdAt is reported as the current local time from DateUtils2.
            formattedDate = DateUtils2.getCurrentLocalTimeString()
        }
        return formattedDate
    }

    fun getUrl(): String? {
        return url
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR = AvatarCreator()
    }

    class AvatarCreator : Parcelable.Creator<Avatar?> {
        override fun createFromParcel(source: Parcel): Avatar? {
            return Avatar(source)
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls<Avatar>(size)
        }
    }
}
