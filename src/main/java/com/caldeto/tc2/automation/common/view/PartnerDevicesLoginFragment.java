/*
 * Collects a username and password for a partner account, styled according to the partner type
 * read from PartnerDevicesEnrollmentState. A text watcher shared by both fields keeps the login
 * button enabled only while both hold text, and it strips some characters as they are typed. login
 * builds a Lyric or TCC request and sends it through RequestManager with this fragment as
 * callback. onSubscribed shows progress and onResult shows an error dialog. onResponse stores the
 * credentials and the returned locations, then either goes back or opens a no-location screen.
 */
package com.caldeto.tc2.automation.common.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apierror.ApiFailedException;
import app.ui.BaseDiyFragment;
import app.lyric.LyricDeviceRequest;
import app.subscription.RequestManager;
import constants.DeviceTypeConstants;
import app.automation.RequestExecutor;
import tcc.TccLocationRequest;
import app.location.model.LocationListResponse;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.response.LyricLocationsResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCPasswordEditText;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Login fragment which is shared between partner device enrollment flows.
 * Used to login with the credentials.
 *
 */
public class PartnerDevicesLoginFragment extends BaseDiyFragment implements View.OnClickListener, EditText.OnEditorActionListener {

    public static final int DEFAULT_VALUE = 0x0;
    public EditText usernameEditText;
    public TCPasswordEditText passwordEditText;
    public TCTextView logoTextView;
    public Button loginButton;
    public PartnerDevicesEnrollmentState enrollmentState;
    /**
     * Stays -1 until onCreateView copies the type from the shared enrollment state.
     */
    public int partnerDeviceType = -1;
    /**
     * These flags are set in onTextChanged and read in afterTextChanged to decide the button
     * state.
     */
    public boolean hasUsername;
    public boolean hasPassword;
    /**
     * One watcher instance is attached to both fields, so an edit in either recomputes both flags.
     */
    public final LoginTextWatcher textWatcher = new LoginTextWatcher();
    /**
     * The error dialog only closes itself; it triggers no retry or navigation.
     */
    public final ConfirmationDialogFragment.OkCancelListener okCancelListener = new LoginDialogListener();

    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Both fields are read on every change because the watcher cannot tell which field was
            // edited.
            hasUsername = !TextUtils.isEmpty(usernameEditText.getText().toString());
            hasPassword = !TextUtils.isEmpty(passwordEditText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            final String string = editable.toString();
            final int length = string.length();
            // Drops a lone blank, or the last character while disallowed characters remain in the text
            if (length > 0) {
                if ((string.length() == 1 && string.matches("\\s+"))
                        || Pattern.compile("(')|(--)|(<)|(>)").matcher(string).find()) {
                    // Removing a character fires the watcher again, so stripping repeats until no
                    // match is left: "ab<" becomes "ab", "a<b" becomes "a<" and then "a", and
                    // "x--" becomes "x-". A single " " becomes empty, but "a " is kept.
                    editable.delete(length - 1, length);
                }
            }
            // The flags were refreshed by the onTextChanged calls of any inner deletion, so the
            // button reflects the text after stripping.
            if (hasUsername && hasPassword) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, so its fields and
        // partnerDeviceType survive rotation.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_partner_devices_login, container, false);
        enrollmentState = PartnerDevicesEnrollmentState.getInstance();
        // The toolbar branches below cast the host to PartnerDevicesEnrollmentActivity, so this
        // fragment must be shown inside that activity.
        partnerDeviceType = enrollmentState.getmPartnerDeviceTypeId();

        // Set toolbar: Resideo or TCC
        if (partnerDeviceType == DeviceTypeConstants.LYRIC) {
            ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(requireContext().getString(R.string.resideo));
        } else if (partnerDeviceType == DeviceTypeConstants.TCC) {
            ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(requireContext().getString(R.string.tcc));
        }

        logoTextView = view.findViewById(R.id.partner_devices_logo_text_view);
        usernameEditText = view.findViewById(R.id.partner_devices_edit_txt_username);
        passwordEditText = view.findViewById(R.id.partner_devices_edit_txt_password);
        loginButton = view.findViewById(R.id.partner_devices_btn_login);

        // Login logo for each partner
        if (partnerDeviceType == DeviceTypeConstants.LYRIC) {
            // Lyric, Veldetro, August and Carrier put the logo below the text, and TCC puts it
            // above. Each listed type clears the enrollment data state, while other types leave it
            // as it is.
            logoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_homes_logo_lyric);
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        } else if (partnerDeviceType == DeviceTypeConstants.TCC) {
            logoTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_honeywellhome_tcc, 0, 0);
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        } else if (partnerDeviceType == DeviceTypeConstants.VELDETRO) {
            logoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.logo_veldetro);
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        } else if (partnerDeviceType == DeviceTypeConstants.AUGUST) {
            logoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.logo_august);
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        } else if (partnerDeviceType == DeviceTypeConstants.CARRIER) {
            logoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_carrier_logo);
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        }
        // The password field's keyboard action can submit through onEditorAction, in addition to
        // the button.
        passwordEditText.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);
        usernameEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        return view;
    }

    @Override
    public int getHelpRes() {
        return 8;
    }

    /**
     * Only the Lyric and TCC types map to a request class. The request goes to RequestManager with
     * this fragment passed as the callback for onSubscribed, onResult and onResponse.
     */
    public void login() {
        String mUsername = usernameEditText.getText().toString();
        String mpass = passwordEditText.getText().toString();
        BaseRequestModel request = null;

        // Lyric login request
        if (partnerDeviceType == DeviceTypeConstants.LYRIC) {
            request = new LyricDeviceRequest(mUsername, mpass);
        // TCC login request
        } else if (partnerDeviceType == DeviceTypeConstants.TCC) {
            request = new TccLocationRequest(mUsername, mpass);
        }
        RequestManager.INSTANCE.makeRequest(request, RequestExecutor.getInstance(), this);
    }

    @Override
    public void onSubscribed(int requestId) {

        // Only request ids 93 and 98 show the connecting progress; any other id does nothing.
        switch (requestId) {

            case 93:
            case 98:
                this.showProgress(getString(R.string.connecting));
                break;
        }
    }

    /**
     * Title     : onResult()
     * Purpose   : Ui error action
     *
     * @param requestId responseCode
     * @param eFailed   ApiFailedException
     **/
    @Override
    public void onResult(int requestId, ApiFailedException eFailed) {
        // Progress is dismissed before the switch, so every failure clears it, including ids with
        // no case.
        dismissProgressBar();
        switch (requestId) {

            case 93:
                int errorCode = eFailed.resultCode;
                eFailed.getMessage();
                // For 93 the generic invalid-credentials text is shown whatever the failure was.
                showLoginError(getString(R.string.msg_invalid_username_or_password));
                break;

            case 98:

                // For 98 the failure's resultData text is shown when present, and the generic
                // message otherwise.
                if (eFailed.resultData != null) {
                    showLoginError(eFailed.resultData);
                } else {
                    showLoginError(getString(R.string.msg_invalid_username_or_password));
                }
                break;
        }
    }

    public void showLoginError(String error) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setDialogContent(getString(R.string.login_error),
                error, getString(R.string.ok), null, okCancelListener);
        // Back and outside touches do not close the dialog, so it ends only through its button and
        // the listener's dismiss.
        fragment.setCancelable(false);
        fragment.show(getParentFragmentManager(), "lyric_login_error_dialog_id");
    }

    /**
     * Title     : onResponse()
     * Purpose   : Login response success handler
     *
     * @param model response model
     **/
    @Override
    public void onResponse(BaseResponseModel model) {
        dismissProgressBar();
        // A null model leaves id at -1, which matches no case, so only the progress is dismissed.
        int id = -1;
        if (model != null) {
            id = model.getApiKey();
        }

        switch (id) {

            case 93:
            case 98:
                // Credentials are stored only after a successful response, taken from the fields'
                // current text.
                enrollmentState.setUsername(usernameEditText.getText().toString());
                enrollmentState.setPassword(passwordEditText.getText().toString());

                ArrayList<DeviceLocationInfo> locations = null;

                // Set locations
                if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.LYRIC) {
                    // The model class is chosen by the stored device type: LyricLocationsResponse
                    // for Lyric and LocationListResponse for TCC. Any other type leaves locations
                    // null.
                    final LyricLocationsResponse response = (LyricLocationsResponse) model;
                    if (response != null) {
                        locations = response.getLocations();
                    }
                } else if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.TCC) {
                    final LocationListResponse response = (LocationListResponse) model;
                    if (response != null) {
                        locations = response.deviceLocations;
                    }
                }
                initArguments();

                // A non-empty list is saved to the data state and the fragment goes back. An empty
                // or null list opens the Lyric or TCC no-location screen, and other types do
                // nothing further.
                if (locations != null && locations.size() > 0) {
                    PartnerDevicesEnrollmentDataState.getInstance().setPartnerDeviceLocationInfoList(locations);
                    goBack();
                } else if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.LYRIC) {
                    navigateTo("LYRIC_NO_LOCATION");
                } else if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.TCC) {
                    navigateTo("TCC_NO_LOCATION");
                }
                break;
        }
    }

    /**
     * Title     : onClick()
     * Purpose   : Click action for the views
     *
     * @param view view
     **/
    @Override
    public void onClick(View view) {
        // Only the login button is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.partner_devices_btn_login:
                login();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (v.getId()) {

            case R.id.partner_devices_edit_txt_password:
                String username = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();

                // The fields are checked directly here rather than through the watcher flags. Done
                // or Go with both fields filled logs in and consumes the event; otherwise false
                // lets the default handling run.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
                        && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                    login();

                    return true;
                }
                break;
        }
        return false;
    }
}
