/*
 * Collects Wi-Fi credentials for the network named by the "ssid" argument: a password, a security
 * type from a spinner and, in advanced mode, static IP, mask, gateway and DNS values. It sends
 * them to the server and then drives a chain of requests that lead to a success dialog and
 * optional notification setup. Each request outcome comes back as a numeric API key through
 * onResponse(), onError() or onResult(), and the switch there picks the next request. The shared
 * fields configMode, securityIndex, accessToken, deviceName, partnerId and retryCount carry state
 * between these callbacks. CredentialHandler posts the delayed resubmissions, and pendingResponse
 * holds a response that arrives while the fragment is not visible until onResume() replays it.
 */
package com.caldeto.tc2.ellefen.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.data.model.ElleFenData;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.data.model.request.main.AssociatedPartnerDevicesMultiRequest;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.utils.WifiUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.video.camera.VideoUtils;
import com.caldeto.tc2.ellefen.data.broadcast.WifiConnectionReceiver;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.cache.CommonCache;
import app.helper.AppHelper;
import app.api.dispatch.RequestDispatcher;
import app.subscription.RequestManager;
import app.ui.BaseDiyFragment;
import app.wifi.model.AutomationLockListResponse;
import app.wifi.model.DoorBellListResponse;
import apierror.ApiFailedException;
import devicetoken.FlagResponse;
import network.ApiRequestHandler;
import enrollment.EnrollmentManager;
import models.AuthHeaders;
import models.DoorBellEnrollmentData;
import app.push.ConfigRequest;
import requests.AssociatePartitionsRequest;
import requests.ClipSearchRequest;
import requests.SensorRequest;
import analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Works as one step of the setup activity's fragment flow. goBack() submits the settings rather
 * than navigating, and request outcomes decide when the base class's goBack() really runs.
 */
public class WifiCredentialFragment extends BaseDiyFragment implements WifiConnectionReceiver.ConnectionListener {
    public static final int NO_MESSAGE = 0;
    /**
     * Singleton that builds the lock-list request, the enrollment data and the auth headers used
     * in later steps.
     */
    public final EnrollmentManager dataManager = EnrollmentManager.getInstance();
    /**
     * Filled by response 38. Only the first device in the list is used for enrollment.
     */
    public ArrayList<ElleFenData> elleFenDataList;
    public ArrayList<AutomationLockInfo> automationLockInfos;
    public String deviceName;
    /**
     * Kept as a string and parsed to an int only when it is all digits (see response 39).
     */
    public String partnerId;
    public EditText passwordField;
    public Button basicButton;
    public Button advancedButton;
    public AppCompatSpinner securitySpinner;
    public LinearLayout advancedFieldsContainer;
    public TextInputEditText ipAddressField;
    public TextInputEditText maskField;
    public TextInputEditText gatewayField;
    public TextInputEditText dnsField;
    public TextInputLayout ipAddressContainer;
    public TextInputLayout passwordContainer;
    public TextInputLayout maskContainer;
    public TextInputLayout gatewayContainer;
    public TextInputLayout dnsContainer;
    public TextView selectedWifiText;
    public TCTextView leaveBlankText;
    /**
     * Holds a response that arrived while the fragment was not visible. onResume() feeds it back
     * into onResponse().
     */
    public BaseResponseModel pendingResponse;

    /**
     * Set from the cached enrollment before response 38 uses it to build the auth headers.
     */
    public String accessToken;
    public WifiConnectionReceiver wifiReceiver;
    /**
     * 1 means basic mode and 2 means advanced mode with the static IP fields. It is saved and
     * restored across recreation.
     */
    public int configMode = 1;
    /**
     * Position in the security list array and in the spinner. It defaults to 1 and is overridden
     * by the "SECURITY_TYPE" argument and then by the saved state.
     */
    public int securityIndex = 1;
    public CredentialHandler handler;
    /**
     * Counts resubmissions after request 46 fails. onError() and onResult() share it.
     */
    public int retryCount = 0;
    /**
     * One-shot flag for handler message 113. The first message arms a second 60-second timeout,
     * and the second message shows the setup error.
     */
    public boolean pushNotificationRequested;

