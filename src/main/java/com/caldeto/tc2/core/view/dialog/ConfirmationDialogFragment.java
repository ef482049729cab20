/*
 * Shows a plain AlertDialog whose title, message, button texts, tag and OkCancelListener come from
 * its arguments Bundle, filled by setDialogContent or setDialogContentWithTag before show.
 * onCreateDialog reads that Bundle, falls back to a default message, and adds only the buttons
 * whose text is set, handing this fragment and the tag to the button click listeners. show
 * replaces any fragment already under the same tag; a cancel is forwarded to the listener's
 * onCancel2 and a dismiss to dismissListener.
 */
package com.caldeto.tc2.core.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import alarm.ui.ConfirmationCancelListener;
import alarm.ui.ConfirmationOkListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.os.BundleCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;

public class ConfirmationDialogFragment extends DialogFragment {
    /**
     * Read from the arguments in onCreateDialog and set to null after the first onCancel.
     */
    public OkCancelListener okCancelListener;
    /**
     * Has no setter here; callers assign the field directly, and it may stay null.
     */
    public OnDismissListener dismissListener;

    public interface OkCancelListener extends Parcelable {
        void onConfirm(DialogInterface dialog);

        void onCancel2(DialogInterface dialog);
    }

    /**
     * The two buttons under the names the video-PIR camera screens use: positive is the right
     * button, negative the left one. It travels in the dialog's arguments but writes nothing.
     */
    public abstract static class ConfirmationDialogButtonListener implements OkCancelListener {

        public abstract void onPositiveButtonClicked();

        public abstract void onNegativeButtonClicked();

        @Override
        public void onConfirm(DialogInterface dialog) {
            onPositiveButtonClicked();
        }

        @Override
        public void onCancel2(DialogInterface dialog) {
            onNegativeButtonClicked();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }
    }

    public interface OnDismissListener {
        void onDialogDismissed();
    }

    public ConfirmationDialogFragment() {
    }

    /**
     * The int argument is not stored or read; this behaves like the no-argument constructor.
     */
    public ConfirmationDialogFragment(int i) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // setDialogContent writes no tag, so dialogs filled that way get an empty tag here and in
        // onCancel.
        String mTag = requireArguments().getString("tag", "");
        String mTitle = getArguments().getString("title");
        String mMessage = getArguments().getString("message");
        String mleftBtnTxt = getArguments().getString("left_btn_txt");
        String mRightBtnTxt = getArguments().getString("right_btn_txt");
        // Both branches read the same OkCancelListener key; the first uses BundleCompat's typed
        // lookup.
        if (DeviceUtils.isAtLeastTiramisu()) {
            okCancelListener = BundleCompat.getParcelable(getArguments(), "OkCancelListener", OkCancelListener.class);
        } else {
            okCancelListener = getArguments().getParcelable("OkCancelListener");
        }
        if (mMessage == null) {
            mMessage = requireContext().getString(R.string.msg_looks_like_an);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setMessage(mMessage);
        // The right text becomes the positive button and the left text the negative one; a null
        // text omits that button.
        if (mRightBtnTxt != null) {
            builder.setPositiveButton(mRightBtnTxt, new ConfirmationOkListener(this, mTag));
        }
        if (mleftBtnTxt != null) {
            builder.setNegativeButton(mleftBtnTxt, new ConfirmationCancelListener(this, mTag));
        }
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        return builder.create();
    }

    @Override
    public final void show(FragmentManager supportFm, String tag) {
        try {
            // getClass throws NullPointerException for a null manager, which the catch below does
            // not handle.
            supportFm.getClass();
            FragmentTransaction ft = supportFm.beginTransaction();
            Fragment prev = supportFm.findFragmentByTag(tag);
            // Removing and adding in one transaction keeps at most one fragment under this tag.
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, tag);
            // Allowing state loss lets the dialog be added after the host saved its state; the
            // transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    public final void setDialogContent(String title, String message, String leftbtnTxt, String rightBtnTxt,
                                       OkCancelListener okCancelListener) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("left_btn_txt", leftbtnTxt);
        bundle.putString("right_btn_txt", rightBtnTxt);
        // A null listener is left out of the Bundle, so onCreateDialog reads null for it.
        if (okCancelListener != null) {
            bundle.putParcelable("OkCancelListener", okCancelListener);
        }

        // Refilling the existing Bundle avoids calling setArguments on a fragment that already has
        // arguments; clear also drops any earlier tag.
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
        } else {
            setArguments(bundle);
        }
    }

    public final void setDialogContentWithTag(String tag, String title, String message, String leftbtnTxt, String rightBtnTxt,
                                              OkCancelListener okCancelListener) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("left_btn_txt", leftbtnTxt);
        bundle.putString("right_btn_txt", rightBtnTxt);
        // Unlike setDialogContent, the key is written even when the listener is null.
        bundle.putParcelable("OkCancelListener", okCancelListener);

        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
        } else {
            setArguments(bundle);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        String mTag = requireArguments().getString("tag", "");
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            // getListView is null unless the dialog shows a list, so the tag is set only then.
            if (alertDialog.getListView() != null) {
                alertDialog.getListView().setTag(mTag);
            }
        }
        if (okCancelListener != null) {
            okCancelListener.onCancel2(dialog);
        }
        // Nulling the field means a repeated cancel on this instance does not call the listener
        // again unless onCreateDialog reads it anew.
        okCancelListener = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, so the fragment's own dismiss handling is done before the
        // callback.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismissed();
        }
    }

}
