/*
 * Collects the Wi-Fi network name, user name and password for the panel, showing only the
 * credential fields that the chosen security type needs. Starting values come from fragment
 * arguments, and initArguments writes the edit field contents back under the same keys before the
 * security-type screen is opened, so the two screens hand values back and forth. Each text change
 * re-runs AdditionalInfoParser.validate and styles the next button. Message codes 0 to 4 posted to
 * handler6 are acted on while the fragment is visible; otherwise the latest one is kept in
 * pendingMessage and pendingBundle.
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
import android.widget.LinearLayout;

import apierror.ApiFailedException;
import ble.BleDeviceManager;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import app.camera3.PartnerCameraPresenter;
import app.util.AppHelper;
import validation.AdditionalInfoParser;

public class PanelWifiCredentialsFragment extends BasePanelEnrollmentFragment implements View.OnClickListener, TextWatcher, Handler.Callback {
    /**
     * Used as the fragment manager tag for the registration failure dialog.
     */
    public final String TAG = PanelWifiCredentialsFragment.class.getSimpleName();

    public int securityType = 0;
    public String[] securityTypes;
    public String networkName;
    public String password;
    public String userName;
    public EditText networkNameEdit;
    public EditText userNameEdit;
    public EditText passwordEdit;
    public TCTextView securityTypeView;
    public ImageView passwordToggleIcon;
    /**
     * A value of 1 means the password is shown as plain text and 0 means it is masked.
     * togglePasswordVisibility flips it.
     */
    public int passwordVisible;
    public LinearLayout passwordLayout;
    public AdditionalInfoParser validator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            securityType = getArguments().getInt("SECURITY_TYPE", 0);
            networkName = getArguments().getString("NETWORK_NAME", null);
            userName = getArguments().getString("USERNAME", null);
            password = getArguments().getString("PASSWORD", null);
        }

        // With this fragment as the callback, messages sent to handler6 are handled by
        // handleMessage below.
        handler6 = new Handler(this);
        securityTypes = getResources().getStringArray(R.array.edimax_security_list);

        setRetainInstance(true);

        ((DIYBaseActivity) requireActivity()).setBottomBarColor(R.color.white);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edimax_add_network, container, false);

        PanelEnrollmentActivity addPanelActivity = (PanelEnrollmentActivity) requireActivity();
        addPanelActivity.setToolbarTitle(getResources().getString(R.string.msg_add_new_network_small));
        validator = new AdditionalInfoParser(0);
        LinearLayout securityTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_security_type);
        securityTypeLayout.setOnClickListener(this);

        networkNameEdit = (EditText) rootView.findViewById(R.id.edit_txt_network_name);
        securityTypeView = (TCTextView) rootView.findViewById(R.id.tv_security_type);
        userNameEdit = (EditText) rootView.findViewById(R.id.edit_txt_user_name);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_txt_password);
        passwordLayout = (LinearLayout) rootView.findViewById(R.id.ll_password);
        passwordToggleIcon = (ImageView) rootView.findViewById(R.id.imgv_password);

        // Set the next button text
        DIYBaseActivity diyBaseActivity = ((DIYBaseActivity) requireActivity());
        diyBaseActivity.setNextButtonText(getString(R.string.connect));

        passwordToggleIcon.setOnClickListener(this);
        // Setting 1 before toggling makes the first toggle mask the field, so the password starts
        // hidden.
        passwordVisible = 1;
        togglePasswordVisibility();

        // Fill security type value
        securityTypeView.setText(securityTypes[securityType]);

        // Fill network name
        if (!TextUtils.isEmpty(networkName)) {
            networkNameEdit.setText(networkName);
        }

        // Fill the field according to the type
        if (securityType == 0) {
            // Hide the credential fields for security type 0
            userNameEdit.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        } else if (securityType == 0 || securityType >= 4) {
            // Types 4 and above show and fill both the user name and the password.
            userNameEdit.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userName)) {
                userNameEdit.setText(userName);
            }
            if (!TextUtils.isEmpty(password)) {
                passwordEdit.setText(password);
            }
        } else {
            // Types 1 to 3 show only the password.
            userNameEdit.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(password)) {
                passwordEdit.setText(password);
            }
        }

        // Listen to the text change in order to validate when enabling the next button
        networkNameEdit.addTextChangedListener(this);
        userNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        presenter = new PartnerCameraPresenter(1);
        presenter.onSuccess(this);

        // Validates the argument values rather than the fields, so the first button state reflects
        // what came in.
        boolean validate = validator.validate(password, securityType, networkName, userName);
        DIYBaseActivity base = ((DIYBaseActivity) requireActivity());
        base.styleNextButton(validate);

        return rootView;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_security_type) {
            // Saves the typed values into arguments first, so the security screen can return them.
            initArguments();
            navigateTo("WIFI_SECURITY");
        } else if (id == R.id.imgv_password) {
            togglePasswordVisibility();
        }
    }

    @Override
    public final void onNext() {
        navigateTo("PANEL_SETUP_WIFI");
    }

    @Override
    public final void goBack() {
        // Back shows the server progress and moves on to PANEL_SETUP_WIFI_SUCCESS instead of
        // returning to an earlier screen.
        showProgress(getString(R.string.connecting_to_server));
        navigateTo("PANEL_SETUP_WIFI_SUCCESS");
    }

    @Override
    public final boolean handleMessage(Message msg) {

        if (getIsVisible()) {
            dismissProgressBar();
            switch (msg.what) {
                // 0 starts provisioning, 1 and 4 show an error with a tracking event, 2 shows a
                // registration failure dialog, and 3 disconnects BLE and then finalizes
                // registration.
                case 0:
                    startProvisioning();
                    break;
                case 1:
                    showInfoDialog(getString(R.string.connection_error_camel), getString(R.string.msg_we_failed_to_connect), false);
                    app.helper.AppHelper.trackEventWithCategory(getContext(), "Connection Failure occurrence", "Video", "install connection failure");
                    break;
                case 2:
                    ConfirmationDialogFragment registrationFailureDialog = new ConfirmationDialogFragment();
                    registrationFailureDialog.setDialogContent(getString(R.string.registration_failure),
                            getString(R.string.msg_we_failed_to_register), null,
                            getString(R.string.ok), new PanelAddNetworkFragment$1());
                    registrationFailureDialog.setCancelable(false);
                    registrationFailureDialog.show(requireActivity().getSupportFragmentManager(), TAG);
                    break;
                case 3:
                    // The BLE link is dropped before registration is finalized.
                    BleDeviceManager.INSTANCE.disconnect();
                    finalizeRegistration();
                    break;
                case 4:
                    showInfoDialog(getString(R.string.setup_error),
                            getString(R.string.msg_your_panel_failed), false);
                    app.helper.AppHelper.trackEventWithCategory(getContext(), "Setup Failure occurrence", "Video", "install connection failure");
                    break;
                default:
                    break;
            }
        } else {
            // Only the most recent hidden message is kept. An earlier pending one is overwritten.
            pendingMessage = msg.what;
            pendingBundle = msg.getData();
        }
        return true;
    }

    @Override
    public final void initArguments() {
        super.initArguments();

        arguments.putInt("SECURITY_TYPE", securityType);
        // Reads the live edit fields rather than the stored fields, so text typed on this screen
        // is carried forward.
        if (!TextUtils.isEmpty(networkNameEdit.getText().toString())) {
            String networkName = networkNameEdit.getText().toString();
            arguments.putString("NETWORK_NAME", networkName);
        }
        if (securityType >= 4 && !TextUtils.isEmpty(userNameEdit.getText().toString())) {
            String userName = userNameEdit.getText().toString();
            arguments.putString("USERNAME", userName);
        }
        if (securityType != 0 && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
            String password = passwordEdit.getText().toString();
            arguments.putString("PASSWORD", password);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null view falls back to empty text, so validation still runs.
        CharSequence password = passwordEdit != null ? passwordEdit.getText() : "";
        String networkName = networkNameEdit != null ? networkNameEdit.getText().toString() : "";
        String userName = userNameEdit != null ? userNameEdit.getText().toString() : "";

        boolean validate = validator.validate(password, securityType, networkName, userName);
        DIYBaseActivity base = ((DIYBaseActivity) requireActivity());
        base.styleNextButton(validate);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    public final void togglePasswordVisibility() {
        if (passwordVisible == 0) {
            passwordToggleIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.password_show));
            passwordEdit.setTransformationMethod(null);
            passwordVisible = 1;
        } else {
            passwordToggleIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.password_hide));
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordVisible = 0;
        }
        // Puts the cursor back at the end of the text after the display mode changes.
        passwordEdit.setSelection(passwordEdit.length());
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException error) {

    }

    @Override
    public final void onResponse(BaseResponseModel response) {

    }

    @Override
    public final void onSubscribed(int storeSubscriptionId) {

    }
}
