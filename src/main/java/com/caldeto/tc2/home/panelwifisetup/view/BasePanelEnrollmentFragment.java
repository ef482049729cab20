/*
 * Drives panel camera enrollment over BLE and then registration with the server. Encrypted BLE
 * replies arrive in onDataReceived. They are decrypted with the stored salt and turned into
 * message codes posted through handler6, while enrollmentState records the step reached and a 90 s
 * Timer bounds provisioning. Registration progress arrives as responses and errors keyed 83,
 * counted against remainingAttempts until success, failure or exhaustion. Results that arrive
 * while the fragment is hidden are parked in the pending fields and replayed by
 * processPendingActions on resume or orientation change.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import apierror.ApiFailedException;
import ble2.BleScanCallbacks;
import ble.BleDeviceManager;
import app.ble2.BleUuids;
import app.camera3.PartnerCameraPresenter;
import camera.response.CodeResponse;
import mvp.Presenter;
import app.model.request.UserNameRequest;
import util.security.NetworkCodec;
import app.settings2.AppSettings;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import tracking.ActivityTracker;
import app.ui.BaseDiyFragment;
import app.util.AppHelper;

public class BasePanelEnrollmentFragment extends BaseDiyFragment implements BleScanCallbacks, ActivityTracker {

    public static final int INITIAL_INDEX = 0;

    public final String logTag = BasePanelEnrollmentFragment.class.getSimpleName();

    public PartnerCameraPresenter presenter;

    // Steps: 0-1 fetching Wi-Fi list, 3-4 connecting to server, 5 setting up camera, 6 finalizing registration
    public int enrollmentState = -1;
    /**
     * Receives every message code this fragment emits, including the timer's; it must be assigned
     * before BLE data or a timeout can arrive, because sendMessage uses it without a null check.
     */
    public Handler handler6;

    // Remaining registration status checks
    public int remainingAttempts;

    //Timer
    public Timer timer;
    /**
     * Set by EnrollmentTimerTask when the 90 s deadline passes and reset only by
     * startProvisioning; once true, BLE replies stop issuing further characteristic requests.
     */
    public boolean timedOut = false;
    /**
     * True when onPause stopped a timer that had not yet fired, telling onResume to schedule a new
     * one.
     */
    private boolean resumeTimer = false;

    // Pending Events
    public int pendingWhat;
    public Bundle pendingBundle;
    /**
     * -1 means nothing is queued; otherwise processPendingActions replays pendingMessage with
     * pendingBundle through sendMessage.
     */
    public int pendingMessage = -1;
    public BaseResponseModel pendingResponse = null;
    /**
     * Together with pendingWhat, this holds the id of a request that failed while hidden, replayed
     * later through onResult.
     */
    public boolean hasPendingError = false;

    @Override
    public SubscriptionCallback getTracker() {
        return null;
    }
    
    @Override
    public final void onOrientationChanged() {
        processPendingActions();
    }
    
    @Override
    public final void onPendingResume() {
        processPendingActions();
    }

    /**
     * Replays at most one deferred action per call, in this priority: queued message, progress for
     * the current enrollment state, stored error, stored response, then an active key-76
     * subscription. While enrollmentState is not -1, the later branches are not reached, so a
     * stored error or response waits until the state is reset.
     */
    public final void processPendingActions() {
        if (pendingMessage != -1) {
            sendMessage(pendingMessage, pendingBundle);
            pendingMessage = -1;
        } else if (enrollmentState != -1) {
            switch (enrollmentState) {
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
                // States 2 and 6 show no progress here, yet still block the branches below.
                default:
            }
        } else if (hasPendingError) {
            // The exception is not kept, so the replay passes null; onResult shows the dialog for
            // the stored id.
            onResult(pendingWhat, null);
            hasPendingError = false;
        } else if (pendingResponse != null) {
            onResponse(pendingResponse);
            pendingResponse = null;
        } else if (RequestManager.INSTANCE.hasSubscribed(76, this)) {
            showProgress(getString(R.string.cancelling_registration));
        }
    }
    
