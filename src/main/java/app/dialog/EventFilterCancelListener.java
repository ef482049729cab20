package app.dialog;

import android.content.DialogInterface;

import com.caldeto.tc2.events.filter.EventFilterFragment;

/**
 * Use this listener when the event filter dialog is cancelled.
 */
public final class EventFilterCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Cancelling the dialog triggers no callback and changes no state here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        int index = EventFilterFragment.DEFAULT_INDEX;
    }
}
