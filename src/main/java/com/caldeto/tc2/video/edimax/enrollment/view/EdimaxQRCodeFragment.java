/*
 * Shows a QR code bitmap passed in through the arguments and drives Edimax camera enrollment from
 * the camera's Bluetooth events. cameraEventListener gets those events from DiyManager and either
 * shows progress, posts to handler11 to enroll the camera or report a failure, or raises the
 * scan-failure dialog. A broadcast receiver registered in onCreateView is paired with a 60-second
 * alarm, and it shows the same scan-failure dialog when the alarm fires. onPause cancels the
 * alarm, and onDestroyView unregisters the receiver and the camera callbacks. The enrollment
 * request (API key 74) answers through onResponse, which stores provisioning data and goes back,
 * or through onResult, which turns error codes into dialogs.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import analytics.AppHelper;
import apierror.ApiFailedException;
import app.ui.BaseDiyFragment;
import ble2.BleDataCallbacks;
import ble.scan.BleScanResult;
import app.camera.presenter.CameraEnrollPresenter;
import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraResponse;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import diy.DiyManager;
import cameraview.EnrollmentCallbacks;
import mvp.Presenter;
import app.settings2.AppSettings;
import app.subscription.RequestManager;
import app.streaming.callback.CameraRequestHandler;
import com.caldeto.tc2.core.data.model.request.camera.EnrollPartnerCameraRequest;
import app.subscription.SubscriptionCallback;

import java.util.ArrayList;

/**
 * Shows the QR code that the camera scans during Edimax enrollment.
 */
public class EdimaxQRCodeFragment extends BaseDiyFragment implements EnrollmentCallbacks {


    public final String logTag = EdimaxQRCodeFragment.class.getSimpleName();
    /**
     * Read from the "qr_code_bitmap_key" argument in onCreate. When it is null, onCreateView
     * neither hooks the camera callbacks nor schedules the scan-failure alarm.
     */
    public Bitmap qrCodeBitmap;
    public ImageView qrCodeIcon;
    /**
     * The three dialog fields are created on first use and then reused, so showing a dialog again
     * replaces its content and listener rather than building a new fragment.
     */
    public ConfirmationDialogFragment scanFailureDialog;
    public ConfirmationDialogFragment installErrorDialog;
    public ConfirmationDialogFragment verificationErrorDialog;
    /**
     * Set only by scheduleScanFailureAlarm, so onPause has something to cancel only after an alarm
     * has been scheduled at least once.
     */
    public PendingIntent scanFailureAlarmIntent;
    /**
     * Read from the arguments in onCreate and handed on unchanged by initArguments to whatever
     * comes next.
     */
    public ArrayList<BleDevice> bluetoothDevices;
    /**
     * Non-null from onCreateView until unregisterScanFailureReceiver runs, and
     * scheduleScanFailureAlarm checks this before it sets any alarm.
     */
    public ScanFailureReceiver scanFailureReceiver;
    public SeekBar brightnessSeekBar;
    public String cameraType;
    public Window window;
    public ContentResolver contentResolver;
    /**
     * Last brightness applied, on the 0 to 255 scale of the seek bar, whose max is set to 255 in
     * onCreateView.
     */
    public int brightness;
    public CameraEnrollPresenter presenter;

