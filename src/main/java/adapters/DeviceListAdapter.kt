/*
 * Maps each automation device held in a LongSparseArray to a row whose layout depends on its
 * device type. getItemViewType derives a type index from an AutomationDeviceWidgetModel built for
 * the device at a position. onCreateViewHolder turns that index back into a DeviceType and picks a
 * view holder factory. onBindViewHolder binds the device at the same position. Positions are
 * indexes into the sparse array through valueAt, so rows follow the array's ascending key order.
 */
package adapters

import com.caldeto.tc2.genericlist.GenericListAdapter
import android.content.Context
import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.automation.ui.AutomationDeviceItemProvider
import app.automation.viewholder.AlteTecViewHolder
import app.automation.viewholder.AutomationDeviceViewHolder
import app.automation.viewholder.CarrierThermostatViewHolder
import app.automation.viewholder.DimmerViewHolder
import app.automation.viewholder.LockViewHolder
import app.automation.viewholder.ThermostatRowViewHolder
import app.homecard.DeviceType
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel

/**
 * The rows of the Devices tab, one per automation device in display order: thermostats, Carrier
 * thermostats, dimmers and shades, locks, partner locks and the switch-like devices.
 */
class DeviceListAdapter(
    val context: Context?,
    @JvmField var items: LongSparseArray<AutomationDevice>,
    private val itemProvider: AutomationDeviceItemProvider
) : GenericListAdapter() {

    override fun getItemCount(): Int = items.size()

    /**
     * The view type is the DeviceType index that the widget model computes, and onCreateViewHolder
     * matches against those same numbers.
     */
    override fun getItemViewType(position: Int): Int =
        AutomationDeviceWidgetModel(position, items.valueAt(position)).type.index

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutomationDeviceViewHolder {
        // The factories take the list itself, so a parent that is not a RecyclerView throws
        // ClassCastException here.
        val list = parent as RecyclerView
        // An index that matches no DeviceType gives null, which falls to the plain
        // AutomationDeviceViewHolder row.
        return when (DeviceType.values().firstOrNull { it.index == viewType }) {
            DeviceType.THERMOSTATS -> ThermostatRowViewHolder.Factory.create(list, false)
            DeviceType.THERMOSTAT_CARRIER -> CarrierThermostatViewHolder.Factory.create(list, false)
            DeviceType.LOCK -> LockViewHolder.Factory.create(list, false)
            DeviceType.AUGUST_LOCK -> AlteTecViewHolder.Factory.create(list, false)
            // Dimmers, blinds and binary sirens share one row layout.
            DeviceType.DIMMER_BULB, DeviceType.BLINDS, DeviceType.BINARY_SIREN ->
                DimmerViewHolder.Factory.create(list, false)
            else -> AutomationDeviceViewHolder.Factory.create(list, false)
        }
    }

    /**
     * The cast holds because every branch above returns an AutomationDeviceViewHolder, as the
     * declared return type requires.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AutomationDeviceViewHolder).bindDevice(items.valueAt(position), itemProvider.deviceItem, false)
    }
}
