package app.screencapture

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment

/**
 * Helper class for managing microphone permission requests and responses.
 */
class MicrophonePermissionHelper(
    private val context: Context?,
    val callback: MicrophoneCallback
) {
    
    interface MicrophoneCallback {
        fun onMicrophonePermissionRequired()
        fun onMicrophoneGranted()
        fun onMicrophoneRationale()
        fun onMicrophoneDismissed()
    }
    
    /**
     * Requests microphone permission if not already granted.
     * @param fragment The fragment to use for permission request
     * @return true if permission was already granted, false if request was initiated
     */
    fun requestMicrophonePermission(fragment: BaseFragment?): Boolean {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        // When the permission is already held, no request is made and true is returned.
        if (!PermissionUtils.hasPermissions(context, permissions)) {
            // 113 is the request code of the microphone permission request
            PermissionUtils.requestPermissions(
                fragment,
                permissions,
                113
            )
            // False means a request is pending; its outcome arrives through
            // onRequestPermissionsResult.
            return false
        }
        return true
    }
    
    /**
     * Triggers the microphone permission required callback.
     */
    fun onMicrophoneRequired() {
        callback.onMicrophonePermissionRequired()
    }
    
    /**
     * Handles permission results to determine appropriate callback action.
     * @param permissions Array of permission strings
     * @param grantResults Array of grant results
     * @param activity Parent activity for permission checking
     * @param isOnline Whether to finish the activity instead of showing a message when denied
     */
    fun onRequestPermissionsResult(
        permissions: Array<out String>,
        grantResults: IntArray?,
        activity: FragmentActivity?,
        isOnline: Boolean
    ) {
        // A null activity takes the granted path without reading grantResults, so the granted
        // callback fires.
        if (activity == null || PermissionUtils.allGranted(grantResults)) {
            callback.onMicrophoneGranted()
        } else {
            val showRequestPermission = PermissionUtils.hasNotificationPermission(activity, permissions)
            val isPermissionDenied = PreferenceHelper
                .getBooleanPref(context, "pref_microphone_permission")
                
            // Same pattern as the stored flag: the first denial finishes the activity or shows a
            // message and then sets the flag; later denials go to the rationale callback.
            if (!showRequestPermission) {
                if (isPermissionDenied) {
                    callback.onMicrophoneRationale()
                } else {
                    // When isOnline is true the activity is closed instead of showing a message.
                    if (isOnline) {
                        activity.finish()
                    } else {
                        // With a null context no message is shown.
                        context?.getString(R.string.msg_you_can_not_use)?.let {
                            Toast.makeText(
                                context,
                                it,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Set after the denial is handled, so the next denial in this branch raises
                    // the rationale callback.
                    PreferenceHelper.putBooleanPref(
                        context,
                        "pref_microphone_permission",
                        true
                    )
                }
            } else {
                // This branch finishes the activity or shows a message but never touches the
                // stored flag.
                if (isOnline) {
                    activity.finish()
                } else {
                    context?.getString(R.string.msg_you_can_not_use)?.let {
                        Toast.makeText(
                            context,
                            it,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
    
    /**
     * Checks if microphone permission is currently granted.
     * @return true if permission is granted
     */
    fun hasMicrophonePermission(): Boolean {
        // Only checks; never starts a request.
        return PermissionUtils.hasPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO))
    }
}
