package com.caldeto.tc2.core.view.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
        public final ImageConfirmationDialogFragment fragment;
        public final ConfirmationDialogFragment.OkCancelListener listener;

    public ConfirmClickListener(ImageConfirmationDialogFragment fragment,
                                ConfirmationDialogFragment.OkCancelListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View mView) {
        // With a listener, only onConfirm runs and J7 is not called here; without one, the click
        // falls back to J7(false, false).
        if (listener != null) {
            listener.onConfirm(this.fragment.u0);
        } else {
            this.fragment.J7(false, false);
        }
    }
}
