/*
 * Sends every progress change to the view model, keyed by the item's extraValue, whether the user
 * or code moved the bar.
 */
package app.listitems

import android.widget.SeekBar

import app.settings.BaseSettingsViewModel

import com.caldeto.tc2.core.settings.SeekbarSettingsItem

class SeekbarProgressListener(private val item: SeekbarSettingsItem, private val listener: BaseSettingsViewModel?) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
        listener?.select(item.extraValue, i)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
