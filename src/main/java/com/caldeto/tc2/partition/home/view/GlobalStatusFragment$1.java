/*
 * Listener for a confirmation dialog that belongs to GlobalStatusFragment. Confirming dismisses
 * the dialog and marks the app version as checked on the shared CommonCache instance, while
 * cancelling does nothing. The parcel methods write no data.
 */
package com.caldeto.tc2.partition.home.view;

import android.content.DialogInterface;
import android.os.Parcel;

import app.cache.CommonCache;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class GlobalStatusFragment$1 implements ConfirmationDialogFragment.OkCancelListener {
    public final GlobalStatusFragment fragment;

    public GlobalStatusFragment$1(GlobalStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        // The flag is kept on the cache instance rather than on the fragment, so it outlives this
        // dialog.
        CommonCache.getInstance().appVersionChecked = true;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Stub method, no implementation required
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String tag = fragment.tag;
    }
}
