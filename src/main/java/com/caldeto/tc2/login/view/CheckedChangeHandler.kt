/*
 * Routes a switch's checked change to one of two screens, chosen by type: 0 records consent on a
 * NewUserFragment, and 1 toggles clip selection mode on a UnicornVideoClipsFragment. The target
 * must be the class its type names, or the cast throws.
 */
package com.caldeto.tc2.login.view

import android.widget.CompoundButton
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

class CheckedChangeHandler(private val type: Int, private val target: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
      buttonView: CompoundButton, isChecked: Boolean
    ) {
        when (type) {
            0 -> (target as NewUserFragment).consentStatus = if (isChecked) 1 else 0
            // Selection mode locks the calendar and filter buttons and dims them to alpha 0.5, and
            // leaving it restores both. Either way the current selection is cleared and every row
            // is redrawn in the new mode.
            1 -> {
                (target as UnicornVideoClipsFragment).binding.btnCalendar.isClickable = !isChecked
                target.binding.btnCalendar.setAlpha(if (!isChecked) 1.0f else 0.5f)
                target.binding.btnFilter.isClickable = !isChecked
                target.binding.btnFilter.setAlpha(if (!isChecked) 1.0f else 0.5f)
                if (target.clipAdapter != null) {
                    target.clipAdapter!!.selectMode = isChecked
                }
                target.clearSelection()
                target.clipAdapter?.notifyDataSetChanged()
            }
            else -> {
                // Only the consent switch (0) and the clip selection switch (1) use this listener.
            }
        }
    }
}
