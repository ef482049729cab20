/*
 * Confirmation-dialog listener whose confirm action ends the instruction fragment with enrollment
 * success. Cancel does nothing, and parceling writes no data.
 */
package com.caldeto.tc2.video.camera.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class SkybellGen5MigrationInstructionFragmentDisplayFailedListener(
  private val fragment: SkybellGen5MigrationInstructionFragment
) :
  ConfirmationDialogFragment.OkCancelListener {
  override fun onConfirm(dialogInterface: DialogInterface?) {
    fragment.finishWithEnrollmentSuccess()
  }

  override fun onCancel2(dialogInterface: DialogInterface?) {
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
  }
}
