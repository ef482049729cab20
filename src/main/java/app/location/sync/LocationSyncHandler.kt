/*
 * Fills location list rows with arming and sync status by changing the shared
 * locationSelectionList in place. onResponse handles only arming-status responses (apiKey 108). It
 * matches each snapshot to a row by absolute id and lets the snapshot's partitions set the row's
 * serial text and type icon. updateChildren rewrites each row's sync fields from
 * LocationStatusManager records through updateModel. Both paths end by calling
 * listener.onComplete, though onResponse does so only for apiKey 108. The other subscription
 * callbacks do nothing.
 */
package app.location.sync

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.LongSparseArray
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.DeviceUtils
import app.locations.ArmingStatusResponse
import app.locations.PartitionSnapshot
import app.locations.DeviceInfo2 as LocationStatusItem
import app.location.sync2.LocationStatusManager
import security.ArmingStateUtils
import app.state.KeyedRecord
import app.subscription.SubscriptionCallback
import app.callback3.ChildTracker

class LocationSyncHandler(
    val listener: CompletionListener,
    val context: Context,
    val locationSelectionList: ArrayList<LocationStatusItem>
) : SubscriptionCallback, ChildTracker {
    var locations: ArrayList<Location>? = null
    val syncStateCache: LongSparseArray<Int> = LongSparseArray()

    /**
     * Only the null check uses byId; its contents are never read, because rows are refreshed from
     * LocationStatusManager instead. onComplete still fires when byId is null.
     */
    override fun updateChildren(byId: LongSparseArray<KeyedRecord>?) {
        if (byId != null) {
            for (e in locationSelectionList) {
                updateModel(e)
            }
        }
        listener.onComplete()
    }

    override fun onResponse(resp: BaseResponseModel?) {
        // 108: arming status response
        if (resp?.apiKey == 108) {
            // These casts require every apiKey 108 response to be an ArmingStatusResponse whose
            // entries is an ArrayList; otherwise a ClassCastException is thrown.
            val list = (resp as ArmingStatusResponse).entries as ArrayList<PartitionSnapshot>

            for (d in list) {
                for (e in locationSelectionList) {
                    // Matching uses absolute values, so a snapshot timestamp of -42 pairs with row
                    // id 42. The break below stops at the first matching row.
                    if ((Math.abs(d.timestamp)) == Math.abs(e.id)) {
                        // A null partitions list leaves the row unchanged.
                        d.partitions?.let { list ->
                            if (list.size == 1) {
                                e.serial = context.getString(ArmingStateUtils.getStateTextRes(list[0].armingState))
                                e.type = ArmingStateUtils.getStateIconRes(list[0].armingState, true)
                            } else {
                                var isStateSame = true
                                // Each partition is compared with the one before it. For states
                                // [2, 2, 3] the check fails at index 2, and isStateSame becomes
                                // false.
                                for (partitionIndex in 1 until list.size) {
                                    if (list[partitionIndex].armingState != list[
                                            partitionIndex - 1
                                        ].armingState) {
                                        isStateSame = false
                                        break
                                    }
                                }
                                // An inactive connection overrides the partition states: the row
                                // shows the communication-failure text and the icon for code 1000.
                                // This happens only for multi-partition rows.
                                if (LocationStatusManager.getInstance().getConnectionStatus() != null &&
                                    !LocationStatusManager.getInstance().getConnectionStatus().active) {
                                    e.serial = context.getString(R.string.communication_failure)
                                    e.type = ArmingStateUtils.getStateIconRes(1000, true)
                                } else if(isStateSame) {
                                    e.serial = context.getString(ArmingStateUtils.getStateTextRes(list[0].armingState))
                                    e.type = ArmingStateUtils.getStateIconRes(list[0].armingState, true)
                                } else {
                                    // Mixed states change only the text; the icon (type) keeps its
                                    // earlier value.
                                    e.serial =
                                        context.getString(R.string.msg_access_location_to)
                                }
                            }
                        }
                        break
                    }
                }
            }
            // Called once per 108 response, after all snapshots are applied. Responses with other
            // apiKeys trigger no callback.
            listener.onComplete()
        }
    }

    /**
     * A row is left as it is when it has no sync record or when DeviceUtils hides sync status. A
     * version other than -1, 0 or 1 also changes nothing.
     */
    fun updateModel(e: LocationStatusItem) {
        val syncStates = LocationStatusManager.getInstance().syncRecords
        if (syncStates.get(e.id) != null && !DeviceUtils.isSyncStatusHidden()) {
            // -1: sync failed, 0: synced, 1: syncing
            when (syncStates.get(e.id).version) {
                // All three states set bypassed, but tampered is true only while syncing. zone
                // gets a resolved color int, and signal a drawable id.
                1 -> {
                    e.firmware = context.getString(R.string.syncing)
                    e.bypassed = true
                    e.tampered = true
                    e.zone = ContextCompat.getColor(context, R.color.black_40_opacity)
                    e.signal = R.drawable.ic_syncing
                }
                0 -> {
                    e.firmware = context.getString(R.string.synced)
                    e.bypassed = true
                    e.tampered = false
                    e.zone = ContextCompat.getColor(context, R.color.arm_green)
                    e.signal = R.drawable.ic_sync_success
                }
                -1 -> {
                    e.firmware = context.getString(R.string.sync_unsuccessful)
                    e.bypassed = true
                    e.tampered = false
                    e.zone = ContextCompat.getColor(context, R.color.disarm_red)
                    e.signal = R.drawable.ic_sync_failed
                }
            }
        }
    }

    /**
     * These callbacks do nothing, and onError returns false.
     */
    override fun onSubscribed(syncSubResponse: Int) {}
    override fun onResult(bundle: Int, e: ApiFailedException?) {}
    override fun onError(bundle: Int, e: Exception?): Boolean {
        return false
    }


    override fun attachTo(alarmSync: KeyedRecord) {}

    /**
     * Receives onComplete after rows in locationSelectionList have been updated.
     */
    interface CompletionListener {
        fun onComplete()
    }
}
