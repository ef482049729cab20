package com.caldeto.tc2.mfa.view

import android.content.DialogInterface
import android.os.Parcel
import android.view.View
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import mfasetup.SetupMfaFragment

class DisableOtpsListener(private val fragment: SetupMfaFragment) : ConfirmationDialogFragment.OkCancelListener  {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
    /**
     * Confirming only hides the email list, and the switch stays off.
     */
    override fun onConfirm(dialog: DialogInterface?) {
        BaseFragment.setViewVisibility(fragment.emailListContainer, View.GONE)
        dialog?.dismiss()
    }
    override fun onCancel2(dialog: DialogInterface?) {
        // The listener is taken off while the switch is checked again, so the checked-change
        // handler does not run and post an update event. Then fragment.checkedChangeListener is put back.
        fragment.switchEnableOtps.setOnCheckedChangeListener(null)
        fragment.switchEnableOtps.isChecked = true
        fragment.switchEnableOtps.setOnCheckedChangeListener(fragment.checkedChangeListener)
        dialog?.dismiss()
    }
}
