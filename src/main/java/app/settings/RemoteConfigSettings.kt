/*
 * Backs the remote configuration toggle screen. For row 202, select refuses to turn the toggle on
 * while the system is armed. Otherwise it edits cachedResponse and posts whether the value differs
 * from the copy returned by loadCachedResponse. save sends the edited remoteConfiguration in an
 * ArmingSettingsRequest and registers the remote-config callbacks. buildSettingsItems returns the
 * toggle and a message row.
 */
package app.settings

import app.cache.CommonCache
import app.helper.AppHelper
import app.panel2.PanelStatusManager
import app.request3.ArmingSettingsRequest
import app.status.ViewFinder
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.home.data.model.response.RemoteConfiguration
import settings.payload.CommandResult

class RemoteConfigSettings : SettingsViewModelBase() {
    init {
        titleRes = R.string.remote_configuration
        updateCachedResponse()
    }

    override fun getSelectedValue(): Int {
        // Returns -1 whatever the response holds.
        return -1;
    }

    override fun save() {
        fetchFromServer(
            ArmingSettingsRequest(
                remoteConfiguration = cachedResponse?.remoteConfiguration ?: RemoteConfiguration(false)))
        subscribeToResponse(REMOTE_CONFIG_ON_SUCCESS, REMOTE_CONFIG_ON_FAILURE)
    }

    override fun select(id: Int, value: Int) {
        val checked = value == R.string.on
        // Only id 202, the toggle row's id in buildSettingsItems, is handled; any other id is
        // ignored. Turning the toggle off is never blocked.
        when (id) {
            202 -> {
                if (checked) {
                    // Without multi-partition support, the single cached arming state decides.
                    // With it, any armed partition counts, and a null manager or partition list
                    // counts as not armed.
                    val isArmed =
                        if (!AppHelper.isMultiPartitionSupported()) ViewFinder.isArmedState(
                            CommonCache.getInstance().armingState
                        ) else PanelStatusManager.getInstance()?.getPartitions()
                            ?.any { ViewFinder.isArmedState(it.getArmingState()) } ?: false

                    // While armed the toggle is reverted and the result reported
                    if (isArmed) {
                        updateCachedResponse()
                        // The early return skips postSuccess, so this attempt posts no change
                        // flag.
                        result.value = Result.Success(CommandResult(202, 0))
                        return
                    }
                }
                cachedResponse?.remoteConfiguration?.isEnabled = checked
                // A null on either side reads as false, so a stored null and an edited false
                // report no change.
                postSuccess((loadCachedResponse()?.remoteConfiguration?.isEnabled ?: false) !=
                        (cachedResponse?.remoteConfiguration?.isEnabled ?: false))
            }
        }
    }

    override fun buildSettingsItems(): ArrayList<SettingsItem> {
        val items = ArrayList<SettingsItem>()

        // The toggle shows the loaded value, or false when it is absent.
        val remoteConfiguration = loadCachedResponse()?.remoteConfiguration?.isEnabled ?: false

        items.add(
            SettingsItem(
                5, R.string.remote_configuration, "",
                remoteConfiguration, 202
            )
        )
        items.add(
            SettingsItem(
                9, R.string.msg_enabling_security_system, "",
                true, -1
            )
        )

        return items
    }
}
