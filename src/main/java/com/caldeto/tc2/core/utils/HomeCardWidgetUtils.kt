package com.caldeto.tc2.core.utils

import app.automation.AutomationManager
import app.cache.CommonCache
import app.camera2.CamerasManager
import app.homecard.DeviceType
import app.scene.ScenesManager
import session.SessionHelper
import util.ViewFinder
import analytics.AppHelper
import app.video.layout.CameraType
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.CameraWidgetModel
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.home.data.model.response.HomeCardDevice
import com.caldeto.tc2.home.data.model.response.HomeCardItemInfo
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.UnicornCamera

/**
 * Utility object for common operations on automation devices.
 */
object HomeCardWidgetUtils {
    /**
     * Returns a type name for the device, used in analytics events.
     */
    fun AutomationDevice.getDeviceTypeName(): String {
        // Unmatched codes fall to each kind's last branch. For example, thermostat type 1 is
        // reported as "LyricStat" and switch type 4 as "Switch".
        return when (this) {
            is AutomationThermostat -> {
                when (mDeviceType) {
                    0 -> "ZwaveStat"
                    2 -> "TCCStat"
                    else -> "LyricStat"
                }
            }
            is AutomationSwitch -> {
                when (mSwitchType) {
                    3 -> "ZwaveGD"
                    5 -> "VeldetroGD"
                    200 -> "Dimmer"
                    else -> "Switch"
                }
            }
            is AutomationLock -> {
                if (ViewFinder.isWifiLock(mDeviceTypeID)) "AlteTec" else "Lock"
            }
            else -> "OtherDevice"
        }
    }

    /**
     * Builds an automation widget model for the home card device,
     * or returns null if no matching device is found.
     */
    fun fromHomeCardDevice(device: HomeCardDevice): AutomationDeviceWidgetModel? {
        // Regular devices are searched first. The carrier thermostat lookup runs only when that
        // returns null.
        val automationDevice = (AutomationManager.findDeviceById(device.singleItemId)
            ?: AutomationManager.findCarrierThermostat(device.singleItemId))

        return automationDevice?.let {
            AutomationDeviceWidgetModel(
                device.itemOrderId,
                it
            )
        }
    }

    /**
     * Extract the identifier of the camera instance
     */
    fun identifier(camera: ICamera): Int {
        // connectionState decides which camera class is expected. A mismatched class, a null
        // deviceId or an unknown state all yield -1.
        return when (camera.connectionState) {
            CameraType.skyBell -> (camera as? DoorBell)?.deviceId ?: -1
            CameraType.ediMax -> (camera as? EdiMaxCamera)?.deviceId ?: -1
            CameraType.xavi -> (camera as? UnicornCamera)?.deviceId ?: -1
            CameraType.skybell_gen5 -> (camera as? SkybellGen5Doorbell)?.deviceId ?: -1
            else -> -1
        }
    }

    /**
     * Convert home card device to camera widget model
     */
    fun HomeCardDevice.toCameraWidget(): CameraWidgetModel? {
        return CamerasManager.findCameraById(firstItemId)?.let {
            CameraWidgetModel(
                it,
                firstItemId,
                itemOrderId
            )
        }
    }

    /**
     * Retrieve the widgets of the current location from the cache
     * @return Cached widgets, or null if there is no current location or nothing is cached
     */
    fun getCurrentWidgetModels(): List<BaseWidgetModel>? {
        val currentLocation = SessionHelper.getCurrentLocation()
        currentLocation?.let { location ->
            val cache = CommonCache.getInstance()
            val locationId = location.locationID
            // Ensures the map exists. A location with no entry gets an explicit null, so the
            // result stays null until setCurrentWidgetModels stores a list.
            synchronized(cache) {
                if (cache.widgetsByLocation == null) {
                    cache.widgetsByLocation = HashMap()
                }
                if (cache.widgetsByLocation!![locationId] == null) {
                    cache.widgetsByLocation!!.put(locationId, null)
                }
                return cache.widgetsByLocation!![locationId]
            }
        }
        return null
    }

