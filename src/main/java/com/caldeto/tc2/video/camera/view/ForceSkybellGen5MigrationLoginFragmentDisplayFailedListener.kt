/*
 * Confirmation-dialog listener that closes the login fragment's host activity when the user
 * confirms. Cancel does nothing, and parceling writes no data.
 */
package com.caldeto.tc2.video.camera.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class ForceSkybellGen5MigrationLoginFragmentDisplayFailedListener(
  private val fragment: ForceSkybellGen5MigrationLoginFragment
) :
  ConfirmationDialogFragment.OkCancelListener {
  override fun onConfirm(dialogInterface: DialogInterface?) {
    // activity is null once the fragment is detached, and in that case nothing happens.
    fragment.activity?.let {
      it.finish()
    }
  }

  override fun onCancel2(dialogInterface: DialogInterface?) {
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
  }
}
