/*
 * Seekbar row for the siren chime volume, built as a SettingsItem of type 17 with the given type
 * stored as extraValue, a range of 0 to 7, off/max labels, and titleRes repeating the titleId
 * passed up; value is not clamped.
 */
package com.caldeto.tc2.core.settings

import com.caldeto.tc2.R

/**
 * Volume SeekBar Settings Item
 */
class SirenChimeVolumeSeekbarItem(value: Int, type: Int) : SettingsItem(17, R.string.siren_chime_volume, null, false, type) {
    val titleRes: Int
    val value: Int
    val maxValue: Int
    val minValue: Int

    val lowLabel: Int
    val highLabel: Int

    init {

        this.titleRes = R.string.siren_chime_volume
        this.value = value
        minValue = 0
        maxValue = 7
        lowLabel = R.string.off
        highLabel = R.string.max
    }
}
