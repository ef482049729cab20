/*
 * Picks out work that requires a NOT_ROAMING network. It counts as met only while the tracked
 * state is connected and not roaming, so roaming or having no connection keeps that work waiting.
 */
package app.constraints

import androidx.work.Logger

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType

class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    companion object {
        val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

    override fun isConstrained(constraint: WorkSpec): Boolean {
        return constraint.constraints.requiredNetworkType === NetworkType.NOT_ROAMING
    }

    override fun isViolatedBy(value: NetworkState): Boolean {
        return !value.isConnected || !value.isNotRoaming
    }
}