//    ======================BLE callbacks=========================================

    @Override
    public final void onDevicesFound(List<BleDevice> devices) {
    }

    @Override
    public final void onStatusChanged(int status) {

    }

    @Override
    public final void onConnectionLost() {

    }

    @Override
    public final void onError(int status) {

    }

    /**
     * Handles three characteristic keys, and each payload is AES-decrypted with the AppSettings
     * salt first. Keys 15 and 16 are status replies compared as hex strings, key 14 is the Wi-Fi
     * list, and any other key is ignored.
     */
    @Override
    public final void onDataReceived(int key, byte[] value) {
        switch (key) {
            case 15:
                try {
                    byte[] decryptedData = NetworkCodec.decryptAes(AppSettings.getInstance().salt, value);
                    String data = AppHelper.toHex(decryptedData);
                    // Mapping: "00" gives 1 (request B811 again, state 4), "01" gives 0 (message
                    // 0), "02" gives 2 (message 2, state 2). Anything else, such as a two-byte
                    // "0001", gives -1, matches no case and does nothing.
                    int status = data.equals("00") ? 1 : data.equals("01") ? 0 : data.equals("02") ? 2 : -1;
                    switch (status) {
                        case 1:
                            // After a timeout a waiting reply sends no new request, since the
                            // timer has already posted code 4.
                            if (!timedOut) {
                                BleDeviceManager.INSTANCE.requestCharacteristic(BleUuids.uuidB811);
                                enrollmentState = 4;
                            }
                            break;
                        case 0:
                            cancelTimer();
                            sendMessage(0, null);
                            break;
                        case 2:
                            cancelTimer();
                            sendMessage(2, null);
                            enrollmentState = 2;
                            break;
                    }
                } catch (Exception e) {
                    // A decrypt failure on this key stops the timer and reports message 1.
                    cancelTimer();
                    sendMessage(1, null);
                    e.getMessage();
                }
                break;
            case 14:
                try {
                    byte[] decryptedData = NetworkCodec.decryptAes(AppSettings.getInstance().salt, value);
                    ArrayList<Network> wifiList = NetworkCodec.parseNetworkList(decryptedData);
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("wifi_list", wifiList);
                    // Message 5 carries the parsed networks under "wifi_list"; if decryption or
                    // parsing throws, no message is sent and the state is unchanged.
                    sendMessage(5, data);
                    enrollmentState = 2;
                } catch (Exception e) { e.getMessage(); }
                break;
            case 16:
                try {
                    byte[] decryptedData = NetworkCodec.decryptAes(AppSettings.getInstance().salt, value);
                    String data = AppHelper.toHex(decryptedData);
                    // Example: a reply decrypting to "05" maps to 2 and joins "01" in scheduling
                    // code 3. "03", "04" and "06" map to 3 to 5 and report failure as code 4, the
                    // same code the timeout posts.
                    int status = data.equals("00") ? 0 : data.equals("01") ? 1 : data.equals("05") ? 2 : data.equals("03") ? 3 : data.equals("04") ? 4 : data.equals("06") ? 5 : -1;
                    switch (status) {
                        case 0:
                            if (!timedOut) {
                                // A "00" reply repeats the B812 request, forming a poll that runs
                                // until another reply arrives or the timer fires.
                                BleDeviceManager.INSTANCE.requestCharacteristic(BleUuids.uuidB812);
                            }
                            break;
                        case 1:
                        case 2:
                            cancelTimer();
                            // Code 3 is posted only after a 10000 ms delay, with the timer already
                            // cancelled so a timeout cannot follow.
                            handler6.sendEmptyMessageDelayed(3, 10000L);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            LogUtils.log("Edimax - Provisioning Failed");
                            cancelTimer();
                            sendMessage(4, null);
                            break;
                        default:
                            // Unrecognised replies are treated like "00" and poll B812 again
                            // unless timed out.
                            if (!timedOut)
                                BleDeviceManager.INSTANCE.requestCharacteristic(BleUuids.uuidB812);
                    }
                } catch (Exception e) {
                    // Any exception while decoding this key ends provisioning with failure code 4.
                    cancelTimer();
                    e.getMessage();
                    sendMessage(4, null);
                }
        }
    }

    /**
     * The code becomes msg.what; a null bundle sends an empty message, otherwise the bundle rides
     * as message data. Handler posting lets the Timer thread call this too.
     */
    public final void sendMessage(int enrollmentProvisionWifi, Bundle data) {
        if (data == null) {
            handler6.sendEmptyMessage(enrollmentProvisionWifi);
        } else {
            Message msg = new Message();
            msg.what = enrollmentProvisionWifi;
            msg.setData(data);
            handler6.sendMessage(msg);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the assignment made in onResume.
        BleDeviceManager.INSTANCE.view = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // cancel timer
        resumeTimer = timer != null && !timedOut;
        cancelTimer();
        
        dismissProgressBar();
    }
    
    /**
     * Resets timedOut before scheduling because BLE replies check it. The B812 request starts the
     * key-16 reply loop in onDataReceived, and state 5 makes a replay show the camera-setup
     * progress.
     */
    public final void startProvisioning() {
        showProgress(getString(R.string.setting_up_camera));
        LogUtils.log("Edimax - Provisoning Invoked");
        timer = new Timer();
        timedOut = false;
        timer.schedule(new EnrollmentTimerTask(this), 90000);
        BleDeviceManager.INSTANCE.requestCharacteristic(BleUuids.uuidB812);
        enrollmentState = 5;
    }

    /**
     * Nulling the field matters because onPause tests timer != null to decide on resuming. Cancel
     * does not stop a task already running, so timedOut can still become true.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    
//     ======================End BLE callbacks=========================================

//     ======================PartnerCameraEnrollment============================================

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Set on every resume; onDestroy sets it back to null.
        BleDeviceManager.INSTANCE.view = this;
        if (resumeTimer) {
            resumeTimer = false;
            timer = new Timer();
            timer.schedule(new EnrollmentTimerTask(this), 90000);
        }
        // Returning in state 6 sends the username request again without resetting
        // remainingAttempts. finalizeRegistration, by contrast, skips the request when already in
        // state 6.
        if (enrollmentState == 6) {
            showProgress(getString(R.string.msg_finalizing_registration_this));
            AppSettings appSettings = AppSettings.getInstance();
            sendRequest(new UserNameRequest(appSettings.userName), CameraRequestHandler.getInstance());
        }
        
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Adds is_from_backpress=true to the base arguments; used after a completed cancellation
        // and on the reset-error cancel button.
        arguments.putBoolean("is_from_backpress", true);
    }

    @Override
    public void onResponse(BaseResponseModel responseModel) {
        responseModel.getApiKey();
        switch (responseModel.getApiKey()) {
            // Key 76 completes a cancellation: BLE is disconnected and arguments are reset, or the
            // response is parked when hidden.
            case 76:
                if (getIsVisible()) {
                    dismissProgressBar();
                    BleDeviceManager.INSTANCE.disconnect();
                    initArguments();
                } else {
                    pendingResponse = responseModel;
                }
                break;
            case 83:
                remainingAttempts -= 1;
                // Each key-83 response uses one attempt. Code 3 succeeds, negative codes fail, and
                // other codes only count down. Example: with 10 attempts, the tenth non-final code
                // leaves 0 and shows the registration error dialog.
                boolean success = ((CodeResponse) responseModel).code == 3;
                if (success) {
                    cancelPolling();
                    // The state is reset before parking so processPendingActions can reach the
                    // stored response. The replay enters this method again and decrements
                    // remainingAttempts once more.
                    enrollmentState = -1;
                    if (getIsVisible()) {
                        dismissProgressBar();
                        navigateTo("PANEL_SETUP_WIFI_SUCCESS");
                    } else {
                        pendingResponse = responseModel;
                    }
                } else if (((CodeResponse) responseModel).code < 0) {
                    cancelPolling();
                    enrollmentState = -1;
                    if (getIsVisible()) {
                        dismissProgressBar();
                        showRegistrationError();
                    } else {
                        pendingResponse = responseModel;
                    }
                } else if (remainingAttempts <= 0) {
                    cancelPolling();
                    enrollmentState = -1;
                    if (getIsVisible()) {
                        dismissProgressBar();
                        showInfoDialog(getString(R.string.registration_error), getString(R.string.msg_the_registration_of), false);

                        app.helper.AppHelper.trackEventWithCategory(getContext(), "Registration Failure occurrence", "Video", "install registration failure");
                    } else {
                        pendingResponse = responseModel;
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(int uid, ApiFailedException e) {
        getIsVisible();
        if (getIsVisible()) {
            dismissProgressBar();
            switch (uid) {
                case 76:
                    showResetError();
                    break;
                case 83:
                    cancelPolling();
                    enrollmentState = -1;
                    showRegistrationError();
                    break;
            }
        } else {
            hasPendingError = true;
            pendingWhat = uid;
        }
    }

    public final void showRegistrationError() {
        showInfoDialog(getString(R.string.registration_error), getString(R.string.msg_we_failed_to_register_your), false);
        app.helper.AppHelper.trackEventWithCategory(getContext(), "Registration Failure occurrence", "Video", "install registration failure");
    }

    /**
     * Lets the base class handle the error first and shows this fragment's dialog only if the base
     * declines. It returns true in every path. An error parked while hidden is replayed through
     * onResult, so the base handler is not consulted on replay.
     */
    @Override
    public final boolean onError(int uid, Exception e) {
        if (getIsVisible()) {
            dismissProgressBar();
            switch (uid) {
                case 76:
                    if (!super.onError(uid, e)) {
                        showResetError();
                    }
                    break;
                case 83:
                    cancelPolling();
                    enrollmentState = -1;
                    if (!super.onError(uid, e)) {
                        showRegistrationError();
                    }
                    break;
            }
        } else {
            hasPendingError = true;
            pendingWhat = uid;
        }
        return true;
    }

    /**
     * Both buttons lead to the connectivity instruction step, and only cancel also resets
     * arguments. The dialog is non-cancelable, so it closes only through its buttons.
     */
    public final void showResetError() {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(getString(R.string.reset_camera_error), getString(R.string.msg_we_failed_to_reset), getString(R.string.ok), null, new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                navigateTo("PANEL_CONNECTIVITY_INSTRUCTION");
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                initArguments();
                navigateTo("PANEL_CONNECTIVITY_INSTRUCTION");
            }

            // The listener must be Parcelable but writes nothing, so it carries no state into a
            // parcel.
            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), logTag);
    }
    
    /**
     * A second call while in state 6 neither resets the 10 attempts nor sends another request.
     */
    public final void finalizeRegistration() {
        if (enrollmentState != 6) {
            enrollmentState = 6;
            remainingAttempts = 10;
            showProgress(getString(R.string.msg_finalizing_registration_this));
            AppHelper.getInstance();
            sendRequest(new UserNameRequest(AppSettings.getInstance().userName), CameraRequestHandler.getInstance());
        }
    }

    @Override
    public void onSubscribed(int requestId) {
        // Only key 76 has an effect: it shows the cancellation spinner that processPendingActions
        // also restores.
        switch (requestId) {
            case 76:
                showProgress(getString(R.string.cancelling_registration));
                break;
        }
    }

    @Override
    public final void showInfoDialog(String title, String message, boolean isCancelable) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // Every info dialog ends the enrollment state, so processPendingActions stops showing step
        // progress.
        enrollmentState = -1;
        dialog.setDialogContent(title, message, getString(R.string.ok), isCancelable ? getString(R.string.cancel) : null, new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                // With a Cancel button, OK only dismisses and cancel removes the camera; without
                // one, OK removes it. Both callers here pass false.
                if (!isCancelable) {
                    presenter.removePartnerCamera();
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                presenter.removePartnerCamera();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), logTag);
    }
}
