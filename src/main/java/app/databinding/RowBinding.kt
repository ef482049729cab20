package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.JobIntentService
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.camera2.CamerasManager
import app.events8.ListenerRegistry
import app.location.sync2.LocationStatusManager
import app.locationlist.LocationListItem
import app.locationselect.LocationSelectionFragment
import app.session.SessionManager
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
 * Slot indices must match mapBindings' layout order; slot 8 comes from sViewsWithIds.
 */
class RowBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    BaseItemActionBinding(bindingComponent, root, bindings[4] as TCTextView?, bindings[2] as ImageView?,
        bindings[1] as ImageView?, bindings[3] as TCTextView?, bindings[7] as ImageView?,
        bindings[6] as TCTextView?, bindings[8] as View?, bindings[5] as TCTextView?),
    ItemClickListener.PositionCallback {

    /**
     * init calls invalidateAll, which replaces this with 4 before any binding runs.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mboundView0: RelativeLayout

    @JvmField
    val mCallback0: ItemClickListener

    @JvmField
    val mCallback1: ItemClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds))

    init {
        // Tags are cleared once mapBindings has located the views.
        locationNameText.tag = null
        locationIcon.tag = null
        locationImage.tag = null
        descriptionText.tag = null
        syncIcon.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        subtitleText.tag = null
        syncStatusText.tag = null
        root.setTag(R.id.dataBinding, this)
        // The ids are what onPositionClicked receives: 2 for the sync icon, 1 for the whole row.
        mCallback0 = ItemClickListener(this, 2)
        mCallback1 = ItemClickListener(this, 1)
        invalidateAll()
    }

    /**
     * position is the callback id, not an adapter position; any id but 1 or 2 is ignored.
     */
    override fun onPositionClicked(position: Int) {
        if (position != 1) {
            if (position == 2) {
                val fragment = primaryItem
                val item = secondaryItem
                // Clicks before both the fragment and the list item are bound do nothing.
                if (fragment != null && item != null) {
                    val locationId = item.repository.id
                    val statusManager = LocationStatusManager.getInstance()
                    val request = SyncLocationInfoRequest(locationId)
                    val syncStates = statusManager.syncStates
                    val syncState = syncStates.get(locationId)
                    // 1 marks a sync already in progress
                    if (syncState != null && syncState.status != 1) {
                        RequestManager.makeRequest(request, RequestDispatcher.getInstance(), statusManager)
                        // Status goes to 1 right after the request, so repeated taps don't send it
                        // again.
                        syncState.status = 1
                        syncStates.put(locationId, syncState)
                        for (listener in statusManager.syncListeners) {
                            if (syncStates.get(locationId) != null) {
                                listener.onSyncStatesChanged(syncStates)
                            }
                        }
                        // The selected location is also refreshed when it is the one being synced.
                        if (locationId == SessionManager.getSelectedLocationId()) {
                            statusManager.refreshSelectedLocation()
                        }
                        statusManager.syncRequested = true
                    }
                }
            }
        } else {
            val fragment = primaryItem
            val item = secondaryItem
            if (fragment != null && item != null) {
                val locationId = item.repository.id
                // Read before setSelectedLocationId so the subscribe intent gets the location
                // being left.
                val previousLocationId = SessionManager.getSelectedLocationId()
                // Tapping the already-selected location changes nothing.
                if (previousLocationId != locationId) {
                    // Camera, subscription and listener-count state are reset before the new
                    // location is stored.
                    CamerasManager.instance = null
                    SessionManager.setSelectedLocationId(locationId)
                    RequestManager.clearSubscriptionMap()
                    ListenerRegistry.instance.count = 0
                    val context = fragment.mContext
                    val intent = SignalRJobIntentService.newSubscribeIntent(previousLocationId, context)
                    try {
                        JobIntentService.a(context, intent)
                    } catch (e: SecurityException) {
                        e.message
                    }
                    // fragment.listener must be a DashboardActivity or this cast throws.
                    val activity = fragment.listener as DashboardActivity
                    activity.hideLocationSelector(true)
                    activity.refreshLocationData()
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = secondaryItem
        // Mask 5 is true for a new secondaryItem (1) or a full invalidation (4); a new primaryItem
        // (2) rewrites no view.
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
            isSyncing = details.isSyncing
            iconResId = details.iconResId
            description = details.description
            syncIconResId = details.syncIconResId
            imageUrl = details.imageUrl
            isDescriptionEnabled = details.isDescriptionEnabled
            showSyncIcon = details.showSyncIcon
            syncStatus = details.syncStatus
            locationName = details.locationName
            subtitle = details.subtitle
            syncStatusColor = details.syncStatusColor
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
            TextViewBindingAdapter.setText(locationNameText, locationName)
            val iconView = locationIcon
            if (iconResId != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconResId)
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the row.
                iconView.visibility = View.INVISIBLE
            }
            AppHelper.loadImage(locationImage, imageUrl)
            descriptionText.isEnabled = isDescriptionEnabled
            TextViewBindingAdapter.setText(descriptionText, description)
            // -1 leaves the previously set sync image in place.
            if (syncIconResId != -1) {
                syncIcon.setImageResource(syncIconResId)
            }
            // Compared with the localized "synced" string ignoring case; a null status counts as
            // not synced.
            val isSynced = syncIcon.context.getString(R.string.synced).equals(syncStatus, ignoreCase = true)
            syncIcon.isEnabled = !isSynced
            // A synced icon is disabled and dimmed to 70% opacity.
            syncIcon.alpha = if (isSynced) 0.7f else 1.0f
            if (showSyncIcon) {
                syncIcon.visibility = View.VISIBLE
                // The rotation restarts on every rebind while syncing; otherwise any running
                // animation is cancelled.
                if (isSyncing) {
                    syncIcon.startAnimation(AnimationUtils.loadAnimation(syncIcon.context, R.anim.rotate_anti_clockwise))
                } else if (syncIcon.animation != null) {
                    syncIcon.animation.cancel()
                }
            } else {
                syncIcon.visibility = View.GONE
            }
            TextViewBindingAdapter.setText(subtitleText, subtitle)
            TextViewBindingAdapter.setText(syncStatusText, syncStatus)
            syncStatusText.setTextColor(syncStatusColor)
        }
        // Listeners are attached only on full invalidation; they read both items at click time, so
        // item changes need no rebind.
        if ((dirtyFlags and 4L) != 0L) {
            syncIcon.setOnClickListener(mCallback0)
            mboundView0.setOnClickListener(mCallback1)
        }
    }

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
            // 4 replaces any pending bits and covers both the view block and the listener block.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setPrimaryItem(primaryItem: LocationSelectionFragment?) {
        this.primaryItem = primaryItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    override fun setSecondaryItem(secondaryItem: LocationListItem?) {
        this.secondaryItem = secondaryItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.row_separator_view, 8)
        }
    }
}
