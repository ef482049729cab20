/*
 * Asks whether the app may use location. Allowing passes true straight to the host activity as a
 * LocationStateListener. Denying first turns geofencing off for the location when it has geofence
 * info. Whatever happens to request 42, whether success, failure or error, the geofence status is
 * reset and false goes to the host.
 */
package app.location2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import apierror.ApiFailedException
import app.helper.AppHelper
import app.maps.GeofenceRequest
import app.requests.RequestDispatcher
import app.subscription.RequestManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.permission.LocationStateListener
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView

class LocationPermissionFragment : BaseFragment() {

    private val TAG = LocationPermissionFragment::class.simpleName

    /**
     * Location id looked up when the user denies; it starts at -1 and is only read in this class.
     */
    var lastRequestId: Long = -1L

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location_permission, container, false)

        view.let { v ->
            val appName = getString(R.string.total_connect)

            v.findViewById<TCTextView>(R.id.btn_deny)?.setOnClickListener {
                // Denying turns geofencing off for the location (request 42); its outcome tells
                // the host that location access was not granted.
                val geofence = AppHelper.getLocationById(lastRequestId)?.geoFenceInfo
                // A location without geofence info needs no request, so the host hears false at
                // once.
                if (geofence != null) {
                    RequestManager.makeRequest(GeofenceRequest(lastRequestId, geofence), RequestDispatcher.getInstance(), this)
                } else {
                    (activity as? LocationStateListener)?.onStateChanged(false)
                }
            }

            v.findViewById<Button>(R.id.btn_allow)?.setOnClickListener {
                // Allowing hands over to the host, which asks for each location permission.
                (activity as? LocationStateListener)?.onStateChanged(true)
            }

            v.findViewById<TCTextView>(R.id.tv_permission_sub_text)
                ?.setValidText(
                    getString(
                        R.string.msg_app_name_app_collects_location,
                        appName
                    )
                )
        }

        return view
    }

    /**
     * onResult, onError and onResponse handle request 42 the same way, so the host receives false
     * whatever the outcome.
     */
    override fun onResult(code: Int, exception: ApiFailedException?) {
        if (code == 42) {
            AppHelper.resetGeofenceStatus()
            (activity as? LocationStateListener)?.onStateChanged(false)
        }
    }

    override fun onError(code: Int, exception: Exception): Boolean {
        if (code == 42) {
            AppHelper.resetGeofenceStatus()
            (activity as? LocationStateListener)?.onStateChanged(false)
        }

        // Returns true for every code, not only 42.
        return true
    }

    override fun onResponse(baseResponseModel: BaseResponseModel) {
        if (baseResponseModel?.apiKey == 42) {
            AppHelper.resetGeofenceStatus()
            (activity as? LocationStateListener)?.onStateChanged(false)
        }
    }

    override fun onSubscribed(requestId: Int) {

        if (requestId == 42) {
            context?.let {
                // The progress indicator is shown only while a context is attached.
                showProgress(it.resources.getString(R.string.disabling_geofence))
            }
        }
    }
}
