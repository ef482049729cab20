/*
 * Writes a checkbox's checked state into its zone's flagged field, then passes that zone to the
 * adapter's listener if one is set.
 */
package cameralist

import android.widget.CompoundButton
import com.caldeto.tc2.home.data.model.response.ZoneInfo

class ZoneCheckListener(private val zoneInfo: ZoneInfo, private val adapter: ZoneListAdapter) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        zoneInfo.flagged = isChecked
        val listener = adapter.listener
        listener?.apply {
            this.onZoneChecked(zoneInfo)
        }
    }
}
