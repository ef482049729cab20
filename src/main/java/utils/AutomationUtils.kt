package utils

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.widgets.ListItem
import app.cache.CommonCache
import app.helper.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo

/**
 * Thermostat helpers of the automation rows. Modes: 0 and 10 off, 1 and 11 auto, 2 heat, 3 cool,
 * 4 energy-save heat, 5 energy-save cool, 6 emergency heat. Temperatures are Fahrenheit values,
 * shown in Celsius when the location's unit mode is 0.
 */
object AutomationUtils {

    fun getCurrentLocation() = AppHelper.getCurrentLocation()

    fun toTitleCase(text: String): String = AppHelper.toTitleCase(text)

    fun isHeatMode(mode: Int): Boolean = mode == 2 || mode == 4 || mode == 6

    fun isCoolMode(mode: Int): Boolean = mode == 3 || mode == 5

    /** The indoor (current) temperature of [thermostat] in the location's unit. */
    fun getIndoorTempText(context: Context, temperatureUnits: Int, thermostat: AutomationThermostat): String =
        AppHelper.formatTemperature(thermostat.mCurrentTemperture, temperatureUnits)

    fun getSetPointText(setPoint: Int, temperatureUnits: Int): String =
        AppHelper.formatTemperature(setPoint, temperatureUnits)

    /**
     * The text of a thermostat mode. In auto mode it tells whether the thermostat heats (indoors
     * below the heat set point) or cools (indoors above the cool set point).
     */
    fun getModeLabel(mode: Int, heatSetPoint: Int, coolSetPoint: Int, currentTemp: Int, context: Context?): String =
        context?.getString(
            when (mode) {
                0, 10 -> R.string.off
                1, 11 -> when {
                    currentTemp < heatSetPoint -> R.string.heat
                    currentTemp > coolSetPoint -> R.string.cool
                    else -> R.string.auto
                }
                2 -> R.string.heat
                3 -> R.string.cool
                4 -> R.string.energy_save_heat
                5 -> R.string.energy_save_cool
                6 -> R.string.msg_emergency_heat
                else -> R.string.status_unknown
            }
        ) ?: ""

    /** The colour of the single set point: orange for heating, blue for cooling, -1 for none. */
    fun getTempColorRes(mode: Int, heatSetPoint: Int, coolSetPoint: Int, currentTemp: Int): Int = when {
        isHeatMode(mode) -> R.color.dark_orange
        isCoolMode(mode) -> R.color.medium_blue
        else -> -1
    }

    /** The colour of a set point shown for [mode]: see [getTempColorRes]. */
    fun getModeColorRes(mode: Int, heatSetPoint: Int, coolSetPoint: Int, currentTemp: Int): Int =
        getTempColorRes(mode, heatSetPoint, coolSetPoint, currentTemp)

    /** The colour of the mode text. */
    fun getModeColorRes(mode: Int): Int = when {
        isHeatMode(mode) -> R.color.dark_orange
        isCoolMode(mode) -> R.color.medium_blue
        mode == 0 || mode == 10 -> R.color.black_54_opacity
        else -> R.color.black_87_opacity
    }

    /**
     * Keeps [deadband] degrees between the set points after one of them changed ([changed] 0 heat,
     * 1 cool): the other one is pushed away when they come closer.
     */
    fun adjustSetpoint(changed: Int, temperature: ThermostatTemperature?, deadband: Int) {
        if (temperature == null) return
        if (changed == 0) {
            if (temperature.heatSetPoint > temperature.coolSetPoint - deadband) {
                temperature.setCoolsetPoint(temperature.heatSetPoint + deadband)
            }
        } else if (temperature.coolSetPoint < temperature.heatSetPoint + deadband) {
            temperature.setHeatsetPoint(temperature.coolSetPoint - deadband)
        }
    }

    /** The thermostat kind reported to analytics. */
    fun getPanelTypeName(deviceType: Int): String = when (deviceType) {
        0 -> "ZwaveStat"
        2 -> "TCCStat"
        else -> "LyricStat"
    }

    @JvmStatic
    fun setViewsVisibility(visibility: Int, vararg views: View?) {
        for (view in views) {
            view?.visibility = visibility
        }
    }

    fun setVisibility(visibility: Int, view: View?) {
        view?.visibility = visibility
    }

    fun getPrimaryDeviceId(): Long = AppHelper.getPrimaryDeviceId()

    /** The fan modes as list rows: auto, on, circulate. */
    fun buildModeList(context: Context, modes: Array<ModeInfo>?): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()
        for (mode in modes ?: emptyArray()) {
            items.add(
                ListItem(
                    context.getString(
                        when (mode.mModeID) {
                            0 -> R.string.auto
                            1 -> R.string.on
                            2 -> R.string.circulate
                            else -> R.string.unknown_state
                        }
                    )
                )
            )
        }
        return items
    }

    /** New rows with the same labels, none of them checked. */
    fun copyModeList(items: List<ListItem>): ArrayList<ListItem> {
        val copy = ArrayList<ListItem>()
        for (item in items) {
            copy.add(ListItem(item.label))
        }
        return copy
    }

    /** Whether a row reads [label], case aside. */
    fun containsIgnoreCase(label: String, items: List<ListItem>): Boolean =
        items.any { it.label.equals(label, ignoreCase = true) }

    /**
     * After a set point changed ([changed] 0 heat, 1 cool): keeps the deadband, shows both set
     * points in [temperatureUnits] and lets the plus and minus buttons of each side step only
     * inside its limits.
     */
    fun updateSetPointButtons(
        changed: Int, temperature: ThermostatTemperature?, coolLayout: View?, heatLayout: View?,
        minHeatSetPoint: Int, maxHeatSetPoint: Int, minCoolSetPoint: Int, maxCoolSetPoint: Int,
        deadband: Int, temperatureUnits: Int
    ) {
        if (temperature == null) return
        adjustSetpoint(changed, temperature, deadband)
        heatLayout?.findViewById<TextView>(R.id.tv_temperature)?.text =
            getSetPointText(temperature.heatSetPoint, temperatureUnits)
        coolLayout?.findViewById<TextView>(R.id.tv_temperature)?.text =
            getSetPointText(temperature.coolSetPoint, temperatureUnits)
        heatLayout?.findViewById<View>(R.id.btn_plus)?.isEnabled = temperature.heatSetPoint < maxHeatSetPoint
        heatLayout?.findViewById<View>(R.id.btn_minus)?.isEnabled = temperature.heatSetPoint > minHeatSetPoint
        coolLayout?.findViewById<View>(R.id.btn_plus)?.isEnabled = temperature.coolSetPoint < maxCoolSetPoint
        coolLayout?.findViewById<View>(R.id.btn_minus)?.isEnabled = temperature.coolSetPoint > minCoolSetPoint
    }

    /** Whether the panel's live connection (SignalR) is up, so device changes arrive by themselves. */
    @JvmStatic
    fun isPanelConnected(): Boolean = CommonCache.getInstance().isConnected
}
