/*
 * Handles a click with the branches of CoachMarkPrimaryListener swapped: mode 0 calls
 * onPrimaryAction on the HomeCardCoachMarksActivity host, and any other mode finishes the host
 * activity.
 */
package com.caldeto.tc2.core.view

import android.view.View

class CoachMarkSwappedListener(private val coachMarks: CoachMarksFragment, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (coachMarks.activity as HomeCardCoachMarksActivity).onPrimaryAction()
            }

            else -> {
                val hostActivity = coachMarks.activity
                hostActivity?.finish()
            }
        }
    }
}
