/*
 * Backs the instant arming toggle. select writes the new flag into cachedResponse and sets
 * modified by comparing it with loadCachedResponse(). loadCachedResponse() also feeds the row that
 * buildSettingsItems shows. save sends the cachedResponse value in an ArmingSettingsRequest.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.home.data.model.response.InstantArming
import app.request3.ArmingSettingsRequest
import app.panel2.PanelStatusManager

import java.util.ArrayList

class InstantArmingViewModel : SettingsViewModelBase() {

    val armingLiveData = MutableLiveData<Boolean>()

    init {
        titleRes = R.string.instant_arming
        updateCachedResponse()
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun save() {
        // If no instantArming is cached, the request carries InstantArming(false).
        val instantArming = cachedResponse?.instantArming ?: InstantArming(false)
        val request = ArmingSettingsRequest(instantArming = instantArming)
        fetchFromServer(request)
        subscribeToResponse({}, {})
        val isEnabled = cachedResponse?.instantArming?.isEnabled ?: false
        // The panel state (its entry-delay switch, shown while instant arming is on) is set right
        // after the request is sent, without waiting for a reply.
        // Both response callbacks are empty.
        PanelStatusManager.getInstance().panelState?.panelStatus?.isEntryDelayEnabled = isEnabled
    }


    override fun select(fieldId: Int, valueId: Int) {
        // fieldId is not checked, and any valueId other than R.string.on turns the setting off.
        val isOn = valueId == R.string.on
        cachedResponse?.instantArming?.isEnabled = isOn
        val wasOn = cachedResponse?.instantArming?.isEnabled
        modified = wasOn != loadCachedResponse()?.instantArming?.isEnabled
    }

    override fun buildSettingsItems(): ArrayList<SettingsItem> {
        val adapterItems = ArrayList<SettingsItem>()
        val enabled = loadCachedResponse()?.instantArming?.isEnabled ?: false
        // 201 is the field id of the toggle row, and the type 9 row below holds the explanatory
        // note.
        adapterItems.add(SettingsItem(5, R.string.instant_arming, "", enabled, 201))
        adapterItems.add(SettingsItem(9, R.string.msg_enabling_instant_arming, "", true, -1))
        return adapterItems
    }
}
