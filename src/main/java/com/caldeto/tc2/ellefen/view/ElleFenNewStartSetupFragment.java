/*
 * Asks for location permission before the setup flow may step back, with LocationDetectionHandler
 * driving the exchange. onAttach stores the context, onCreate registers the settings launcher, and
 * onCreateView builds the handler from both, so these have to run in that order. goBack either
 * asks for permission or moves on. The handler then calls back through Callback2: it shows a
 * rationale, opens a location settings prompt through the launcher, reports a denial, or reports
 * readiness. A denial shows a toast and finishes the activity. Readiness adds settings_state 100
 * to the arguments and navigates back.
 */
package com.caldeto.tc2.ellefen.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.BaseDiyFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.permission.LocationDetectionHandler;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

public class ElleFenNewStartSetupFragment extends BaseDiyFragment implements LocationDetectionHandler.Callback2, ActivityResultCallback<ActivityResult> {
    /**
     * Shared by the rationale and the location settings prompt. The rationale dismisses and reuses
     * any dialog that is already held, rather than stacking a second one.
     */
    public ConfirmationDialogFragment dialog;
    public LocationDetectionHandler locationHandler;
    public ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null when the handler is
     * built.
     */
    public Context context;

    @Override
    public final void onActivityResult(ActivityResult result) {
        // result is ignored, and the handler always receives 1000.
        this.locationHandler.onSettingsResult(1000);
    }

    @Override
    public final void onLocationReady() {
        initArguments();
        super.goBack();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The launcher is registered while the fragment is being created, because the Activity
        // Result API requires that. This also means it exists before showLocationSettingsPrompt
        // hands it to the handler.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_wifi_door_bell_new_start_setup, viewGroup, false);
        ((DIYBaseActivity) requireActivity()).styleNextButton(true);
        // A new handler is made each time the view is created. It needs the context from onAttach
        // and this fragment as its callback.
        this.locationHandler = new LocationDetectionHandler(this.context, this);
        return inflate;
    }

    @Override
    public final void showLocationSettingsPrompt() {
        this.dialog = this.locationHandler.createLocationDialog(this.permissionLauncher, getActivity());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The pending flag is cleared for every permission result, even one with a request code
        // this fragment ignores.
        BaseFragment.permissionRequestPending = false;
        // Only request code 112 is passed on to the handler; any other code stops here.
        if (requestCode != 112) {
            return;
        }
        this.locationHandler.handlePermissionResult(permissions, grantResults, requireActivity());
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        this.arguments.putInt("settings_state", 100);
    }

    @Override
    public final void showPermissionRationale() {
        // If a dialog is already held, it is dismissed and the same instance is filled with new
        // content; otherwise a new dialog is made.
        ConfirmationDialogFragment confirmationDialogFragment = this.dialog;
        if (confirmationDialogFragment == null) {
            this.dialog = new ConfirmationDialogFragment();
        } else {
            confirmationDialogFragment.dismiss();
        }
        this.dialog.setDialogContent(null, getString(R.string.msg_to_enroll_camera), null, getString(R.string.okay_caps), new ConfirmationDialogFragment.OkCancelListener() {
            // OK asks for the location permission again; the rationale has no cancel button.
            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                locationHandler.requestLocationPermission(ElleFenNewStartSetupFragment.this);
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        // The dialog cannot be cancelled, so the user can only leave it with the OK button, which
        // asks for the permission again.
        this.dialog.setCancelable(false);
        this.dialog.show(requireActivity().getSupportFragmentManager(), "confirmation_dialog");
    }

    @Override
    public final void onPermissionDenied() {
        Toast.makeText(this.context, getString(R.string.msg_to_enroll_camera), Toast.LENGTH_SHORT).show();
        // Finishing the activity ends setup after the toast, so a denial never reaches goBack's
        // navigation.
        onNext();
    }

    @Override
    public final void onNext() {
        requireActivity().finish();
    }

    @Override
    public final void goBack() {
        // Without permission, the method only requests it and returns. onLocationReady later
        // performs the same initArguments and super.goBack. It calls super directly, so it skips
        // this check and cannot request again.
        if (!this.locationHandler.hasLocationPermission()) {
            this.locationHandler.requestLocationPermission(this);
            return;
        }
        initArguments();
        super.goBack();
    }
}
