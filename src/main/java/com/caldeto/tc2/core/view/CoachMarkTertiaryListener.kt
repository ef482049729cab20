/*
 * Handles a click in the same way as CoachMarkSecondaryListener: mode 0 finishes the host
 * activity, and any other mode calls onSecondaryAction on a HomeCardCoachMarksActivity host.
 */
package com.caldeto.tc2.core.view

import android.view.View

/**
 * @param coachMarks CoachMarksFragment instance.
 */
class CoachMarkTertiaryListener(
    private val coachMarks: CoachMarksFragment, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> { // finish activity
                val hostActivity = coachMarks.activity
                // When the fragment is detached, activity is null and this branch does nothing.
                hostActivity?.finish()
            }

            else -> {
                (coachMarks.activity as HomeCardCoachMarksActivity).onSecondaryAction()
            }
        }
    }
}
