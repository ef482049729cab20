/*
 * Holds the home screen's widget state and saves the user's widget selection back as an ordered
 * home card list. saveHomeCardOrder compares the selection with the current widgets. On a change
 * it builds one HomeCardDevice per selected location, camera, automation device, scene, events and
 * weather entry, and numbers every card that has no saved order. It then publishes the list into
 * HomeCardDataManager's shared LiveData, sends it in a SiteInfoRequest and reports each newly
 * added card through AppUtils. The callbacks in this package call loadHomeCards to rebuild the
 * widgets on the main thread.
 */
package app.homecards

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.automation.AutomationManager
import app.camera2.AutomationDeviceType
import app.camera2.CamerasManager
import app.common.AppUtils
import app.homecard.DeviceType
import app.homecard.HomeCardDataManager
import app.request3.SiteInfoRequest
import app.scene.ScenesManager
import app.subscription.RequestManager
import app.helper.AppHelper
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.home.data.model.WidgetData
import com.caldeto.tc2.home.data.model.response.HomeCardDevice
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import trigger.selection.SceneRowItem

class HomeCardsViewModel(): ViewModel() {

    companion object{
        const val NONE = 0

        /**
         * Returns null when there is no current location or the location has no class 1 device.
         * Otherwise it returns a card with type id 1 and order id 1, whose single item is that
         * device's id, with -1 for the two other ids.
         */
        @JvmStatic
        fun createLocationCard(): HomeCardDevice? {
            val locationCard: HomeCardDevice?

            // Device class 1 is the location device.
            val locationDevice = AppHelper.getCurrentLocation()?.getDeviceFromDeviceClass(1)

            locationCard = if (locationDevice != null) {
                HomeCardDevice()
            } else {
                null
            }

            if (locationDevice != null) {
                locationCard?.setSingleItem(locationDevice.deviceID, -1L, -1L)
                locationCard?.itemTypeId = 1
                locationCard?.itemOrderId = 1
            }

            return locationCard
        }

        /**
         * A null id set or flag in the selection means that kind of widget was not edited. The
         * method returns without any request only when every non-null part matches the current
         * widgets. Otherwise the list is rebuilt from the selection and sent.
         */
        @JvmStatic
        fun saveHomeCardOrder(userSelectedWidgets: WidgetData) {
            val selectedCameraIds = DeviceUtils.toLongSet(userSelectedWidgets.selectedCameraIds)
            var selectedAutomationDeviceIds: Set<Long>? = DeviceUtils.toLongSet(userSelectedWidgets.selectedAutomationDeviceIds)
            var selectedSceneIds: Set<Long>? = DeviceUtils.toLongSet(userSelectedWidgets.selectedSceneIds)
            var hasSelectedEvents: Boolean? = userSelectedWidgets.eventSelected
            val hasSelectedEventsCurrently = HomeCardWidgetUtils.hasWidgetOfType(DeviceType.EVENTS)
            var hasSelectedWeather: Boolean? = userSelectedWidgets.weatherSelected
            val hasSelectedWeatherCurrently = HomeCardWidgetUtils.hasWidgetOfType(DeviceType.WEATHER)

            // Get scene ids from current scene widget models.
            val onlyInCurrentScene =  HomeCardWidgetUtils.getCurrentWidgetModels()?.filterIsInstance(SceneWidgetModel::class.java)?.map { it.sceneId }?.toSet()

            // Get devices ids from current automation widget models.

            val onlyInCurrentAutomation =  HomeCardWidgetUtils.getCurrentWidgetModels()?.filterIsInstance(AutomationDeviceWidgetModel::class.java)?.map { it.deviceId }?.toSet()

            //if nothing changed there is nothing to do in here.
            if ((selectedCameraIds == null || selectedCameraIds == CamerasManager.homeDeviceIds)) {
                // This is reached only when the cameras are unchanged. Set equality compares
                // contents, so {5, 7} from the selection equals {7, 5} from the current widgets.
                // With no current widget models both current id sets are null, so any non-null
                // automation or scene selection counts as a change.
                if ((selectedAutomationDeviceIds == null || selectedAutomationDeviceIds == onlyInCurrentAutomation) &&
                    (selectedSceneIds == null || selectedSceneIds == onlyInCurrentScene) &&
                    (hasSelectedEvents == null || hasSelectedEvents == hasSelectedEventsCurrently) &&
                    (hasSelectedWeather == null || hasSelectedWeather == hasSelectedWeatherCurrently)
                ) {
                    return
                }
            }
            val request = SiteInfoRequest()


            // Only the automation, scene, events and weather parts fall back to the current state;
            // the camera part is used exactly as given.
            selectedAutomationDeviceIds = selectedAutomationDeviceIds ?: onlyInCurrentAutomation

            selectedSceneIds = selectedSceneIds ?: onlyInCurrentScene

            hasSelectedEvents = hasSelectedEvents ?: hasSelectedEventsCurrently

            hasSelectedWeather = hasSelectedWeather ?: hasSelectedWeatherCurrently

            // Cards are collected without regard to order; a card whose looked-up order id is -1
            // gets a number in the numbering step further down.
            val widgetCardList = ArrayList<HomeCardDevice>()

            // Location widget is always first in order one.
            createLocationCard()?.let { widgetCardList.add(it) }

            // Here we create new list of home card devices depending on which devices user has selected.
            // In first phase, we create unordered list of home card devices
            selectedCameraIds?.forEach { cameraId ->
                CamerasManager.findCameraById(cameraId)?.let { camera ->


                    val data = HomeCardDevice()
                    data.setSingleItem(cameraId, -1L, -1L)

                    // DoorBell and UnicornCamera get type id 7 and every other camera gets 9; the
                    // EdiMaxCamera branch yields the same value as else. Camera ids that
                    // CamerasManager cannot find produce no card.
                    data.itemTypeId = when (camera) {
                        is DoorBell -> 7
                        is UnicornCamera -> 7
                        is EdiMaxCamera -> 9
                        else -> 9
                    }

                    data.itemOrderId = HomeCardWidgetUtils.getWidgetSortOrderById(cameraId)

                    widgetCardList.add(data)
                }
            }

            //Set selected automation devices
             selectedAutomationDeviceIds?.forEach { deviceId ->
                    AutomationManager.findDeviceById(deviceId)?.let { accessory ->
                        val automationWidget = HomeCardDevice()
                        // Without an own device id the first device of class 3 in the current location is used.
                        val primaryDeviceId = accessory.mDeviceID
                            .takeIf { it != 0L }
                            ?: AppHelper.getCurrentLocation()?.deviceList?.firstOrNull { it.getDeviceClassID() == 3 }?.deviceID
                            ?: 0L

                        // The order id is looked up by automationDeviceIdForHomeCardOrder, the
                        // same id that is stored as the single item, not by the selected deviceId.
                        // The third id is the device's AutomationDeviceType as a Long. Ids that
                        // AutomationManager cannot find are skipped.
                        val singleItemId = accessory.automationDeviceIdForHomeCardOrder
                        automationWidget.setSingleItem(primaryDeviceId, singleItemId, AutomationDeviceType.AutomationDeviceTypeCompanion.fromDevice(accessory).toLong())
                        automationWidget.itemTypeId = 3
                        automationWidget.itemOrderId = HomeCardWidgetUtils.getWidgetSortOrderById(
                            accessory.automationDeviceIdForHomeCardOrder
                        )

                        widgetCardList.add(automationWidget)
                    }
            }

            //Set selected scenes
            selectedSceneIds?.forEach { sceneId ->
                ScenesManager.findSceneById(sceneId)?.let {
                    val sceneWidget = HomeCardDevice()

                    // Scene cards store the primary device id as the first item and the scene id
                    // as the single item; scenes that ScenesManager cannot find are skipped.
                    val primaryDeviceId = AppHelper.getPrimaryDeviceId()

                    sceneWidget.setSingleItem(primaryDeviceId, sceneId, -1L)
                    sceneWidget.itemTypeId = 13
                    sceneWidget.itemOrderId = HomeCardWidgetUtils.getWidgetSortOrderById(
                        sceneId
                    )

                    widgetCardList.add(sceneWidget)
                }
            }

            //Set selected events
            if (hasSelectedEvents) {
                // The events and weather cards carry no item ids, so all three ids are -1, and
                // their order is looked up by widget type instead of by id.
                val eventsWidget = HomeCardDevice()
                eventsWidget.itemTypeId = 15
                eventsWidget.setSingleItem(
                    -1L,
                    -1L,
                    -1L
                )
                eventsWidget.itemOrderId = HomeCardWidgetUtils.getWidgetSortOrderByType(DeviceType.EVENTS)
                widgetCardList.add(eventsWidget)
            }

            //Set selected weather
            if(hasSelectedWeather){
                val weatherWidget = HomeCardDevice()
                weatherWidget.itemTypeId = 14
                weatherWidget.setSingleItem(
                    -1L,
                    -1L,
                    -1L
                )
                weatherWidget.itemOrderId = HomeCardWidgetUtils.getWidgetSortOrderByType(DeviceType.WEATHER)
                widgetCardList.add(weatherWidget)
            }

            // We should add new cameras on first place on tablet device
            var addableCards = widgetCardList.filter { it.itemOrderId == -1 }
            // Tablet example: existing orders 1, 2, 3 plus new cameras A and B and a new scene S.
            // A and B become 1 and 2, the existing cards shift to 3, 4 and 5, and S is appended as
            // 6. On a phone, A, B and S simply become 4, 5 and 6.
            if (addableCards.isNotEmpty()) {
                if (DeviceUtils.isTablet()) {
                    // Tablet will order new camera items as the first ones.
                    val newCameraCards = addableCards.filter {
                        it.itemTypeId == 7 || it.itemTypeId == 9
                    }
                    val existingCards = widgetCardList.filter {
                        it.itemOrderId != -1
                    }
                    var itemOrder = 0;
                    newCameraCards.forEach {
                      it.itemOrderId = ++itemOrder
                    }
                    existingCards.forEach {
                        it.itemOrderId += itemOrder
                    }
                    // This is recomputed because the renumbered camera cards no longer hold -1, so
                    // only the non-camera new cards are left to append.
                    addableCards = widgetCardList.filter { it.itemOrderId == -1 }
                }

                var lastOrderId = widgetCardList.maxOfOrNull {
                    it.itemOrderId
                } ?: -1


                // When every card still holds -1, counting starts from 1, so the first appended
                // card gets 2, the next 3, and so on.
                if (lastOrderId == -1){
                    lastOrderId = 1
                }

                addableCards.forEach {
                    lastOrderId++;
                    it.itemOrderId = lastOrderId
                }
            }


            // The built list becomes the request payload. Before the request is sent, it also
            // becomes the value of HomeCardDataManager's shared home card LiveData, which
            // homeCardDevices exposes. setValue must run on the main thread.
            val siteInfo = HomeCardOrderInfo()
            // Replace the current list of cards with the new one.
            siteInfo.setItemOrderInfo(widgetCardList)
            widgetCardList.toString()
            request.siteInfo = siteInfo
            // This home card devices is ordered.
            //replace entire widget list with the widgets added, removed and re-ordered in the dashboard
            request.siteInfo?.itemOrderInfo?.let { HomeCardDataManager.instance.getHomeCards().setValue(it) }

            //make API call with the home card list as the payload.
            RequestManager.makeRequest(
                request, HomeCardDataManager.instance, HomeCardDataManager.instance
            )

            // siteInfo was assigned just above, so this assertion holds.
            val newHomeCards: List<HomeCardDevice> = request.siteInfo!!.itemOrderInfo

            // Keeps only cards that are new. The location card is always dropped, and weather or
            // events cards are dropped when such a widget already exists.
            val newWidgetCards =
                newHomeCards.filterNot { newHomeCard: HomeCardDevice ->
                    when (newHomeCard.itemTypeId) {
                        1 -> true
                        14 ->  {
                            HomeCardWidgetUtils.hasWidgetOfType(DeviceType.WEATHER)
                        }
                        15 ->  {
                            HomeCardWidgetUtils.hasWidgetOfType(DeviceType.EVENTS)
                        }
                        else -> {
                            // for non-location home card widgets filter out any widget that already existed
                            //if the first or single item IDs match.
                            HomeCardWidgetUtils.hasWidgetWithDeviceId(newHomeCard.firstItemId) || HomeCardWidgetUtils.hasWidgetWithDeviceId(
                                newHomeCard.singleItemId
                            )
                        }
                    }
                }

            // Each new card is reported with a category and a subtype; scene cards (type 13) and
            // any other type id are not reported.
            for (newWidgetCard in newWidgetCards) {
                when(newWidgetCard.itemTypeId) {
                    9 -> {
                        CamerasManager.findCameraById(newWidgetCard.firstItemId)
                        // A camera that cannot be found or has no listed connectionState gives an
                        // empty subtype.
                        val deviceSubType = CamerasManager.findCameraById(newWidgetCard.firstItemId)?.connectionState ?: ""
                        val connectionStateName = when (deviceSubType) {
                            "IPCAM-WIC1" -> {
                                "C1"
                            }
                            "IPCAM-WIC2" -> {
                                "C2"
                            }
                            "IPCAM-WOC1" -> {
                                "C0"
                            }
                            else -> {
                                ""
                            }
                        }
                        AppUtils.trackHomeCardAdd(
                            "Camera",
                            connectionStateName
                        )
                    }
                    7 -> {
                        AppUtils.trackHomeCardAdd(
                            "Camera","Skybell"
                        )
                    }
                    3 -> {
                        // Automation cards are looked up by singleItemId, and nothing is reported
                        // when no device matches.
                        val selectedDevice = AutomationManager.findDeviceById(newWidgetCard.singleItemId)

                        selectedDevice?.let {
                           val deviceTypeName = HomeCardWidgetUtils.getDeviceTypeName(selectedDevice)
                            AppUtils.trackHomeCardAdd("Automation", deviceTypeName)
                        }
                    }
                    15 -> {
                        AppUtils.trackHomeCardAdd("Events", "Events")
                    }
                    14 -> {
                        AppUtils.trackHomeCardAdd("Weather", "Weather")
                    }
                }
            }
        }
    }

