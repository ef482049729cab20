/*
 * Lets the user enter a Wi-Fi network by hand and connect the camera to it. onCreate restores the
 * security type, network name, user name and password from the fragment arguments. onCreateView
 * shows or hides the user name and password fields by type and panel code and prefills them. It
 * then attaches this fragment as the text watcher, which re-checks all fields through
 * AppConfig.isValidInput to style Next. Choosing the security type stores the form via
 * initArguments and opens WIFI_SECURITY. goBack builds a Network and calls connectToNetwork, and
 * the outcomes arrive as messages in handleMessage.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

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

import androidx.fragment.app.FragmentActivity;

import wifi.ConnectionQuality;
import wifi.WifiSecurityType;

import app.adapter.AppConfig;
import app.camera.presenter.RemovePartnerCameraPresenter;
import app.settings2.AppSettings;

import androidx.core.content.ContextCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.DialogEvent;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import apierror.ApiFailedException;

public class EdimaxAddNetworkFragment extends BaseEdimaxEnrollmentFragment implements View.OnClickListener, TextWatcher, Handler.Callback {
    public EditText networkNameEdit;
    public EditText passwordEdit;
    public LinearLayout passwordLayout;
    /**
     * 1 while the password shows as plain text, 0 while it is masked; togglePasswordVisibility
     * flips it.
     */
    public int passwordVisible;
    /**
     * Labels indexed by securityType. The list is loaded from a different array for panel code CA.
     */
    public String[] securityTypes;
    public TCTextView securityTypeText;
    public EditText userNameEdit;
    public AppConfig validator;
    public final String TAG = EdimaxAddNetworkFragment.class.getSimpleName();
    public ImageView passwordToggle;
    /**
     * Index of the chosen security type. 0 means no password and no user name, and 4 or above may
     * add a user name field.
     */
    public int securityType = 0;
    /**
     * These three values come from the arguments and are only used to prefill the fields.
     */
    public String networkName = null;
    public String userName = null;
    public String password = null;

    public final void togglePasswordVisibility() {
        // Toggling from 0 reveals the password, because a null transformation method displays the
        // raw text.
        if (this.passwordVisible == 0) {
            ImageView imageView = this.passwordToggle;
            FragmentActivity activity = requireActivity();
            imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.password_show));
            this.passwordEdit.setTransformationMethod(null);
            this.passwordVisible = 1;
        } else {
            ImageView imageView = this.passwordToggle;
            FragmentActivity activity = requireActivity();
            imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.password_hide));
            this.passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            this.passwordVisible = 0;
        }
        EditText editText = this.passwordEdit;
        // Moves the cursor back to the end of the text after the display mode changes.
        editText.setSelection(editText.length());
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        baseResponseModel.getApiKey();
        super.onResponse(baseResponseModel);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to type 0 and null texts, which leaves the fields empty.
            this.securityType = args.getInt("SECURITY_TYPE", 0);
            this.networkName = getArguments().getString("NETWORK_NAME", null);
            this.userName = getArguments().getString("USERNAME", null);
            this.password = getArguments().getString("PASSWORD", null);
        }
        // Messages sent to this handler are delivered to handleMessage on this fragment.
        this.handler9 = new Handler(this);
        if (AppSettings.getInstance().getPanelCode().equals("CA")) {
            this.securityTypes = getResources().getStringArray(R.array.edimax_c2_security_list);
        } else {
            this.securityTypes = getResources().getStringArray(R.array.edimax_security_list);
        }
        setRetainInstance(true);
        ((DIYBaseActivity) requireActivity()).setBottomBarColor(R.color.white);
    }

    @Override
    public final void onSubscribed(int requestId) {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_edimax_add_network, viewGroup, false);
        ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(requireContext().getString(R.string.msg_add_new_network_small));
        ((LinearLayout) inflate.findViewById(R.id.ll_security_type)).setOnClickListener(this);
        this.networkNameEdit = (EditText) inflate.findViewById(R.id.edit_txt_network_name);
        this.securityTypeText = (TCTextView) inflate.findViewById(R.id.tv_security_type);
        this.userNameEdit = (EditText) inflate.findViewById(R.id.edit_txt_user_name);
        this.passwordEdit = (EditText) inflate.findViewById(R.id.edit_txt_password);
        this.passwordLayout = (LinearLayout) inflate.findViewById(R.id.ll_password);
        this.passwordToggle = (ImageView) inflate.findViewById(R.id.imgv_password);
        ((DIYBaseActivity) requireActivity()).setNextButtonText(getString(R.string.connect));
        this.passwordToggle.setOnClickListener(this);
        // Setting 1 and then toggling once makes the field start masked with the hide icon.
        this.passwordVisible = 1;
        togglePasswordVisibility();
        // securityType must be a valid index into securityTypes.
        this.securityTypeText.setText(this.securityTypes[this.securityType]);
        if (!TextUtils.isEmpty(this.networkName)) {
            this.networkNameEdit.setText(this.networkName);
        }
        int type = this.securityType;
        // Type 0 is an open network, so neither the user name nor the password field is shown.
        if (type == 0) {
            this.userNameEdit.setVisibility(8);
            this.passwordLayout.setVisibility(8);
        } else {
            // Security types from 4 up also take a user name, unless the panel code is CA
            boolean showUserName = false;
            if (type >= 4) {
                String panelCode = AppSettings.getInstance().getPanelCode();
                showUserName = panelCode == null || !panelCode.equalsIgnoreCase("CA");
            }
            // For example, type 5 on a C1 panel shows both fields, while type 4 on a CA panel
            // shows only the password.
            if (showUserName) {
                this.userNameEdit.setVisibility(0);
                this.passwordLayout.setVisibility(0);
                if (!TextUtils.isEmpty(this.userName)) {
                    this.userNameEdit.setText(this.userName);
                }
                if (!TextUtils.isEmpty(this.password)) {
                    this.passwordEdit.setText(this.password);
                }
            } else {
                this.userNameEdit.setVisibility(8);
                this.passwordLayout.setVisibility(0);
                if (!TextUtils.isEmpty(this.password)) {
                    this.passwordEdit.setText(this.password);
                }
            }
        }
        this.networkNameEdit.addTextChangedListener(this);
        this.userNameEdit.addTextChangedListener(this);
        this.passwordEdit.addTextChangedListener(this);
        this.presenter = new RemovePartnerCameraPresenter();
        this.presenter.view = this;
        // Next gets its initial state from the restored values, because the setText calls above
        // ran before the listeners were attached.
        boolean isValid = AppConfig.isValidInput(this.password, this.securityType, this.networkName, this.userName);
        ((DIYBaseActivity) requireActivity()).styleNextButton(isValid);
        return inflate;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText passwordField = this.passwordEdit;
        // A field that is still null gets an empty value for the check. A change in any of the
        // three fields re-checks all of them.
        CharSequence passwordText = passwordField != null ? passwordField.getText() : "";
        int type = this.securityType;
        EditText networkNameField = this.networkNameEdit;
        String networkNameText = networkNameField != null ? networkNameField.getText().toString() : "";
        EditText userNameField = this.userNameEdit;
        String userNameText = userNameField != null ? userNameField.getText().toString() : "";
        ((DIYBaseActivity) requireActivity()).styleNextButton(AppConfig.isValidInput(passwordText, type, networkNameText, userNameText));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onResult(int apiCode, ApiFailedException apiFailedException) {
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Results are acted on only while the fragment is visible. Otherwise the code and data are
        // kept in pendingWhat and pendingBundle.
        if (getIsVisible()) {
            dismissProgressBar();
            int what = message.what;
            // Codes: 0 starts provisioning, 1 shows a connection error, 2 shows a registration
            // failure dialog, 3 cancels setup and then finalizes, 4 alerts and shows a setup
            // error, and 7 finalizes. Any other code only dismisses the progress bar.
            if (what == 0) {
                startProvisioning();
            } else if (what == 1) {
                showConnectionError();
            } else if (what == 2) {
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setDialogContent(getString(R.string.registration_failure), getString(R.string.msg_we_failed_to_register), null, getString(R.string.ok), new DialogEvent() {
                    @Override
                    public void onRightButtonClicked() {
                        // OK runs this fragment's goBack, which rebuilds the network from the form
                        // and connects again.
                        EdimaxAddNetworkFragment.this.goBack();
                    }
                });
                // Not cancelable, so the dialog closes only through its OK button.
                confirmationDialogFragment.setCancelable(false);
                confirmationDialogFragment.show(requireActivity().getSupportFragmentManager(), this.TAG);
            } else if (what == 3) {
                cancelSetup();
                finalizeRegistration();
            } else if (what == 4) {
                alertUser(getContext().getString(R.string.camera_setup_has));
                showSetupError();
            } else if (what == 7) {
                finalizeRegistration();
            }
        } else {
            this.pendingWhat = message.what;
            this.pendingBundle = message.getData();
        }
        // Always reports the message as handled.
        return true;
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        // The security type is always written. The network and user names are written only when
        // non-empty. The password is written only for a non-zero type with non-empty text.
        this.arguments.putInt("SECURITY_TYPE", this.securityType);
        if (!TextUtils.isEmpty(this.networkNameEdit.getText().toString())) {
            this.arguments.putString("NETWORK_NAME", this.networkNameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(this.userNameEdit.getText().toString())) {
            this.arguments.putString("USERNAME", this.userNameEdit.getText().toString());
        }
        if (this.securityType != 0 && !TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
            this.arguments.putString("PASSWORD", this.passwordEdit.getText().toString());
        }
    }

    @Override
    public final void onNext() {
        // Next only moves on to WIFI_SETUP; the connection itself is started from goBack.
        navigateTo("WIFI_SETUP");
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ll_security_type) {
            // Stores the current entries in the arguments before leaving for the security type
            // screen.
            initArguments();
            navigateTo("WIFI_SECURITY");
        } else if (view.getId() == R.id.imgv_password) {
            togglePasswordVisibility();
        }
    }

    @Override
    public final void goBack() {
        // Despite its name, goBack connects to the entered network. It shows a progress message,
        // builds a Network from the form and passes it to connectToNetwork.
        showProgress(getString(R.string.connecting_to_server));
        Network network = new Network();
        network.ssid = this.networkNameEdit.getText().toString();
        int type = this.securityType;
        // Type mapping: 0 and any unlisted value stay OPEN, 1 is WEP shared, 2 is WPA AES, and 3
        // and 5 are WPA2 AES. 4 is WPA3 SAE on a CA panel and WPA2 AES otherwise.
        WifiSecurityType wifiSecurityType = WifiSecurityType.OPEN;
        if (type != 1) {
            if (type == 2) {
                wifiSecurityType = WifiSecurityType.WPA_PERSONAL_AES;
            } else if (type == 3) {
                wifiSecurityType = WifiSecurityType.WPA2_PERSONAL_AES;
            } else if (type == 4) {
                if (AppSettings.getInstance().getPanelCode().equalsIgnoreCase("CA")) {
                    wifiSecurityType = WifiSecurityType.WPA3_SAE;
                } else {
                    wifiSecurityType = WifiSecurityType.WPA2_PERSONAL_AES;
                }
            } else if (type == 5) {
                wifiSecurityType = WifiSecurityType.WPA2_PERSONAL_AES;
            }
        } else {
            wifiSecurityType = WifiSecurityType.WEP_SHARED;
        }
        network.securityType = wifiSecurityType;
        // Signal strength is always set to GOOD for a network entered here.
        network.signalStrength = ConnectionQuality.GOOD;
        // An open network (type 0) carries no password, so any text left in the password field is
        // ignored.
        if (this.securityType != 0) {
            network.password = this.passwordEdit.getText().toString();
        }
        connectToNetwork(network);
    }
}
