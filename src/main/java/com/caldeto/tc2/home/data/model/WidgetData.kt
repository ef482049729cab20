/*
 * Holds a widget's selection: arrays of camera, automation device and scene ids, plus nullable
 * event and weather flags. It can pass through an Android Parcel. writeToParcel writes the five
 * fields in a fixed order, and WidgetDataCreator.createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package com.caldeto.tc2.home.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Widget data class holds the ids of the selected cameras, automation devices and scenes,
 * and whether the event and weather items are selected.
 */
data class WidgetData(
    var selectedCameraIds: LongArray? = null,
    var selectedAutomationDeviceIds: LongArray? = null,
    var selectedSceneIds: LongArray? = null,
    var eventSelected: Boolean? = null,
    var weatherSelected: Boolean? = null
) : Parcelable {

    /**
     * Parcelable method implementations
     */
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = WidgetDataCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLongArray(selectedCameraIds)
            writeLongArray(selectedAutomationDeviceIds)
            writeLongArray(selectedSceneIds)
            // writeValue is used for the nullable Booleans so that a null flag survives the round
            // trip.
            writeValue(eventSelected)
            writeValue(weatherSelected)
        }
    }

    /**
     * Returns 0 because only arrays and boxed flags are written, and none of them carries a file
     * descriptor.
     */
    override fun describeContents() = 0

    class WidgetDataCreator : Parcelable.Creator<WidgetData> {
        override fun createFromParcel(parcel: Parcel): WidgetData {
            val dashboardSelectionData = WidgetData()
            with(parcel) {
                // createLongArray returns null when writeLongArray was given null, so unset
                // selections stay null.
                dashboardSelectionData.selectedCameraIds = createLongArray()
                dashboardSelectionData.selectedAutomationDeviceIds = createLongArray()
                dashboardSelectionData.selectedSceneIds = createLongArray()
                // The safe cast gives null when null was written or the value is not a Boolean.
                dashboardSelectionData.eventSelected = readValue(Boolean::class.java.classLoader) as? Boolean
                dashboardSelectionData.weatherSelected = readValue(Boolean::class.java.classLoader) as? Boolean
            }
            return dashboardSelectionData
        }

        override fun newArray(size: Int): Array<WidgetData?> = arrayOfNulls(size)

    }
}
