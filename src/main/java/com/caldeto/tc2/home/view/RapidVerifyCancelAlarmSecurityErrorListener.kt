/*
 * Confirming the error dialog makes the cancel-alarm view's text and countdown visible again and
 * rebuilds its swipe button before dismissing. Cancelling does nothing, and the listener writes
 * nothing to a parcel beyond the view reference it holds in memory.
 */
package com.caldeto.tc2.home.view

import android.content.DialogInterface
import android.os.Parcel
import android.view.View

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.SwipeButton

class RapidVerifyCancelAlarmSecurityErrorListener(val mRapidVerifyCancelAlarmView: RapidVerifyCancelAlarmView) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
    override fun onCancel2(dialog: DialogInterface) {}
    override fun onConfirm(dialog: DialogInterface) {
        mRapidVerifyCancelAlarmView.cancelAlarmTextView.visibility = View.VISIBLE
        mRapidVerifyCancelAlarmView.countDownTimerTextView.visibility = View.VISIBLE
        val mConfirmAlarmButton: SwipeButton = mRapidVerifyCancelAlarmView.confirmAlarmButton
        // Children are cleared, the button is re-enabled and startX is reset to 0 before initViews
        // rebuilds the button from its context.
        mConfirmAlarmButton.removeAllViews()
        mConfirmAlarmButton.enabled = true
        mConfirmAlarmButton.startX = 0f
        mConfirmAlarmButton.initViews(mConfirmAlarmButton.context)
        dialog.dismiss()
    }
}
