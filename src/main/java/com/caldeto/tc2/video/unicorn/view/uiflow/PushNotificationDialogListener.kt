/*
 * Handles the answer to a push-notification prompt during enrollment setup. Declining restarts
 * enrollment. Confirming shows a progress dialog the user cannot cancel and sends ConfigRequest(2)
 * through RequestManager, with the fragment receiving the response.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow

import android.content.DialogInterface
import android.os.Parcel
import app.camera.setup2.EnrollmentSetupFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.subscription.RequestManager
import network.ApiRequestHandler
import app.push.ConfigRequest

class PushNotificationDialogListener(val fragment: EnrollmentSetupFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun onCancel2(dialog: DialogInterface) {
        fragment.restartEnrollment()
    }

    override fun onConfirm(dialog: DialogInterface) {
        // requireActivity throws if the fragment has been detached before the user confirms.
        val resources = fragment.requireActivity().resources
        fragment.showProgressDialog(
            null,
            resources?.getString(R.string.enabling_notifications), false
        )
        // Made non-cancellable after it is shown, so the user cannot back out of it while the
        // request is pending.
        fragment.progressDialog?.isCancelable = false
        val request = ConfigRequest(2)
        // The fragment is passed as the response handler, so the result of the request goes to it
        // rather than to this listener.
        RequestManager.makeRequest(request, ApiRequestHandler.getInstance(), fragment)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }
}
