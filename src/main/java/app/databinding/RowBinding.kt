/*
 * Binds one location row. The repository fields of a WeatherViewModelFactory fill the title,
 * icons, texts and sync indicator, and a LocationSelectionFragment supplies the context and
 * activity that clicks use. The setters OR bits into mDirtyFlags, 1 for the item and 2 for the
 * fragment, and invalidateAll sets bit 4. executeBindings consumes these bits under the lock. Both
 * click callbacks lead to onPositionClicked. A click on the row selects that location and
 * resubscribes, and a click on the trailing icon starts a sync request for it.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.camera2.CamerasManager
import app.events8.ListenerRegistry
import app.location.sync2.LocationStatusManager
import app.locationselect.LocationSelectionFragment
import session.SessionManager
import app.camera.state.LoadState
import app.viewmodel.WeatherViewModelFactory
import app.subscription.RequestManager
import app.util.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService
import request.dispatch.RequestDispatcher
import ui.click.ItemClickListener

/**
 * Slots 1-8 are the row views, found by their ids through sViewsWithIds; slot 0 is the root.
 */
class RowBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    BaseItemActionBinding(bindingComponent, root, bindings[4] as TCTextView?, bindings[2] as ImageView?,
        bindings[1] as ImageView?, bindings[3] as TCTextView?, bindings[7] as ImageView?,
        bindings[6] as TCTextView?, bindings[8] as View?, bindings[5] as TCTextView?),
    ItemClickListener.PositionCallback {

    /**
     * Starts with every bit set, but invalidateAll in the init block later replaces this with bit
     * 4 alone.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mboundView0: RelativeLayout

    /**
     * Callback for position 2, attached to the trailing icon. mCallback1 has position 1 and is
     * attached to the row root.
     */
    @JvmField
    val mCallback0: ItemClickListener

    @JvmField
    val mCallback1: ItemClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds))

    /**
     * Clears the mapped views' tags, registers this binding on the root and creates both callbacks
     * before invalidateAll schedules the first bind.
     */
    init {
        titleView.tag = null
        primaryIcon.tag = null
        secondaryIcon.tag = null
        subtitleView.tag = null
        trailingIcon.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        trailingTextView.tag = null
        actionTextView.tag = null
        root.setTag(R.id.dataBinding, this)
        // 2 and 1 are the positions that onPositionClicked branches on.
        mCallback0 = ItemClickListener(this, 2)
        mCallback1 = ItemClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Both branches act only when the fragment and the item are set. Any position other than 1 or
     * 2 does nothing.
     */
    override fun onPositionClicked(position: Int) {
        if (position != 1) {
            if (position == 2) {
                val fragment = primaryItem
                val item = secondaryItem
                if (fragment != null && item != null) {
                    // The repository id keys the sync record map.
                    val locationId = item.repository.id
                    val statusManager = LocationStatusManager.getInstance()
                    val request = SyncLocationInfoRequest(locationId)
                    val syncStates = statusManager.syncRecords
                    // A location with no sync record is not synced from this click.
                    val syncState = syncStates.get(locationId)
                    // 1 marks a sync already in progress
                    if (syncState != null && syncState.version != 1) {
                        // Sends the request, then marks the record as in progress, so a second tap
                        // does nothing until the version changes.
                        RequestManager.makeRequest(request, RequestDispatcher.getInstance(), statusManager)
                        syncState.version = 1
                        syncStates.put(locationId, syncState)
                        // Each registered sync listener receives the whole record map.
                        for (listener in statusManager.syncListeners) {
                            if (syncStates.get(locationId) != null) {
                                listener.updateChildren(syncStates)
                            }
                        }
                        // Only a change to the selected location is announced through
                        // notifySyncStatus. skipNextSyncStatus is set in either case.
                        if (locationId == SessionManager.getSelectedLocationId()) {
                            statusManager.notifySyncStatus()
                        }
                        statusManager.skipNextSyncStatus = true
                    }
                }
            }
        } else {
            // Row click. Nothing happens when the tapped location is already the selected one.
            val fragment = primaryItem
            val item = secondaryItem
            if (fragment != null && item != null) {
                val locationId = item.repository.id
                val previousLocationId = SessionManager.getSelectedLocationId()
                if (previousLocationId != locationId) {
                    // Resets camera loading, stores the new selection, and clears the
                    // subscriptions and the session count before resubscribing.
                    CamerasManager.updateState = LoadState.NOT_STARTED
                    SessionManager.setSelectedLocationId(locationId)
                    RequestManager.clearSubscriptionMap()
                    ListenerRegistry.instance.sessionCount = 0
                    val context = fragment.requireContext()
                    // The intent carries the previous location id, which was read before the
                    // selection changed.
                    val intent = SignalRJobIntentService.newSubscribeIntent(previousLocationId, context)
                    // A SecurityException from enqueueing is caught, so the selector still closes
                    // and the data still refreshes.
                    try {
                        SignalRJobIntentService.enqueueWork(context, intent)
                    } catch (e: SecurityException) {
                        e.message
                    }
                    // The fragment's listener must be a DashboardActivity, or the cast throws.
                    val activity = fragment.listener as DashboardActivity
                    activity.hideLocationSelector(true)
                    activity.refreshLocationData()
                }
            }
        }
    }

    /**
     * Bit 1 or bit 4 rebinds the row views from the item. Only bit 4 attaches the click listeners,
     * so they are set on each invalidateAll and not on each item change. Bit 2 alone writes no
     * views.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = secondaryItem
        val itemChanged = dirtyFlags and 5L
        val isSyncing: Boolean
        val iconResId: Int
        val description: String?
        val syncIconResId: Int
        val imageUrl: String?
        val isDescriptionEnabled: Boolean
        val showSyncIcon: Boolean
        val locationName: String?
        val subtitle: String?
        val syncStatusColor: Int
        val syncStatus: String?
        if (itemChanged != 0L && item != null) {
            val details = item.repository
            // The location row's fields as LocationSelectionFragment and LocationSyncHandler.updateModel fill them.
            isSyncing = details.tampered
            iconResId = details.type
            description = details.label
            syncIconResId = details.signal
            imageUrl = details.name
            isDescriptionEnabled = details.lowBattery
            showSyncIcon = details.bypassed
            syncStatus = details.firmware
            locationName = details.model
            subtitle = details.serial
            syncStatusColor = details.zone
        } else {
            description = null
            syncStatusColor = 0
            isSyncing = false
            iconResId = 0
            syncIconResId = 0
            isDescriptionEnabled = false
            showSyncIcon = false
            locationName = null
            subtitle = null
            imageUrl = null
            syncStatus = null
        }
        if (itemChanged != 0L) {
            TextViewBindingAdapter.setText(titleView, locationName)
            val iconView = primaryIcon
            // A resource id of 0 keeps the icon's space in the layout but hides it.
            if (iconResId != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconResId)
            } else {
                iconView.visibility = View.INVISIBLE
            }
            AppHelper.loadImage(secondaryIcon, imageUrl)
            subtitleView.isEnabled = isDescriptionEnabled
            TextViewBindingAdapter.setText(subtitleView, description)
            // A value of -1 leaves the previous trailing image in place.
            if (syncIconResId != -1) {
                trailingIcon.setImageResource(syncIconResId)
            }
            // Compares the status text with the synced string, ignoring case. A synced row gets a
            // disabled icon at 0.7 alpha. Any other status, including null, gets an enabled icon
            // at full alpha.
            val isSynced = trailingIcon.context.getString(R.string.synced).equals(syncStatus, ignoreCase = true)
            trailingIcon.isEnabled = !isSynced
            trailingIcon.alpha = if (isSynced) 0.7f else 1.0f
            // A shown icon spins while syncing. Otherwise any running animation is cancelled.
            if (showSyncIcon) {
                trailingIcon.visibility = View.VISIBLE
                if (isSyncing) {
                    trailingIcon.startAnimation(AnimationUtils.loadAnimation(trailingIcon.context, R.anim.rotate_anti_clockwise))
                } else if (trailingIcon.animation != null) {
                    trailingIcon.animation.cancel()
                }
            } else {
                trailingIcon.visibility = View.GONE
            }
            TextViewBindingAdapter.setText(trailingTextView, subtitle)
            TextViewBindingAdapter.setText(actionTextView, syncStatus)
            // The zone value is used directly as a color int, so 0 gives transparent text.
            actionTextView.setTextColor(syncStatusColor)
        }
        if ((dirtyFlags and 4L) != 0L) {
            trailingIcon.setOnClickListener(mCallback0)
            mboundView0.setOnClickListener(mCallback1)
        }
    }

    /**
     * True while any flag bit is still set after the last executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 6 and 7 are the variable ids for the fragment and the item, the same ids the setters
        // pass to notifyPropertyChanged.
        when (variableId) {
            6 -> setPrimaryItem(variable as LocationSelectionFragment?)
            7 -> setSecondaryItem(variable as WeatherViewModelFactory?)
            else -> return false
        }
        return true
    }

    override fun setPrimaryItem(primaryItem: LocationSelectionFragment?) {
        this.primaryItem = primaryItem
        synchronized(this) {
            // Bit 2 triggers a rebind pass, but executeBindings writes no view for it alone.
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    override fun setSecondaryItem(secondaryItem: WeatherViewModelFactory?) {
        this.secondaryItem = secondaryItem
        synchronized(this) {
            // Bit 1 makes the next executeBindings reread every row field from the item.
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Each row view id fills its numbered slot. The constructor then picks the views by
            // slot, for example slot 4 is the title_view view and slot 7 the trailing_icon.
            sViewsWithIds.put(R.id.secondary_icon, 1)
            sViewsWithIds.put(R.id.primary_icon, 2)
            sViewsWithIds.put(R.id.subtitle_view, 3)
            sViewsWithIds.put(R.id.title_view, 4)
            sViewsWithIds.put(R.id.action_text_view, 5)
            sViewsWithIds.put(R.id.trailing_text_view, 6)
            sViewsWithIds.put(R.id.trailing_icon, 7)
            sViewsWithIds.put(R.id.divider_view, 8)
        }
    }
}
