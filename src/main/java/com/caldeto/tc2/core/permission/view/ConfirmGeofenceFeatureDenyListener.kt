/*
 * Listener for a confirm/cancel dialog that works with a LocationPermissionFragment: on confirm it
 * picks a location, hands a GeofenceRequest to RequestManager together with RequestDispatcher's
 * instance and the fragment, then dismisses.
 */
package com.caldeto.tc2.core.permission.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.maps.GeofenceRequest
import app.helper.AppHelper
import app.subscription.RequestManager
import app.location2.LocationPermissionFragment
import app.requests.RequestDispatcher

/**
 * On confirmation, sends a geofence request with mode 3 for the fragment's location,
 * or for the current location when the fragment has none.
 */
class ConfirmGeofenceFeatureDenyListener(private val fragment: LocationPermissionFragment) :
    ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        // A lastRequestId of -1 means no id was set, and any other value is used as the id to look
        // up.
        var location: Location?
        if (fragment.lastRequestId != -1L) {
            location =
                AppHelper.getLocationById(fragment.lastRequestId)
        } else {
            location = AppHelper.getCurrentLocation()
        }

        // When neither lookup finds a location, no request is sent, but the dialog is still
        // dismissed below.
        if (location != null) {
            var request = GeofenceRequest(location.locationID, location?.getGeoFenceInfo())
            request.mode = 3
            RequestManager.makeRequest(request, RequestDispatcher.getInstance(), fragment)
        }

        dialog.dismiss()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
