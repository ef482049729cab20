/*
 * Collects the password for the Wi-Fi network chosen on the previous page, then has the camera
 * connect to it. onCreateView reads the Network from the "NETWORK" argument, wires the show/hide
 * toggle and the text watcher, and installs a RemovePartnerCameraPresenter. goBack copies the
 * typed text into that Network and starts connectToNetwork behind a progress message. Results come
 * back as Handler messages on handler9. handleMessage turns them into provisioning, error dialogs
 * or final registration steps, or keeps them for later when the fragment is not visible.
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

import app.streaming.callback.CameraRequestHandler;
import app.ble2.Visibility;
import app.camera.presenter.RemovePartnerCameraPresenter;
import app.model.request.UserNameRequest;
import app.settings2.AppSettings;
import app.subscription.RequestManager;
import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.InputValidator;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.DialogEvent;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.Objects;

public class EdimaxWifiPasswordFragment extends BaseEdimaxEnrollmentFragment implements View.OnClickListener,
        Handler.Callback, TextWatcher {
    public final String logTag2 = EdimaxWifiPasswordFragment.class.getSimpleName();
    public static final int defaultCode = 0;

    public TCTextView tvNetworkName;
    public ImageView imgvPassword;
    public EditText etPassword;

    /**
     * The Network taken from the "NETWORK" argument; goBack writes the password into this same
     * object before connecting.
     */
    public Network network;
    /**
     * Current mask state of etPassword; togglePasswordVisibility flips it together with the icon
     * and its content description.
     */
    public Visibility passwordVisibility;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class sends its state messages through handler9, so they reach handleMessage
        // below.
        handler9 = new Handler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edimax_wifi_password, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            network = arguments.getParcelable("NETWORK");
        }
        ((CameraEnrollmentActivity) Objects.requireNonNull(getActivity())).setToolbarTitle(getResources().getString(R.string.camera_setup));
        tvNetworkName = view.findViewById(R.id.tv_network_name);
        etPassword = view.findViewById(R.id.et_password);
        imgvPassword = (ImageView) view.findViewById(R.id.imgv_password);
        etPassword.addTextChangedListener(this);

        // The Next button style follows InputValidator on the current text, and afterTextChanged
        // repeats the same check so the style keeps up with every edit.
        if (!InputValidator.isValid(etPassword.getText().toString())) {
            ((DIYBaseActivity) Objects.requireNonNull(getActivity())).styleNextButton(true);
        } else {
            ((DIYBaseActivity) Objects.requireNonNull(getActivity())).styleNextButton(false);
        }

        // Start from the shown state so the toggle below masks the password
        passwordVisibility = Visibility.SHOWN;
        togglePasswordVisibility();

        imgvPassword.setOnClickListener(this);

        presenter = new RemovePartnerCameraPresenter();
        presenter.view = this;
        // The network name line is only filled in when a Network arrived with a non-empty SSID;
        // otherwise the layout's own text stays.
        if (network != null && !TextUtils.isEmpty(network.ssid)) {
            tvNetworkName.setText(getString(R.string.msg_network_name, network.ssid));
        }
        return view;
    }

    /**
     * Saves the typed text as network.password, shows the connecting progress and calls
     * connectToNetwork, whose outcome later arrives in handleMessage.
     */
    @Override
    public final void goBack() {
        network.password = etPassword.getText().toString();
        showProgress(getString(R.string.connecting_to_server));
        connectToNetwork(network);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.imgv_password) {
            togglePasswordVisibility();
        }
    }

    /**
     * From HIDDEN it shows plain text with the password_show icon; from any other state it masks
     * the text with PasswordTransformationMethod and the password_hide icon, then records the new
     * state.
     */
    public final void togglePasswordVisibility() {
        if (passwordVisibility == Visibility.HIDDEN) {
            imgvPassword.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.password_show));
            imgvPassword.setContentDescription(getString(R.string.show_password));
            etPassword.setTransformationMethod(null);
            passwordVisibility = Visibility.SHOWN;
        } else {
            imgvPassword.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.password_hide));
            imgvPassword.setContentDescription(getString(R.string.hide_password));
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
            passwordVisibility = Visibility.HIDDEN;
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        etPassword.setSelection(etPassword.length());
    }

    /**
     * Every message is consumed by returning true. While the fragment is visible, the progress bar
     * is dismissed first and message.what picks the step; a code with no case only dismisses the
     * progress.
     */
    @Override
    public final boolean handleMessage(Message message) {
        if (getIsVisible()) {
            dismissProgressBar();
            switch (message.what) {
                case 0:
                    startProvisioning();
                    break;
                case 1:
                    showConnectionError();
                    break;
                case 4:
                    alertUser(getContext().getString(R.string.camera_setup_has));
                    showSetupError();
                    break;
                case 3:
                    cancelSetup();
                    finalizeRegistration();
                    break;
                case 7:
                    finalizeRegistration();
                    break;
                case 2:
                    // Code 2 logs an analytics event labelled as an incorrect Wi-Fi password and
                    // shows a dialog with no left button text, where only the right OK button
                    // acts, calling finalizeRegistration.
                    AppHelper.trackEventWithCategory(getContext(), "Registration Failure occurrence", "Video", "incorrect WiFi password");
                    ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                    confirmationDialogFragment.setDialogContent(getString(R.string.registration_failure), getString(R.string.msg_we_failed_to_register), null, getString(R.string.ok), new DialogEvent() {
                        @Override
                        public void onLeftButtonClicked() {
                        }

                        @Override
                        public void onRightButtonClicked() {
                            finalizeRegistration();
                        }
                    });
                    // Not cancelable, so the dialog can only be closed through its button.
                    confirmationDialogFragment.setCancelable(false);
                    confirmationDialogFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), logTag2);
                    break;
                case 6:
                    // Code 6 sets the counters to these values, shows the finalizing progress and
                    // sends a UserNameRequest for the stored user name, with this fragment as the
                    // callback.
                    retriesLeft = 1;
                    failureCount = 2;
                    showProgress(getString(R.string.msg_finalizing_registration_this));
                    AppSettings appSettings = AppSettings.getInstance();
                    UserNameRequest userNameRequest = new UserNameRequest(appSettings.userName);
                    RequestManager.INSTANCE.makeRequest(userNameRequest, CameraRequestHandler.getInstance(), this);
                    break;
            }
        } else {
            // Keep the message to handle once the fragment is visible again
            pendingWhat = message.what;
        }
        return true;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Runs after each edit to restyle Next from the validator result; the other two TextWatcher
     * methods are left empty.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if (!InputValidator.isValid(etPassword.getText().toString())) {
            ((DIYBaseActivity) Objects.requireNonNull(getActivity())).styleNextButton(true);
        } else {
            ((DIYBaseActivity) Objects.requireNonNull(getActivity())).styleNextButton(false);
        }
    }
}
