/*
 * Sets each security-location row's enabled flag, city text and level icon from arming-status
 * responses. onResponse acts only on apiKey 108 and matches snapshots to rows by absolute id. It
 * disables a row when any partition is armed, arming or in alarm, and shows the disarm message.
 * The level icon follows the first partition's state unless LocationStatusManager reports an
 * inactive connection. parentListener.onComplete runs once per handled response, while onRefresh
 * and the other callbacks are never called here.
 */
package app.location.sync

import android.content.Context
import android.util.LongSparseArray
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import app.locations.ArmingStatusResponse
import app.locations.PartitionSnapshot
import app.locations.LocationInfo3 as LocationSecurityItem
import app.location.sync2.LocationStatusManager
import security.ArmingStateUtils
import app.state.KeyedRecord
import app.subscription.SubscriptionCallback
import app.callback3.ChildTracker

class PartitionSyncHandler(
    private val parentListener: SyncStatusListener,
    private val context: Context,
    private val locationItems: ArrayList<LocationSecurityItem>
) : SubscriptionCallback, ChildTracker {
    private val syncStateCache: LongSparseArray<Int> = LongSparseArray()

    /**
     * This handler ignores child updates.
     */
    override fun updateChildren(byId: LongSparseArray<KeyedRecord>?) {
    }

    override fun onResponse(resp: BaseResponseModel?) {
        // 108: arming status response
        if (resp?.apiKey == 108) {
            val list = (resp as ArmingStatusResponse).entries as ArrayList<PartitionSnapshot>

            for (d in list) {
                for (g in locationItems) {
                    if ((Math.abs(d.timestamp)) == Math.abs(g.id)) {
                        val partitions = d.partitions
                        // A null partitions list breaks out of the row loop before the row is
                        // touched, so its level icon also stays unchanged.
                        if (partitions == null) break
                        // With several partitions, the loop stops at the first one that is armed,
                        // arming or in alarm. Every other pass re-enables the row, so when no
                        // partition matches, the row ends enabled with empty text.
                        if (partitions.size != 1) {
                            for (thispartitions in partitions!!) {
                                if (ArmingStateUtils.isArmedState(thispartitions.armingState) ||
                                    ArmingStateUtils.isArmingState(thispartitions.armingState) ||
                                    ArmingStateUtils.isAlarmState(thispartitions.armingState)
                                ) {
                                    g.enabled = false
                                    g.city = context.getString(R.string.msg_disarm_security)
                                    break
                                } else {
                                    g.city = context.getString(R.string.empty)
                                    g.enabled = true
                                }
                            }
                        }
                        else if (ArmingStateUtils.isArmedState(partitions[0].armingState) ||
                            ArmingStateUtils.isArmingState(partitions[0].armingState) ||
                            ArmingStateUtils.isAlarmState(partitions[0].armingState)) {
                            // A single partition decides alone, using the same three state checks.
                            g.enabled = false
                            g.city = context.getString(R.string.msg_disarm_security)
                        } else {
                            g.city = context.getString(R.string.empty)
                            g.enabled = true
                        }
                        // Unlike LocationSyncHandler, this connection check runs for
                        // single-partition rows too. An inactive connection replaces the state
                        // icon with the one for code 1000.
                        if (LocationStatusManager.getInstance().getConnectionStatus() != null &&
                            !LocationStatusManager.getInstance().getConnectionStatus().active) {
                            g.level = ArmingStateUtils.getStateIconRes(1000, true)
                        } else {
                            g.level = ArmingStateUtils.getStateIconRes(d.partitions!![0].armingState, true)
                        }
                        // Each snapshot updates at most one row.
                        break
                    }
                }

            }
            // Called even when no row matched any snapshot.
            parentListener.onComplete()
        }
    }
    /**
     * This class calls only onComplete.
     */
    interface SyncStatusListener {
        fun onComplete()
        fun onRefresh()
    }

    override fun onSubscribed(syncSubResponse: Int) {}
    override fun onResult(bundle: Int, e: ApiFailedException?) {}
    override fun onError(bundle: Int, e: Exception?): Boolean {
        return false
    }


    override fun attachTo(alarmSync: KeyedRecord?) {}

}
