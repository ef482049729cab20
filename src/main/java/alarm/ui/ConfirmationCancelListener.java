/*
 * Handles the cancel press of a confirmation dialog. When the fragment has an okCancelListener,
 * the press goes to its onCancel2; otherwise the fragment is dismissed. The listener is cleared
 * after every press.
 */
package alarm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class ConfirmationCancelListener implements DialogInterface.OnClickListener {
    public final ConfirmationDialogFragment dialogFragment;
    public final String                     tag;

    public ConfirmationCancelListener(final ConfirmationDialogFragment dialogFragment, final String tag) {

        this.dialogFragment = dialogFragment;
        this.tag            = tag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        if (dialogFragment.okCancelListener != null) {
            // The tag goes onto the dialog's list view before the callback, so the receiver can
            // read it back from the dialog it is handed. Dialogs with no list view carry no tag.
            if ((dialog instanceof AlertDialog) && (((AlertDialog) dialog).getListView() != null))
                ((AlertDialog) dialog).getListView().setTag(tag);

            dialogFragment.okCancelListener.onCancel2(dialog);
        } else dialogFragment.dismiss();

        // Runs after both branches, so a set listener gets at most one callback, and any later
        // press just dismisses.
        dialogFragment.okCancelListener = null;
    }
}
