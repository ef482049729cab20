/*
 * Seekbar settings row built as a SettingsItem of type 16 with titleId 0, an empty description and
 * extraValue 2002, with a fixed range of 3 to 999 and low/high labels; value itself is not clamped
 * to that range.
 */
package com.caldeto.tc2.core.settings

import com.caldeto.tc2.R

class SeekbarSettingsItem(value: Int) : SettingsItem(16, 0, "", false, 2002) {
  val value: Int
  val maxValue: Int
  val minValue: Int
  val lowLabel: Int
  val highLabel: Int

  init {
    this.value = value
    minValue = 3
    maxValue = 999
    lowLabel = R.string.low
    highLabel = R.string.high
  }
}