    val widgetModels: MediatorLiveData<ArrayList<BaseWidgetModel>> = MediatorLiveData()
    /**
     * CardListCallback sets this to true once a non-null card list arrives; nothing in this class
     * resets it.
     */
    var widgetsLoaded: Boolean = false
    /**
     * Holds a string resource id for the push notification notice, or null when no notice applies;
     * PushStatusCallback posts it.
     */
    val pushNotificationMessage: MutableLiveData<Int> = MutableLiveData()


    /**
     * This is the same LiveData instance as HomeCardDataManager's home cards, so the setValue in
     * saveHomeCardOrder reaches this field's observers too.
     */
    val homeCardDevices: MutableLiveData<List<HomeCardDevice>> = HomeCardDataManager.instance.getHomeCards()

    /**
     * The camera list is shared with CamerasManager, and PushStatusCallback reads it from there
     * when choosing a notice.
     */
    val cameras: MutableLiveData<List<ICamera>> = CamerasManager.camerasLiveData

    val sceneResults: MutableLiveData<Result<List<SceneRowItem>>> = ScenesManager.getScenesLiveData(false, true)

    /** Saves the user's widget selection as the home card order (nothing is sent when it is unchanged). */
    fun updateWidgetData(widgetData: WidgetData) {
        saveHomeCardOrder(widgetData)
    }

    /**
     * Each callback in this package calls this after its data arrives; every call launches its own
     * coroutine in a newly created scope.
     */
    fun loadHomeCards(context: Context){
        // The widgets are rebuilt on the main thread, where the LiveData values are set.
        CoroutineScope(Dispatchers.Main).launch {
            UpdateWidgetsCoroutine(this@HomeCardsViewModel, context).invokeSuspend(Unit)
        }
    }

    /**
     * Wraps a plain function as an Observer. equals compares the wrapped functions, so two
     * wrappers around the same function are equal, and hashCode uses the function so equal
     * wrappers hash alike. Objects that are not both Observer and FunctionAdapter never compare
     * equal.
     */
    class FunctionObserver(val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?): kotlin.Boolean {
            if ((other is Observer<*>) && (other is FunctionAdapter)) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int{
            return function.hashCode()
        }
    }
}
