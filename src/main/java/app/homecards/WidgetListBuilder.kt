/*
 * Builds the rows of the add-widget list and publishes them through the view model's LiveData. The
 * incoming list counts only as empty or not: that sets the emergency flag and decides whether a
 * cameras header appears. Header rows for devices, scenes and cameras depend on feature or
 * location flags. The activity and weather rows are always added, with their active state taken
 * from the view model's pending choice or, when that is unset, from existing home-card widgets.
 */
package app.homecards

import android.content.Context
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import app.homecard.DeviceType
import app.status.WidgetItem
import app.status.WidgetItemImpl
import kotlin.jvm.internal.Ref
import app.adapters.WidgetAdapterItem
import app.helper.AppHelper

class WidgetListBuilder(
    private val context: Context,
    private val viewModel: WidgetListViewModel,
    private val emergencyFlag: Ref.BooleanRef,
    private val widgetsFlag: Ref.BooleanRef
) : Function1<List<*>?, Unit> {

    override operator fun invoke(resultList: List<*>?) {
        val group = resultList

        val isEmptyOrNull = group == null || group.isEmpty()
        // The shared flag is written for the caller to read after the call; null and empty input
        // both set it true.
        emergencyFlag.element = isEmptyOrNull

        val widgetList = widgetsFlag.element
        val itemList = ArrayList<WidgetAdapterItem<WidgetItem>>()

        if (AppHelper.isFeatureEnabled("Automation")) {
            val header = BaseWidgetModel(DeviceType.DEVICE, false, 0L, 0).apply {
                name = context.getString(R.string.devices)
            }
            // Header rows are added with 888 and wrap WidgetItem, while toggle rows below use 999
            // with WidgetItemImpl.
            itemList.add(WidgetAdapterItem(888, WidgetItem(header)))
        }

        if (AppHelper.isFeatureEnabled("SmartAction")) {
            val header = BaseWidgetModel(DeviceType.SCENE, false, 0L, 0).apply {
                name = context.getString(R.string.scenes)
            }
            itemList.add(WidgetAdapterItem(888, WidgetItem(header)))
        }

        val location = AppHelper.getCurrentLocation()
        // A cameras header needs a current location with either of the two module flags set, as
        // well as a non-empty input list.
        if (location != null && (location.getLocationModuleFlags().isElleFenEnabled || location.getLocationModuleFlags().isVideoServiceEnabled)) {
            if (!isEmptyOrNull) {
                val header = BaseWidgetModel(DeviceType.CAMERA, false, 0L, 0).apply {
                    name = context.getString(R.string.cameras)
                }
                itemList.add(WidgetAdapterItem(888, WidgetItem(header)))
            }
        }

        val eventsModel = BaseWidgetModel(DeviceType.EVENTS, false, 0L, 0).apply {
            name = context.getString(R.string.activity)
            // A non-null choice in the view model wins: eventsActive false keeps the toggle off
            // even when an events widget already exists.
            viewModel.eventsActive?.let { active ->
                isActive = active
            } ?: run {
                val hasEventsWidget = HomeCardWidgetUtils.hasWidgetOfType(DeviceType.EVENTS)
                isActive = hasEventsWidget
            }
        }
        itemList.add(WidgetAdapterItem(999, WidgetItemImpl(eventsModel)))

        val weatherModel = BaseWidgetModel(DeviceType.WEATHER, false, 0L, 0).apply {
            name = context.getString(R.string.weather)
            viewModel.weatherActive?.let { active ->
                isActive = active
            } ?: run {
                val hasWeatherWidget = HomeCardWidgetUtils.hasWidgetOfType(DeviceType.WEATHER)
                isActive = hasWeatherWidget
            }
        }
        itemList.add(WidgetAdapterItem(999, WidgetItemImpl(weatherModel)))

        // Setting value directly follows LiveData's rule that this call must be made on the main
        // thread.
        viewModel.widgetsLiveData.value = itemList
    }
}
