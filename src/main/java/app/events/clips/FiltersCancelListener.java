/*
 * Dialog cancel listener whose only action is reading a FiltersFragment constant, so cancelling
 * changes no state.
 */
package app.events.clips;

import android.content.DialogInterface;

import com.caldeto.tc2.events.filter.view.FiltersFragment;

public final class FiltersCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog needs no further handling.
        int i = FiltersFragment.DEFAULT_ARG;
    }
}
