package com.caldeto.tc2.core.panelsecurityactions.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.keypad.KeypadAdapter;

import com.caldeto.tc2.customviews.TCTextView;

/**
 * Keypad dialog that collects a user code of codeLength digits and returns it to the target
 * fragment.
 */
public class UserCodeDialogFragment extends l_2 implements View.OnClickListener {

    /**
     * The length is read once per instance. The flag array and builder are sized from it, and the
     * adapter shares the same array.
     */
    public final int codeLength = AppHelper.getUserCodeLength();
    public final boolean digitsFilled[] = new boolean[codeLength];
    public final StringBuilder enteredCode = new StringBuilder(codeLength);

    public KeypadAdapter codeKeypadAdapter;
    public RecyclerView circleRecyclerView;
    public Context context;

    @Override
    public final Dialog K7() {
        LayoutInflater inflater = D6().getLayoutInflater();
        context = getContext();

        final View view = inflater.inflate(com.caldeto.tc2.R.layout.user_code_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(D6());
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
        circleRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        circleRecyclerView.setAdapter(codeKeypadAdapter);

        // Sync the filled-digit indicators with the code entered so far
        int numDigits = enteredCode.length();
        // enteredCode outlives the dialog, so the indicators are rebuilt from it when the dialog
        // is recreated. For example, 2 of 4 digits gives true, true, false, false.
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
    public final void O7(FragmentManager manager, String tag) {
        try {
            // Add dialog fragment transaction
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            // See if the fragment already exists...
            Fragment currentDialog = manager.z("security_keypad");
            if (null != currentDialog) {
                transaction.m(currentDialog);
            }
            // Next, add the current fragment to it
            transaction.d(0, this, "security_keypad", 1);
            transaction.g(false);
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    @Override
    public final void f7() {
        Window window = u0.getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = u0.getWindow().getAttributes();
            // Set desired dimensions
            params.width = J6().getDimensionPixelSize(com.caldeto.tc2.R.dimen.dialog_width);
            // Width comes from a fixed dimension resource, and height fits the content.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Apply new layout parameters
            u0.getWindow().setAttributes(params);
        }
        R = true;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == com.caldeto.tc2.R.id.btnDel) {
            // Clears the flag at the last index before deleting. Deleting first would shift the
            // index one slot left.
            synchronized (enteredCode) {
                if (enteredCode.length() > 0) {
                    digitsFilled[enteredCode.length() - 1] = false;
                    enteredCode.deleteCharAt(enteredCode.length() - 1);
                    codeKeypadAdapter.g();
                }
            }
        } else {
            final String digit = ((TCTextView) view).getText().toString();
            synchronized (enteredCode) {
                if (enteredCode.length() < codeLength) {
                    // The flag is set at the current length before the append, so digit n marks
                    // index n-1.
                    digitsFilled[enteredCode.length()] = true;
                    enteredCode.append(digit);
                    codeKeypadAdapter.g();
                    // Hitting the length sends RESULT_OK with the code under "user_code_key". For
                    // example, the 4th digit of a 4-digit code sends it.
                    if (enteredCode.length() == codeLength) {
                        String userCode = enteredCode.toString();
                        Intent intent = new Intent();
                        intent.putExtra("user_code_key", userCode);
                        O6().T6(v, Activity.RESULT_OK, intent);
                        J7(false, false);
                    }
                }
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Send result to the fragment through intent only when the user didn't enter code
        if(enteredCode.length() != 4) {
            Intent intent = new Intent();
            O6().T6(v, Activity.RESULT_CANCELED, intent);
        }
    }
}
