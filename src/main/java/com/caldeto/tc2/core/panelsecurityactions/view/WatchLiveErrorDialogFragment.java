/*
 * Builds an error dialog on a transparent window from its arguments: an optional title, a message,
 * and primary and secondary buttons. Each button is shown with its text only when its enabled flag
 * is set. Button clicks go to an OkCancelListener read from the arguments as a Parcelable, and the
 * dialog is then dismissed. If any of the four required views is missing from the layout, creation
 * throws a NullPointerException naming it. show() keeps at most one such dialog under the
 * error_keypad tag.
 */
package com.caldeto.tc2.core.panelsecurityactions.view;

import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;

import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.customviews.TCTextView;

public class WatchLiveErrorDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // requireArguments() throws when no arguments were set; absent string keys come back null
        // and absent boolean flags false.
        String message = requireArguments().getString("message");
        String title = requireArguments().getString("title");
        String primaryBtnTxt = requireArguments().getString("primary_btn_txt");
        String secondaryBtnTxt = requireArguments().getString("secondary_btn_txt");
        boolean secondaryBtnEnabled = requireArguments().getBoolean("secondary_btn_enabled");
        boolean primaryBtnEnabled = requireArguments().getBoolean("primary_btn_enabled");
        OkCancelListener listener;
        // From API 33 the class-typed getParcelable overload is used; older versions use the
        // untyped call.
        if (DeviceUtils.isApi33OrAbove()) {
            listener = requireArguments().getParcelable("OkCancelListener", OkCancelListener.class);
        } else {
            listener = requireArguments().getParcelable("OkCancelListener");
        }

        final View view = inflater.inflate(com.caldeto.tc2.R.layout.dialog_with_button_black_background, null, false);
        // Id of the first required view found missing in the layout
        int missingViewId = com.caldeto.tc2.R.id.dialog_button;
        // Each view found moves missingViewId on to the next required ID, so on failure it names
        // the first one absent; if only the title were missing, the message would name
        // dialog_title.
        Button okButton = (Button) ViewBindings.findChildViewById(view, com.caldeto.tc2.R.id.dialog_button);
        if (okButton != null) {
            missingViewId = com.caldeto.tc2.R.id.dialog_button_secondary;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, com.caldeto.tc2.R.id.dialog_button_secondary);
            if (cancelButton != null) {
                missingViewId = com.caldeto.tc2.R.id.dialog_title;
                // title of the dialog
                TCTextView sciPasswordDialogTitle = (TCTextView) ViewBindings.findChildViewById(view, com.caldeto.tc2.R.id.dialog_title);
                if (sciPasswordDialogTitle != null) {
                    missingViewId = com.caldeto.tc2.R.id.dialog_with_button_text;
                    final TextView dialogWithButtonText = (TCTextView) ViewBindings.findChildViewById(view, com.caldeto.tc2.R.id.dialog_with_button_text);
                    if (dialogWithButtonText != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        LinearLayout rootView = (LinearLayout) view;
                        // A null title hides the title view entirely rather than showing empty
                        // text.
                        if (title != null) {
                            sciPasswordDialogTitle.setVisibility(View.VISIBLE);
                            sciPasswordDialogTitle.setText(title);
                        } else {
                            sciPasswordDialogTitle.setVisibility(View.GONE);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        builder.setView(rootView);
                        dialogWithButtonText.setText(message);

                        // A button whose flag is false keeps the layout's own visibility and text.
                        if(primaryBtnEnabled) {
                            okButton.setVisibility(View.VISIBLE);
                            okButton.setText(primaryBtnTxt);
                        }
                        if(secondaryBtnEnabled){
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(secondaryBtnTxt);
                        }

                        okButton.setOnClickListener(v -> {
                            // Without a listener a click does nothing and the dialog stays open.
                            if (listener != null) {
                                listener.onOk();
                                dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onCancel();
                                dismiss();
                            }
                        });

                        Dialog dialog = builder.create();
                        // Sets the window background to the transparent color so only the layout's
                        // own background shows.
                        if (null != dialog.getWindow()) {
                            dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), com.caldeto.tc2.R.color.transparent));
                        }
                        return dialog;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // The passed tag is ignored: an existing error_keypad fragment is replaced in one
        // transaction, and a commit after state saving is swallowed without showing the dialog.
        try {
            // Add dialog fragment transaction
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // See if the fragment already exists...
            Fragment currentDialog = manager.findFragmentByTag("error_keypad");
            if (null != currentDialog) {
                transaction.remove(currentDialog);
            }
            // Next, add the current fragment to it
            transaction.add(this, "error_keypad");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    /**
     * Extends Parcelable so the listener can be stored in the arguments bundle and read back in
     * onCreateDialog.
     */
    public interface OkCancelListener extends Parcelable {
        void onOk();

        void onCancel();
    }
}
