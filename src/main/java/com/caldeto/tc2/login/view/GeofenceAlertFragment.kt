/*
 * Builds a two-button confirmation dialog and shows it through the given fragment manager. The
 * confirm path launches the geofence screen from the dialog's own context, so the caller has to
 * pass no context at all.
 */
package com.caldeto.tc2.login.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Parcel
import androidx.fragment.app.FragmentManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * The prompt shown before geofencing is set up from a what's-new page: OK opens the geofence
 * screen, cancel only closes the prompt.
 */
object GeofenceAlertFragment {
    private const val TAG = "geofence_alert"

    fun show(fragmentManager: FragmentManager) {
        // The labels are read from the application context held by AppContextHolder, so show works
        // from any caller that has only a fragment manager.
        val context = AppContextHolder.INSTANCE.context
        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            context.getString(R.string.geofencing), context.getString(R.string.msg_geofence_alert),
            context.getString(R.string.cancel), context.getString(R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    // The object holds no activity, so the dialog is cast to Dialog to borrow its
                    // context for starting the screen.
                    UIUtils.openGeoFencingActivity((dialog as Dialog).context)
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                // OkCancelListener is Parcelable; nothing is written, so this listener keeps no
                // state to restore.
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            })
        dialog.show(fragmentManager, TAG)
    }
}
