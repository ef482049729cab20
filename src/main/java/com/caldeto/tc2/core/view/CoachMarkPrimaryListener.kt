/*
 * Handles a click for a coach marks fragment: mode 0 finishes the host activity if there is one,
 * and any other mode calls onPrimaryAction on the host, which must be a HomeCardCoachMarksActivity
 * or the cast throws.
 */
package com.caldeto.tc2.core.view

import android.view.View

/**
 * @param coachMarks reference to coach marks fragment.
 */
class CoachMarkPrimaryListener(private val coachMarks: CoachMarksFragment, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val hostActivity = coachMarks.activity
                hostActivity?.finish()
            }

            else -> {
                (coachMarks.activity as HomeCardCoachMarksActivity).onPrimaryAction()
            }
        }
    }
}
