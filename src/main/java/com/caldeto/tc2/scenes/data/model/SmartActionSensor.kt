package com.caldeto.tc2.scenes.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A smart action handed to the scene editor: the zone whose sensor it drives, the action (a
 * [SceneConstants.ActionType] id) and, for the timed actions, its duration in seconds.
 */
data class SmartActionSensor(
    @SerializedName("ZoneID") var zoneId: Long? = null,
    @SerializedName("ActionID") var actionId: Int? = null,
    @SerializedName("Duration") var duration: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(zoneId)
        dest.writeValue(actionId)
        dest.writeValue(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmartActionSensor> {
            override fun createFromParcel(source: Parcel): SmartActionSensor = SmartActionSensor(
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?)
            override fun newArray(size: Int): Array<SmartActionSensor?> = arrayOfNulls(size)
        }
    }
}
