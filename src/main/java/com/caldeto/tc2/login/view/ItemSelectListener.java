package com.caldeto.tc2.login.view;

import android.content.DialogInterface;

import environment.ViewFinder;

/**
 * Remembers the environment picked from the dialog, then dismisses the dialog.
 */
public final class ItemSelectListener implements DialogInterface.OnClickListener {

    public final String[] items;

    public ItemSelectListener(String[] items) {
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, so items must be in the same order as the rows the
        // dialog shows.
        ViewFinder.selected = items[which];
        dialog.dismiss();
    }
}
