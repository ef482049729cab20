/*
 * onCreateDialog builds an AlertDialog holding a spinner and a message, read from the arguments
 * that setTitleAndMessage stores. That call, or another setArguments, must come before the dialog
 * is created. show removes any fragment already under the same tag in the transaction that adds
 * this one. The instance is retained, and its dialog's dismiss message is cleared during view
 * teardown. When setCancelTarget has set a target fragment, onResume installs KeyDismissListener
 * so the dialog's key events reach that target.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

/**
 * Apps wide ProgressDialog.
 * 
 * This implementation gives user some control
 * by forwarding key events to the target fragment.
 * 
 * Usage
 * <pre>
 *       if (mProgressDialogFragment != null) {
 *            mProgressDialogFragment.dismiss();
 *        }
 *        mProgressDialogFragment = new ProgressDialogFragment();
 *        mProgressDialogFragment.setTitleAndMessage(title, message);
 *        mProgressDialogFragment.show(getFragmentManager(), "progressDialog");
 * </pre>
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TITLE = "title";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String argumentMessage;
        String title;
        Bundle bundle = getArguments();
        // Arguments are required: with none set, this throws NullPointerException before any view
        // is built.
        Objects.requireNonNull(bundle);
        String message = null;
        if (bundle.containsKey(KEY_TITLE)) {
            title = getArguments().getString(KEY_TITLE);
        } else {
            title = null;
        }
        Bundle messageArgs = getArguments();
        Objects.requireNonNull(messageArgs);
        if (messageArgs.containsKey(KEY_MESSAGE)) {
            argumentMessage = getArguments().getString(KEY_MESSAGE);
        } else {
            argumentMessage = null;
        }
        // A missing or null message falls back to a string resource. For example,
        // setTitleAndMessage(t, null) stores the key with a null value, so containsKey is true yet
        // this branch still runs.
        if (argumentMessage != null) {
            message = argumentMessage;
        } else {
            Context context = getActivity();
            Objects.requireNonNull(context);
            message = context.getString(com.caldeto.tc2.R.string.msg_looks_like_an);
            dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // getDimension returns pixels as a float, and the int cast drops any fraction.
        int padding = (int) getResources().getDimension(com.caldeto.tc2.R.dimen.dp_15);
        int zeroPadding = (int) getResources().getDimension(com.caldeto.tc2.R.dimen.dp_0);
        LinearLayout linearLayout = new LinearLayout(getContext());
        // 0 is LinearLayout.HORIZONTAL, 16 is Gravity.CENTER_VERTICAL and -2 is WRAP_CONTENT, so
        // the spinner and text sit side by side, centred vertically.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setPadding(padding, zeroPadding, zeroPadding, zeroPadding);
        linearLayout.addView(textView);
        builder.setView(linearLayout);
        // No title is set when the title argument is absent or null.
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            // Calling getClass fails fast with NullPointerException when fragmentManager is null.
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag(tag);
            if (existing != null) {
                transaction.remove(existing);
            }
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            // commit throws IllegalStateException once the manager's state is saved. It is caught
            // here, so show then returns without adding the dialog.
            e.toString();
        }
    }

    /**
     * Set ProgressDialog title and message
     * @param title         ProgressDialog title
     * @param message       ProgressDialog message
     */
    public final void setTitleAndMessage(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        setArguments(bundle);
    }

    /**
     * The fragment that gets the dialog's key events (see onResume), under the given request code.
     */
    @SuppressWarnings("deprecation")
    public final void setCancelTarget(int requestCode, Fragment target) {
        setTargetFragment(target, requestCode);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment is retained across configuration changes; returning null leaves the dialog
        // as its only UI.
        setRetainInstance(true);
        return null;
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            // Clearing the dismiss message before super.onDestroyView keeps the teardown of a
            // retained instance's view from sending it.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is installed only when a target exists, because KeyDismissListener requires
        // one for every key.
        if (getTargetFragment() != null) {
            requireDialog().setOnKeyListener(new KeyDismissListener(this));
        }
    }
}
