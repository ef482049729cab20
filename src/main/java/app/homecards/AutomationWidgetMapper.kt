/*
 * Turns an automation device result into rows for the add-widget list, one per device in the
 * response's LongSparseArray order. Each row is marked active when the home card widget utilities
 * already hold a widget for that device's home-card identifier. A failed result yields an empty
 * list.
 */
package app.homecards

import android.util.LongSparseArray
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.succeeded
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils

class AutomationWidgetMapper(
    private val viewModel: WidgetListViewModel
) : Function1<Result<AutomationDeviceResponse>, ArrayList<BaseWidgetModel>> {

    override operator fun invoke(result: Result<AutomationDeviceResponse>): ArrayList<BaseWidgetModel> {
        val list = ArrayList<BaseWidgetModel>()

        // Any non-success result skips the loop, so callers get an empty list, never null.
        if (result.succeeded) {
            val deviceListResponse = (result as Result.Success<AutomationDeviceResponse>).data
            val deviceItemList: LongSparseArray<AutomationDevice> = deviceListResponse.deviceList

            val size = deviceItemList.size()
            // The walk goes by index, so rows follow the sparse array's ascending key order, and
            // values are taken by position rather than looked up by key.
            for (i in 0 until size) {
                deviceItemList.keyAt(i)
                val item = deviceItemList.valueAt(i)

                val widgetModel: BaseWidgetModel = AutomationDeviceWidgetModel(-1, item)
                widgetModel.name = item.mAutomationDeviceName

                val identifier = item.getAutomationDeviceIdForHomeCardOrder()
                // Active state comes from the existing widgets, not from the device itself, so a
                // device with no home-card widget is offered as inactive.
                val hasWidget = HomeCardWidgetUtils.hasWidgetWithDeviceId(identifier)
                widgetModel.isActive = hasWidget

                list.add(widgetModel)
            }
        }

        return list
    }
}