    /**
     * Shows a progress message only for request 60 and request 1011. Any other key, or a call
     * while the fragment is hidden, shows nothing.
     */
    @Override
    public void onSubscribed(int apiKey) {
        if (getIsVisible()) {
            switch (apiKey) {
                case 60:
                    showProgress(getString(R.string.loading));
                    break;
                case 1011:
                    showProgress(getString(R.string.msg_turning_on_notifications));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Switches between basic and advanced mode. Any view other than the basic button is treated as
     * the advanced button, since only these two have this listener. Basic mode clears the password
     * and re-evaluates the leave-blank hint. Advanced mode hides the password field when the
     * current security entry is "None".
     */
    public final View.OnClickListener clickListener = v -> {
        if (v.getId() == basicButton.getId()) {
            basicButton.setSelected(true);
            advancedButton.setSelected(false);
            advancedFieldsContainer.setVisibility(View.GONE);
            configMode = 1;
            passwordContainer.setVisibility(View.VISIBLE);
            passwordField.setText("");
            updateSecurityVisibility();
        } else {
            basicButton.setSelected(false);
            advancedButton.setSelected(true);
            advancedFieldsContainer.setVisibility(View.VISIBLE);
            configMode = 2;
            boolean isNone = "None".equalsIgnoreCase(getResources().getStringArray(R.array.skybell_securoty_list)[securityIndex]);
            passwordContainer.setVisibility(isNone ? View.GONE : View.VISIBLE);
            leaveBlankText.setVisibility(View.GONE);
        }
        updateSaveButtonState();
    };

    /**
     * Enables or disables the activity's next button, which starts the submission.
     */
    public void updateSaveButtonState() {
        DIYBaseActivity activity = (DIYBaseActivity) requireActivity();
        boolean isEnabled = true;
        // Basic mode with "None" security or a typed password needs no IP check
        if (configMode != 1
            || !"None".equalsIgnoreCase(getResources().getStringArray(R.array.skybell_securoty_list)[securityIndex])
            && TextUtils.isEmpty(passwordField.getText().toString())) {
            // Every one of the four IP fields must hold a full dotted address. For example, a
            // gateway of "10.0.0" keeps the button disabled even when the other three fields are
            // valid.
            isEnabled = Patterns.IP_ADDRESS.matcher(ipAddressField.getText().toString().trim()).matches() &&
                Patterns.IP_ADDRESS.matcher(maskField.getText().toString().trim()).matches() &&
                Patterns.IP_ADDRESS.matcher(gatewayField.getText().toString().trim()).matches() &&
                Patterns.IP_ADDRESS.matcher(dnsField.getText().toString().trim()).matches();
        }
        activity.styleNextButton(isEnabled);
    }

    /**
     * Each edit re-evaluates the button exactly once: basic mode reacts in onTextChanged and
     * advanced mode in afterTextChanged.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (configMode == 1) {
                updateSaveButtonState();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (configMode != 1) {
                updateSaveButtonState();
            }
        }
    };

    /**
     * Maps the focused IP field to its container and label. It is attached only to the four IP
     * fields, so the container and hint are never left null.
     */
    public final View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        TextInputLayout container = null;
        String hint = null;

        if (view.getId() == R.id.ip_address_field) {
            container = ipAddressContainer;
            hint = getString(R.string.ip_address);
        } else if (view.getId() == R.id.mask_field) {
            container = maskContainer;
            hint = getString(R.string.subnet_mask);
        } else if (view.getId() == R.id.gateway_field) {
            container = gatewayContainer;
            hint = getString(R.string.gateway);
        } else if (view.getId() == R.id.dns_field) {
            container = dnsContainer;
            hint = getString(R.string.dns);
        }

        TextInputEditText editText = (TextInputEditText) view;
        String finalHint = hint;
        TextInputLayout finalContainer = container;

        restoreIpFieldStates(finalContainer,
            editText,
            finalHint,
            hasFocus);

    };

    private void restoreIpFieldStates(TextInputLayout textInputContainer, TextInputEditText inputEditText, String hint, boolean hasFocus) {
        String inputText = inputEditText.getText().toString().trim();

        // Keeps the floating label visible while the field is focused or holds text. An empty
        // field without focus shows its label only as the inline hint.
        textInputContainer.setHintEnabled(hasFocus || !inputText.isEmpty());

        if (hasFocus) {
            inputEditText.setHint("0.0.0.0");
        } else {
            inputEditText.setHint(hint);
            if (!inputText.isEmpty()) {
                // An empty field is left without an error. Emptiness is handled by
                // updateSaveButtonState() instead.
                if (!Patterns.IP_ADDRESS.matcher(inputText).matches()) {
                    inputEditText.setError(getString(R.string.please_enter_valid) + " " + hint);
                }
            }
        }
    }

    /**
     * Shows the "leave blank" text only when the selected security entry is "None".
     */
    public void updateSecurityVisibility() {
        leaveBlankText.setVisibility("None".equalsIgnoreCase(getResources().getStringArray(R.array.skybell_securoty_list)[securityIndex]) ? View.VISIBLE : View.GONE);
    }

    /**
     * Restarts the flow by asking the data manager for the lock list. The result is expected back
     * through this fragment's callbacks.
     */
    public void startSetupFlow() {
        AnalyticsHelper.tagSingleAttribute(getActivity(), "Skybell setup flow");
        dataManager.fetchLockList(WifiCredentialFragment.this);
    }

    /**
     * Collects the ID of every cached location into one multi-location request. When the location
     * list is null, no request is sent and the flow stops here. An empty list still sends a
     * request with no IDs.
     */
    public void requestAssociatedDevices() {
        ArrayList<Long> locationIds = new ArrayList<>();
        LongSparseArray<Location> locationList;
        locationList = AppHelper.getLocationList2();
        if (locationList != null) {
            for (int i = 0, locationListSize = locationList.size(); i < locationListSize; i++) {
                long id = locationList.valueAt(i).getLocationID();
                locationIds.add(id);
            }

            AssociatedPartnerDevicesMultiRequest devicesMultiRequest = new AssociatedPartnerDevicesMultiRequest(locationIds);
            RequestManager.INSTANCE.makeRequest(devicesMultiRequest, ApiRequestHandler.getInstance(), this);
        }
    }

    /**
     * Looks up the enrollment for the selected location and stores its access token. Response 38
     * later uses that token to build auth headers. Without an enrollment, nothing is sent.
     */
    public void sendAccessTokenRequest() {
        ElleFenEnrollment enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), -1L);
        if (enrollment != null) {
            accessToken = enrollment.getAccessToken();
            ClipSearchRequest searchRequest = new ClipSearchRequest(accessToken);
            RequestManager.INSTANCE.makeRequest(searchRequest, RequestDispatcher.getInstance(), this);
        }
    }

