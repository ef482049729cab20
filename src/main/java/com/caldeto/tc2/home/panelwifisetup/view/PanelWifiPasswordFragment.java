/*
 * Collects the password for the Wi-Fi network picked on the previous screen and reacts to setup
 * results sent to its handler. onCreateView reads the network from the "NETWORK" argument and
 * shows its SSID. It also wires the password field so every edit is re-checked with
 * InputValidator, which enables or disables the shared Next button. The eye icon switches the
 * field between masked and plain text through togglePasswordVisibility, which keeps
 * passwordVisibility, the icon and the field's transformation in step. handleMessage acts on
 * result codes only while the fragment is visible and otherwise keeps the code in pendingWhat.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.camera.presenter.RemovePartnerCameraPresenter;
import app.util.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.InputValidator;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.network.diy.model.wifi.Network;
import com.caldeto.tc2.video.edimax.enrollment.view.BaseEdimaxEnrollmentFragment;

/**
 * A fragment to take wifi password and make the connection with the panel
 *
 */
public class PanelWifiPasswordFragment extends BaseEdimaxEnrollmentFragment implements
        View.OnClickListener, Handler.Callback, TextWatcher
{

    public static final int DEFAULT_REQUEST = 0;

    /**
     * Used as the fragment-manager tag when the registration-failure dialog is shown.
     */
    public final String TAG = PanelWifiPasswordFragment.class.getSimpleName();

    /**
     * Whether the password is currently hidden or shown
     */
    public enum PasswordVisibility
    {
        HIDDEN, SHOWN
    }

    public EditText passwordField;

    public ImageView passwordToggle;

    /**
     * togglePasswordVisibility reads this to choose the opposite mode and writes the new mode
     * back, so the icon and the field's masking stay in step with it.
     */
    public PasswordVisibility passwordVisibility;

    public TCTextView networkNameView;

    /**
     * Set from the "NETWORK" argument; it stays null when the fragment has no arguments, and the
     * SSID display checks for that.
     */
    public Network     network;

    /**
     * This method toggles the password visibility and changes the appropriate
     * images for show & hide password
     */
    public final void togglePasswordVisibility()
    {
        if (passwordVisibility == PasswordVisibility.HIDDEN)
        {
            passwordToggle.setImageDrawable(getActivity().getDrawable(R.drawable.password_show));
            passwordToggle.setContentDescription(getString(R.string.show_password));
            // A null transformation method shows the raw characters; the else branch restores
            // masking with a new PasswordTransformationMethod.
            passwordField.setTransformationMethod(null);
            passwordVisibility = PasswordVisibility.SHOWN;
        }
        else
        {
            passwordToggle.setImageDrawable(getActivity().getDrawable(R.drawable.password_hide));
            passwordToggle.setContentDescription(getString(R.string.hide_password));
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordVisibility = PasswordVisibility.HIDDEN;
        }
        // Puts the cursor after the last character, so typing continues at the end in either mode.
        passwordField.setSelection(passwordField.length());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initArguments();
        // Created on the thread that runs onCreate, so messages posted here reach handleMessage on
        // that thread's looper.
        handler9 = new Handler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_edimax_wifi_password, container, false);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            network = arguments.getParcelable("NETWORK");
        }

        ((PanelEnrollmentActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.setup_wifi));
        ((TCTextView) view.findViewById(R.id.text_header)).setText(getResources().getString(R.string.msg_tell_your_panel));
        networkNameView = view.findViewById(R.id.tv_network_name);
        passwordField = view.findViewById(R.id.et_password);
        passwordToggle = view.findViewById(R.id.imgv_password);
        passwordField.addTextChangedListener(this);
        // Sets the Next button's first state from whatever text the field already holds;
        // afterTextChanged repeats the same check on every edit.
        if (InputValidator.isValid(passwordField.getText().toString()))
        {
            ((DIYBaseActivity) getActivity()).styleNextButton(true);
        }
        else
        {
            ((DIYBaseActivity) getActivity()).styleNextButton(false);
        }
        // Starting from SHOWN makes the toggle below switch to HIDDEN, so the screen opens with
        // the field masked: SHOWN, then toggle, gives HIDDEN plus PasswordTransformationMethod and
        // the hide icon.
        passwordVisibility = PasswordVisibility.SHOWN;

        // update view according to default password state & add listeners to interactions
        togglePasswordVisibility();
        passwordToggle.setOnClickListener(this);

        presenter = new RemovePartnerCameraPresenter();
        presenter.onSuccess(this);
        // show network name
        if (null != network && !TextUtils.isEmpty(network.ssid))
        {
            networkNameView.setText(getString(R.string.msg_network_name, network.ssid));
        }
        return view;
    }

    @Override
    public final void goBack()
    {
        // Moves on to the success step instead of returning to an earlier screen.
        navigateTo("PANEL_SETUP_WIFI_SUCCESS");
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        // While the fragment is hidden, no action runs; only the code is kept, and a newer message
        // overwrites an older pending one.
        if (getIsVisible())
        {
            // Every visible result first ends the progress indicator, then takes its case-specific
            // action.
            dismissProgressBar();
            switch (msg.what)
            {
                case 0:
                    startProvisioning();
                    break;

                case 1:
                    showConnectionError();
                    break;

                case 2:
                    app.helper.AppHelper.trackEventWithCategory(getContext(), "Registration Failure occurrence", "Video", "incorrect WiFi password");
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                    // No cancel label is given, and both callbacks only dismiss, so the user stays
                    // on this screen and can enter the password again.
                    dialogFragment.setDialogContent(getString(R.string.registration_failure), getString(R.string.msg_we_failed_to_register), null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override public int describeContents() { return 0; }
                    @Override public void writeToParcel(android.os.Parcel parcel, int flags) { }
                    @Override public void onCancel2(android.content.DialogInterface dialog) { dialog.dismiss(); }

                        @Override
                        public void onConfirm(android.content.DialogInterface dialog) {
                        dialog.dismiss();

                        }
                    });
                    // Non-cancelable, so the dialog closes only through its button.
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
                    break;

                case 3:
                    // Setup is cancelled before registration is finalized.
                    cancelSetup();
                    finalizeRegistration();
                    break;
                case 4:
                    alertUser(getContext().getString(R.string.camera_setup_has));
                    showSetupError();
                    break;
            }
        }
        else
        {
            pendingWhat = msg.what;
        }
        // Returning true marks every message as handled, including codes that match no case.
        return true;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == R.id.imgv_password)
        {
            togglePasswordVisibility();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        if (InputValidator.isValid(passwordField.getText().toString()))
        {
            ((DIYBaseActivity) getActivity()).styleNextButton(true);
        }
        else
        {
            ((DIYBaseActivity) getActivity()).styleNextButton(false);
        }
    }
}
