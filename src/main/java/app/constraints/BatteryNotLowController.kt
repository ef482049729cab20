/*
 * Picks out work that requires battery not low; through ConstraintController it counts as met only
 * while the tracked Boolean is true.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    /**
     * A false value, or no value yet, reports the work as not met.
     */
    override fun isViolatedBy(value: Boolean): Boolean {
        return !value
    }
}
