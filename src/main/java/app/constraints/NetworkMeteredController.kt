package app.constraints

import androidx.work.Logger

import model.WorkSpec
import state.NetworkState
import trackers.ConstraintTracker
import work.NetworkType
import work.TagFormatter

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

    override fun isConstrained(constraint: WorkSpec): Boolean {
        // Identity comparison works here because enum constants are singletons.
        return constraint.constraints.requiredNetworkType === NetworkType.METERED
    }

    /**
     * The constraint is met only when connected and isNotMetered is true.
     */
    override fun isViolatedBy(value: NetworkState): Boolean {
        return !value.isConnected || !value.isNotMetered
    }
}
