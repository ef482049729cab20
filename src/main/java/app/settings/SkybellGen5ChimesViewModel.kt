/*
 * Edits the doorbell's indoor, digital and outdoor chime switches and the outdoor volume. settings
 * holds the working copy: select changes it and calls load, which rebuilds every row from it and
 * reports through postSuccess whether it differs from camera.notificationSettings. save sends the
 * working copy as a home.do.chime operation on the IO dispatcher and, on success, copies it into
 * camera.notificationSettings so the next comparison finds no change.
 */
package app.settings

import androidx.annotation.StringRes
import app.camera.model.NotificationSettings
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import app.video.layout.LevelOption
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.DoorbellSettings

class SkybellGen5ChimesViewModel : BaseSettingsViewModel() {

    /**
     * Working copy being edited; while it is null, every switch shows off and load reports a
     * change.
     */
    @JvmField var settings: NotificationSettings? = null

    /**
     * Selected volume as a string resource id. It decides which volume row is checked and which
     * level string save sends.
     */
    @StringRes
    @JvmField var volumeResId = 0

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(value: Int): Int = -1

    override fun load() {
        val settingsItems = ArrayList<SettingsItem>()
        // The tags 1001 to 1004 given to rows here are the indexes that select dispatches on.
        with(this.settings) {
            settingsItems.add(
                SettingsItem(
                    5,
                    R.string.indoor_chime,
                    "",
                    this?.getIndoorEnabled() ?: false,
                    1001
                )
            )
            settingsItems.add(
                SettingsItem(
                    9,
                    if (this?.getIndoorEnabled() == true) R.string.msg_if_the_indoor else R.string.msg_if_the_indoor_chime_is_off,
                    "",
                    false,
                    -1
                )
            )
            settingsItems.add(
                SettingsItem(
                    5,
                    R.string.digital_door_chime,
                    "",
                    this?.getDigitalDoorEnabled() == true,
                    1002
                )
            )
            settingsItems.add(
                SettingsItem(
                    9,
                    if (this?.getDigitalDoorEnabled() == true) R.string.msg_set_digital_door else R.string.msg_set_digital_door_chime_to_off,
                    "",
                    false,
                    -1
                )
            )
            settingsItems.add(
                SettingsItem(
                    5,
                    R.string.outdoor_chime,
                    "",
                    this?.getOutdoorEnabled() == true,
                    1003
                )
            )
            settingsItems.add(
                SettingsItem(
                    9,
                    if (this?.getOutdoorEnabled() == true) R.string.msg_the_chime_on_your else R.string.msg_the_chime_on,
                    "",
                    false,
                    -1
                ).apply {
                    // getString needs volumeResId to hold a real string resource id whenever load
                    // runs.
                    options = arrayOf(AppContextHolder.INSTANCE.application.getString(volumeResId))
                }
            )
            // Volume rows appear only while the outdoor chime is on; all three share tag 1004, and
            // the one matching volumeResId is checked.
            if (this?.getOutdoorEnabled() == true) {
                settingsItems.add(SettingsItem(1, R.string.volume, "", true, -1))
                settingsItems.add(
                    SettingsItem(
                        4,
                        R.string.low,
                        "",
                        R.string.low == volumeResId,
                        1004
                    )
                )
                settingsItems.add(
                    SettingsItem(
                        4,
                        R.string.medium,
                        "",
                        R.string.medium == volumeResId,
                        1004
                    )
                )
                settingsItems.add(
                    SettingsItem(
                        4,
                        R.string.high,
                        "",
                        R.string.high == volumeResId,
                        1004
                    )
                )
            }
            this@SkybellGen5ChimesViewModel.settingsItems.value = settingsItems
            // With no working copy the screen always reports a change. Otherwise it reports one
            // when any switch or the volume differs from the camera's stored settings, where
            // stored nulls count as false and any stored volume besides HIGH or MEDIUM counts as
            // low; for example, stored MEDIUM against volumeResId R.string.low gives true.
            val hasSettingsData = this != null
            postSuccess(if (hasSettingsData)
                this?.getIndoorEnabled() != (camera?.notificationSettings?.getIndoorEnabled() ?: false) || this?.getOutdoorEnabled() != (camera?.notificationSettings?.getOutdoorEnabled() ?: false) || this?.getDigitalDoorEnabled() != (camera?.notificationSettings?.getDigitalDoorEnabled() ?: false) || when (camera?.notificationSettings?.getVolume()) {
                    LevelOption.HIGH -> R.string.high
                    LevelOption.MEDIUM -> R.string.medium
                    else -> R.string.low
                } != volumeResId
                else true)
        }
    }

    override fun save() {
        // DoorbellSettings takes the digital door flag first, then indoor, then outdoor, then the
        // level string; volumeResId maps to high, medium or, for anything else, low.
        val saveSettings = OperationRequest(
            -1,
            DoorbellSettings(
                settings?.getDigitalDoorEnabled(),
                settings?.getIndoorEnabled(),
                settings?.getOutdoorEnabled(),
                when (volumeResId) {
                    R.string.high -> "high"
                    R.string.medium -> "medium"
                    else -> "low"
                }
            ),
            "home.do.chime",
            ""
        )
        // Set on the calling thread before the coroutine starts; the final outcome is posted later
        // from the IO thread with postValue.
        result.value = Result.Loading
        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.setDeviceConfiguration(saveSettings)
            when (result) {
                is Result.Success -> {
                    // The edited state is copied onto the camera only on success, so after a
                    // failed save load still reports a change; a null volume is stored as LOW.
                    with(camera?.notificationSettings) {
                        this?.setIndoorEnabled(settings?.getIndoorEnabled())
                        this?.setDigitalDoorEnabled(settings?.getDigitalDoorEnabled())
                        this?.setOutdoorEnabled(settings?.getOutdoorEnabled())
                        this?.setVolume(settings?.getVolume() ?: LevelOption.LOW)
                    }
                    KibanaLogManager.logSuccess(
                        "INDOOR_CHIME_SETTINGS",
                        camera?.bitrate?.toString() ?: ""
                    )
                }

                is Result.Error -> {
                    KibanaLogManager.logEventWithDefaults(
                        "INDOOR_CHIME_SETTINGS",
                        camera?.bitrate?.toString() ?: "",
                        "FAILED_NETWORK_ERROR"
                    )
                }

                else -> {}
            }
            // The local result shadows the property, hence the qualified name; outcomes other than
            // Success or Error are posted too but log nothing.
            this@SkybellGen5ChimesViewModel.result.postValue(result)
        }
    }

    override fun select(index: Int, value: Int) {
        // When settings is null nothing changes, yet load still runs.
        this.settings?.run {
            when(index) {
                1001 -> {
                    // ?.not() flips true and false, while a null flag stays null.
                    setIndoorEnabled(getIndoorEnabled()?.not())
                }

                1002 -> {
                    setDigitalDoorEnabled(getDigitalDoorEnabled()?.not())
                }

                1003 -> {
                    setOutdoorEnabled(getOutdoorEnabled()?.not())
                }

                1004 -> {
                    // value is the string resource id of the tapped row, kept as volumeResId and
                    // also mapped to a level on settings.
                    this@SkybellGen5ChimesViewModel.volumeResId = value
                    setVolume(when (value) {
                        R.string.high -> LevelOption.HIGH
                        R.string.medium -> LevelOption.MEDIUM
                        else -> LevelOption.LOW
                    })
                }
            }
        }
        load()
    }

    override fun hasSaveAction(): Boolean = true
}
