/*
 * Shows a numeric keypad dialog that collects a user code of AppHelper.getUserCodeLength() digits.
 * Each key tap appends to enteredCode and marks the matching slot in digitsFilled, the array the
 * circle adapter draws; delete reverses the last one. When the code reaches full length, it is
 * returned to the target fragment as RESULT_OK under user_code_key and the dialog is dismissed.
 * Any other dismissal reports RESULT_CANCELED. The caller must set a target fragment before the
 * dialog is shown.
 */
package com.caldeto.tc2.core.panelsecurityactions.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.keypad.KeypadAdapter;

import com.caldeto.tc2.customviews.TCTextView;

public class UserCodeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read once when the fragment is constructed; the array and builder below are sized from it.
     */
    public final int codeLength = AppHelper.getUserCodeLength();
    /**
     * The same array is handed to KeypadAdapter, so writes here change what the circles show after
     * notifyDataSetChanged().
     */
    public final boolean digitsFilled[] = new boolean[codeLength];
    public final StringBuilder enteredCode = new StringBuilder(codeLength);

    public KeypadAdapter codeKeypadAdapter;
    public RecyclerView circleRecyclerView;
    public Context context;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        context = getContext();

        final View view = inflater.inflate(com.caldeto.tc2.R.layout.user_code_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(view);

        codeKeypadAdapter = new KeypadAdapter(digitsFilled, context);

        view.findViewById(com.caldeto.tc2.R.id.key0).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key1).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key2).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key3).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key4).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key5).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key6).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key7).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key8).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.key9).setOnClickListener(this);
        view.findViewById(com.caldeto.tc2.R.id.btnDel).setOnClickListener(this);

        circleRecyclerView = view.findViewById(com.caldeto.tc2.R.id.rv_dialog_circle_list);
        circleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        circleRecyclerView.setAdapter(codeKeypadAdapter);

        // Sync the filled-digit indicators with the code entered so far
        int numDigits = enteredCode.length();
        // Example with a length of 4 and two digits held: slots 0 and 1 become true, slots 2 and 3
        // false.
        for (int i = 0; i < codeLength; i++) {
            if(i < numDigits) {
                digitsFilled[i] = true;
            } else {
                digitsFilled[i] = false;
            }

        }
        return builder.create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Ignores the given tag: any fragment already under security_keypad is removed and this
        // one added in the same transaction, so only one keypad is attached.
        try {
            // Add dialog fragment transaction
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // See if the fragment already exists...
            Fragment currentDialog = manager.findFragmentByTag("security_keypad");
            if (null != currentDialog) {
                transaction.remove(currentDialog);
            }
            // Next, add the current fragment to it
            transaction.add(this, "security_keypad");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    @Override
    public final void onResume() {
        // Sizes the window before super.onResume(): the width comes from the dialog_width
        // dimension and the height wraps the content.
        Window window = getDialog().getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Set desired dimensions
            params.width = getResources().getDimensionPixelSize(com.caldeto.tc2.R.dimen.dialog_width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Apply new layout parameters
            getDialog().getWindow().setAttributes(params);
        }
        super.onResume();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == com.caldeto.tc2.R.id.btnDel) {
            // Delete clears the indicator of the last digit before removing it; with 3 digits
            // held, slot 2 is cleared. On an empty code it does nothing.
            synchronized (enteredCode) {
                if (enteredCode.length() > 0) {
                    digitsFilled[enteredCode.length() - 1] = false;
                    enteredCode.deleteCharAt(enteredCode.length() - 1);
                    codeKeypadAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any other clicked view is taken to be a digit key, a TCTextView whose text is the
            // digit appended.
            final String digit = ((TCTextView) view).getText().toString();
            synchronized (enteredCode) {
                // Taps past the full length are ignored; on the tap that reaches it, the code is
                // sent and the dialog dismissed, which in turn triggers onDismiss.
                if (enteredCode.length() < codeLength) {
                    digitsFilled[enteredCode.length()] = true;
                    enteredCode.append(digit);
                    codeKeypadAdapter.notifyDataSetChanged();
                    if (enteredCode.length() == codeLength) {
                        String userCode = enteredCode.toString();
                        Intent intent = new Intent();
                        intent.putExtra("user_code_key", userCode);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        dismiss();
                    }
                }
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Send result to the fragment through intent only when the user didn't enter code
        if(enteredCode.length() != codeLength) {
            // A full-length code means RESULT_OK was already sent from onClick, so only a shorter
            // code, such as 2 of 4 digits, yields RESULT_CANCELED with an empty intent.
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        }
    }
}
