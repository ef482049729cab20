/*
 * Picks out work that requires an unmetered network and counts it as met only while the tracked
 * state is connected and not metered.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType

class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun isConstrained(constraint: WorkSpec): Boolean {
        val type = constraint.constraints.requiredNetworkType

        // Temporarily unmetered work is matched too and judged by the same rule.
        return type === NetworkType.UNMETERED || type === NetworkType.TEMPORARILY_UNMETERED
    }

    override fun isViolatedBy(state: NetworkState): Boolean {
        return !state.isConnected || state.isMetered
    }
}
