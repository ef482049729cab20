package app.settings

import android.os.Handler
import android.os.Looper
import app.camera2.CamerasManager
import app.request6.OperationRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.CameraView

/**
 * fovSetting holds a string resource id of the chosen row, not an API value. It is -1 only before
 * the first load.
 */
class FieldOfViewViewModel : BaseSettingsViewModel() {
    // Current field of view setting value
    private var fovSetting = -1

    // Main thread handler for UI operations
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Determines the appropriate FOV title resource based on current camera configuration.
     * @return Resource ID for the FOV option string
     */
    private val fovTitleResource: Int
        get() {
            // "large" maps to full and "wide" to wide. Any other value, including null, counts as
            // tall.
            val fov = CamerasManager.lastConfiguration?.video?.getFov()
            // Return full FOV option
            return if (fov == "large") {
                R.string.settings_row_full
            }
            // Return wide FOV option
            else if (fov == "wide") {
                R.string.settings_row_wide
            }
            // Return tall FOV option (default)
            else {
                R.string.settings_row_tall
            }
        }

    override fun load() {
        // Determine if settings have changed
        val titleResource = fovTitleResource
        // Both operands read the same configuration, so they match unless it changes between
        // reads. Save starts disabled after a load.
        var changed = true
        if (fovTitleResource == titleResource) {
            changed = false
        }
        modified = changed
        // Initialize FOV setting from current configuration
        fovSetting = titleResource
        // Build UI elements
        buildSettingsItems()
        result.postValue(null)
    }

    override fun save() {
        // Create FOV settings payload with video settings
        val fovSettings = CameraView(fovValue)
        // Create configuration request for video settings
        val configRequest = OperationRequest(
            -1, fovSettings,
            "home.do.video", ""
        )
        // Show loading indicator during operation
        result.postValue(Result.Loading)
        // Execute configuration update asynchronously
        CoroutineScope(Dispatchers.IO).launch {
            // On success the screen reloads after 10 seconds on the main thread to pick up the new
            // configuration. An error is posted to the result.
            val testResult = CamerasManager.setDeviceConfiguration(configRequest)
            // Handle successful API call
            if (testResult is Result.Success) {
                // Schedule UI refresh after delay
                mainHandler.postDelayed({ load() }, 10000L)
            }
            // Report a failed save
            else if (testResult is Result.Error) {
                result.postValue(testResult)
            }
            // Handle any result other than success or error
            else if (testResult !is Result.Error) {
                testResult.toString()
            }
        }
    }

    /**
     * 101 is the request code of the three option rows. value is the chosen row's string resource
     * id. Save is enabled only when it differs from the configured choice.
     */
    override fun select(itemId: Int, value: Int) {
        // Handle FOV selection (request code 101)
        if (itemId == 101) {
            // Determine if settings have changed
            val titleResource = fovTitleResource
            var changed = true
            if (titleResource == value) {
                changed = false
            }
            modified = changed
            fovSetting = value
            buildSettingsItems()
        }
    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    override fun getParams(): HashMap<String, Any> {
        // Create parameters map for response handling
        val params = HashMap<String, Any>()
        // Full sends "large", wide sends "wide", and tall sends "default". The configuration
        // getter reads "default" back as tall.
        params["key_unicorn_camera_fov"] = fovValue
        return params
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun getIndexFor(value: Int): Int {
        return -1
    }

    /**
     * Gets the FOV value string based on current selection.
     * @return FOV value string for API payload
     */
    val fovValue: String
        get() {
            // Map FOV setting to API string value
            return if (fovSetting == R.string.settings_row_wide) {
                "wide"
            } else if (fovSetting == R.string.settings_row_full) {
                "large"
            } else {
                "default"
            }
        }

    /**
     * Order is header, the three options, then text and image pairs. At most one option is
     * checked, and none while fovSetting is -1.
     */
    private fun buildSettingsItems() {
        // Build comprehensive list of all FOV UI elements
        val settings = ArrayList<SettingsItem>()
        // Add header for settings section
        settings.add(
            SettingsItem(
                1,
                R.string.settings_row_fov,
                "",
                true,
                -1
            )
        )
        settings.add(
            SettingsItem(
                4, R.string.settings_row_tall, "", fovSetting == R.string.settings_row_tall, 101
            )
        )
        settings.add(
            SettingsItem(
                4, R.string.settings_row_wide, "", fovSetting == R.string.settings_row_wide, 101
            )
        )
        settings.add(
            SettingsItem(
                4, R.string.settings_row_full, "", fovSetting == R.string.settings_row_full,101
            )
        )
        settings.add(SettingsItem(9, R.string.msg_tall_optimizes_camera, "", true, -1))
        settings.add(SettingsItem(14,R.drawable.fov_img_tall))
        settings.add(SettingsItem(9,R.string.msg_wide_optimizes_camera,"", true,-1))
        settings.add(SettingsItem(14,R.drawable.fov_img_wide))
        settings.add(SettingsItem(9,R.string.msg_full_optimizes_camera,"",true,-1))
        settings.add(SettingsItem(14,R.drawable.fov_img_full))
        // Update the live data with all settings
        settingsItems.postValue(settings)
    }

    companion object {
        private val TAG = FieldOfViewViewModel::class.simpleName
    }

    /**
     * titleRes is set before load() posts the first list.
     */
    init {
        // Initialize title and load data
        titleRes = R.string.settings_row_fov
        load()
    }
}
