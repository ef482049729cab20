/*
 * Picks out work that requires charging; the constraint holds only while the tracked Boolean is
 * true, and false or no value blocks it.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class ChargingController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {

    override fun isConstrained(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging()

    override fun isViolatedBy(value: Boolean): Boolean = !value
}
