/*
 * Builds the rows for a general camera settings screen and publishes them through the inherited
 * settingsItems and result LiveData. The init block sets the title, loading text and camera. For a
 * basic camera it then loads at once; for any other camera it first fetches lock information on an
 * IO coroutine and then loads. load reads the partition name from VideoSessionManager's
 * configuration and calls populateSettings, which picks the rows and whether each is enabled from
 * device capabilities, a feature flag, lock data and camera state. Each row carries a code from
 * 101 to 109, which getIndexFor turns into a second number.
 */
package app.settings

import app.automation.AutomationManager
import app.camera.state.CameraInfo
import app.helper.AppHelper
import app.session.VideoSessionManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class GeneralSettingsViewModel(camInfo: CameraInfo?) : BaseSettingsViewModel() {
    /**
     * Set by load from the session configuration's name, or empty when there is no configuration;
     * it becomes the value shown on the name row.
     */
    protected var partitionName = ""

    /**
     * Always -1, because no row on this screen holds a selected option.
     */
    final override fun getSelectedValue(): Int {
        return -1
    }

    /**
     * Converts the code stored in each SettingsItem from populateSettings into another integer:
     * the name row carries 101 and gets 1016, while 105 gives 1021 and 106 gives 1020, so the
     * mapping is not in order. Any other code gives -1.
     */
    final override fun getIndexFor(code: Int): Int {
        return when (code) {
            101 -> 1016
            102 -> 1017
            103 -> 1018
            104 -> 1019
            105 -> 1021
            106 -> 1020
            107 -> 1022
            108 -> 1026
            109 -> 1028
            else -> -1
        }
    }

    /**
     * result is cleared first so no earlier Loading value stays. partitionName must be set before
     * populateSettings, because the name row reads it.
     */
    final override fun load() {
        result.postValue(null)
        partitionName = VideoSessionManager.configuration?.name ?: ""
        populateSettings()
    }

    /**
     * Empty: choosing a row changes no state in this view model.
     */
    final override fun select(position: Int, selected: Int) {}

    /**
     * Builds a new list on each call and posts it, so observers never see a list changed in place;
     * subclasses may override it.
     */
    open fun populateSettings() {
        // True only when the configuration is online and its privacy is not enabled, and a null
        // privacy counts as not enabled. An offline or missing configuration gives false, which
        // disables every row that takes this flag.
        val isPrivacyOff = if (VideoSessionManager.configuration?.online == true) {
            VideoSessionManager.configuration?.privacy?.getEnabled() != true
        } else false
        // Only disabled while the camera is online with privacy on
        val isWifiChangeEnabled = !(VideoSessionManager.configuration?.online == true && !isPrivacyOff)

        val entries: ArrayList<SettingsItem> = kotlin.collections.ArrayList()

        // The name, partitions, locks and button-press rows exist only on non-basic cameras.
        if (!DeviceUtils.isBasicCamera()) {
            entries.add(
                SettingsItem(
                    0,
                    R.string.name,
                    partitionName,
                    true,
                    101,
                    isPrivacyOff
                )
            )

            if (DeviceUtils.isPartitionSupported()) {
                // A device without panel support always gets the plain partitions label.
                val partitionStringResource = if (DeviceUtils.isPanelSupported()) {
                    // partitions_and_panel only when vopEnabled is true and the camera's partition is
                    // neither -1 nor 0; a missing configuration also picks it.
                    if (VideoSessionManager.configuration?.details?.getVopEnabled() != true) R.string.partitions else if (VideoSessionManager.configuration?.partitionId != -1) if (VideoSessionManager.configuration?.partitionId != 0) R.string.partitions_and_panel else R.string.partitions else R.string.partitions
                } else R.string.partitions

                entries.add(
                    SettingsItem(
                        0,
                        partitionStringResource,
                        "",
                        true,
                        102,
                        isPrivacyOff
                    )
                )
            }

            // The lock list is filled by the fetch in init, which runs before load on non-basic
            // cameras.
            if (AppHelper.isFeatureEnabled("Automation") && !AutomationManager.lockInfos.isEmpty()) {
                entries.add(
                    SettingsItem(
                        0,
                        R.string.locks,
                        "",
                        true,
                        103,
                        isPrivacyOff
                    )
                )
            }

            // camera is the CameraInfo passed to the constructor; a null camera hides this row.
            if (camera?.isMotionEnabled == true) {
                entries.add(
                    SettingsItem(
                        0,
                        R.string.button_press,
                        "",
                        true,
                        109,
                        isPrivacyOff
                    )
                )
            }
        }

        // Unlike the rows above, this row can also appear on basic cameras.
        if (!DeviceUtils.isAutoPrivacyHidden()) {
            entries.add(
                SettingsItem(
                    0,
                    R.string.auto_privacy,
                    "",
                    true,
                    104,
                    isPrivacyOff
                )
            )
        }

        // Shown only for a snoozed camera, whether or not it is a basic one.
        if (camera?.isSnoozed == true) {
            entries.add(
                SettingsItem(
                    0, R.string.connectivity_information,
                    "", true, 108, isPrivacyOff
                )
            )
        }

        // The Wi-Fi row uses isWifiChangeEnabled instead of isPrivacyOff, so an offline camera
        // keeps it enabled: online false makes isWifiChangeEnabled true, while isPrivacyOff is
        // false.
        if (!DeviceUtils.isBasicCamera()) {
            entries.add(
                SettingsItem(
                    0,
                    R.string.settings_row_change_wifi,
                    "",
                    true,
                    105, isWifiChangeEnabled
                )
            )

            // A null camera, or one neither snoozed nor supported, gets the doorbell label.
            val infoStringResource =
                if (camera?.isSnoozed == true || camera?.isSupported == true) R.string.camera_information else R.string.doorbell_information
            // No enabled flag is passed here, so this row takes SettingsItem's default.
            entries.add(
                SettingsItem(
                    0,
                    infoStringResource,
                    "",
                    true,
                    106
                )
            )
        }

        // Always the last row; unlike every other row it passes false as its fourth argument.
        entries.add(
            SettingsItem(
                0,
                R.string.settings_row_feedback,
                "",
                false,
                107, isPrivacyOff
            )
        )
        // postValue lets this run on the IO coroutine started in init.
        settingsItems.postValue(entries)
    }

    init {
        titleRes = R.string.general
        savingRes = R.string.loading
        camera = camInfo

        // Basic cameras skip the lock fetch, since their rows never include the lock row.
        if (DeviceUtils.isBasicCamera()) {
            load()
        } else {
            // Loading stays visible until the coroutine resets result and calls load.
            result.postValue(com.caldeto.tc2.core.data.model.Result.Loading)
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine goes on to load whether or not the fetch succeeds.
                val lockResult = AutomationManager.fetchLockInfos()
                if (lockResult is com.caldeto.tc2.core.data.model.Result.Success) {
                    val data = lockResult.data
                    val lockInfos = AutomationManager.lockInfos

                    if (lockInfos != null && !lockInfos.isEmpty()) {
                        val mac = DEFAULT_VALUE
                        //at this point we know there is at least one lock.
                    }
                }
                result.postValue(null)
                load()
            }
        }
    }

    companion object {
        private val DEFAULT_VALUE = 0
        private val TAG = GeneralSettingsViewModel::class.simpleName
    }
}
