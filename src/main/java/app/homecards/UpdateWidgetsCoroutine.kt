/*
 * Rebuilds the home screen widgets from the stored home cards and then decides whether to save a
 * home card order. Each card becomes a widget model chosen by its item type id. The models are
 * sorted, stored in the widget utilities and published to the view model. A WidgetData is then
 * filled with camera ids and a weather choice, and it is saved only when cameras are not still
 * awaited and something was selected. Nothing runs until the view model reports widgets as loaded.
 */
package app.homecards

import app.video.layout.CameraType
import android.content.Context
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.homecard.DeviceType
import app.homecard.HomeCardDataManager
import app.helper.AppHelper
import app.camera2.CamerasManager

class UpdateWidgetsCoroutine(
    private val viewModel: HomeCardsViewModel,
    private val context: Context
) {

    object SortOrderComparator : Comparator<BaseWidgetModel> {
        override fun compare(a: BaseWidgetModel, b: BaseWidgetModel): Int {
            // Subtraction orders models ascending by sortOrder: 2 against 5 gives -3, so the 2
            // comes first.
            return a.sortOrder - b.sortOrder
        }
    }

    fun invokeSuspend(suspendResult: Any?): Any? {
        // Returns early without touching any state while widgets are not yet loaded.
        if (!viewModel.widgetsLoaded) {
            return Unit
        }

        val widgets = ArrayList<BaseWidgetModel>()
        val homeCards = HomeCardDataManager.instance.getHomeCards().getValue()
        var hasAddWidget = false

        if (homeCards != null && homeCards.isNotEmpty()) {
            for (h in homeCards) {
                val typeId = h.getItemTypeId()
                // Type 3 becomes a device widget, 7 and 9 become cameras, 12 and 13 become scenes,
                // 14 weather and 15 events, and any other id is skipped. Weather and events are
                // built directly from the card's item order id.
                when (typeId) {
                    3 -> {
                        LatencyTracker.reportLatency(context, "Home Devices PL")
                        val widget = HomeCardWidgetUtils.toAutomationDeviceWidgetModel(h)
                        if (widget != null) {
                            widgets.add(widget)
                        }
                    }
                    7, 9 -> {
                        LatencyTracker.reportLatency(context, "Home Camera PL")
                        val widget = HomeCardWidgetUtils.toCameraWidgetModel(h)
                        if (widget != null) {
                            widgets.add(widget)
                        } else {
                            // A camera card that cannot be converted sets hasAddWidget, which
                            // later rebuilds the selected camera ids from all camera cards.
                            hasAddWidget = true
                        }
                    }
                    12, 13 -> {
                        val widget = HomeCardWidgetUtils.toSceneWidgetModel(h)
                        if (widget != null) {
                            widgets.add(widget)
                        }
                    }
                    14 -> {
                        widgets.add(BaseWidgetModel(DeviceType.WEATHER, false, 0L, h.getItemOrderId()))
                    }
                    15 -> {
                        LatencyTracker.reportLatency(context, "Home Activity PL")
                        widgets.add(BaseWidgetModel(DeviceType.EVENTS, false, 0L, h.getItemOrderId()))
                    }
                }
            }
        }

        widgets.sortWith(SortOrderComparator)

        // The utilities get a copy of the sorted list, while the LiveData gets the sorted list
        // itself.
        HomeCardWidgetUtils.setCurrentWidgetModels(ArrayList(widgets))
        viewModel.widgetModels.value = widgets

        val data = WidgetData()

        // Cameras
        if (hasAddWidget && homeCards != null && homeCards.isNotEmpty()) {
            // Only camera cards whose first item id the camera manager can find are kept: cards
            // for ids 5 and 8, with only 5 known, give [5].
            val cameraCards = homeCards.filter { it.getItemTypeId() == 7 || it.getItemTypeId() == 9 }
            val ids = ArrayList<Long>()
            for (c in cameraCards) {
                if (CamerasManager.findCameraById(c.getFirstItemId()) != null) {
                    ids.add(c.getFirstItemId())
                }
            }
            data.selectedCameraIds = ids.toLongArray()
        }

        // Cameras
        if (DeviceUtils.isVideoSupported()) {
            val hasVideoWidget = widgets.any { it.type == DeviceType.CAMERA }
            if (!hasVideoWidget && homeCards != null) {
                val cameras = CamerasManager.camerasLiveData.value
                var id: Long = -1L

                if (cameras != null && cameras.isNotEmpty()) {
                    val first = cameras[0]
                    val partner = first.camera.partner
                    // The first camera's partner decides which concrete class it is cast to before
                    // its device id is read.
                    id = when (partner) {
                        CameraType.skyBell -> (cameras[0] as DoorBell).deviceId.toLong()
                        CameraType.ediMax -> (cameras[0] as EdiMaxCamera).deviceId.toLong()
                        CameraType.xavi -> (cameras[0] as UnicornCamera).deviceId.toLong()
                        CameraType.skybell_gen5 -> (cameras[0] as SkybellGen5Doorbell).deviceId.toLong()
                        else -> -1L
                    }
                }

                // This replaces any ids collected from camera cards above, while a first camera of
                // another partner leaves -1 and keeps them.
                if (id != -1L) {
                    data.selectedCameraIds = longArrayOf(id)
                }
            }
        }

        // Weather
        if (DeviceUtils.isWeatherSupported()) {
            val hasWeather = widgets.any { it.type == DeviceType.WEATHER }
            // Weather is picked only when no weather widget exists and the home cards were read at
            // all.
            if (!hasWeather && homeCards != null) {
                data.weatherSelected = true
            }
        }

        val camManager = CamerasManager
        // Loading is needed when cameras are supported but not yet loaded, or when neither cameras
        // nor weather were chosen. For example, loaded cameras with one id picked give false, and
        // the order is saved.
        val needsLoad = (DeviceUtils.isCameraSupported() && camManager.camerasLiveData.getValue() == null) ||
                (data.selectedCameraIds == null && data.weatherSelected == null)

        if (needsLoad) {
            if (DeviceUtils.isCameraSupported()) {
                camManager.camerasLiveData.getValue()
            }
        } else {
            HomeCardsViewModel.saveHomeCardOrder(data)
            // The timestamp update runs only after a save, and only when the current location has
            // module flags.
            if (DeviceUtils.isWeatherSupported()) {
                val location = AppHelper.getCurrentLocation()
                val flags = location?.getLocationModuleFlags()
                if (flags != null) {
                    flags.setHomeCardUpdatedTimestamp("")
                }
            }
        }

        // Returns Unit on every path, so callers get no signal of whether anything was saved.
        return Unit
    }
}
