package app.settings

import android.os.Handler
import android.os.Looper
import app.camera.model.QosDetails
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.cache.CommonCache
import app.signal.SignalStrengthHelper
import app.util.CoroutineUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DateUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.ConnectivityFlags
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Read-only camera details screen. Fields start empty and are filled from
 * CamerasManager.lastConfiguration and, after a QoS fetch, from cameraDetails.
 */
open class CameraInfoViewModel (camera: CameraInfo?) : BaseSettingsViewModel() {
    // Camera information fields
    private var modelType = ""
    private var firmwareVersion = ""
    private var macAddress = ""
    private var hardwareVersion = ""
    protected var ipAddress = ""
    protected var wifiNetwork = ""
    protected var signalStrengthLabel = ""
    /**
     * Stays -1 until a QoS result with an rssi arrives, so the strength label is computed for -1
     * until then.
     */
    protected var signalDbm = -1
    @JvmField protected val updateLabel = ""
    /**
     * Delay between a successful QoS request and fetching its results: 20,000 ms, which is 20
     * seconds.
     */
    private val qosTimeoutMillis = 20_000L
    protected var cameraDetails: QosDetails? = null

    final override fun load() {
        // Set model type from last configuration
        CamerasManager.lastConfiguration?.modelNumber?.let {
            modelType = it
        }
        // Set firmware version from last configuration
        CamerasManager.lastConfiguration?.version?.getSoftware()?.let {
            firmwareVersion = it
        }
        // Set hardware version from last configuration
        CamerasManager.lastConfiguration?.version?.getHardware()?.let {
            hardwareVersion = it
        }
        // Set IP address from camera details
        cameraDetails?.getIpAddress()?.let { ip ->
            ipAddress = ip
        }
        // Set WiFi network name from camera details
        cameraDetails?.getSsid()?.let { ssid ->
            wifiNetwork = ssid
        }
        // Set signal strength label from camera details
        cameraDetails?.getRssi()?.let { rssi ->
            signalStrengthLabel = "$rssi dBm"
        }
        // Set signal dBm value from camera details
        cameraDetails?.getRssi()?.let { rssi ->
            signalDbm = rssi.toInt()
        }
        // Get MAC address from camera list
        val cameraList = CamerasManager.camerasLiveData.value
        // The MAC row shows the device name of the matched camera entry. When nothing matches, the
        // previous value is kept.
        val matchingCameraData = cameraList?.find { camera ->
            camera.deviceId.toLong() == CamerasManager.lastConfiguration?.lastSeenTime
        }
        val macName =
            matchingCameraData?.camera?.device?.name
        macName?.let {
            macAddress = it
        }
        // Rows are posted before the result is cleared, so the loading state ends with the list
        // already set.
        showSettings()
        result.postValue(null)
    }

    open fun showSettings() {
        // Build base settings list and add signal strength and firmware update option
        val settings = buildSettingsItems()
        settings.add(SettingsItem(0, R.string.wi_fi_network, wifiNetwork, false, 101))
        val signalLabel = SignalStrengthHelper.getSignalStrengthLabel(signalDbm)
        settings.add(
            SettingsItem(
                10,
                R.string.wifi_signal_strength,
                signalLabel,
                false
            )
        )
        // Inserting at settings.size appends, so signal strength follows the Wi-Fi rows.
        settings.add(
            settings.size,
            SettingsItem(0, R.string.signal_strength, signalStrengthLabel, false, 101)
        )
        settings.add(SettingsItem(updateLabel, 2, R.string.check_firmware_update, false))
        settingsItems.postValue(settings)
    }

