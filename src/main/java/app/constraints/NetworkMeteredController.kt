/*
 * Picks out work whose required network type is METERED and checks each tracked NetworkState
 * against it. A connected but unmetered network still leaves that work waiting.
 */
package app.constraints

import androidx.work.Logger

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

    override fun isConstrained(constraint: WorkSpec): Boolean {
        // Enum constants are singletons, so comparing by identity matches the same cases as ==.
        return constraint.constraints.requiredNetworkType === NetworkType.METERED
    }

    /**
     * The constraint is met only when connected and isMetered is true.
     */
    override fun isViolatedBy(value: NetworkState): Boolean {
        return !value.isConnected || !value.isMetered
    }
}