    /**
     * Always returns true, so the caller treats every error as handled. Errors that arrive while
     * the fragment is hidden are dropped rather than deferred like responses.
     */
    @Override
    public boolean onError(int apiKey, Exception exception) {
        if (getIsVisible()) {
            switch (apiKey) {
                case 38:
                case 39:
                case 59:
                    dismissProgressBar();
                    // The base class gets the first chance to handle the error. The setup error
                    // dialog appears only when the base class reports the error as not handled.
                    if (!super.onError(apiKey, exception)) {
                        showSetupErrorDialog();
                    }
                    break;
                case 46:
                    // Retries until retryCount reaches 9, posting message 114 after 5 seconds each
                    // time. For example, the first nine failures each schedule a resubmit, so
                    // there are ten submissions in all. The tenth failure falls through to the
                    // error dialog.
                    if (retryCount < 9) {
                        retryCount++;
                        handler.sendEmptyMessageDelayed(114, 5000L);
                    } else {
                        dismissProgressBar();
                        if (!super.onError(apiKey, exception)) {
                            showSetupErrorDialog();
                        }
                    }
                    break;
                case 1011:
                    dismissProgressBar();
                    // A failure to turn on notifications does not block setup: the flow restarts
                    // anyway.
                    startSetupFlow();
                    super.onError(apiKey, exception);
                    break;
                case 49:
                    dismissProgressBar();
                    if (!super.onError(apiKey, exception)) {
                        showErrorDialog();
                    }
                    break;
                case 60:
                    dismissProgressBar();
                    if (getActivity() != null) {
                        // Copies the arguments for the previous step before navigating with the
                        // base class's goBack().
                        initArguments();
                        super.goBack();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Builds the Wi-Fi settings request from the form and the "ssid" argument. Without arguments,
     * no request is sent and the error dialog appears.
     */
    public void submitWifiSettings() {

        SensorRequest sensorRequest = new SensorRequest();
        Bundle args = getArguments();
        if (args != null) {
            sensorRequest.ssid = args.getString("ssid");
            // The password is sent untrimmed, so leading or trailing spaces stay part of it. The
            // IP fields are trimmed.
            sensorRequest.password = passwordField.getText().toString();
            sensorRequest.dns = dnsField.getText().toString().trim();
            sensorRequest.gateway = gatewayField.getText().toString().trim();
            sensorRequest.mask = maskField.getText().toString().trim();
            // The IP fields are sent in basic mode too. Only the advanced flag marks whether they
            // apply.
            sensorRequest.ipAddress = ipAddressField.getText().toString().trim();
            sensorRequest.advanced = configMode == 2;
            // The security value is the spinner's displayed text, lower-cased.
            sensorRequest.security = securitySpinner.getSelectedItem().toString().toLowerCase();

            RequestManager.INSTANCE.makeRequest(sensorRequest, RequestDispatcher.getInstance(), this);
        } else {
            showErrorDialog();
        }
    }

    /**
     * Shown only while a context and an activity are attached. Confirming finishes the whole
     * activity, and cancelling does nothing.
     */
    public void showErrorDialog() {
        if (getContext() != null && getActivity() != null) {
            String message = getString(R.string.msg_the_enrollment_of);
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(null, message, getString(R.string.try_again), getString(android.R.string.cancel), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {

                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {

                }
            });
            // Not cancelable, so the user must pick one of the two buttons.
            dialogFragment.setCancelable(false);
            dialogFragment.show(requireActivity().getSupportFragmentManager(), "showErrorDialog");
        }
    }

    /**
     * Confirming sends the notification config request. Cancelling skips notifications and
     * restarts the flow through startSetupFlow().
     */
    public void showPushNotificationDialog() {

        final ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        dialogFragment.setDialogContent(null,
            getString(R.string.msg_to_receive_skybell),
            getString(android.R.string.cancel),
            getString(R.string.turn_on), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    // Sends ConfigRequest(2) as request 1011. Its outcome continues in
                    // onResponse(), onError() or onResult().
                    ConfigRequest configRequest = new ConfigRequest(2);

                    RequestManager.INSTANCE.makeRequest(configRequest, ApiRequestHandler.getInstance(), WifiCredentialFragment.this);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {
                    startSetupFlow();
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {

                }
            });
        dialogFragment.show(requireActivity().getSupportFragmentManager(), "skybell_pushnotification_dialog");
    }

    /**
     * A single-button dialog. Confirming ends the activity, and it cannot be dismissed any other
     * way.
     */
    public void showSetupErrorDialog() {
        if (getContext() != null && getActivity() != null) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(null, getString(R.string.msg_unable_to_configure), null, getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    requireActivity().finish();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {

                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {

                }
            });
            dialogFragment.setCancelable(false);
            dialogFragment.show(requireActivity().getSupportFragmentManager(), "showSetupErrorDialog");
        }
    }

    /**
     * Branches on the state reported by PermissionUtils. State 2 asks for the runtime permission
     * with request code 116. State 3 shows a dialog that either opens the app settings or
     * continues setup. State 0 goes straight to the push dialog. Any other state does nothing.
     */
    public void requestNotificationPermission() {
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        int permissionState = PermissionUtils.getNotificationPermissionState(getActivity(), permissions);
        if (2 == permissionState) {
            PermissionUtils.requestPermissions(this, permissions, 116);
        } else if (3 == permissionState) {
            if (getContext() != null) {
                UIUtils.showPostNotificationDialog(getActivity(), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        // Declining to open the settings still lets setup continue.
                        dialog.dismiss();
                        startSetupFlow();
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        UIUtils.openAppSettings(getContext());
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {

                    }
                });
            }
        } else if (0 == permissionState) {
            showPushNotificationDialog();
        }
    }

    /**
     * Advances the setup chain according to the request key. While the fragment is hidden, the
     * response is parked in pendingResponse and handled later from onResume().
     */
    @Override
    public void onResponse(BaseResponseModel response) {
        int apiKey = response.getApiKey();

        if (getIsVisible()) {
            switch (apiKey) {
                case 38:
                    // Only the first listed device is enrolled. Its name and partner ID are kept
                    // for the success message and for response 39.
                    DoorBellListResponse doorBellListResponse = (DoorBellListResponse) response;
                    elleFenDataList = doorBellListResponse.doorbellList.getDoorbellDeviceList();
                    if (elleFenDataList != null && elleFenDataList.size() != 0) {
                        deviceName = elleFenDataList.get(0).getPartnerDeviceName();
                        partnerId = elleFenDataList.get(0).getPartnerDeviceID();
                        DoorBellEnrollmentData enrollmentData = dataManager.buildEnrollmentData(elleFenDataList.get(0), false);
                        AuthHeaders accessInfo = dataManager.createAuthHeaders(accessToken);

                        AssociatePartitionsRequest configRequest = new AssociatePartitionsRequest(enrollmentData, accessInfo);
                        RequestManager.INSTANCE.makeRequest(configRequest, RequestDispatcher.getInstance(), WifiCredentialFragment.this);
                    } else {
                        // An empty or missing device list ends the flow with the setup error
                        // dialog.
                        showSetupErrorDialog();
                    }
                    break;
                case 1011:
                    dismissProgressBar();
                    FlagResponse flagResponse = (FlagResponse) response;

                    final boolean enabled = flagResponse.enabled;
                    // Status 2 is stored only when the response reports enabled and user info is
                    // cached. The setup flow continues either way.
                    if (enabled && CommonCache.getInstance().userInfo != null) {
                        CommonCache.getInstance().userInfo.setPushNotificationStatus(2, getContext());
                        CommonCache.getInstance().userInfo.getPushNotificationStatus();
                    }
                    startSetupFlow();
                    break;
                case 49:
                    // If the cached enrollment already has an access token, the flow goes through
                    // sendAccessTokenRequest(). Otherwise, or when there is no enrollment, the
                    // associated devices are requested instead.
                    ElleFenEnrollment enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), -1L);
                    if (enrollment != null) {
                        accessToken = enrollment.getAccessToken();
                        if (accessToken != null) {
                            sendAccessTokenRequest();
                        } else {
                            requestAssociatedDevices();
                        }
                    } else {
                        requestAssociatedDevices();
                    }

                    break;
                case 39:
                    // Marks the cached enrollment with setup state 4 and stores the numeric
                    // partner ID before showing the success dialog.
                    enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), -1L);
                    if (enrollment != null) {
                        enrollment.setSetupStateID(4);
                        // The partner ID is parsed only when the string consists of digits, so a
                        // value such as "A12" leaves the enrollment's partner ID unchanged.
                        if (partnerId != null && TextUtils.isDigitsOnly(partnerId)) {
                            enrollment.setPartnerID(Integer.parseInt(partnerId));
                        }
                    }

                    dismissProgressBar();
                    CommonCache.getInstance();
                    CommonCache.debugEnabled = false;
                    final String name = deviceName;
                    String message = getString(R.string.your_skybell) + " "
                        + name + " " + String.format(getString(R.string.msg_has_been_added),
                        getString(R.string.app_name));
                    final ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                    dialogFragment.setDialogContent(null, message, null, getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            // After the success dialog, notification setup is offered only when
                            // user info exists and the stored push status is not 2. Otherwise the
                            // flow restarts directly.
                            UserInfo userInfo = CommonCache.getInstance().userInfo;
                            if (userInfo != null && CommonCache.getInstance().userInfo.getPushNotificationStatus() != 2) {
                                if (DeviceUtils.isNotificationsEnabled()) {
                                    requestNotificationPermission();
                                } else {
                                    showPushNotificationDialog();
                                }
                            } else {
                                startSetupFlow();
                            }
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {

                        }
                    });
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), "showSuccessDialog");
                    break;

                case 59:
                    sendAccessTokenRequest();
                    break;
                case 60:
                    dismissProgressBar();
                    // The lock list is stored and sorted by PartitionSelectFragment.LOCK_ORDER
                    // when it is non-empty. It is then returned to the previous step along with
                    // the arguments.
                    automationLockInfos = ((AutomationLockListResponse) response).lockInfoList;
                    if (automationLockInfos != null && automationLockInfos.size() > 0) {
                        Collections.sort(automationLockInfos, PartitionSelectFragment.LOCK_ORDER);
                    }
                    initArguments();
                    super.goBack();
                    break;
                case 46:
                    dismissProgressBar();
                    initArguments();
                    super.goBack();
                    break;
                default:
                    break;
            }
            // A handled response clears the parked one, so onResume() does not replay it again.
            pendingResponse = null;
        } else {
            pendingResponse = response;
        }
    }

    /**
     * Runs on the thread that created it in onViewCreated(), which is the UI thread there. Message
     * 114 resubmits the settings.
     */
    @SuppressLint("HandlerLeak")
    public final class CredentialHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 444:
                    WifiUtils.connectToSavedNetwork(getContext());
                    break;
                case 111:
                    break;
                case 112:
                    break;
                case 113:
                    // The first message 113 schedules another 113 after 60 seconds and forgets
                    // networks through WifiUtils. The second one shows the setup error dialog, but
                    // only while a context is attached.
                    if (!pushNotificationRequested) {
                        pushNotificationRequested = true;
                        handler.sendEmptyMessageDelayed(113, 60000L);
                        WifiUtils.forgetSkybellNetworks(getContext());
                    } else {
                        if (getContext() != null) {
                            showSetupErrorDialog();
                        }
                    }
                    break;
                case 114:
                    submitWifiSettings();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFragment();
        if (getActivity() != null) {
            // The hosting activity must be ElleFenNewSetupActivity. Its connection receiver
            // calls this fragment until onDestroyView().
            ElleFenNewSetupActivity doorBellNewSetupActivity = (ElleFenNewSetupActivity) getActivity();
            wifiReceiver = doorBellNewSetupActivity.connectionReceiver;
            wifiReceiver.listener = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_credential, container, false);
        selectedWifiText = rootView.findViewById(R.id.wifi_selected);
        passwordField = rootView.findViewById(R.id.password);

        basicButton = rootView.findViewById(R.id.btn_basic);
        advancedButton = rootView.findViewById(R.id.btn_adavnced);
        securitySpinner = rootView.findViewById(R.id.security_spinner);
        advancedFieldsContainer = rootView.findViewById(R.id.advanced_fields_container);
        ipAddressField = rootView.findViewById(R.id.ip_address_field);
        maskField = rootView.findViewById(R.id.mask_field);
        gatewayField = rootView.findViewById(R.id.gateway_field);
        dnsField = rootView.findViewById(R.id.dns_field);
        ipAddressContainer = rootView.findViewById(R.id.ipAddress_container);
        maskContainer = rootView.findViewById(R.id.mask_field_container);
        gatewayContainer = rootView.findViewById(R.id.gateway_field_container);
        dnsContainer = rootView.findViewById(R.id.dns_field_container);
        passwordContainer = rootView.findViewById(R.id.password_container);
        leaveBlankText = rootView.findViewById(R.id.leave_blank_text);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending resubmits and timeouts are dropped only when the fragment goes; a view rebuilt
        // for the retained fragment keeps them.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Detaches this fragment from the activity's connection receiver, so connection events are not
     * delivered to a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != wifiReceiver) {
            wifiReceiver.listener = null;
            wifiReceiver = null;
        }
    }

    /**
     * Only request code 116 is handled. If notifications are then enabled, the permission state is
     * evaluated again, and the next branch is taken from the new state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (116 == requestCode) {
            if (getActivity() != null) {
                if (DeviceUtils.isNotificationsEnabled()) {
                    requestNotificationPermission();
                }
            }
        }
    }

    /**
     * Replays a response that arrived while the fragment was hidden. onResponse() clears
     * pendingResponse once it runs visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseResponseModel response = pendingResponse;

        if (response != null) {
            onResponse(response);
        }
    }

    /**
     * Saves the mode and security position so that onViewCreated() can restore them after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("extra_config", configMode);
        outState.putInt("security_index", securityIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wires the listeners and restores the state in a fixed order. The spinner adapter is set
     * before its selection, and the saved state overrides the arguments. The mode button is then
     * clicked programmatically so that visibility matches configMode. The button state is
     * evaluated last.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        basicButton.setSelected(true);
        advancedButton.setSelected(false);
        basicButton.setOnClickListener(clickListener);
        advancedButton.setOnClickListener(clickListener);

        ipAddressField.addTextChangedListener(textWatcher);
        dnsField.addTextChangedListener(textWatcher);
        maskField.addTextChangedListener(textWatcher);
        gatewayField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        // The spinner entries come from the same array that the "None" checks index with
        // securityIndex, so positions and indexes match.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.skybell_securoty_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securitySpinner.setAdapter(adapter);
        // The retry paths in onError() and onResult() post to this handler.
        handler = new CredentialHandler();

        Bundle args = getArguments();
        if (args != null) {
            selectedWifiText.setText(args.getString("ssid"));
            // Defaults to position 1 when the argument is absent.
            securityIndex = args.getInt("SECURITY_TYPE", 1);
        }
        updateSecurityVisibility();

        // The restored values override those taken from the arguments, but
        // updateSecurityVisibility() above has already run with the argument value.
        if (savedInstanceState != null) {
            configMode = savedInstanceState.getInt("extra_config", 1);
            securityIndex = savedInstanceState.getInt("security_index", 1);
        }

        ipAddressField.setOnFocusChangeListener(focusListener);
        dnsField.setOnFocusChangeListener(focusListener);
        maskField.setOnFocusChangeListener(focusListener);
        gatewayField.setOnFocusChangeListener(focusListener);

        securitySpinner.setSelection(securityIndex);
        securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                securityIndex = position;
                // With no item view, the password stays visible. Choosing "None" also empties the
                // password so that a stale value is not submitted.
                if (view != null) {
                    boolean isNone = (((AppCompatTextView) view).getText().toString()).equalsIgnoreCase("None");
                    passwordContainer.setVisibility(isNone ? View.GONE : View.VISIBLE);
                    if (isNone) {
                        passwordField.setText("");
                    }
                } else {
                    passwordContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Running the click listener also applies its side effects, so restoring basic mode clears
        // the password field.
        if (configMode == 1) {
            basicButton.callOnClick();
        } else {
            advancedButton.callOnClick();
        }
        updateSaveButtonState();
    }

    /**
     * Adds the "access token" argument and a "settings_state" of 102 to the base class's arguments
     * before navigating with the base class's goBack().
     */
    @Override
    public void initArguments() {
        super.initArguments();
        Bundle args = getArguments();
        if (args != null) {
            String location = args.getString("access token");
            arguments.putString("access token", location);
        }
        arguments.putInt("settings_state", 102);
    }

    /**
     * Handles failures reported as ApiFailedException, and only while the fragment is visible. The
     * notification request here shows a toast and then continues setup.
     */
    @Override
    public void onResult(int apiKey, ApiFailedException ex) {
        if (getIsVisible()) {
            switch (apiKey) {
                case 38:
                case 39:
                case 59:
                    // Unlike onError(), these failures always show the setup error dialog without
                    // asking the base class.
                    dismissProgressBar();
                    showSetupErrorDialog();
                    break;
                case 49:
                    dismissProgressBar();
                    showErrorDialog();
                    break;
                case 1011:
                    dismissProgressBar();
                    Toast.makeText(getContext(), getString(R.string.msg_couldnt_turn_on), Toast.LENGTH_LONG).show();
                    startSetupFlow();
                    break;
                // Failures of request 46 follow the same path as in onError(): up to nine
                // resubmissions, then the base class or the setup error dialog.
                case 46:
                    // Same retry rule as in onError(). retryCount is shared by both paths, so
                    // failures reported through either one count against a single limit of 9
                    // resubmissions.
                    if (retryCount < 9) {
                        retryCount++;
                        handler.sendEmptyMessageDelayed(114, 5000L);
                    } else {
                        dismissProgressBar();
                        if (!super.onError(apiKey, ex)) {
                            showSetupErrorDialog();
                        }
                    }
                    break;

                // Returns to the previous step only while an activity is attached.
                case 60:
                    dismissProgressBar();
                    if (getActivity() != null) {
                        initArguments();
                        super.goBack();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Navigates backward through the activity, passing this fragment's arguments.
     */
    @Override
    public void onNext() {
        ((DIYBaseActivity) requireActivity()).navigateBackward(getArguments());
    }

    /**
     * Does not navigate directly. It shows the provisioning progress and submits the settings, and
     * the base class's goBack() runs only after response 46 or a failure of request 60.
     */
    @Override
    public void goBack() {
        showProgress(getString(R.string.provisioning_skybell));
        submitWifiSettings();
    }
}
