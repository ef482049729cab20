package com.caldeto.tc2.geofence.view;

import android.content.DialogInterface;

/**
 * Dialog click listener which dismisses the associated dialog
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Any button dismisses the dialog, and the which argument is ignored.
    dialog.dismiss();
  }
}
