package com.caldeto.tc2.scenes.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One device of a scene and the setting the scene gives it: kind is a [SceneConstants.DeviceType]
 * value; minValue picks an entry of choices (on/off, lock/unlock, arm mode), maxValue is a level,
 * rangeId a thermostat mode (a key of options) with its set points in lowLimit/highLimit. A row
 * with hidden set is the header of its category.
 */
data class SceneDeviceSelectionItem(
    @SerializedName("ItemID") var itemId: Long = 0,
    @SerializedName("Kind") var kind: Int = 0,
    @SerializedName("Label") var label: String? = null,
    @SerializedName("Selected") var isChecked: Boolean = false,
    @SerializedName("MinValue") var minValue: Int? = null,
    @SerializedName("MaxValue") var maxValue: Int? = null,
    @SerializedName("RangeID") var rangeId: Int? = null,
    @SerializedName("LowLimit") var lowLimit: Double? = null,
    @SerializedName("HighLimit") var highLimit: Double? = null,
    @SerializedName("GroupID") var groupId: Int? = null,
    @SerializedName("SourceID") var sourceId: Int? = null,
    @SerializedName("TargetID") var targetId: Int? = null,
    @SerializedName("ModeID") var modeId: Int? = null,
    @SerializedName("FanMode") var tagId: Int? = null,
    @SerializedName("LevelID") var levelId: Int? = null,
    @SerializedName("Priority") var priority: Int? = null,
    @Transient var choices: Map<Int, String>? = null,
    @Transient var labels: Map<Int, String>? = null,
    @Transient var options: Map<Int, String>? = null,
    @Transient var category: SceneDeviceSelectionCategory? = null,
    @Transient var iconId: Int = 0,
    @Transient var colorId: Int = 0,
    @Transient var orderIndex: Int? = null,
    @Transient var hidden: Boolean = false,
    @Transient var active: Boolean = true
) : Parcelable {
    /** Whether the device takes part in the scene (the summary's name for [isChecked]). */
    val isSelected: Boolean
        get() = isChecked

    /** The device's [SceneConstants.DeviceType] value (the summary's name for [kind]). */
    val deviceType: Int?
        get() = kind

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SceneDeviceSelectionItem> {
            override fun createFromParcel(source: Parcel): SceneDeviceSelectionItem =
                Gson().fromJson(source.readString(), SceneDeviceSelectionItem::class.java)
            override fun newArray(size: Int): Array<SceneDeviceSelectionItem?> = arrayOfNulls(size)
        }
    }
}
