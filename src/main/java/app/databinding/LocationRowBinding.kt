/*
 * Binds one location row: executeBindings fills the title, icons, subtitle and enabled state from
 * dataModel.repository, and the row's click runs onPositionClicked, which decides whether to start
 * panel setup. settingsModel, a LocationSelectionFragment, supplies the context, strings and
 * result launcher used on click and is not read during binding. Setters OR bits into mDirtyFlags
 * under synchronized(this) and request a rebind; executeBindings clears the bits and applies only
 * the groups they select.
 */
package app.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import ui.click.ItemClickListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.settings.view.LocationSelectionFragment
import com.caldeto.tc2.home.panelwifisetup.view.PanelEnrollmentActivity as WifiSetupActivity
import app.helper.AppHelper
import app.util.AppHelper as ImageHelper
import app.viewmodel.AppViewModel

class LocationRowBinding private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    bindings: Array<Any>
) : SettingsRowBinding2(
    component,
    view,
    bindings[4] as TCTextView,
    bindings[2] as ImageView,
    bindings[1] as ImageView,
    bindings[3] as TCTextView,
    bindings[6] as View
), ItemClickListener.PositionCallback {

    /**
     * Bit 1 is the settings model, bit 2 is the data model and bit 4 is the full rebind set by
     * invalidateAll().
     */
    var mDirtyFlags = -1L

    /**
     * Reports clicks back to this binding as position 1; onPositionClicked does not look at the
     * position.
     */
    val mCallback279: ItemClickListener

    /**
     * The row root; its enabled state, alpha and click listener come from executeBindings.
     */
    val mboundView0: RelativeLayout

    /**
     * The callback is built before invalidateAll so the first pass has a listener to attach.
     */
    init {
        titleView.setTag(null)
        iconLeft.setTag(null)
        iconRight.setTag(null)
        subtitleView.setTag(null)
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.setTag(null)
        view.setTag(R.id.dataBinding, this)
        mCallback279 = ItemClickListener(this, 1)
        invalidateAll()
    }

    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(
        component,
        view,
        mapBindings(component, view, 7, null, sViewsWithIds)
    )

    /**
     * Nothing happens unless both models are set. The location is looked up by the repository id,
     * and its device of class 1 must exist, have deviceFlags and have isEnableBLEMode; each failed
     * step shows the same msg_this_location toast.
     */
    override fun onPositionClicked(clickedPosition: Int) {
        val dataModel = this.dataModel
        val settingsModel = this.settingsModel
        val dataModelLocation: Location?

        if (settingsModel != null && dataModel != null) {
            // Get Selected location details from location ID
            dataModelLocation = AppHelper.getLocationById(dataModel.repository.id)
            val device = dataModelLocation?.getDeviceFromDeviceClass(1)
            if (device != null) {
                val deviceFlags = device.deviceFlags
                if (deviceFlags != null) {
                    if (deviceFlags.isEnableBLEMode) {
                        // The activity gets the panel type and the device serial number as extras
                        // and is started through the fragment's launcher, so its result goes back
                        // to the fragment.
                        val wifiSetup = Intent(settingsModel.mContext, WifiSetupActivity::class.java)
                        wifiSetup.putExtra("SelectedPanel", deviceFlags.panelType)
                        val mac = dataModelLocation?.getDeviceFromDeviceClass(1)?.deviceSerialNumber
                        wifiSetup.putExtra("SelectedPanelMac", mac)
                        settingsModel.activityResultLauncher.launch(wifiSetup)
                    } else {
                        Toast.makeText(
                            settingsModel.mContext,
                            settingsModel.getString(R.string.msg_this_location),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(settingsModel.mContext, settingsModel.getString(R.string.msg_this_location), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(settingsModel.mContext, settingsModel.getString(R.string.msg_this_location), Toast.LENGTH_SHORT).show()
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing the flags under the lock keeps a setter that runs mid-pass from
        // being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val dataModel = this.dataModel
        var locationModelAddress: String? = null
        var locationModelLogoName: String? = null
        var iconLeftId = 0
        var TITLE: String? = null
        var subtitleVisibility = 0
        var dataModelLocationEnable = false
        // Mask 6 means bit 2 or 4: a new data model or a full rebind. A null data model keeps the
        // defaults: no texts, a hidden title, an invisible left icon, and a disabled root at half
        // opacity.
        if (dirtyFlags and 6L != 0L) {
            if (dataModel != null) {
                val locationModel = dataModel.repository
                iconLeftId = locationModel.level
                TITLE = locationModel.name
                locationModelLogoName = locationModel.city
                dataModelLocationEnable = locationModel.enabled
                locationModelAddress = locationModel.address
            }
            // The city decides visibility, so a null or empty city hides titleView.
            val hasTitle = locationModelLogoName != null && locationModelLogoName.isNotEmpty()
            if (dirtyFlags and 6L != 0L) {
                if (hasTitle) {
                    dirtyFlags = dirtyFlags or 16L
                } else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
            // Example: a city of "Leeds" gives 0 (VISIBLE); null or "" gives 8 (GONE), which
            // removes titleView from the layout.
            subtitleVisibility = if (hasTitle) 0 else 8
        }
        if (dirtyFlags and 6L != 0L) {
            titleView.visibility = subtitleVisibility
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, locationModelLogoName)
            // A level of 0 means no icon, and 4 keeps its space in the row; any other level is
            // used directly as a drawable resource id.
            if (iconLeftId != 0) {
                iconLeft.visibility = 0
                iconLeft.setImageResource(iconLeftId)
            } else {
                iconLeft.visibility = 4 // INVISIBLE
            }
            // The right icon is loaded from the location's name, not from the city.
            ImageHelper.loadImage(iconRight, TITLE)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, locationModelAddress)
            // Example: enabled false gives alpha 0.5 and a root that does not respond to clicks.
            mboundView0.isEnabled = dataModelLocationEnable
            mboundView0.alpha = if (dataModelLocationEnable) 1f else 0.5f
        }
        // Only a full rebind attaches the listener. Example: setDataModel leaves flags 2, so 2 and
        // 6 refreshes the views while 2 and 4 is zero; setSettingsModel alone leaves flags 1 and
        // changes no view.
        if (dirtyFlags and 4L != 0L) {
            mboundView0.setOnClickListener(mCallback279)
        }
    }

    /**
     * True while any bit waits for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Replaces the flags with 4, which selects both the view refresh and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4 }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so nothing triggers a rebind from here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // The ids are the ones the setters below notify: 6 the settings model, 12 the data model.
        when (variableId) {
            6 -> setSettingsModel(variable as LocationSelectionFragment?)
            12 -> setDataModel(variable as AppViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Sets bit 1, which executeBindings never tests; the new fragment is read only when the row is
     * clicked.
     */
    override fun setSettingsModel(settingsModel: LocationSelectionFragment?) {
        this.settingsModel = settingsModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(6)
        requestRebind()
    }

    /**
     * Bit 2 refreshes the row's views on the next pass.
     */
    override fun setDataModel(dataModel: AppViewModel?) {
        this.dataModel = dataModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(12)
        requestRebind()
    }

    companion object {
        /**
         * The constructor passes the separator in slot 6 to the superclass and does not read slot
         * 5.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.location_arrow, 5)
            sViewsWithIds.put(R.id.row_separator_view, 6)
        }
    }
}