    /**
     * Applies the seek bar value to this activity window only. Values up to 20 are raised to 20 so
     * the screen stays readable for the camera, so a progress of 10 gives 20 / 255 ≈ 0.078 and a
     * progress of 255 gives 1.0.
     */
    public final SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress <= 20) {
                brightness = 20;
            } else {
                brightness = progress;
            }
            android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
            // window and contentResolver are assigned in onCreateView after this listener is
            // attached, and before setProgress can first trigger it there.
            WindowManager.LayoutParams layoutpars = window.getAttributes();
            // Set the brightness of this window
            layoutpars.screenBrightness = (float) (brightness / 255.0);
            // Apply attribute changes to this window
            window.setAttributes(layoutpars);

        }
    };
    /**
     * Messages 2 (the camera read the code: enroll it) and 3 (the camera refused it) sent from
     * cameraEventListener.
     */
    public final Handler handler11 = new Handler(msg -> {
        if (msg.what == 2) {
            enrollCamera();
        } else if (msg.what == 3) {
            showVerificationError();
        }
        return true;
    });

    /**
     * Registers the camera that read the code (partner 10) under the chosen name; its MAC, kept
     * with the set-up data, is also its serial number from now on.
     */
    public void enrollCamera() {
        AppSettings settings = AppSettings.getInstance();
        settings.userName = settings.email;
        showProgress(getString(R.string.verifying_qr_code));
        RequestManager.INSTANCE.makeRequest(new EnrollPartnerCameraRequest(10, settings.email, settings.appVersion,
                settings.email, settings.getPanelCode()), CameraRequestHandler.getInstance(), this);
    }

    /**
     * Receives camera events from DiyManager once onCreateView has registered it, and stops
     * receiving them in onDestroyView. Enrollment and the verification error go through handler11,
     * while progress and the scan-failure dialog are shown directly.
     */
    public final BleDataCallbacks cameraEventListener = new BleDataCallbacks() {

        @Override
        public void onRecordReceived(BleScanResult scanResult) {

            // Flag 12 only shows the verifying progress, and flag 13 posts message 2, which makes
            // handler11 call enrollCamera. Any other flag is ignored.
            if (scanResult.flags == 12) {

                showProgress(getString(R.string.verifying_qr_code));
            } else if (scanResult.flags == 13) {
                LogUtils.log("Edimax - Authentication Invoked");
                handler11.sendEmptyMessage(2);
            }

        }

        @Override
        public void onIndexChanged(int index) {
            // Index 24 posts message 3, which leads to showVerificationError. Index 23 shows the
            // retryable scan-failure dialog, and index 22 ends the scanning retries before it
            // shows the verification error.
            switch (index) {

                case 24:
                    LogUtils.log("Edimax - Authentication Failed");
                    handler11.sendEmptyMessage(3);
                    break;
                case 23:
                    showScanFailureDialog(EdimaxQRCodeFragment.this);
                    AppHelper.trackEventWithCategory(getContext(), "Verification Failure occurrence", "Video", "install verification failure");
                    break;

                case 22:
                    // Once the receiver is null, scheduleScanFailureAlarm sets nothing, so this
                    // alarm-driven retry cannot bring the scan-failure dialog back over the
                    // verification error.
                    unregisterScanFailureReceiver();
                    showVerificationError();
                    AppHelper.trackEventWithCategory(getContext(), "Verification Failure occurrence", "Video", "install verification failure");
                    break;
            }
        }
    };

    /**
     * Static and given the fragment explicitly so that both the Bluetooth listener and
     * ScanFailureReceiver can call it. Its confirm callback schedules another 60-second alarm, so
     * the dialog comes back after a minute, and its cancel callback leaves for CAMERA_SETUP.
     */
    public static void showScanFailureDialog(EdimaxQRCodeFragment fragment) {
        fragment.dismissProgressBar();
        fragment.alertUser(fragment.requireContext().getString(R.string.msg_qr_code_scanning_failed));



        if (fragment.scanFailureDialog == null) {
            fragment.scanFailureDialog = new ConfirmationDialogFragment();
        }

        fragment.scanFailureDialog.setDialogContent(fragment.getString(R.string.scanning_failure), fragment.getString(R.string.msg_we_failed_to_scan),
                fragment.getString(android.R.string.ok), fragment.getString(R.string.retry_caps), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        fragment.scheduleScanFailureAlarm();
                        dialog.dismiss();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                        fragment.navigateTo("CAMERA_SETUP");
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        // Not cancelable, so the user must pick one of the two buttons and the alarm-or-navigate
        // choice is always made.
        fragment.scanFailureDialog.setCancelable(false);
        fragment.scanFailureDialog.show(fragment.requireActivity().getSupportFragmentManager(), "showScanningFailureErrorDialog");
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * Shows a blocking error dialog with no confirm label. Its confirm callback stops and then
     * releases DiyManager before it navigates to CAMERA_TYPE_LIST, while its cancel callback only
     * dismisses the dialog.
     */
    public void showInstallationError(String title, String message) {
        if (installErrorDialog == null) {
            installErrorDialog = new ConfirmationDialogFragment();
        }
        installErrorDialog.setDialogContent(title, message, null, getString(R.string.ok),
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        DiyManager.Companion.getInstance();
                        DiyManager.getInstance().stop();
                        DiyManager.Companion.getInstance();
                        DiyManager.getInstance().release();
                        navigateTo("CAMERA_TYPE_LIST");
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        installErrorDialog.setCancelable(false);
        installErrorDialog.show(requireActivity().getSupportFragmentManager(), "EdimaxCameraInstallationErrorDialog");
    }

    public void showVerificationError() {
        alertUser(requireContext().getString(R.string.msg_qr_code_scanning_failed));
        // Closes a scan-failure dialog that is still on screen so that the two dialogs never
        // stack. Its confirm callback would otherwise still schedule another alarm.
        if (scanFailureDialog != null) {
            if (scanFailureDialog.getDialog() != null && scanFailureDialog.getDialog().isShowing()) {
                scanFailureDialog.dismiss();
            }
        }
        if (verificationErrorDialog == null) {
            verificationErrorDialog = new ConfirmationDialogFragment();
        }
        verificationErrorDialog.setDialogContent(getString(R.string.verification_failure), getString(R.string.msg_we_failed_to_verify),
                null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        navigateTo("CAMERA_SETUP");
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        verificationErrorDialog.setCancelable(false);
        verificationErrorDialog.show(requireActivity().getSupportFragmentManager(), "EdimaxVerificationErrorDialog");
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm 60 000 ms from now that broadcasts the action
     * ScanFailureReceiver listens for. Request code 0 with the same action and flags gives back a
     * matching PendingIntent each time, so a reschedule replaces the earlier alarm and onPause can
     * cancel it.
     */
    public void scheduleScanFailureAlarm() {
        if (scanFailureReceiver != null) {
            scanFailureAlarmIntent = PendingIntent.getBroadcast(requireActivity(), 0,
                    new Intent("com.caldeto.tc2.QR_CODE_SCANNING_FAILURE"),
                    PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000,
                    scanFailureAlarmIntent);
        }
    }

    /**
     * Nulls the field after unregistering, so a second call (for example index 22 followed by
     * onDestroyView) does not unregister the same receiver twice.
     */
    public void unregisterScanFailureReceiver() {
        if (scanFailureReceiver != null) {
            getContext().unregisterReceiver(scanFailureReceiver);
            scanFailureReceiver = null;
        }
    }

    @Override
    public void onResponse(BaseResponseModel baseResponseModel) {
        baseResponseModel.getApiKey();
        // Only key 74, the enrollment request, is handled here, and the cast below depends on that
        // response type. On success the provisioning data is saved in AppSettings before goBack
        // leaves the screen.
        switch (baseResponseModel.getApiKey()) {
            case 74:
                alertUser(requireContext().getString(R.string.msg_qr_code_scanning_successful));
                dismissProgressBar();
                EnrollPartnerCameraResponse transition = (EnrollPartnerCameraResponse) baseResponseModel;
                AppSettings appSettings = AppSettings.getInstance();
                transition.getProvisioningServerThumbprint();
                transition.getRegistrationID();
                appSettings.registrationId = transition.getRegistrationID();
                appSettings.provisioningServiceUri = transition.getProvisioningServiceUri();
                appSettings.provisioningServerThumbprint = transition.getProvisioningServerThumbprint();
                goBack();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResult(int apiKey, ApiFailedException exception) {

        dismissProgressBar();
        // The progress bar is dismissed for every key, but a dialog appears only for key 74 with
        // one of these four result codes. Any other code leaves the user with just the dismissed
        // progress.
        switch (apiKey) {
            case 74:
                switch (exception.resultCode) {
                    // Three of the codes share the camera_already_installed title and differ only
                    // in their message, while -17020 uses the warning title with the
                    // maximum-reached message.
                    case -17023:
                        showInstallationError(getString(R.string.camera_already_installed), getString(R.string.msg_this_camera_has));
                        break;
                    case -17020:
                        showInstallationError(getString(R.string.warning), getString(R.string.msg_you_have_reached_the_maximum));
                        break;
                    case -17018:
                        showInstallationError(getString(R.string.camera_already_installed), getString(R.string.msg_this_camera_has_already));
                        break;
                    case -17017:
                        showInstallationError(getString(R.string.camera_already_installed), getString(R.string.msg_this_camera_has_already_been));
                        break;
                }

        }
    }

    @Override
    public void onNext() {
        // The arguments are filled in first so that super.onNext passes along the Bluetooth device
        // list.
        initArguments();
        super.onNext();
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // The list is added only when it is non-null, so a missing list in the incoming arguments
        // stays missing in the outgoing ones.
        if (bluetoothDevices != null) {
            arguments.putParcelableArrayList("bluetooth_device_list", bluetoothDevices);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            qrCodeBitmap = args.getParcelable("qr_code_bitmap_key");
            bluetoothDevices = args.getParcelableArrayList
                    ("bluetooth_device_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edimax_qrcode, container, false);
        cameraType = AppSettings.getInstance().getPanelCode();
        ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.pair_your_camera));
        qrCodeIcon = (ImageView) view.findViewById(R.id.qrcode_icon);
        brightnessSeekBar = (SeekBar) view.findViewById(R.id.brightness_seekbar);
        brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);

        TCTextView holdQrCodeText = (TCTextView) view.findViewById(R.id.hold_qr_code_parallel);
        // The hold-parallel hint is shown only for panel codes C0 and CA, compared without regard
        // to case. This throws if getPanelCode returned null.
        if (cameraType.equalsIgnoreCase("C0") ||
                cameraType.equalsIgnoreCase("CA")) {
            BaseFragment.setViewVisibility(holdQrCodeText, View.VISIBLE);
        }

        // The receiver is registered before scheduleScanFailureAlarm runs, because that method
        // sets an alarm only when the receiver is non-null. RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        scanFailureReceiver = new ScanFailureReceiver();
        ContextCompat.registerReceiver(requireContext(), scanFailureReceiver,
                new IntentFilter("com.caldeto.tc2.QR_CODE_SCANNING_FAILURE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (qrCodeBitmap != null) {
            qrCodeIcon.setImageBitmap(qrCodeBitmap);
            DiyManager.Companion.getInstance();
            DiyManager.getInstance().setCallbacks(cameraEventListener);
            scheduleScanFailureAlarm();
        }
        // The presenter keeps a reference back to this fragment, and getPresenter hands it to the
        // base class.
        presenter = new CameraEnrollPresenter();
        presenter.view = this;
        contentResolver = requireActivity()
                .getContentResolver();
        window = requireActivity().getWindow();
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setKeyProgressIncrement(1);
        try {
            // setProgress calls brightnessListener when the value changes, so the window starts at
            // the current system brightness, clamped to at least 20. If the setting is missing,
            // brightness stays 0 and the seek bar is left as it is.
            brightness = android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(brightness);
        } catch (Settings.SettingNotFoundException ex) {
            ex.getMessage();
        }
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the receiver and callback registrations made in onCreateView, so a destroyed view
        // no longer gets broadcasts or camera events.
        unregisterScanFailureReceiver();
        DiyManager.getInstance().removeCallbacks(cameraEventListener);
    }

    @Override
    public SubscriptionCallback getSubscriptionCallback() {
        // The fragment itself gets the onResponse and onResult calls for the requests it makes.
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressBar();
        // Cancels the pending alarm so the dialog cannot show while the fragment is paused. It is
        // not rescheduled on resume, so after returning the user relies on the camera events or
        // the Retry button.
        if (scanFailureAlarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(scanFailureAlarmIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause dismissed the progress bar, so it is shown again here while the enrollment
        // request (key 74) is still waiting for an answer.
        if (RequestManager.INSTANCE.hasSubscribed(74)) {
            showProgress(getString(R.string.verifying_qr_code));
        }
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public int getHelpRes() {
        return 8;
    }

    /**
     * handlers for Scan Failure receiver.
     */
    public class ScanFailureReceiver extends BroadcastReceiver {

        /**
         * Runs when the 60-second alarm fires. It records the same analytics event as indexes 22
         * and 23 and shows the retryable scan-failure dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            AppHelper.trackEventWithCategory(getContext(), "Verification Failure occurrence", "Video", "install verification failure");
            showScanFailureDialog(EdimaxQRCodeFragment.this);
        }
    }

}
