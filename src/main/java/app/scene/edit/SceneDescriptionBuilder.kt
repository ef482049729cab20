/*
 * Builds the "Runs ..." text that says what starts a scene, choosing by the scene's position: 2 is
 * scheduled, 1 is triggered, and any other value is the tap text. Trigger text looks up device and
 * zone names in the lists that ScenesManager holds. A trigger with no type falls back to its
 * classic security event code. A missing schedule or trigger yields empty text, so the result is
 * then only the "Runs" word.
 */
package app.scene.edit

import android.content.Context
import android.text.format.DateFormat
import app.scene.ScenesManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneConstants
import java.util.Calendar

/**
 * Describes what starts a scene, as "Runs ..." text: the tap of a manual scene, the time and days of
 * a scheduled one, or the device and state that trigger a triggered one.
 */
object SceneDescriptionBuilder {

    /**
     * Uses the context held by AppContextHolder, so that holder must be set before this form is
     * called.
     */
    fun describe(scene: Scene): String = describe(scene, AppContextHolder.INSTANCE.context)

    fun describe(scene: Scene, context: Context): String {
        val runs = context.getString(R.string.Runs)
        val text = when (scene.position) {
            2 -> describeSchedule(scene, context)
            1 -> describeTrigger(scene, context)
            else -> context.getString(R.string.when_i_tap)
        }
        // The trim drops the trailing space left when the description is empty, for example a
        // scheduled scene whose schedule is null.
        return "$runs $text".trim()
    }

    private fun describeSchedule(scene: Scene, context: Context): String {
        val schedule = scene.schedule ?: return ""
        // Sunrise is checked before sunset, so a schedule with both flags set reads as sunrise.
        if (schedule.sunrise == 1) return context.getString(R.string.scene_at_sunrise)
        if (schedule.sunset == 1) return context.getString(R.string.scene_at_sunset)
        // startTime counts milliseconds from midnight, so 27,000,000 ms is 450 minutes, which
        // gives hour 7 and minute 30. A null start shows as midnight, and the time follows the
        // device's 12- or 24-hour format.
        val minutes = ((schedule.startTime ?: 0L) / 60_000L).toInt()
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, minutes / 60)
            set(Calendar.MINUTE, minutes % 60)
        }
        val time = context.getString(R.string.scene_at_time, DateFormat.getTimeFormat(context).format(calendar.time))
        // Days with no translated name are dropped; if none remain, only the time is shown.
        val days = schedule.days?.mapNotNull { day -> SceneConstants.DayOfWeek2.getTranslatedValue(day)?.let { context.getString(it) } }
        return if (days.isNullOrEmpty()) time else "$time, ${days.joinToString(", ")}"
    }

    private fun describeTrigger(scene: Scene, context: Context): String {
        val trigger = scene.trigger ?: return ""
        val manager = ScenesManager
        // For locks and switches, a device state of 1 reads as lock or open and any other value as
        // unlock or close. Sensor triggers take the state from their type. A device missing from
        // ScenesManager's lists leaves the name null.
        val (device, state) = when (trigger.triggerType) {
            SceneConstants.SystemEventType.LockDevice.value ->
                manager.locks?.firstOrNull { it.mAutomationDeviceID == trigger.deviceId }?.mAutomationDeviceName to
                    context.getString(if (trigger.deviceState == 1) R.string.lock else R.string.unlock)
            SceneConstants.SystemEventType.SwitchDevice.value ->
                manager.switches?.firstOrNull { it.mAutomationDeviceID == trigger.deviceId }?.mAutomationDeviceName to
                    context.getString(if (trigger.deviceState == 1) R.string.open else R.string.close)
            SceneConstants.SystemEventType.SensorOpen.value, SceneConstants.SystemEventType.SensorClose.value ->
                manager.zones?.firstOrNull { it.zoneId.toLong() == trigger.smartZoneId }?.resolveZoneDescription(context) to
                    context.getString(if (trigger.triggerType == SceneConstants.SystemEventType.SensorOpen.value) R.string.open else R.string.close)
            // A trigger with no system event type is described from its classic security event
            // code.
            null -> classicTrigger(scene, context)
            else -> context.getString(R.string.security_system) to securityState(trigger.triggerType, context)
        }
        // Null parts become empty strings, and the trim removes the outer spaces that leaves.
        return context.getString(R.string.scene_when, device ?: "", state ?: "").trim()
    }

    private fun classicTrigger(scene: Scene, context: Context): Pair<String?, String?> {
        // This is reached only from describeTrigger after its null check on the trigger, so the
        // non-null assertion holds.
        val trigger = scene.trigger!!
        val code = trigger.securityEventCode?.toInt()
        // Classic triggers match a zone by zoneId, while typed sensor triggers match by
        // smartZoneId.
        val zone = manager().zones?.firstOrNull { it.zoneId.toLong() == trigger.zoneId }
        return when (code) {
            SceneConstants.SecurityEventCode.SensorOpen.value -> zone?.resolveZoneDescription(context) to context.getString(R.string.open)
            SceneConstants.SecurityEventCode.SensorClose.value -> zone?.resolveZoneDescription(context) to context.getString(R.string.close)
            SceneConstants.SecurityEventCode.Disarmed.value -> context.getString(R.string.security_system) to context.getString(R.string.disarm)
            SceneConstants.SecurityEventCode.ArmedAway.value -> context.getString(R.string.security_system) to context.getString(R.string.arm_away)
            SceneConstants.SecurityEventCode.ArmedStay.value -> context.getString(R.string.security_system) to context.getString(R.string.arm_stay)
            SceneConstants.SecurityEventCode.SensorAlarm.value -> context.getString(R.string.security_system) to context.getString(R.string.sensor_alarm)
            else -> null to null
        }
    }

    private fun manager() = ScenesManager

    /**
     * Any type not listed gives null, which leaves the state blank in the text.
     */
    private fun securityState(type: Int?, context: Context): String? = when (type) {
        SceneConstants.SystemEventType.Disarmed.value -> context.getString(R.string.disarm)
        SceneConstants.SystemEventType.ArmedAway.value -> context.getString(R.string.arm_away)
        SceneConstants.SystemEventType.ArmedStay.value -> context.getString(R.string.arm_stay)
        SceneConstants.SystemEventType.ArmedNightStay.value -> context.getString(R.string.arm_night)
        SceneConstants.SystemEventType.BurglaryAlarm.value -> context.getString(R.string.burglary_alarm)
        SceneConstants.SystemEventType.FireAlarm.value -> context.getString(R.string.fire_alarm)
        else -> null
    }
}
