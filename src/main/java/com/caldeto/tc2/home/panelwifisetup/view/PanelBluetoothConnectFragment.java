/*
 * Runs the Bluetooth step of panel setup. It makes sure the adapter is on, scans for panels
 * through the shared BleDeviceManager, keeps only devices whose manufacturer name starts with the
 * region code, and branches on how many matched. Scan results, errors and connection loss arrive
 * as BleScanCallbacks and become message codes 111, 112 and 113 for messageHandler, which
 * navigates or starts pairing only while the fragment is visible. pairingStep records whether a
 * scan or a connection was under way, so onResume can restart or re-show it. A broadcast receiver
 * registered in onAttach re-runs the check when Bluetooth turns on.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import ble.BleDeviceManager;
import app.ble3.BleController;
import ble2.BleScanCallbacks;
import app.bluetooth.BluetoothUuids;
import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.settings2.AppSettings;
import app.ui.BaseDiyFragment;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class PanelBluetoothConnectFragment extends BaseDiyFragment implements BleScanCallbacks, View.OnClickListener, ActivityResultCallback {
    public Context appContext;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Reset to -1 by onDevicesFound and onConnectionLost. Any value other than 1 or 2 makes
     * onResume disconnect the manager.
     */
    public int pairingStep = -1;  // 1: Looking for panel, 2: Waiting to connect panel
    /**
     * Set only in checkBluetoothAndScan when a scan starts, and cleared by message 113. While it
     * is false, onError records the code but raises no dialog.
     */
    public boolean pairingInProgress;
    /**
     * Only a starting value: onCreateView replaces it with the panel code from AppSettings, and
     * onDevicesFound filters devices against it.
     */
    public String region = "C1";
    public ActivityResultLauncher enableBluetoothLauncher;
    /**
     * Region-matched panels from the latest non-null scan result. initArguments passes them on
     * under bluetooth_device_list.
     */
    public final ArrayList<BleDevice> foundDevices = new ArrayList<>();
    /**
     * Built and shown only when it is still null. Later 112 messages find it set and show nothing.
     */
    public ConfirmationDialogFragment errorDialog;
    public int connectionState;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
        final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Passing the BLUETOOTH permission means only broadcasters holding it are delivered. The
        // receiver is unregistered in onDetach on the same appContext, which keeps registration
        // and removal paired.
        appContext.registerReceiver(stateReceiver, filter, android.Manifest.permission.BLUETOOTH, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Activity Result API requires this launcher to be registered before the fragment
        // starts, so it is done in onCreate. Results go to onActivityResult.
        enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel_connectivity_inst, container, false);
        PanelEnrollmentActivity panelEnrollmentActivity = (PanelEnrollmentActivity) requireActivity();
        panelEnrollmentActivity.setToolbarTitle(getResources().getString(R.string.panel_connectivity_setup));
        // Replaces the default region before any scan result can be filtered.
        region = AppSettings.getInstance().getPanelCode();
        return view;
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final int getHelpRes() {
        return 0;
    }

    @Override
    public final void goBack() {
        // Overriding goBack makes the activity's back action start the Bluetooth check and scan.
        // Leaving the screen happens through super.goBack when several panels match.
        checkBluetoothAndScan();
    }

    @Override
    public final void onNext() {
        if (null != requireActivity()) {
            requireActivity().getIntent();
            requireActivity().finish();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        appContext.unregisterReceiver(stateReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissProgressBar();

        final BleDeviceManager bleDeviceManager = BleDeviceManager.INSTANCE;
        // Sets the manager to state 7, stops the scan and removes the pending timeout task. This
        // keeps a scan result or timeout from firing while the fragment is paused and not the
        // manager's view.
        bleDeviceManager.state = 7;
        bleDeviceManager.gattManager.stopScan();
        bleDeviceManager.handler.removeCallbacks(bleDeviceManager.timeoutTask);
        bleDeviceManager.view = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        DIYBaseActivity base = ((DIYBaseActivity) requireActivity());
        base.styleNextButton(true);
        base.setNextButtonText(getString(R.string.continue_small));

        BleDeviceManager bleDeviceManager = BleDeviceManager.INSTANCE;
        bleDeviceManager.view = this;
        // Step 1 restarts the scan, step 2 re-shows the connecting progress, and anything else
        // drops any existing BLE connection.
        if (pairingStep == 1) {
            startPanelScan();
        } else if (pairingStep == 2) {
            showProgress(getString(R.string.connecting_to_panel));
        } else {
            bleDeviceManager.disconnect();
        }
    }

    @Override
    public final void initArguments() {
        super.initArguments();

        // The device list is written only when at least one panel matched. This leaves the key
        // unset for an empty result.
        if (foundDevices != null && foundDevices.size() > 0) {
            arguments.putParcelableArrayList("bluetooth_device_list", foundDevices);
        }
    }

    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getIsVisible()) {
                dismissProgressBar();
                switch (msg.what) {
                    case 112:
                        String title = getString(R.string.connection_timeout);
                        String message = getString(R.string.msg_your_bluetooth_connection);
                        if (errorDialog == null) {
                            errorDialog = new ConfirmationDialogFragment();
                            // The listener passed in handles the retry and ok buttons. The dialog
                            // is attached to the parent fragment manager.
                            errorDialog.setDialogContent(title, message, getString(R.string.retry_caps), getString(android.R.string.ok), new PanelConnectivityInstFragment$4(PanelBluetoothConnectFragment.this));
                            errorDialog.setCancelable(false);
                            errorDialog.show(getParentFragmentManager(), "showErrorDialog");
                        }
                        break;
                    case 111:
                        // Zero matches go straight to Wi-Fi setup, exactly one match starts
                        // pairing with that panel, and two or more hand the list back through
                        // super.goBack.
                        if (foundDevices.isEmpty()) {
                            navigateTo("PANEL_SETUP_WIFI");
                        } else if (foundDevices.size() == 1) {
                            showProgress(getString(R.string.connecting_to_camera));
                            pairingStep = 2;
                            AppHelper.getInstance();
                            foundDevices.get(0).manufacturerName.substring(2).replace(":", "");
                            // Start pairing with the only panel found
                            BleDeviceManager bleDeviceManager = BleDeviceManager.INSTANCE;
                            BleDevice device = foundDevices.get(0);
                            BleController controller = bleDeviceManager.gattManager;
                            Log.d(controller.tag, "[BLE] startBlePairing():: called");
                            // Resets the controller's retry count and marks it as reconnecting
                            // before connecting by address. The manager then enters state 1, and
                            // its timeout task is scheduled to run after 10000 ms, that is 10
                            // seconds.
                            controller.reconnectTrials = 0;
                            controller.reconnecting = true;
                            controller.connect(device.address);
                            bleDeviceManager.state = 1;
                            bleDeviceManager.handler.postDelayed(bleDeviceManager.timeoutTask, 10000L);
                        } else {
                            initArguments();
                            // Calls the base goBack because this class's own goBack would start
                            // another scan.
                            PanelBluetoothConnectFragment.super.goBack();
                        }
                        break;
                    case 113:
                        initArguments();
                        pairingInProgress = false;
                        // Arguments, including any found devices, are packed before moving to the
                        // success screen.
                        navigateTo("PANEL_CONNECTIVITY_SETUP_SUCCESS");
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    });

    @Override
    public final void onDevicesFound(List<BleDevice> bleDevices) {
        // Any scan result ends the looking-for-panel step, so a later onResume does not rescan.
        pairingStep = -1;
        if (bleDevices != null) {
            foundDevices.clear();
            String manufacturerName;
            for (BleDevice bleDevice : bleDevices) {
                manufacturerName = bleDevice.manufacturerName;
                // The region match ignores case, but the name prefix test does not. For example,
                // with region "c1" only names starting with uppercase "C1" are kept. A region
                // other than these four keeps no devices.
                if (region.equalsIgnoreCase("C0")) {
                    if (manufacturerName.startsWith("C0")) {
                        foundDevices.add(bleDevice);
                    }
                } else if (region.equalsIgnoreCase("C1")) {
                    if (manufacturerName.startsWith("C1")) {
                        foundDevices.add(bleDevice);
                    }
                } else if (region.equalsIgnoreCase("C2")) {
                    if (manufacturerName.startsWith("C2")) {
                        foundDevices.add(bleDevice);
                    }
                } else if (region.equalsIgnoreCase("CA")) {
                    if (manufacturerName.startsWith("CA")) {
                        foundDevices.add(bleDevice);
                    }
                }
            }
        }
        // Sent even when bleDevices is null. In that case foundDevices still holds the previous
        // scan's matches.
        messageHandler.sendEmptyMessage(111);
    }

    public final void checkBluetoothAndScan() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // When the adapter is off, a dialog asks the user to turn it on. Otherwise a scan starts,
        // and the flags that onError and onResume depend on are set first.
        if (!bluetoothAdapter.isEnabled()) {
            String title = getString(R.string.bluetooth_off);
            String message = getString(R.string.msg_your_bluetooth_connectivity_is_turned);
            String positiveBtnText = getString(R.string.turn_on);
            String negativeBtnText = getString(R.string.cancel_caps);

            ConfirmationDialogFragment bleStateDialog = new ConfirmationDialogFragment();
            bleStateDialog.setDialogContent(title, message, negativeBtnText, positiveBtnText, new PanelConnectivityInstFragment$1(this));
            bleStateDialog.setCancelable(false);
            bleStateDialog.show(requireActivity().getSupportFragmentManager(), "BLE_state_dialog");
        } else {
            pairingInProgress = true;
            pairingStep = 1;
            startPanelScan();
        }
    }

    public final void startPanelScan() {
        showProgress(getString(R.string.looking_for_panel));
        BleDeviceManager bleDeviceManager = BleDeviceManager.INSTANCE;
        // Restricts the controller's scan to the panel service UUIDs before the manager starts it.
        bleDeviceManager.gattManager.scanFilterUuids = BluetoothUuids.SERVICE_UUIDS;
        bleDeviceManager.startScan();
    }

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Bluetooth turning on at any time while the fragment is attached re-runs
                        // the check, which starts a new scan.
                        checkBluetoothAndScan();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                    default:
                        // do nothing
                        break;
                }
            }
        }
    };

    @Override
    public final void onStatusChanged(int status) {

    }

    @Override
    public final void onDataReceived(int cmd, byte[] value) {

    }

    @Override
    public final void onError(int error) {
        connectionState = error;
        // Errors 1 and 3 show the timeout dialog only during pairing. Any error is still stored in
        // connectionState for onConnectionLost.
        if (pairingInProgress && (error == 3 || error == 1)) {
            messageHandler.sendEmptyMessage(112);
        }
    }

    @Override
    public final void onConnectionLost() {
        pairingStep = -1;
        // connectionState is 0 only when no error, or error 0, preceded the loss. That case is
        // treated as completed setup through message 113.
        if (connectionState == 0) {
            messageHandler.sendEmptyMessage(113);
        }
    }


    @Override
    public final void onActivityResult(Object o) {
        final ActivityResult result = ((ActivityResult) o);
        result.getData().getIntExtra("requestCode", -1);
    }
}
