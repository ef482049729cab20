/*
 * Confirmation-dialog listener that lets the instruction fragment continue migration after a
 * security warning is confirmed. Cancel does nothing, and nothing is parceled.
 */
package com.caldeto.tc2.video.camera.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class SkybellGen5MigrationInstructionFragmentSecurityWarningListener(
  private val fragment: SkybellGen5MigrationInstructionFragment
) :
  ConfirmationDialogFragment.OkCancelListener {
  override fun onConfirm(dialogInterface: DialogInterface?) {
    fragment.continueMigration()
  }

  override fun onCancel2(dialogInterface: DialogInterface?) {
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
  }
}
