package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the dialog when the back key (code 4) is pressed.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Other keys return false and are left to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialogInterface.dismiss();
        return true;
    }
}
