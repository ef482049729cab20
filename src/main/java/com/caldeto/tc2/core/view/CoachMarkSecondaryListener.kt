/*
 * Handles a click by finishing the host activity when mode is 0. Any other mode calls
 * onSecondaryAction on the host, which must be a HomeCardCoachMarksActivity or the cast throws.
 */
package com.caldeto.tc2.core.view

import android.view.View

class CoachMarkSecondaryListener(
    private val coachMarks: CoachMarksFragment, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val hostActivity = coachMarks.activity
                hostActivity?.finish()
            }

            else -> {
                (coachMarks
                    .activity as HomeCardCoachMarksActivity).onSecondaryAction()
            }
        }
    }
}