    fun buildSettingsItems(): ArrayList<SettingsItem> {
        // Build comprehensive list of camera information items
        val items = ArrayList<SettingsItem>()
        // Add model type item
        items.add(SettingsItem(0, R.string.model_type, modelType, false, 101))
        // Add firmware version item
        items.add(SettingsItem(0, R.string.settings_row_fw, firmwareVersion, false, 101))
        // Add last firmware update timestamp item (formatted)
        var formattedDate = "N/A"
        // The parse pattern's Z expects an offset such as +0000. On a ParseException or a missing
        // timestamp, the row keeps "N/A".
        cameraDetails?.getLastFirmwareUpdatedTimestamp()?.let { timestamp ->
            val formatted: String? = try {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).parse(timestamp)
                // Date pattern followed by the user's 24-hour or 12-hour time pattern
                val pattern = DateUtils2.getDatePattern() + " " +
                    (if (CommonCache.getInstance().userInfo != null &&
                        CommonCache.getInstance().userInfo?.timeFormatID != 0
                    ) "HH:mm:ss" else "hh:mm:ss a")
                SimpleDateFormat(pattern, Locale.getDefault()).format(date)
            } catch (e: ParseException) {
                e.message
                null
            }
            formatted?.let {
                formattedDate = it
            }
        }
        items.add(SettingsItem(0, R.string.fw_last_updated, formattedDate, false, 109))
        // Add MAC address item
        items.add(SettingsItem(0, R.string.settings_row_mac_address, macAddress, false, 101))
        // Add hardware version item
        items.add(SettingsItem(0, R.string.settings_row_hw_version, hardwareVersion, false, 101))
        // Add IP address item
        items.add(SettingsItem(0, R.string.ip_address, ipAddress, false, 101))
        return items
    }

    /**
     * Runs on Dispatchers.IO, so load() and its postValue calls happen off the main thread. A
     * failed fetch still clears the loading state.
     */
    fun fetchQosDetails() { // Get QoS details from camera manager
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
            val deviceId = CamerasManager.firmwareDeviceId
            val qosResult = CamerasManager.getQosDetails2(deviceId)
            if (qosResult is Result.Success) {
                cameraDetails = qosResult.data
                load()
            } else {
                result.postValue(null)
            }
        }
    }

    // Settings selection methods
    final override fun getSelectedValue(): Int {
        // No selection functionality for camera info
        return -1
    }

    final override fun getIndexFor(value: Int): Int {
        // No index lookup functionality for camera info
        return -1
    }

    final override fun select(itemId: Int, value: Int) {
        // No selection functionality for camera info
    }

    /**
     * Success waits qosTimeoutMillis on the main looper before fetching. An error fetches at once.
     * Any other result fetches nothing and leaves the Loading state posted.
     */
    open fun requestQosDetails() { // Create operation request for QoS details
        val connectivityFlags = ConnectivityFlags()
        val operationRequest = OperationRequest(
            -1,
            connectivityFlags,
            "home.do.qosrequest",
            ""
        )
        result.postValue(Result.Loading)
        // Execute operation request in background
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
            val result = CamerasManager.setDeviceConfiguration(operationRequest)
            if (result is Result.Success) {
                Handler(Looper.getMainLooper()).postDelayed({
                    fetchQosDetails()
                }, qosTimeoutMillis)
            } else if (result is Result.Error) {
                fetchQosDetails()
            }
        }
    }

    /**
     * Determines the appropriate title resource based on camera state.
     * Returns the camera title for snoozed or supported cameras, else the doorbell title.
     * @return Resource ID for the appropriate title string
     */
    open fun pickTitleResource(camera: CameraInfo?): Int {
        // Return different titles based on camera support and snooze state
        if (camera?.isSnoozed ?: false || camera?.isSupported ?: false) {
            // A null camera matches neither check and gets the doorbell title.
            return R.string.camera_information
        }
        return R.string.doorbell_information
    }

    companion object {
        private val TAG = CameraInfoViewModel::class.simpleName
    }

    /**
     * Property initializers above run first, so load() sees the defaults and a null cameraDetails.
     * Only configuration-based rows are filled at this point. Overrides of pickTitleResource and
     * showSettings run here, before a subclass's own properties are initialized.
     */
    init {
        // Set the camera instance for data access
        this.camera = camera
        // Initialize title based on camera type and set loading state
        titleRes = pickTitleResource(camera)
        this.savingRes = R.string.loading
        // Trigger initial data load
        load()
    }
}
