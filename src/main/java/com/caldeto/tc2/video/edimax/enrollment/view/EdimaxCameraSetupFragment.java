/*
 * Drives the screen where the user plugs in or resets a camera, then finds it over Bluetooth LE
 * and connects to it. The texts and images depend on the panel code held in cameraType and on
 * whether the screen was reached by going back. Once permissions are granted and the adapter is
 * on, checkBluetoothState starts a scan through the DIY manager. scanCallback filters the reported
 * devices and posts numbered messages to uiHandler, which shows errors, connects to a single match
 * or moves on. connectionStep and connectionPending are shared by these paths and by onResume, and
 * errorDialog keeps at most one error or rationale dialog open.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import analytics.AppHelper;
import ble2.BleDataCallbacks;
import ble.scan.BleScanResult;
import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.permission.LocationDetectionHandler;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.ImageConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import app.ui.BaseDiyFragment;
import diy.ble.DIYManagerFactory;
import app.camera.presenter.NullPresenter;
import app.settings2.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the click listener for the help link, as the location callback, and as the receiver of
 * permissionLauncher results, which onActivityResult handles.
 */
public class EdimaxCameraSetupFragment extends BaseDiyFragment
        implements View.OnClickListener, LocationDetectionHandler.Callback2, ActivityResultCallback<ActivityResult> {
    // BroadcastReceiver for Bluetooth state changes
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        // Only a change to the ON state matters, such as after the turn-on dialog enables the
        // adapter. checkBluetoothState then finds the adapter enabled and starts the search.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    checkBluetoothState();
                }
            }
        }
    };
    /**
     * Set in onAttach and used for dialogs, strings and toasts; onDetach needs it to unregister
     * the receiver.
     */
    public Context attachedContext;
    /**
     * Shared by showErrorDialog and showPermissionRationale. While it is non-null a second dialog
     * is not shown, and each button handler sets it back to null.
     */
    public ConfirmationDialogFragment errorDialog;
    /**
     * Read from the "is_from_backpress" argument in onCreateView; it switches texts, images and
     * the help message between the plug-in and reset variants.
     */
    public boolean fromBackPress; // True when the screen was reached via back press
    /**
     * Stage of the screen: -1 when idle or finished, 1 while searching, 2 while connecting, and 3
     * makes onResume ask for location permission. onResume uses it to pick what to redo.
     */
    public int connectionStep = -1;
    /**
     * Set true when checkBluetoothState starts a search and cleared only when the flow moves to
     * verification. While it is true, a connectionState of 1 or 3 raises the timeout dialog.
     */
    public boolean connectionPending;
    // C1 - Default
    public String cameraType = "C1";
    public BluetoothAdapter bluetoothAdapter;
    public final ArrayList<BleDevice> foundDevices = new ArrayList<>();
    /**
     * Holds the rssi field of the last scan record with flags 1034. Only the value 0 lets a later
     * 1035 record move on to verification.
     */
    public int connectionState;
    /**
     * Created only below Android 12, in onCreateView, so most uses check it for null;
     * onRequestPermissionsResult code 112 and onResume step 3 do not.
     */
    public LocationDetectionHandler locationHandler;
    public NullPresenter cameraHelper;
    public TCTextView instructionsTextView;
    /**
     * Registered in onCreate and used both for the Bluetooth enable request and by locationHandler
     * for its settings dialog, so both results arrive in onActivityResult.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Used by the help dialogs; both buttons just dismiss, and the Parcelable methods write
     * nothing.
     */
    public final ConfirmationDialogFragment.OkCancelListener dismissListener = new ConfirmationDialogFragment.OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialog) {
            dialog.dismiss();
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
    };
    /**
     * Built with the constructor that takes no Looper, so messages run on the thread that created
     * the fragment; the scan callback posts here to do its UI work. Nothing happens while the
     * fragment is not visible, but the message is still reported as handled.
     */
    public final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getIsVisible()) {
                dismissProgressBar();
                switch (msg.what) {
                    // Sent after each device-list record; the outcome depends on how many devices
                    // passed the panel-code filter.
                    case 111:
                        if (foundDevices.isEmpty()) {
                            showErrorDialog(EdimaxCameraSetupFragment.this, getString(R.string.camera_not_found), getString(R.string.msg_make_sure_your));
                        } else if (foundDevices.size() == 1) {
                            showProgress(getString(R.string.connecting_to_camera));
                            connectionStep = 2;
                            final BleDevice bleDevice = foundDevices.get(0);

                            // Drops the two-character panel prefix and all colons and stores the
                            // rest in AppSettings.email; for example "C1A0:B1:C2" becomes
                            // "A0B1C2".
                            String deviceName = bleDevice.manufacturerName.substring(2).replace(":", "");
                            AppSettings.getInstance().email = deviceName;
                            DIYManagerFactory.Companion.getDiyManager();
                            DIYManagerFactory.getDiyManager().connectDevice(bleDevice, scanCallback);

                        } else {
                            // Several matches: the list goes into the arguments, and super.goBack
                            // bypasses this class's goBack override, which would rerun the
                            // Bluetooth check instead.
                            initArguments();
                            EdimaxCameraSetupFragment.super.goBack();
                        }
                        break;
                    // Sent from scanCallback while a connection is pending and connectionState is
                    // 1 or 3; the error dialog can start a new search.
                    case 112:
                        showErrorDialog(EdimaxCameraSetupFragment.this, getString(R.string.connection_timeout), getString(R.string.msg_your_bluetooth_connection));
                        break;
                    // Sent when the 1035 record arrives with connectionState 0. Clearing
                    // connectionPending stops later 1034 records from raising the timeout dialog.
                    case 113:
                        initArguments();
                        connectionPending = false;
                        navigateTo("CAMERA_VERIFICATION");
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    });
    public final DialogKeyListener keyListener = new DialogKeyListener();
    /**
     * Receives records from both startScan and connectDevice. It only updates fields and posts
     * messages, so all UI work happens in uiHandler.
     */
    public final BleDataCallbacks scanCallback = new BleDataCallbacks() {
        @Override
        public void onRecordReceived(BleScanResult bleScanResult) {
            switch (bleScanResult.flags) {
                case 1034:
                    connectionState = bleScanResult.rssi;
                    // Example: with a connection pending, a record whose rssi is 3 stores 3 and
                    // posts 112, which shows the timeout dialog.
                    if (connectionPending && (connectionState == 3 || connectionState == 1)) {
                        uiHandler.sendEmptyMessage(112);
                    }
                    break;
                // Resets the step whatever the outcome; only the value stored by the last 1034
                // record decides whether to go on.
                case 1035:
                    connectionStep = -1;
                    if (connectionState == 0) {
                        uiHandler.sendEmptyMessage(113);
                    }
                    break;
                // The list is rebuilt on each such record. If the record has no device list,
                // foundDevices keeps its earlier contents, and message 111 counts those.
                case 1033:
                    connectionStep = -1;
                    List<BleDevice> deviceList = bleScanResult.devices;
                    if (deviceList != null) {
                        deviceList.size();
                        foundDevices.clear();
                        for (BleDevice bleDevice : deviceList) {
                            // Keeps only devices whose name starts with the current panel code,
                            // compared case-sensitively. For example, with cameraType "C2" the
                            // names "C2X" and "C1Y" leave one device. Any cameraType other than
                            // the four codes keeps none, which leads to the not-found dialog.
                            if (cameraType.equalsIgnoreCase("C0")) {
                                if (bleDevice.manufacturerName.startsWith("C0")) {
                                    foundDevices.add(bleDevice);
                                }
                            } else if (cameraType.equalsIgnoreCase("C1")) {
                                if (bleDevice.manufacturerName.startsWith("C1")) {
                                    foundDevices.add(bleDevice);
                                }
                            } else if (cameraType.equalsIgnoreCase("C2")) {
                                if (bleDevice.manufacturerName.startsWith("C2")) {
                                    foundDevices.add(bleDevice);
                                }
                            } else if (cameraType.equalsIgnoreCase("CA")) {
                                if (bleDevice.manufacturerName.startsWith("CA")) {
                                    foundDevices.add(bleDevice);
                                }
                            }
                        }
                    }
                    // Posted even when nothing matched, so an empty result still reaches the
                    // not-found dialog.
                    uiHandler.sendEmptyMessage(111);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIndexChanged(int i) {
            // Index 10 reruns the Bluetooth check; every other index is ignored.
            if (i == 10) {
                checkBluetoothState();
            }
        }
    };

    /**
     * Static, with the fragment passed in, so the listener reaches the fragment only through that
     * parameter. It does nothing while errorDialog is set, so an error raised while one dialog is
     * showing is dropped.
     */
    public static void showErrorDialog(final EdimaxCameraSetupFragment edimaxCameraSetupFragment, String title, String subTitle) {
        if (edimaxCameraSetupFragment.errorDialog == null) {
            ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
            edimaxCameraSetupFragment.errorDialog = confirmationDialogFragment;
            // onConfirm only dismisses. onCancel2 dismisses and restarts the search if the
            // fragment still has an activity. Both clear errorDialog so the next error can show.
            confirmationDialogFragment.setDialogContent(title, subTitle, edimaxCameraSetupFragment.getString(R.string.retry_caps), edimaxCameraSetupFragment.getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    dialog.dismiss();
                    edimaxCameraSetupFragment.errorDialog = null;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {
                    dialog.dismiss();
                    if (edimaxCameraSetupFragment.getActivity() != null) {
                        edimaxCameraSetupFragment.startBleSearch();
                    }
                    edimaxCameraSetupFragment.errorDialog = null;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }
            });
            // Not cancelable, so the dialog closes only through its buttons, and each button
            // resets errorDialog.
            edimaxCameraSetupFragment.errorDialog.setCancelable(false);
            edimaxCameraSetupFragment.errorDialog.show(edimaxCameraSetupFragment.getFragmentManager(), "showErrorDialog");
        }
    }

    /**
     * Bolds the first occurrence of each of two phrases and puts the result in
     * instructionsTextView, which must already be set. Example: for "ab XY cd" with firstString
     * "XY", start is 3 and end is 5, so characters 3 and 4 turn bold. A phrase that is not found
     * gives start -1 and is skipped.
     */
    public void highlightText(final String description, final String firstString, final String secondString) {
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
        final StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        final StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);

        // Apply bold to the first part of the description
        int start = description.indexOf(firstString);
        int end = start + firstString.length();
        if (start >= 0 && end > 0) {
            spannableString.setSpan(boldSpan1, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Apply bold to the second part of the description
        start = description.indexOf(secondString);
        end = start + secondString.length();
        if (start > 0 && end > 0) {
            spannableString.setSpan(boldSpan2, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        instructionsTextView.setText(spannableString);
    }

    /**
     * Receives permissionLauncher results. When Bluetooth permission is missing and
     * locationHandler exists, the result is passed on to it as -9998, the same code that is put in
     * the enable intent.
     */
    @Override
    public void onActivityResult(ActivityResult activityResult) {
        if (DeviceUtils.hasBluetoothPermission()) {
            int r = activityResult.getResultCode();
        } else if (locationHandler != null) {
            locationHandler.onSettingsResult(-9998);
        }
    }

    /**
     * Asks the user to turn the adapter on when it is off. Otherwise, including when there is no
     * adapter, it marks a pending connection at step 1 and starts the search.
     */
    public void checkBluetoothState() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
            confirmationDialogFragment.setDialogContent(getString(R.string.bluetooth_off), getString(R.string.msg_your_bluetooth_connectivity_is_turned), getString(R.string.cancel_caps), getString(R.string.turn_on),
                    new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            final boolean bluetoothPermission = DeviceUtils.hasBluetoothPermission();
                            if (bluetoothPermission) {
                                // Launched through permissionLauncher, so the outcome comes back
                                // in onActivityResult. The adapter turning on also fires
                                // bluetoothStateReceiver, which calls this method again.
                                final Intent startActivity = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                startActivity.putExtra("requestCode", -9998);
                                permissionLauncher.launch(startActivity);
                            } else {
                                // Without Bluetooth permission the adapter is switched on
                                // directly; the receiver continues the flow once the state reaches
                                // ON.
                                bluetoothAdapter.enable();
                            }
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
            // Not cancelable, so only the two buttons close it; the cancel button leaves the
            // search unstarted.
            confirmationDialogFragment.setCancelable(false);
            confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "BLE_state_dialog");
        } else {
            connectionPending = true;
            connectionStep = 1;
            startBleSearch();
        }
    }

    /**
     * Shows the message with a camera image chosen by panel code: the reset image when the screen
     * was reached by going back, the plug-in image otherwise.
     */
    public void showHelpDialog(String message) {
        final ImageConfirmationDialogFragment confirmationDialogFragment = new ImageConfirmationDialogFragment();
        final String cancelButton = getString(R.string.close_caps);
        final int image;
        switch (cameraType) {
            case "C0":
                image = fromBackPress ? R.drawable.camera_c0_reset : R.drawable.camera_c0_insertusb;
                break;
            case "C1":
                image = fromBackPress ? R.drawable.camera_c1_reset : R.drawable.camera_c1_insertusb;
                break;
            case "C2":
                image = fromBackPress ? R.drawable.camera_c2_reset : R.drawable.camera_c2_insertusb;
                break;
            // CA reuses the C0 images, and an unknown code falls back to the C1 plug-in image.
            case "CA":
                image = fromBackPress ? R.drawable.camera_c0_reset : R.drawable.camera_c0_insertusb;
                break;
            default:
                image = R.drawable.camera_c1_insertusb;
                break;
        }

        confirmationDialogFragment.setImageDialogContent(null, message, cancelButton, image, true, dismissListener);
        confirmationDialogFragment.setCancelable(false);
        confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "MaxCapacityDialog");
        // Runs the show transaction now so that getDialog below returns the created dialog and the
        // key listener can be attached.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = confirmationDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(keyListener);
        }
    }

    @Override
    public void onLocationReady() {
        // No action needed on this screen
    }

    /**
     * Shows the searching progress and starts the scan; results arrive in scanCallback.
     */
    public void startBleSearch() {
        showProgress(getString(R.string.searching_for_camera));
        DIYManagerFactory.Companion.getDiyManager();
        DIYManagerFactory.getDiyManager().startScan(scanCallback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;

        // Registered with the BLUETOOTH broadcast permission, so only senders holding that
        // permission are delivered. onDetach unregisters it.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        attachedContext.registerReceiver(bluetoothStateReceiver, filter, Manifest.permission.BLUETOOTH, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps connectionStep, foundDevices and the other fields across
        // configuration changes, so onResume can pick up the same stage.
        setRetainInstance(true);
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_plug_in_camera_instructions, viewGroup, false);
        ((CameraEnrollmentActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.camera_setup));
        // Takes the panel code from AppSettings, replacing the default "C1" before any callback
        // reads it.
        cameraType = AppSettings.getInstance().getPanelCode();
        Bundle args = getArguments();
        if (args != null) {
            fromBackPress = args.getBoolean("is_from_backpress");
        }
        TCTextView tCTextView = (TCTextView) inflate.findViewById(R.id.help_on_plugging_textview);
        tCTextView.setOnClickListener(this);
        TextView textView = (TCTextView) inflate.findViewById(R.id.plug_in_camera_title_textview_id);
        instructionsTextView = (TCTextView) inflate.findViewById(R.id.plug_in_camera_instructions_textview_id);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.camera_image_view_id);
        cameraHelper = new NullPresenter();
        final TCTextView strongRecommendationTextView = (TCTextView) inflate.findViewById(R.id.we_strongly_recommend_text_view_id);
        // Only C0 and CA show the strong-recommendation text; 0 is View.VISIBLE.
        if (cameraType.equalsIgnoreCase("C0") || cameraType.equalsIgnoreCase("CA")) {
            BaseFragment.setViewVisibility(strongRecommendationTextView, 0);
        }
        int imageRes = 0;
        // Reached by going back: reset texts and a soft-reset image. Otherwise: plug-in texts,
        // with the wait variant for C0 and CA.
        if (fromBackPress) {
            // Reset instructions
            highlightText(getString(R.string.msg_please_replug_your), getString(R.string.msg_make_sure_you), getString(R.string.msg_make_sure_the));
            tCTextView.setText(getString(R.string.msg_how_do_i));
            textView.setText(getString(R.string.reset_your_camera));

            switch (cameraType) {
                case "C0":
                case "CA":
                    imageRes = R.drawable.camera_c0_softreset;
                    break;
                case "C2":
                    imageRes = R.drawable.camera_c2_softreset;
                    break;
                default:
                    imageRes = R.drawable.camera_c1_softreset;
                    break;
            }
            imageView.setImageResource(imageRes);
        } else {
            highlightText(getString(!cameraType.equals("C0") && !cameraType.equals("CA") ? R.string.msg_plug_in_your_camera : R.string.msg_plug_in_your_camera_wait), getString(R.string.msg_make_sure_you), getString(R.string.msg_make_sure_the));
            switch (cameraType) {
                case "C0":
                case "CA":
                    imageRes = R.drawable.camera_c0_setup_success;
                    break;
                case "C2":
                    imageRes = R.drawable.camera_c2_plug_in;
                    break;
                default:
                    imageRes = R.drawable.camera_c1_plug_in;
                    break;
            }
            imageView.setImageResource(imageRes);
        }
        // On Android 12 and above, Bluetooth permissions are requested with code 115 when the
        // state is 1 or 2. Below that, location permission goes through LocationDetectionHandler,
        // which reports back through the Callback2 methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int bluetoothPermissionState = PermissionUtils.getBluetoothPermissionState(getActivity());
            if (bluetoothPermissionState == 1 || bluetoothPermissionState == 2) {
                PermissionUtils.requestPermissions(this, PermissionUtils.BLUETOOTH_PERMISSIONS, 115);
            }
        } else {
            locationHandler = new LocationDetectionHandler(attachedContext, this);
            locationHandler.requestLocationPermission(this);
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach; attachedContext is still set at this point.
        attachedContext.unregisterReceiver(bluetoothStateReceiver);
        super.onDetach();
    }

    @Override
    public void showLocationSettingsPrompt() {
        if (locationHandler != null) {
            locationHandler.createLocationDialog(permissionLauncher, getActivity());
        }
    }

    /**
     * Stops any scan and hides the progress while paused; onResume restarts the work from
     * connectionStep.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressBar();
        DIYManagerFactory.Companion.getDiyManager();
        DIYManagerFactory.getDiyManager().stopScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        // Clears the shared pending flag before handling the result.
        BaseFragment.permissionRequestPending = false;

        // Code 112 goes to locationHandler. Code 115 is the Bluetooth request made here, in
        // onCreateView and in goBack.
        if (requestCode == 112) {
            locationHandler.handlePermissionResult(strArr, iArr, getActivity());
        } else if (115 == requestCode) {
            int i = PermissionUtils.getBluetoothPermissionState(getActivity());
            // State 2 explains and asks again, state 3 sends the user to app settings, and state 0
            // continues with checkBluetoothState; other states do nothing.
            if (2 == i) {
                UIUtils.showScanConnectDialog(attachedContext, getActivity(), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        PermissionUtils.requestPermissions(EdimaxCameraSetupFragment.this, PermissionUtils.BLUETOOTH_PERMISSIONS, 115);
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
            } else if (3 == i) {
                UIUtils.showNearbyAccessDialog(getActivity(), attachedContext.getString(R.string.edimax), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        UIUtils.openAppSettings(attachedContext);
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
            } else if (i == 0) {
                // Permissions granted, proceed
                checkBluetoothState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when detached, before the cast to DIYBaseActivity is
        // attempted.
        Objects.requireNonNull(activity);
        ((DIYBaseActivity) activity).styleNextButton(true);

        // Step 1 restarts the scan stopped in onPause, step 2 shows the connecting progress again,
        // step 3 asks for location permission, and any other step disconnects the DIY manager.
        final int i = connectionStep;
        if (i == 1) {
            startBleSearch();
            return;
        }
        if (i == 2) {
            showProgress(getString(R.string.connecting_to_camera));
        } else if (i == 3) {
            locationHandler.requestLocationPermission(this);
        } else {
            DIYManagerFactory.Companion.getDiyManager();
            DIYManagerFactory.getDiyManager().disconnect();
        }
    }

    @Override
    public void initArguments() {
        super.initArguments();

        // Adds the found devices under "bluetooth_device_list" only when there is at least one.
        // Called before navigating on message 111 and 113.
        if (foundDevices != null && foundDevices.size() > 0) {
            arguments.putParcelableArrayList("bluetooth_device_list", foundDevices);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.help_on_plugging_textview) {
            String message;
            // The reset message does not depend on the panel code. The power-up message does, with
            // CA sharing C0's and unknown codes using C1's.
            if (fromBackPress) {
                message = getString(R.string.msg_to_reset_your);
            } else {
                int resId;
                switch (cameraType) {
                    case "C0":
                    case "CA":
                        resId = R.string.msg_to_power_up;
                        break;
                    case "C2":
                        resId = R.string.msg_to_power_up_the_camera;
                        break;
                    default:
                        resId = R.string.msg_to_power_up_the;
                        break;
                }
                message = getString(resId);
            }

            showHelpDialog(message);

            // Records the help view in analytics after the dialog is shown.
            AppHelper.trackEventWithCategory(getContext(), "View more information power up camera", "Video", "view Power Up Camera Help");
        }
    }

    @Override
    public void showPermissionRationale() {
        // Shares errorDialog with showErrorDialog, so nothing is shown while an error dialog is
        // open.
        if (errorDialog == null) {
            errorDialog = new ConfirmationDialogFragment();
            errorDialog.setDialogContent(null, attachedContext.getString(R.string.msg_to_enroll_camera),
                    null, attachedContext.getString(R.string.okay_caps), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            // Confirming skips the camera search and goes straight to naming.
                            onNext();
                            errorDialog = null;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {
                            dialog.dismiss();
                            errorDialog = null;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    });
            errorDialog.setCancelable(false);
            errorDialog.show(getFragmentManager(), "review_location_access_dialog");
        }
    }

    @Override
    public void onPermissionDenied() {
        // Shows the same text as the rationale, then moves on to naming without a search.
        Toast.makeText(attachedContext, getString(R.string.msg_to_enroll_camera), Toast.LENGTH_SHORT).show();

        onNext();
    }

    @Override
    public void onNext() {
        // Goes to CAMERA_NAME when credentials are remembered, and to CAMERA_NAME_LIST otherwise.
        if (AppSettings.getInstance().rememberCredentials) {
            this.navigateTo("CAMERA_NAME");
        } else {
            navigateTo("CAMERA_NAME_LIST");
        }
    }

    @Override
    public void goBack() {
        int bluetoothPermissionState = PermissionUtils.getBluetoothPermissionState(getActivity());
        // Stays on this screen instead of leaving. The Bluetooth check reruns when the permission
        // state is 0 or location permission is held. Example: state 3 with no location permission
        // shows the nearby-access dialog and stops.
        if (bluetoothPermissionState != 0 && (locationHandler == null || !locationHandler.hasLocationPermission())) {
            if (3 == bluetoothPermissionState) {
                UIUtils.showNearbyAccessDialog(getActivity(), attachedContext.getString(R.string.edimax), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        UIUtils.openAppSettings(attachedContext);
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
            } else if (2 == bluetoothPermissionState) {
                UIUtils.showScanConnectDialog(attachedContext, getActivity(), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        PermissionUtils.requestPermissions(EdimaxCameraSetupFragment.this, PermissionUtils.BLUETOOTH_PERMISSIONS, 115);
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
            } else {
                // For other nonzero states, a location handler that lacks permission counts as
                // denied and moves on to naming; with no handler nothing happens.
                if (locationHandler != null && !locationHandler.hasLocationPermission()) {
                    onPermissionDenied();
                    return;
                }
                return;
            }
            return;
        }
        // Reached when the Bluetooth permission state is 0 or locationHandler reports location
        // permission.
        checkBluetoothState();
    }
}
