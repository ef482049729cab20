/*
 * Handles two home screen clicks, picked by action. Action 0 builds and shows the SOS dialog,
 * keeping its message text, progress layout and response layout on the fragment so that code
 * outside this listener can reach them. It wires the cancel, dismiss and OK buttons to other
 * listeners with action 1, and the confirm button sends a SessionRequest whose reply goes to the
 * events presenter's request listener. Any other action opens WidgetActivity through
 * permissionLauncher with request code 7777.
 */
package com.caldeto.tc2.home.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.AppHelper;
import com.caldeto.tc2.R;
import app.homecard.HomeDataManager;
import app.request3.SessionRequest;
import app.subscription.RequestManager;

public final class SosClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public SosClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (action) {
            case 0: {
                homeFragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.getContext());
                View dialogView = homeFragment.requireActivity().getLayoutInflater().inflate(R.layout.sos_dialog_layout, null);
                View confirmButton = dialogView.findViewById(R.id.sos_btn_confirm);
                View cancelButton = dialogView.findViewById(R.id.sos_btn_cancel);
                View dismissButton = dialogView.findViewById(R.id.sos_btn_dismiss);
                View okButton = dialogView.findViewById(R.id.sos_btn_ok);
                TextView messageText = (TextView) dialogView.findViewById(R.id.sos_dialog_msg);
                // These three views are stored on the fragment; the confirm layout stays local
                // because only the confirm lambda below toggles it.
                homeFragment.alertMessageText = (TextView) dialogView.findViewById(R.id.sos_dialog_alarm_response_text);
                ConstraintLayout constraintLayout = (ConstraintLayout) dialogView.findViewById(R.id.sos_dialog_confirm_layout);
                homeFragment.dialogLayout = (ConstraintLayout) dialogView.findViewById(R.id.sos_dialog_progress_layout);
                homeFragment.messageLayout = (ConstraintLayout) dialogView.findViewById(R.id.sos_dialog_response_layout);
                // The location name is appended to the dialog message only when a current location
                // exists; getCurrentLocation is called a second time to read it.
                if (AppHelper.getCurrentLocation() != null) {
                    messageText.append(" " + AppHelper.getCurrentLocation().getLocationName());
                }
                builder.setView(dialogView);
                // Saved on the fragment because the dismiss and OK listeners close the dialog
                // through homeFragment.alertDialog when clicked.
                homeFragment.alertDialog = builder.create();
                cancelButton.setOnClickListener(new HomeCardOrderListener(homeFragment, 1));
                dismissButton.setOnClickListener(new SendAlarmClickListener(homeFragment, 1));
                okButton.setOnClickListener(new SettingsClickListener(homeFragment, 1));
                // Confirm swaps the question for the progress view and sends the panic alarm
                // (1027); the screen shows the outcome in the dialog (showMessage).
                confirmButton.setOnClickListener(v -> {
                    constraintLayout.setVisibility(View.GONE);
                    homeFragment.dialogLayout.setVisibility(View.VISIBLE);
                    RequestManager.makeRequest(new SessionRequest(), HomeDataManager.getInstance(),
                            homeFragment.getEventsPresenter().getRequestListener());
                });
                // ColorDrawable(0) is a fully transparent color, so only the inflated layout's own
                // background shows; the window exists once create has run.
                homeFragment.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                homeFragment.alertDialog.show();
                return;
            }
            default: {
                homeFragment.getClass();
                // Same WidgetActivity launch with request code 7777 as the edit_widget menu item
                // in WidgetMenuListener.
                Intent intent = new Intent(homeFragment.getContext2(), WidgetActivity.class);
                intent.putExtra("requestCode", 7777);
                homeFragment.permissionLauncher.launch(intent);
                return;
            }
        }
    }
}
