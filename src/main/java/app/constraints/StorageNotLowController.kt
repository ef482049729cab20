/*
 * Picks out work that requires storage not low; it counts as met only while the tracked Boolean is
 * true, and false or no value blocks it.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker

class StorageNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {
    override fun isConstrained(constraint: WorkSpec): Boolean {
	    return constraint.constraints.requiresStorageNotLow()
    }

    override fun isViolatedBy(value: Boolean): Boolean {
        return !value
    }
}
