/*
 * Sends each progress change, whether the user or code made it, to the view model as the item's
 * extraValue plus the new progress; nothing is sent when the view model is null.
 */
package app.listitems

import android.widget.SeekBar

import app.settings.BaseSettingsViewModel

import com.caldeto.tc2.core.settings.SirenChimeVolumeSeekbarItem

class SirenChimeVolumeListener(
    private val item: SirenChimeVolumeSeekbarItem,
    private val listener: BaseSettingsViewModel?
) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
        listener?.select(item.extraValue, i)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
