/*
 * Picks out work whose required network type is CONNECTED. That work counts as met only when the
 * tracked state is both connected and validated; losing either one reports it as not met.
 */
package app.constraints

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType

class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun isConstrained(constraint: WorkSpec): Boolean {
        return constraint.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun isViolatedBy(state: NetworkState): Boolean {
        return !state.isConnected || !state.isValidated
    }
}