    /**
     * Convert home card device to scene widget model
     */
    fun HomeCardDevice.toSceneWidget(): SceneWidgetModel? {
        // Only the first item info's childItemId is used, and an empty list looks up -1. The cast
        // throws if the first element is not a HomeCardItemInfo.
        val sceneId = if (itemInfo.isNotEmpty()) {
            (itemInfo[0] as HomeCardItemInfo).childItemId
        } else {
            -1L
        }
        val scene = ScenesManager.findSceneItemById(sceneId)
        return scene?.let {
            SceneWidgetModel(
                scene,
                SessionHelper.getPrimaryDeviceId(),
                sceneId,
                itemOrderId
            )
        }
    }

    /**
     * Get a widget's sort order by its device identifier
     * @param deviceId Device id of the widget
     * @return int sort order or -1 if not found
     */
    fun getWidgetSortOrderById(deviceId: Long): Int {
        // The same -1 is returned when there is no location, nothing is cached or no widget
        // matches.
        return getCurrentWidgetModels()?.find {
            it.deviceId == deviceId
        }?.sortOrder ?: -1
    }

    /**
     * Get a widget's sort order by its widget type
     * @param type Widget type
     * @return int sort order or -1 if not found
     */
    fun getWidgetSortOrderByType(type: DeviceType): Int {
        return getCurrentWidgetModels()?.find {
            it.type == type
        }?.sortOrder ?: -1
    }

    /**
     * Checks if a widget with a specific device id exists in cache.
     * @param deviceId Device id of the widget
     * @return true if a widget with the given device id exists, false otherwise
     */
    fun hasWidgetWithDeviceId(deviceId: Long): Boolean {
        // Returns false when there is no current location or no cached list.
        return getCurrentWidgetModels()?.any {
            it.deviceId == deviceId
        } ?: false
    }

    /**
     * Checks if a widget of a specific type exists in cache
     * @param type Widget type
     * @return true if a widget of the given type exists, false otherwise
     */
    fun hasWidgetOfType(type: DeviceType): Boolean {
        return getCurrentWidgetModels()?.any {
            it.type == type
        } ?: false
    }

    /**
     * Set the widgets of a current location to cache
     * @param widgets New full list of widgets
     */
    fun setCurrentWidgetModels(
        widgets: ArrayList<BaseWidgetModel>
    ) {
        val currentLocation = SessionHelper.getCurrentLocation()
        currentLocation?.let { location ->
            val cache = CommonCache.getInstance()
            val locationId = location.locationID
            // Locks on the shared cache instance so concurrent writers don't race to create the
            // map.
            synchronized(cache) {
                // A location id of 0 is not cached
                if (locationId != 0L) {
                    if (cache.widgetsByLocation == null) {
                        cache.widgetsByLocation = HashMap()
                    }
                    // Replaces the whole list for the location. The caller's list is stored, not
                    // copied.
                    cache.widgetsByLocation!!.put(locationId, widgets)
                }
            }
        }
    }

    /**
     * Logs a device operation analytics event
     */
    @JvmStatic
    fun logDeviceOperation(device: AutomationDevice) {
        val deviceType = device.getDeviceTypeName()
        val parameters = HashMap<String, String>()
        parameters["device type"] = deviceType
        // The event name is sent exactly as written, including its leading and trailing spaces, so
        // analytics queries must match it character for character.
        AppHelper.trackEvent(
            AppContextHolder.INSTANCE.context,
            " HomeCard - Devices - Operation ",
            parameters
        )
    }

    // The forms in which the home cards call the members above.

    fun toAutomationDeviceWidgetModel(device: HomeCardDevice): AutomationDeviceWidgetModel? = fromHomeCardDevice(device)

    fun toCameraWidgetModel(device: HomeCardDevice): CameraWidgetModel? = device.toCameraWidget()

    fun toSceneWidgetModel(device: HomeCardDevice): SceneWidgetModel? = device.toSceneWidget()

    fun getCameraIdentifier(camera: ICamera): Long = identifier(camera).toLong()

    @JvmName("deviceTypeNameOf")
    fun getDeviceTypeName(device: AutomationDevice): String = device.getDeviceTypeName()
}
