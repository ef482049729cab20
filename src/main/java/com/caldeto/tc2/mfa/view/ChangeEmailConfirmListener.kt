/*
 * Handles the confirm dialog for choosing another email. On confirm it makes the entry at position
 * the only selected one and refreshes the list. It then sends an OTP request with that email's id
 * and shows the progress bar.
 */
package com.caldeto.tc2.mfa.view

import android.content.DialogInterface
import android.os.Parcel
import android.view.View
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import mfaservice.EventBus
import mfasetup.SetupMfaFragment
import app.otp.model.GenerateOtpRequest

class ChangeEmailConfirmListener(val fragment: SetupMfaFragment, val position: Int) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun onConfirm(dialog: DialogInterface?) {
        fragment.emailList.forEach {
            it.selected = false
        }
        // position must be a valid index into fragment.emailList, or this throws.
        fragment.emailList[position].selected = true
        fragment.emailListAdapter?.notifyDataSetChanged()

        dialog?.dismiss()
        val request = GenerateOtpRequest(fragment.emailList[position].getEmailId())
        EventBus.send(request)
        BaseFragment.setViewVisibility(fragment.mProgressBar, View.VISIBLE)

    }

    override fun onCancel2(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
