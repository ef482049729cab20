/*
 * Handles the two buttons of the dialog shown after a QR scan fails. Cancel only closes the
 * dialog. Confirm restarts the latency timer, replaces the fragment's countdown timer with a newly
 * started one built from the fragment's timeout and interval, and then closes the dialog.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.unicorn.ui.QrCodeFragment
import app.unicorn.ui.QrScanCountdownTimer

class ScanningFailureDialogListener(
    @JvmField val fragment: QrCodeFragment
): ConfirmationDialogFragment.OkCancelListener {
    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    // Retry: restart the scan measurement and the scan timeout
    override fun onConfirm(dialog: DialogInterface) {
        LatencyTracker.startTimer("QR Code Scan")
        // The value returned by start() is stored on the fragment, so the fragment keeps a
        // reference to the new running timer.
        fragment.countDownTimer = QrScanCountdownTimer(
            fragment,
            fragment.timeoutMillis,
            fragment.intervalMillis
        ).start()
        dialog.dismiss()
    }

    override fun describeContents(): Int = 0

    /**
     * No fields are written, so the fragment reference does not go into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
