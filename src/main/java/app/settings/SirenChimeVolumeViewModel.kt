/*
 * Edits siren and chime volume per partition. Rows come from the stored response, while edits go
 * to cachedResponse, and save sends the edited list in an ArmingSettingsRequest. After each edit,
 * select compares every volume with the stored one by partitionId and reports through postSuccess
 * whether anything differs.
 */
package app.settings

import app.request3.ArmingSettingsRequest
import app.panel2.PanelStatusManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.settings.SirenChimeVolumeSeekbarItem

class SirenChimeVolumeViewModel : SettingsViewModelBase() {
    init {
        titleRes = R.string.siren_chime_volume
        updateCachedResponse()
    }

    /**
     * Volume of partition 100, or 0 if that entry is absent.
     */
    override fun getSelectedValue(): Int =
        cachedResponse?.sirenVolumes?.firstOrNull { it.partitionId == 100 }?.value
            ?: 0

    override fun save() {
        val sirenVolumes = cachedResponse?.sirenVolumes
        val requestBody = ArmingSettingsRequest(sirenVolumes = sirenVolumes)
        fetchFromServer(requestBody)
        subscribeToResponse({}, {})
    }

    override fun select(index: Int, value: Int) {
        cachedResponse?.sirenVolumes?.run {
            // index is a partitionId, not a list position; an unknown id changes nothing.
            firstOrNull { it.partitionId == index }?.value = value
        }
        val hasChanges = cachedResponse?.sirenVolumes?.any {
            // A stored list lacking this partition counts as a change, since null differs from any
            // value.
            loadCachedResponse()?.sirenVolumes?.firstOrNull { cached -> cached.partitionId == it.partitionId }?.value != it.value
        } == true
        postSuccess(hasChanges)
    }

    override fun buildSettingsItems(): ArrayList<SettingsItem> {
        val itemList = ArrayList<SettingsItem>()
        val sirenVolumes = loadCachedResponse()?.sirenVolumes ?: emptyList()
        sirenVolumes.forEach { sirenVolume ->
            if (sirenVolumes.size > 1) {
                // The name is null when no active partition has this id.
                val name = PanelStatusManager.getInstance()
                    .activePartitions.firstOrNull { it.partitionId == sirenVolume.partitionId }?.partitionName
                itemList.add(SettingsItem(18, 0, name, false, sirenVolume.partitionId))
            }
            itemList.add(
                SirenChimeVolumeSeekbarItem(
                    sirenVolume.value,
                    sirenVolume.partitionId
                )
            )
            if (sirenVolumes.size > 1)
                itemList.add(SettingsItem(20, 0, null, false, sirenVolume.partitionId))
        }
        itemList.add(
            SettingsItem(
                9,
                R.string.msg_adjust_siren_volume,
                "",
                true,
                -1
            )
        )
        return itemList
    }
}
