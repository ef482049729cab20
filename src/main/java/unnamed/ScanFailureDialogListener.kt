/*
 * Handles the scan-failure dialog: confirming dismisses it, stops scanning and navigates back;
 * cancelling does nothing, and parceling writes no data.
 */
package unnamed

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class ScanFailureDialogListener(val fragment: FenixQrReaderFragment) :
        ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        FenixQrReaderFragment.stopScanning(fragment)
        fragment.navigateBack()
    }

    override fun onCancel2(dialog: DialogInterface) {}

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
