package com.caldeto.tc2.scenes.data.model

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A scene of a location: its name, activation state, what starts it (a trigger or a schedule) and
 * the device settings it applies. A sceneId of 0 is a scene not saved yet.
 */
data class Scene(
    @SerializedName("SceneID") var sceneId: Long = 0,
    @SerializedName("SceneName") var sceneName: String? = null,
    @SerializedName("Priority") var priority: Int = SceneConstants.ActivationState.Enabled.getValue(),
    @SerializedName("Position") var position: Int = 0,
    @SerializedName("Trigger") var trigger: SceneTrigger? = null,
    @SerializedName("Schedule") var schedule: SceneSchedule? = null,
    /** The device steps' rows while the scene is edited; not sent, so a saved scene's rows are built again from its actions. */
    @Transient var deviceSelections: MutableList<SceneDeviceSelectionItem>? = null
) : Parcelable {
    /** The smart-action sensors handed to the editor; not sent to the server. */
    @Transient
    var smartActionSensors: ArrayList<SmartActionSensor>? = null

    /** What the scene does: arming modes, switch, lock and thermostat settings, camera recordings. */
    @SerializedName("SecurityActions") var securityActions: ArrayList<SecuritySceneSubAction>? = null
    @SerializedName("Switches") var switches: ArrayList<AutomationSwitch>? = null
    @SerializedName("Locks") var locks: ArrayList<AutomationLock>? = null
    @SerializedName("Thermostats") var thermostats: ArrayList<AutomationThermostat>? = null
    @SerializedName("CameraActions") var cameraSubActions: ArrayList<CameraSceneSubAction>? = null

    /** Set by the server on a scene that is active (a dealer's), which the user can neither edit nor delete. */
    @SerializedName("IsActive") var active: Boolean = false

    fun isActive(): Boolean = active

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Scene> {
            override fun createFromParcel(source: Parcel): Scene = Gson().fromJson(source.readString(), Scene::class.java)
            override fun newArray(size: Int): Array<Scene?> = arrayOfNulls(size)
        }
    }
}
