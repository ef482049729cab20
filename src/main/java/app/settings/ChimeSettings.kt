/*
 * Backs the chime settings screen, with one on/off toggle per partition. select changes only the
 * editable cachedResponse and posts whether it now differs from the copy returned by
 * loadCachedResponse. save sends the edited chime list in an ArmingSettingsRequest and then
 * registers the chime callbacks. buildSettingsItems builds its rows from the loaded copy.
 */
package app.settings

import app.panel2.PanelStatusManager
import app.request3.ArmingSettingsRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

class ChimeSettings : SettingsViewModelBase() {
    init {
        titleRes = R.string.chime
        updateCachedResponse()
    }

    override fun getSelectedValue(): Int {
        // Returns on only if a chime with partitionId 100 exists and is enabled; a missing
        // response, list or entry gives off.
        cachedResponse?.chimes?.find { it.partitionId == 100 }?.let {
            if (it.isEnabled) {
                return R.string.on
            }
        }
        return R.string.off
    }

    override fun save() {
        fetchFromServer(
            ArmingSettingsRequest(chimes = cachedResponse?.chimes))
        subscribeToResponse(CHIME_ON_SUCCESS, CHIME_ON_FAILURE)
    }

    override fun select(partitionId: Int, value: Int) {
        val id = partitionId
        val checked = value == R.string.on
        // If no chime has this id, nothing is edited, but the comparison below still runs.
        cachedResponse?.chimes?.find { it.partitionId == id }?.isEnabled = checked

        // Changed when any chime differs from the stored response
        postSuccess(cachedResponse?.chimes?.any {
            // An edited chime with no match in the loaded copy compares null to a Boolean, so it
            // counts as changed; a null cachedResponse posts false.
            loadCachedResponse()?.chimes?.find { chime ->
                chime.partitionId == it.partitionId
            }?.isEnabled != it.isEnabled
        } ?: false)
    }

    override fun buildSettingsItems(): ArrayList<SettingsItem> {
        val items = ArrayList<SettingsItem>()
        val chimes = loadCachedResponse()?.chimes ?: emptyList()
        // The header row appears only with more than one chime.
        if(chimes.size > 1){
            items.add(
                SettingsItem(
                    1, R.string.chime, "",
                    true, -1
                )
            )
        }
        chimes.forEach {
            if(chimes.size > 1){
                // With several chimes, each gets a type 19 row named from the active partitions
                // (null if its partition is not active), followed by a type 20 row.
                items.add(
                    SettingsItem(
                        19,
                        PanelStatusManager.getInstance().getActivePartitions().
                            find { partition -> partition.getPartitionId() == it.partitionId }?.getPartitionName(),
                        it.isEnabled, it.partitionId
                    )
                )
                items.add(
                    SettingsItem(
                        20, 0, null,
                        false, it.partitionId
                    )
                )
            } else {
                // A lone chime gets a plain type 5 toggle with its partitionId as the row id.
                items.add(
                    SettingsItem(
                        5, R.string.chime, "",
                        it.isEnabled, it.partitionId
                    )
                )
            }
        }

        // This row is appended last in every case, even when there are no chimes.
        items.add(
            SettingsItem(
                9, R.string.msg_siren_alert, "",
                true, -1
            )
        )

        return items
    }
}
