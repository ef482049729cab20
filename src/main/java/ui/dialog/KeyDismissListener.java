/*
 * Sends every key event of the progress dialog to its target fragment through onActivityResult,
 * with request code 456, result -1 (RESULT_OK) and the key code in the "keycode" extra.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * Passes key events to the target fragment.
 *
 * @see ProgressDialogFragment
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final ProgressDialogFragment dialogFragment;

    public KeyDismissListener(ProgressDialogFragment progressDialogFragment) {
        this.dialogFragment = progressDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Intent intent = new Intent();
        intent.putExtra("keycode", i);
        Fragment targetFragment = this.dialogFragment.getTargetFragment();
        // Throws NullPointerException when the dialog has no target fragment.
        Objects.requireNonNull(targetFragment);
        targetFragment.onActivityResult(456, -1, intent);
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }
}
