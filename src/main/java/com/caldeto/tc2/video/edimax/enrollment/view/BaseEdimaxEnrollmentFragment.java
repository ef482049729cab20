/*
 * Drives a camera's set-up through the DIY manager. fetchWifiList, connectToNetwork and
 * startProvisioning hand the shared deviceCallback to the manager. That callback decrypts each
 * record with the stored salt, reads a two-character status, posts an outcome code to handler9 and
 * moves the state field along. finalizeRegistration sends a UserNameRequest, and onResponse counts
 * the replies carrying API key 83 against a retry and failure budget. Timeouts are armed per step,
 * stopped on pause and re-armed on resume; results that arrive while the fragment is hidden are
 * held in the pending fields and replayed by resumePendingWork.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.ArrayList;
import java.util.Timer;

import apierror.ApiFailedException;
import ble2.BleDataCallbacks;
import util.security.NetworkCodec;
import cameraview.RemovePartnerCameraView;
import diy.ble.DIYManagerFactory;
import mvp.Presenter;
import app.camera.presenter.RemovePartnerCameraPresenter;
import app.model.request.UserNameRequest;
import camera.response.CodeResponse;
import ble.scan.BleScanResult;
import app.settings2.AppSettings;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import app.ui.BaseDiyFragment;
import analytics.AppHelper;

public class BaseEdimaxEnrollmentFragment extends BaseDiyFragment implements RemovePartnerCameraView {

    /**
     * Used by the info and confirmation dialogs to remove the partner camera, and returned by
     * getPresenter.
     */
    public RemovePartnerCameraPresenter presenter;

    /** The status a camera's set-up message reports: the first two characters of its text. */
    public static String statusCodeOf(byte[] message) {
        // The bytes are read as UTF-8 and trimmed first, so " 04\n" gives "04". Text of two
        // characters or fewer comes back whole, so a one-character reply matches none of the
        // callback's two-character cases.
        String text = new String(message, java.nio.charset.StandardCharsets.UTF_8).trim();
        return text.length() > 2 ? text.substring(0, 2) : text;
    }
    public final String logTag = BaseEdimaxEnrollmentFragment.class.getSimpleName();
    /**
     * Reset to false whenever a timed step starts. While it is true, status 00 neither advances
     * state nor unregisters the callback, and onPause keeps no timeout for resume.
     */
    public boolean isCancelled = false;
    /**
     * cancelTimeoutTimer stops the timer and sets this field to null; onPause treats a non-null
     * value as a running timeout.
     */
    public Timer timeoutTimer;
    /**
     * Set to 7 by startProvisioning and to 1 by connectToNetwork; on resume, code 7 gets 180000 ms
     * and any other code gets 120000 ms.
     */
    private int timeoutCode;
    /**
     * Timeout code saved by onPause for onResume to re-arm; 0 means there is nothing to re-arm.
     */
    private int resumeTimeoutCode = 0;
    /**
     * Polls still allowed under API key 83; onResponse gives up when this reaches exactly 0.
     */
    public int retriesLeft;
    /**
     * The manager receives this one instance for scanning, connecting and adding, and the same
     * reference is used to detach or remove it.
     */
    public final BleDataCallbacks deviceCallback = new BleDataCallbacks() {
        @Override
        public void onRecordReceived(BleScanResult record) {
            // The record's flags decide how its raw data is read; flags other than 2, 14, 15 and
            // 16 are ignored.
            switch (record.flags) {
                case 2:
                    // While a network connection is in progress, this record detaches the callback
                    // and moves to state 4; otherwise the callback is added and the Wi-Fi list
                    // fetch goes on in state 1.
                    if (isProvisioning) {
                        DIYManagerFactory.Companion.getInstance();
                        DIYManagerFactory.getDiyManager().detachCallback(deviceCallback);
                        state = 4;
                    } else {
                        DIYManagerFactory.Companion.getInstance();
                        DIYManagerFactory.getDiyManager().addCallback(deviceCallback);
                        state = 1;
                    }
                    break;
                case 15:
                    try {
                        // Decryption happens inside the try, so a decrypt failure lands in the
                        // catch below instead of reaching the status switch.
                        switch (statusCodeOf(NetworkCodec.decryptAes(AppSettings.getInstance().salt,
                                record.rawData))) {
                            case "00":
                                if (!isCancelled) {
                                    DIYManagerFactory.Companion.getInstance();
                                    DIYManagerFactory.getDiyManager().detachCallback(deviceCallback);
                                    state = 4;
                                }
                                break;
                            case "01":
                                cancelTimeoutTimer();
                                sendStateMessage(0x000, null);
                                break;
                            case "02":
                                cancelTimeoutTimer();
                                sendStateMessage(0x002, null);
                                state = 2;
                                isProvisioning = false;
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // A failure to decrypt or read the status stops the timeout, clears
                        // isProvisioning and posts outcome 0x001.
                        cancelTimeoutTimer();
                        isProvisioning = false;
                        sendStateMessage(0x001, null);
                        e.getMessage();
                    }
                    break;
                case 16:
                    try {
                        switch (statusCodeOf(NetworkCodec.decryptAes(AppSettings.getInstance().salt,
                                record.rawData))) {
                            case "01":
                            case "05":
                                cancelTimeoutTimer();
                                // Statuses 01 and 05 stop the timeout and post message 3 after
                                // 10000 ms, that is 10 seconds, rather than at once.
                                handler9.sendEmptyMessageDelayed(3, 10000L);
                                break;
                            case "04":
                                LogUtils.log("Edimax - Provisioning Failed");
                                cancelTimeoutTimer();
                                isProvisioning = false;
                                sendStateMessage(0x004, null);
                                break;
                            case "03":
                            case "06":
                                cancelTimeoutTimer();
                                isProvisioning = false;
                                sendStateMessage(0x006, null);
                                break;
                            case "00":
                            default:
                                // Status 00 and every unlisted status land here and remove the
                                // callback, unless the step was cancelled.
                                if (!isCancelled) {
                                    unregisterCallback();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A decrypt failure here is reported with the same outcome, 0x004, as
                        // status 04.
                        cancelTimeoutTimer();
                        isProvisioning = false;
                        e.getMessage();
                        sendStateMessage(0x004, null);
                    }
                    break;
                case 14:
                    try {
                        // The decrypted list reaches the handler under the key wifi_list. If
                        // parsing throws, nothing is posted and state stays as it was.
                        ArrayList<Network> networkArray = NetworkCodec.parseNetworkList(NetworkCodec.decryptAes(
                                AppSettings.getInstance().salt, record.rawData));
                        networkArray.size();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("wifi_list", networkArray);
                        sendStateMessage(0x005, bundle);
                        state = 2;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIndexChanged(int newIndex) {
        }

    };

    /**
     * Handler message held for replay, with -1 meaning none; resumePendingWork sends it together
     * with pendingBundle.
     */
    public int pendingWhat = -1;
    public Bundle pendingBundle;
    /**
     * Reply held while the fragment is hidden. onResponse also compares incoming replies with it
     * by reference to tell a replay from a new reply.
     */
    public BaseResponseModel pendingResponse = null;
    /**
     * Only one error is held at a time, so a second error while hidden overwrites
     * pendingErrorCode.
     */
    public boolean hasPendingError = false;
    public int pendingErrorCode;
    // -1 idle, 0/1 fetching the Wi-Fi list, 2 Wi-Fi list received, 3/4 connecting,
    // 5 setting up the camera, 6 finalizing the registration
    public int state = -1;
    // True while the camera is being connected to the chosen Wi-Fi network
    public boolean isProvisioning = false;
    public int failureCount;
    public Handler handler9;

    @Override
    public SubscriptionCallback getSubscriptionCallback() {
        return this;
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Runs after the base arguments are built, so the is_from_backpress flag is added on top
        // of them.
        arguments.putBoolean("is_from_backpress", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    @Override
    public void onResult(int apiCode, ApiFailedException ex) {
        // While hidden, only the API code is stored. resumePendingWork later replays it here with
        // a null exception, even when the error first arrived through onError.
        boolean isVisible = getIsVisible();
        if (isVisible) {
            dismissProgressBar();
            switch (apiCode) {
                case 76:
                    showResetError();
                    break;
                case 83:
                    cancelPolling();
                    state = -1;
                    alertUser(getContext().getString(R.string.msg_camera_registration_has));
                    showRegistrationError();
                    break;
                default:
                    break;
            }
        } else { // not in view - wait for view to get back in
            hasPendingError = true;
            pendingErrorCode = apiCode;
        }
    }

    @Override
    public final boolean onError(int apiCode, Exception ex) {
        boolean isVisible = getIsVisible();
        if (isVisible) {
            dismissProgressBar();
            switch (apiCode) {
                case 76:
                    // The base onError runs first, and this class's own dialog appears only when
                    // that call returns false.
                    if (!super.onError(apiCode, ex)) {
                        showResetError();
                    }
                    break;
                case 83:
                    cancelPolling();
                    state = -1;
                    if (!super.onError(apiCode, ex)) {
                        showRegistrationError();
                    }
                    break;
                default:
                    break;
            }
        } else { // not in view
            hasPendingError = true;
            pendingErrorCode = apiCode;
        }
        // Returns true for every code, visible or not; codes other than 76 and 83 do nothing
        // beyond dismissing progress.
        return true;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        response.getApiKey();
        BaseResponseModel basResponse = response;
        switch (basResponse.getApiKey()) {
            case 83:
                // Each poll reply uses one retry, and finalizeRegistration starts the count at 10.
                // Code 3 means success, and each negative code is a failure. For example, the
                // replies -1, 0, -2, -1 bring failureCount to 3 on the fourth reply and end the
                // registration. A held reply replayed by resumePendingWork was counted when it came.
                boolean replayed = response == pendingResponse;
                if (!replayed) retriesLeft--;

                // Replies under key 83 must be CodeResponse objects, or this cast throws
                // ClassCastException.
                CodeResponse codeResponse = (CodeResponse) response;
                if (!replayed && codeResponse.code < 0) failureCount++;
                boolean success = codeResponse.code == 3;

                // The checks run in this order: success, then three failures, then no retries
                // left. A tenth reply with code 3 therefore still succeeds even though retriesLeft
                // has reached 0.
                if (success) {
                    cancelPolling();
                    alertUser(getContext().getString(R.string.msg_camera_registration_was));
                    state = -1;

                    if (getIsVisible()) {
                        dismissProgressBar();
                        navigateTo("VIEW_ENROLLED_CAMERA");
                    } else {
                        // Add to the pending mode
                        pendingResponse = basResponse;
                    }
                } else if (failureCount >= 3) {
                    cancelPolling();
                    LogUtils.log("Edimax - Provisioning Failed");
                    alertUser(getContext().getString(R.string.msg_camera_registration_has));
                    state = -1;

                    if (getIsVisible()) {
                        dismissProgressBar();
                        showRegistrationError();
                    } else {
                        // Add to the pending mode
                        pendingResponse = basResponse;
                    }
                } else if (retriesLeft == 0) { // retries are exhausted, so stop
                    cancelPolling();
                    LogUtils.log("Edimax - Provisioning Failed");
                    if (getIsVisible()) { // currently in view
                        dismissProgressBar();
                        // Only finalizeRegistration sets state 6. State is cleared before the
                        // dialog appears so that its retry choice can pass finalizeRegistration's
                        // state check.
                        if (state == 6) {
                            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                            state = -1;

                            dialog.setDialogContent(getString(R.string.registration_timeout),
                                    getString(R.string.msg_the_registration_of_your),
                                    getString(R.string.cancel), getString(R.string.retry),
                                    new BaseEdimaxEnrollmentFragment$2(this));
                            dialog.setCancelable(false);
                            dialog.show(requireActivity().getSupportFragmentManager(),
                                    logTag);
                        } else {
                            // At other places - timeout is because of provisioning failure
                            alertUser(getContext().getString(R.string.camera_setup_has));
                            showSetupError();
                        }
                    } else { // not in view ...ok - wait until in view
                        pendingResponse = basResponse;
                    }
                    state = -1;
                }
                break;
            case 76:
                // When visible, the manager's work is cancelled and the flow restarts at
                // CAMERA_SETUP with is_from_backpress set.
                if (getIsVisible()) { // currently in view
                    dismissProgressBar();
                    DIYManagerFactory.Companion.getInstance();
                    DIYManagerFactory.getDiyManager().cancel();
                    initArguments();
                    navigateTo("CAMERA_SETUP");
                } else { // not in view
                    pendingResponse = basResponse;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onOrientationChanged() {
        resumePendingWork();
    }

    @Override
    public final void onPendingResume() {
        resumePendingWork();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-arms the timeout paused in onPause with its full delay rather than the time left; a
        // connect timeout paused 60 s in gets a fresh 120000 ms.
        if (resumeTimeoutCode != 0) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new EnrollmentTimeoutTask(this, resumeTimeoutCode), resumeTimeoutCode == 7 ? 180000L : 120000L);
            resumeTimeoutCode = 0;
        }
        // In the finalizing state the request is sent again on every resume, without resetting
        // retriesLeft or failureCount as finalizeRegistration would.
        if (state == 6) {
            showProgress(getString(R.string.msg_finalizing_registration_this));
            AppSettings settings = AppSettings.getInstance();
            sendRequest(new UserNameRequest(settings.userName), CameraRequestHandler.getInstance());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keeps the timeout code only if a timer was running and the step was not cancelled, then
        // stops the timer so it cannot fire while the fragment is paused.
        resumeTimeoutCode = timeoutTimer != null && !isCancelled ? timeoutCode : 0;
        cancelTimeoutTimer();
        dismissProgressBar();
    }

    public final void resumePendingWork() {
        // Each call handles at most one kind of pending work, in this order: held message,
        // progress for the current state, held error, held reply, then a live API 76 subscription.
        if (pendingWhat != -1) {
            sendStateMessage(pendingWhat, pendingBundle);
            pendingWhat = -1;
        } else if (state != -1) {
            switch (state) {
                case 0:
                case 1:
                    showProgress(getString(R.string.fetching_wifi_list));
                    break;
                case 3:
                case 4:
                    showProgress(getString(R.string.connecting_to_server));
                    break;
                case 5:
                    showProgress(getString(R.string.setting_up_camera));
                    break;
                default:
                    break;
            }
        } else if (hasPendingError) {
            onResult(pendingErrorCode, null);
            hasPendingError = false;
        } else if (pendingResponse != null) {
            BaseResponseModel basResponse = pendingResponse;
            onResponse(basResponse);
            // Cleared only after onResponse returns, because onResponse compares replies with
            // pendingResponse to avoid counting the replay again.
            pendingResponse = null;
        } else if (RequestManager.INSTANCE.hasSubscribed(76, this)) {
            showProgress(getString(R.string.cancelling_registration));
        }
    }

    public final void unregisterCallback() {
        DIYManagerFactory.Companion.getInstance();
        DIYManagerFactory.getDiyManager().removeCallback(deviceCallback);
    }

    public final void sendStateMessage(int what, Bundle bundle) {
        // Without a bundle, an empty message carrying only the what code is sent; otherwise the
        // bundle travels as the message data.
        if (bundle == null) {
            handler9.sendEmptyMessage(what);
        } else {
            Message msg = new Message();
            msg.what = what;
            msg.setData(bundle);
            handler9.sendMessage(msg);
        }
    }

    public final void showRegistrationError() {
        // Passes false, so the dialog's OK also removes the partner camera; an analytics event is
        // logged as well.
        showInfoDialog(getString(R.string.registration_error),
                getString(R.string.msg_we_failed_to_register_your), false);

        AppHelper.trackEventWithCategory(getContext(), "Registration Failure occurrence",
                "Video", "install registration failure");
    }

    public final void showResetError() {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(getString(R.string.reset_camera_error),
                getString(R.string.msg_we_failed_to_reset), getString(R.string.ok),
                null, new BaseEdimaxEnrollmentFragment$4(this));
        dialog.setCancelable(false);
        dialog.show(requireActivity().getSupportFragmentManager(),
                logTag);
    }

    public final void showConnectionError() {
        showInfoDialog(getString(R.string.connection_error_camel),
                getString(R.string.msg_we_failed_to_connect), false);

        AppHelper.trackEventWithCategory(getContext(), "Connection Failure occurrence",
                "Video", "install connection failure");
    }

    public final void showSetupError() {
        showInfoDialog(getString(R.string.setup_error),
                getString(R.string.msg_your_camera_failed), false);

        AppHelper.trackEventWithCategory(getContext(), "Setup Failure occurrence",
                "Video", "install connection failure");
    }

    @Override
    public final void showInfoDialog(String title, String message, boolean isFromDeviceConnected) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // Showing any info dialog ends the flow by resetting state to -1.
        state = -1;
        // Only a device-connected dialog gets a cancel label. In that case OK just dismisses;
        // otherwise OK also removes the partner camera.
        String cancel = isFromDeviceConnected ? getString(R.string.cancel) : null;
        dialog.setDialogContent(title, message, getString(R.string.ok), cancel,
                new ConfirmationDialogFragment.OkCancelListener() {

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                        presenter.removePartnerCamera();
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        if (!isFromDeviceConnected) {
                            presenter.removePartnerCamera();
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                });
        dialog.setCancelable(false);
        dialog.show(requireActivity().getSupportFragmentManager(),
                logTag);
    }

    public final void cancelTimeoutTimer() {
        // With no timer this does nothing. purge drops the cancelled tasks, and setting the field
        // to null lets onPause see that no timeout is running.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    public final void startProvisioning() {
        // Arms a 180000 ms, three-minute, timeout under code 7, removes the device callback and
        // moves to state 5; isCancelled is cleared so later statuses are acted on.
        showProgress(getString(R.string.setting_up_camera));
        LogUtils.log("Edimax - Provisoning Invoked");
        timeoutTimer = new Timer();
        isCancelled = false;
        timeoutCode = 7;
        timeoutTimer.schedule(new EnrollmentTimeoutTask(this, 7), 180000L);
        unregisterCallback();
        state = 5;
    }

    public final void connectToNetwork(Network network) {
        // With isProvisioning set, a flag-2 record takes the state 4 branch; the timeout is 120000
        // ms, two minutes, under code 1.
        isProvisioning = true;
        timeoutTimer = new Timer();
        isCancelled = false;
        timeoutCode = 1;
        timeoutTimer.schedule(new EnrollmentTimeoutTask(this, 1), 120000L);
        DIYManagerFactory.Companion.getInstance();
        DIYManagerFactory.getDiyManager().connect(network, deviceCallback);
        state = 3;
    }

    public final void cancelSetup() {
        DIYManagerFactory.Companion.getInstance();
        DIYManagerFactory.getDiyManager().cancel();
    }

    public final void finalizeRegistration() {
        // The guard keeps a second call from resetting the counters while polling is under way;
        // onResponse sets state to -1 when polling ends, which lets a later call through.
        if (state != 6) {
            state = 6; // finalizing state, repeated by onResume()
            retriesLeft = 10; // reset the value to 10
            failureCount = 0; // Reset
            showProgress(getString(R.string.msg_finalizing_registration_this));
            AppSettings settings = AppSettings.getInstance();
            sendRequest(new UserNameRequest(settings.userName), CameraRequestHandler.getInstance());
        }
    }

    public final void fetchWifiList() {
        showProgress(getString(R.string.fetching_wifi_list));
        try {
            state = 0;
            DIYManagerFactory.Companion.getInstance();
            DIYManagerFactory.getDiyManager().scanWifi(deviceCallback);
        } catch (Exception e) {
            // An exception from the scan is dropped, leaving the progress shown and state at 0.
            e.getMessage();
        }
    }

    @Override
    public void onSubscribed(int apiId) {
        // Only a subscription to API 76 shows progress; any other ID is ignored.
        switch (apiId) {
            case 76:
                showProgress(getString(R.string.cancelling_registration));
                break;
        }
    }
}
