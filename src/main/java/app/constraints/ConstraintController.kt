package app.constraints

import androidx.work.Logger

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.ConstraintListener as TrackerListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

abstract class ConstraintController<T>(
    val tracker: ConstraintTracker<T>
) : TrackerListener<T> {

    val matchingWorkSpecIds = ArrayList<WorkSpec>()

    val unmatchedWorkSpecIds = ArrayList<String>()

    var listener: ConstraintListener? = null
    var currentValue: T? = null

    /**
     * Replaces the tracked set with the specs this controller constrains, then reports the current
     * state. With no matching specs it detaches from the tracker instead.
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecIds.clear()
        unmatchedWorkSpecIds.clear()

        matchingWorkSpecIds.addAll(workSpecs.filter { spec -> isConstrained(spec) })
        // Holds the ids of the same specs just kept in the matching list.
        unmatchedWorkSpecIds.addAll(matchingWorkSpecIds.map { it.id })

        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this)
        } else {
            // Register with the tracker; the first listener reads the initial state and starts tracking
            // add returns false if this controller is already registered, so a repeated call
            // neither restarts tracking nor pushes the state again.
            tracker.addListener(this)
        }

        // After a fresh registration onConstraintChanged has already notified, so the listener hears the
        // same state twice. With an empty list notifyListener returns at once.
        notifyListener(listener, currentValue)
    }

    abstract fun isConstrained(workSpec: WorkSpec): Boolean

    abstract fun isViolatedBy(value: T): Boolean

    override fun onConstraintChanged(newValue: T) {
        currentValue = newValue
        notifyListener(listener, newValue)
    }

    fun notifyListener(listener: ConstraintListener?, newValue: T?) {
        if (matchingWorkSpecIds.isEmpty() || listener == null) {
            return
        }

        // A null value, meaning no reading yet, is reported as not met.
        if (newValue == null || isViolatedBy(newValue)) {
            listener.onConstraintNotMet(matchingWorkSpecIds)
        } else {
            listener.onConstraintMet(matchingWorkSpecIds)
        }
    }

    interface ConstraintListener {

        fun onConstraintMet(matchingWorkTags: ArrayList<WorkSpec>)

        fun onConstraintNotMet(matchingWorkTags: ArrayList<WorkSpec>)
    }
}
