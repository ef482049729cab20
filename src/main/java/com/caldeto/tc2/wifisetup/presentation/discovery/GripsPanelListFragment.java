/*
 * Lists nearby panels found over Bluetooth LE and connects to the one the user picks, using the
 * shared NetworkLogic instance for scanning and connecting. On API 31 and above BLE permissions
 * are requested directly, and below 31 a LocationDetectionHandler is started. The permission and
 * activity results come back through R6 and E6, and those results lead to checkBleState.
 * checkBleState either shows a Bluetooth-off dialog or calls startBleDiscovery, and a broadcast
 * receiver restarts discovery when Bluetooth turns on. Scan results arrive in onBleDevicesUpdated,
 * which mirrors them into bleDevices behind PanelListAdapter. Picking a row calls
 * onDeviceSelected, and the connection outcome returns through onBleStatusChanged or onBleError,
 * which post message 111 or 112 to handler.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery;

import adapters.PanelListAdapter;

import analytics.AnalyticsHelper;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import basefragments.BaseDoorBellFragment;

import bleclient.BleScanner;

import bleconfig.PanelServiceUuids;

import blestate.BleError;
import ble.BleMode;
import blestate.BleStatus;

import checks.NullCheckUtils;

import collections.CollectionUtils;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.permission.LocationDetectionHandler;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork;

import listeners.BleDeviceListener;

import logformat.LogFormatter;

import logging.AppLog;

import nwlogic.NetworkLogic;
import nwlogic.NetworkLogicListener;

import text.StringMatching;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class GripsPanelListFragment extends BaseDoorBellFragment implements BleDeviceListener, NetworkLogicListener, LocationDetectionHandler.Callback {
    public static final String TAG = GripsPanelListFragment.class.getSimpleName();
    public View subheaderView;
    /**
     * Reused across calls by showLocationAccessNeededDialog. The location dialog's listener sets
     * it back to null after the user confirms.
     */
    public ConfirmationDialogFragment confirmationDialog;
    public View noDeviceFoundView;

    public RecyclerView recyclerView;
    /**
     * Set by checkBleState from the default adapter and read by the Bluetooth-off dialog listener,
     * so it stays null until checkBleState has run.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Stored by G6 and used to register and unregister the receiver and to build toasts and
     * dialogs. It is null until G6 runs.
     */
    public Context context;

    /**
     * Created only in J6 when the API level is below 31, so on 31 and above it stays null and
     * every use is null-guarded.
     */
    public LocationDetectionHandler locationDetectionHandler;
    /**
     * Backs panelAdapter. J6 creates it, and onBleDevicesUpdated updates it in place by clearing
     * and re-adding rather than replacing it.
     */
    public List<BleDevice> bleDevices;
    public PanelListAdapter panelAdapter;

    /**
     * Restarts discovery each time the adapter reports STATE_ON. Other states are ignored, and so
     * is an intent without the state extra, which reads as ERROR.
     */
    public final BroadcastReceiver bluetoothStateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NullCheckUtils.checkParameterNotNull(context, "context");
                    NullCheckUtils.checkParameterNotNull(intent, "intent");
                    final String action = intent.getAction();

                    if (NullCheckUtils.areEqual(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR);
                        switch (state) {
                            case BluetoothAdapter.STATE_ON:
                                startBleDiscovery();
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

    /**
     * Receives message 111 from onBleStatusChanged and message 112 from onBleStatusChanged and
     * onBleError. The callback passed here decides what those messages do.
     */
    public final Handler handler = new Handler(new com.caldeto.tc2.automation.thermostat.view.HandlerCallback(this, 2));
    /**
     * Used for the permission-denied dialog. Confirming asks again for
     * PermissionUtils.BLE_PERMISSIONS with request code 115, and that result is handled in R6.
     */
    public final ConfirmationDialogFragment.OkCancelListener permissionDialogListener = new ConfirmationDialogFragment.OkCancelListener() {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
            AppLog.log(TAG, "on okay button clicked");
            dialogInterface.dismiss();
            PermissionUtils.requestPermissions(GripsPanelListFragment.this, PermissionUtils.BLE_PERMISSIONS, 115);
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
            AppLog.log(TAG, "ok cancel button clicked");
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            NullCheckUtils.checkParameterNotNull(parcel, "dest");
            AppLog.log(TAG, "Nothing to write to parcel");
        }
    };

    @Override
    public int getTitleResId() {
        return R.string.refresh;
    }

    @Override
    public void ensureBlePermissions() {
        int checkBlePermissions = PermissionUtils.getBlePermissionStatus(a6());
        // A status of 0 skips every check below and goes straight to stopping discovery and
        // calling checkBleState.
        if (checkBlePermissions != 0) {
            LocationDetectionHandler locationDetectionHandler2 = this.locationDetectionHandler;
            // With a non-zero status, this block is skipped only when a location handler exists
            // and reports location enabled, and then the code also falls through to the scan.
            if (!(locationDetectionHandler2 != null && locationDetectionHandler2.isLocationEnabled())) {
                if (2 == checkBlePermissions) {
                    AppLog.log(TAG, "PERMISSION_REQUEST_SECOND_TIME");
                    UIUtils.showPermissionDeniedDialog(context, a6(), permissionDialogListener);
                    return;
                }
                if (3 == checkBlePermissions) {
                    showConnectorHelpDialog();
                    return;
                }
                // For any other status, nothing more happens without a handler; with a handler
                // that reports location off, onLocationUnavailable shows a toast and navigates
                // away.
                LocationDetectionHandler locationDetectionHandler3 = this.locationDetectionHandler;
                if (locationDetectionHandler3 != null && !locationDetectionHandler3.isLocationEnabled()) {
                    onLocationUnavailable();
                }
                return;
            }
        }
        // Any discovery that is still running is stopped before checkBleState, which may start a
        // new scan through startBleDiscovery.
        NetworkLogic bleClient = NetworkLogic.Companion.getInstance();
        if (bleClient != null) {
            bleClient.stopDiscovery();
        }
        checkBleState();
    }

    /**
     * Shows a settings dialog whose confirm button calls UIUtils.openAppSettings with the stored
     * context. It returns at once when a6() gives null.
     */
    public final void showConnectorHelpDialog() {
        if (a6() == null) {
            return;
        }
        final FragmentActivity activity = a6();
        // The message argument is null if context has not been stored yet.
        UIUtils.showSettingsDialog(activity, context != null ? context.getString(R.string.proseries_connector) : null, new ConfirmationDialogFragment.OkCancelListener() {

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
                AppLog.log(TAG, "on okay button clicked");
                dialogInterface.dismiss();
                UIUtils.openAppSettings(context);
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
                AppLog.log(TAG, "ok cancel button clicked");
                dialogInterface.dismiss();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                NullCheckUtils.checkParameterNotNull(parcel, "dest");
                AppLog.log(TAG, "Nothing to write to parcel");
            }
        });
    }

    @Override
    public void G6(Context context2) {
        NullCheckUtils.checkParameterNotNull(context2, "context");
        super.G6(context2);
        this.context = context2;

        final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        final Context context = this.context;
        if(context != null) {
            // The permission argument means only broadcasters holding android.permission.BLUETOOTH
            // are delivered to this receiver.
            context.registerReceiver(bluetoothStateReceiver, filter, "android.permission.BLUETOOTH", null);
        }
    }

    @Override
    public View J6(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        NullCheckUtils.checkParameterNotNull(inflater, "inflater");
        super.J6(inflater, viewGroup, bundle);
        View view = inflater.inflate(R.layout.fragment_panel_available_list, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.panel_rv);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setHasFixedSize(true);
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            FragmentActivity activity = a6();
            Context context2 = null;
            recyclerView3.setLayoutManager(new LinearLayoutManager(activity));
            if (recyclerView3 != null) {
                context2 = recyclerView3.getContext();
            }
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows
            // stacked vertically.
            recyclerView3.h(new DividerItemDecoration(context2, 1));
        }
        // A new empty list is made each time this runs, and it is created before the adapter so
        // the adapter is built over it.
        this.bleDevices = new ArrayList();

        // adapter stays null when getContext() returns null, which leaves panelAdapter null.
        // onBleDevicesUpdated then fails its checkNotNull the first time the device list changes.
        PanelListAdapter adapter = null;
        Context context3 = getContext();
        if (context3 != null) {
            List<BleDevice> list = bleDevices;
            if (list == null) {
                NullCheckUtils.throwUninitialized("mBleDeviceList");
                throw null;
            }
            adapter = new PanelListAdapter(context3, list, this);
        }
        panelAdapter = adapter;
        RecyclerView recyclerView4 = recyclerView;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(adapter);
        }
        // Registers this fragment with the shared client. S6 registers it again, and Q6 later sets
        // the client's listener to null.
        NetworkLogic bleClient = NetworkLogic.Companion.getInstance();
        if (bleClient != null) {
            bleClient.register(this);
        }
        // On API 31 and above, permissions are requested with code 115 only when the status is 1
        // or 2, and any other status requests nothing here. Below 31, this is the only place the
        // location handler is created and started.
        if(Build.VERSION.SDK_INT >= 31) {
            FragmentActivity fragmentActivity = a6();
            int checkBlePermissions = PermissionUtils.getBlePermissionStatus(fragmentActivity);
            if(checkBlePermissions == 1 || checkBlePermissions == 2) {
                PermissionUtils.requestPermissions(this, PermissionUtils.BLE_PERMISSIONS, 115);
            }
        }
        else {
            final Context context = this.context;
            LocationDetectionHandler locationDetectionHandler2 = new LocationDetectionHandler(context, this);
            this.locationDetectionHandler = locationDetectionHandler2;
            locationDetectionHandler2.start(this);
        }
        this.noDeviceFoundView = view.findViewById(R.id.tvNoDeviceFound);
        this.subheaderView = view.findViewById(R.id.tvSubheader);
        return view;
    }

    @Override
    public void M6() {
        this.Q = true;
        final Context context = this.context;
        if(context != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
        }
    }

    @Override
    public void onConnectConfirmed(DialogInterface dialog, String requestTag) {
        NullCheckUtils.checkParameterNotNull(dialog, "dialog");
        NullCheckUtils.checkParameterNotNull(requestTag, "tag");

        dialog.dismiss();

        final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;

        final NetworkLogic bleClient = bleManagerHolder.getInstance();
        if (bleClient != null) {
            BleDevice selectedBleDevice = bleClient.selectedDevice;
            if(selectedBleDevice != null) {
                showProgress(u6(R.string.connecting_to_panel));
                NetworkLogic bleClient1 = bleManagerHolder.getInstance();
                if (bleClient1 != null) {
                    bleClient1.connect(selectedBleDevice);
                }
            }
        }
    }

    @Override
    public void onDeviceSelected(BleDevice bleDevice) {
        NullCheckUtils.checkParameterNotNull(bleDevice, "selectedBleDevice");
        showProgress(u6(R.string.connecting_to_panel));

        final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;

        final NetworkLogic bleClient = bleManagerHolder.getInstance();
        if (bleClient != null) {
            bleClient.selectedDevice = bleDevice;
        }

        NetworkLogic bleClient1 = bleManagerHolder.getInstance();
        if (bleClient1 != null) {
            bleClient1.stopDiscovery();
        }

        NetworkLogic bleClient3 = bleManagerHolder.getInstance();
        if (bleClient3 != null) {
            bleClient3.connect(bleDevice);
        }
    }

    @Override
    public void Q6() {
        super.Q6();
        hideProgress();

        final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;

        final NetworkLogic bleClient = bleManagerHolder.getInstance();
        if (bleClient != null) {
            bleClient.stopDiscovery();
        }

        final NetworkLogic bleClient1 = bleManagerHolder.getInstance();
        if (bleClient1 != null) {
            bleClient1.listener = null;
        }
    }

    public final void checkBleState() {
        AppLog.log(TAG, "checkBLEState");
        // Caches the default adapter for the Bluetooth-off dialog listener. When there is no
        // adapter (null), the dialog is skipped and startBleDiscovery still runs.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            BluetoothAdapter bluetoothAdapter2 = this.bluetoothAdapter;
            NullCheckUtils.checkNotNull(bluetoothAdapter2);
            if (!bluetoothAdapter2.isEnabled()) {
                AppLog.log(TAG, "Bluetooth is off, show dialog");
                ConfirmationDialogFragment bluetoothOffDialog = new ConfirmationDialogFragment();
                // The dialog's buttons are cancel and turn-on, both handled by
                // GripsPanelListFragment$showDialog$1.
                bluetoothOffDialog.setDialogContent(u6(R.string.bluetooth_off), u6(R.string.msg_your_bluetooth_connectivity_is_turned), u6(R.string.cancel_caps), u6(R.string.turn_on), new GripsPanelListFragment$showDialog$1(this));
                bluetoothOffDialog.F7(false);
                // If a6() is null the dialog is not shown. Either way this path returns without
                // scanning, and discovery starts later from the receiver when Bluetooth reports
                // STATE_ON.
                FragmentActivity activity = a6();
                if (activity != null) {
                    bluetoothOffDialog.H7(activity.A0(), "BLE_state_dialog");
                    return;
                }
                return;
            }
        }
        startBleDiscovery();
    }

    @Override
    public void onBleStatusChanged(BleMode reason, BleStatus bleStatus) {
        NullCheckUtils.checkParameterNotNull(reason, "bleMode");
        hideProgress();
        // Connected posts message 111 and records a connect event keyed on the name of the
        // client's selected device. If no device is selected, no event is recorded.
        if (BleStatus.Connected == bleStatus) {
            AppLog.log(TAG, "Ble Device Connected");
            handler.sendEmptyMessage(111);

            final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;
            NetworkLogic bleClient =  bleManagerHolder.getInstance();
            BleDevice bleDevice = null;
            if(bleClient != null) {
                bleDevice = bleClient.selectedDevice;
            }

            if(bleDevice != null) {

                String deviceName = bleDevice.name;

                // PV is checked before PA, so a name with PV is tagged LTEM-PV even if it also has
                // PA. Otherwise PA gives LTEM-PA, and any other name, including a null one, gives
                // Other. Example: a device named PA-PV-01 is tagged LTEM-PV.
                if(deviceName != null && StringMatching.containsText(deviceName, "PV", false, 2)) {
                    AnalyticsHelper.trackPanelConnected(h7(), "LTEM-PV", ConnectivityUtils.getPanelTypeName(panelType));
                }

                else {
                    String deviceType = bleDevice.name;
                    boolean isPaDevice = false;
                    if(deviceType != null && StringMatching.containsText(deviceType, "PA", false, 2)) {
                        isPaDevice = true;
                    }

                    Context context;
                    String sdkInfo;
                    String activationType;
                    if(isPaDevice) {
                        context = h7();
                        activationType = ConnectivityUtils.getPanelTypeName(panelType);
                        sdkInfo = "LTEM-PA";
                    }
                    else {
                        context = h7();
                        activationType = ConnectivityUtils.getPanelTypeName(panelType);
                        sdkInfo = "Other";
                    }

                    AnalyticsHelper.trackPanelConnected(context, sdkInfo, activationType);
                }
            }
        } else if (BleStatus.Timeout == bleStatus || BleStatus.DisConnected == bleStatus) {
            handler.sendEmptyMessage(112);
        } else {
            AppLog.log(TAG, "SonarQube issue - bleStatus Neither Connected nor disconnected or timeout");
        }
    }

    @Override
    public void E6(int requestCode, int resultCode, Intent intent) {
        super.E6(requestCode, resultCode, intent);
        // The location handler sees every result first, whatever the request code.
        LocationDetectionHandler locationDetectionHandler2 = this.locationDetectionHandler;
        if(locationDetectionHandler2 != null) {
            locationDetectionHandler2.onActivityResult(requestCode);
        }
        // If the BLE permission status is 0, checkBleState runs whatever the requestCode or
        // resultCode. The -9998 branch is reached only otherwise, and -1 there is
        // Activity.RESULT_OK.
        if(PermissionUtils.getBlePermissionStatus(a6()) == 0) {
            checkBleState();
        }
        else if(-1 == resultCode && requestCode == -9998) {
            AppLog.log(TAG, "Bluetooth Enabled");
        }
        else {
            // Results matching neither branch are only logged with their request code.
            androidx.activity.i_2.o("Unhandled request code received ", requestCode, TAG);
        }
    }

    @Override
    public void onLocationCheck() {
        // Does nothing on API 31 and above, because the handler is created only below 31.
        LocationDetectionHandler locationDetectionHandler2 = this.locationDetectionHandler;
        if (locationDetectionHandler2 != null) {
            locationDetectionHandler2.requestLocationAccess(this, a6());
        }
    }

    @Override
    public void onLocationUnavailable() {
        // Shows a short toast, then leaves for the connectivity instructions.
        Toast.makeText(context, u6(R.string.msg_to_enroll_camera), Toast.LENGTH_SHORT).show();
        navigateToConnectivityInstruction();
    }

    @Override
    public void navigateToConnectivityInstruction() {
        // Disconnects and then closes the shared client before navigating to
        // PANEL_CONNECTIVITY_INSTRUCTION.
        final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;

        final NetworkLogic bleClient = bleManagerHolder.getInstance();
        if (bleClient != null) {
            bleClient.disconnect();
        }

        final NetworkLogic bleClient1 = bleManagerHolder.getInstance();
        if (bleClient1 != null) {
            bleClient1.close();
        }
        navigateTo("PANEL_CONNECTIVITY_INSTRUCTION");
    }

    @Override
    public void showLocationAccessNeededDialog() {
        AppLog.log(TAG, "showLocationAccessNeededDialog");
        final ConfirmationDialogFragment.OkCancelListener listener = new GripsPanelListFragment$showLocationAccessNeededDialog$listener$1(this);

        final String dialogMessage = u6(R.string.msg_to_enroll_camera);
        final String labelOk = u6(R.string.okay_caps);

        // Synchronizing on the fragment stops two calls from building or resetting the shared
        // confirmationDialog at the same time.
        synchronized (this) {
            AppLog.log(TAG, "showConfirmationDialog");
            // An existing instance is reused: C7(false, false) is called on it and its content is
            // set again, rather than a new fragment being made.
            if (confirmationDialog == null) {
                confirmationDialog = new ConfirmationDialogFragment();
            } else {
                AppLog.log(TAG, "dismissDialogs");
                DialogFragment previousDialog = confirmationDialog;
                if (previousDialog != null) {
                    previousDialog.C7(false, false);
                }
            }

            ConfirmationDialogFragment confirmationDialogFragment = confirmationDialog;
            if (confirmationDialogFragment != null) {
                // Has no title and no cancel label, only the message and the OK label; the
                // listener is GripsPanelListFragment$showLocationAccessNeededDialog$listener$1.
                confirmationDialogFragment.setDialogContent(null, dialogMessage,
                        null, labelOk, listener);
            }

            DialogFragment dialogFragment = confirmationDialog;
            if (dialogFragment != null) {
                dialogFragment.p0 = false;

                // If the Dialog already exists, setCancelable(false) stops back-press and outside
                // touches from dismissing it.
                final Dialog u0 = dialogFragment.u0;
                if(u0 != null) {
                    u0.setCancelable(false);
                }
            }

            // The dialog is shown under the tag review_location_access_dialog only when a6() and
            // its A0() are both non-null.
            final FragmentActivity activity = a6();
            if(activity != null) {
                final FragmentManager manager = activity.A0();
                if(manager != null) {
                    if (confirmationDialog != null) {
                        confirmationDialog.H7(manager, "review_location_access_dialog");
                    }
                }
            }
        }
    }

    @Override
    public void R6(int requestCode, String[] permissions, int[] grantResults) {
        NullCheckUtils.checkParameterNotNull(permissions, "permissions");
        NullCheckUtils.checkParameterNotNull(grantResults, "grantResults");

        super.R6(requestCode, permissions, grantResults);

        LogFormatter.logWithValue("Inside PermisisonResult requestCode=", requestCode, TAG);
        // Code 112 is passed to the location handler. Code 115 comes from J6's direct request and
        // from the denied-dialog listener, and it re-reads the BLE permission status.
        if(requestCode == 112) {
            LocationDetectionHandler locationDetectionHandler2 = this.locationDetectionHandler;
            if (locationDetectionHandler2 != null) {
                locationDetectionHandler2.onRequestPermissionsResult(permissions, grantResults, a6());
            }
        }

        else if(115 == requestCode) {
            final int permissionStatus = PermissionUtils.getBlePermissionStatus(a6());
            // Status 2 shows the denied dialog again, 0 goes on to checkBleState, 3 shows the
            // connector help dialog, and any other value does nothing.
            if(2 == permissionStatus) {
                UIUtils.showPermissionDeniedDialog(this.context, a6(), permissionDialogListener);
            }
            else if(permissionStatus == 0) {
                checkBleState();
            }
            else if(3 == permissionStatus) {
                showConnectorHelpDialog();
            }
        }
    }

    @Override
    public void S6() {
        super.S6();
        // Registers with the client again, pairing with Q6, which sets the client's listener to
        // null.
        final NetworkLogic bleClient = NetworkLogic.Companion.getInstance();
        if(bleClient != null) {
            bleClient.register(this);
        }

        final String[] bleAndLocationPermissionsSpec = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        final String[] locationPermissionsSpec = {"android.permission.ACCESS_FINE_LOCATION"};

        final Context context = this.context;
        // && binds tighter than ||, so each version check pairs with its own list. API 31 and
        // above needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and below 31 needs
        // ACCESS_FINE_LOCATION. Without them, no scan starts here.
        if(Build.VERSION.SDK_INT >= 31 && PermissionUtils.hasPermissions(context, bleAndLocationPermissionsSpec) || Build.VERSION.SDK_INT < 31 && PermissionUtils.hasPermissions(context, locationPermissionsSpec)) {
            checkBleState();
        }
    }

    @Override
    public int getDefaultMode() {
        return 0;
    }

    @Override
    public void onConnectionChanged(boolean z) {
    }

    @Override
    public void onWifiNetworksReceived(List<RawWiFiNetwork> rawWifiNetworkList) {
        NullCheckUtils.checkParameterNotNull(rawWifiNetworkList, "rawWifiNetworkList");
    }

    @Override
    public void onUuidStatus(UUID uuid, BleMode mode) {
    }

    @Override
    public void onBleDevicesUpdated(List<? extends BleDevice> bleDeviceList) {
        NullCheckUtils.checkParameterNotNull(bleDeviceList, "bleDeviceList");
        hideProgress();

        androidx.activity.i_2.o("size =  ", bleDeviceList.size(), TAG);
        // The copy happens when the sizes differ, or when they match but the sets of devices
        // differ. Example: old [A, A, B] and new [A, B, B] have equal sizes and equal sets {A, B},
        // so nothing is copied.
        boolean isListSame = false;
        final List<BleDevice> list = this.bleDevices;
        if (list != null) {
            if (list.size() == bleDeviceList.size()) {
                isListSame = NullCheckUtils.areEqual(CollectionUtils.toSet(list), CollectionUtils.toSet(bleDeviceList));
            }
            if (!isListSame) {
                List<BleDevice> list2 = this.bleDevices;
                if (list2 != null) {
                    list2.clear();
                    List<BleDevice> list3 = this.bleDevices;
                    if (list3 != null) {
                        list3.addAll(bleDeviceList);
                        RecyclerView.Adapter adapter = this.panelAdapter;
                        // panelAdapter must be non-null here, which fails if J6 built no adapter
                        // because getContext() was null.
                        NullCheckUtils.checkNotNull(adapter);
                        adapter.l.b();
                    } else {
                        NullCheckUtils.throwUninitialized("mBleDeviceList");
                        throw null;
                    }
                } else {
                    NullCheckUtils.throwUninitialized("mBleDeviceList");
                    throw null;
                }
            }
            // An empty result shows the no-device view and hides the subheader, and a non-empty
            // one does the reverse. This runs even when the list was not copied.
            if (bleDeviceList.isEmpty()) {
                View view = noDeviceFoundView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                View subheader = subheaderView;
                if (subheader != null) {
                    subheader.setVisibility(View.GONE);
                }
                return;
            }
            View view2 = noDeviceFoundView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            View subheader = subheaderView;
            if (subheader != null) {
                subheader.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Reached only when bleDevices is still null, which happens before J6 has run.
        NullCheckUtils.throwUninitialized("mBleDeviceList");
        throw null;
    }

    @Override
    public void onBleDataRead(UUID uuid, byte[] btaData, int value) {
    }

    @Override
    public void onBleError(BleError error) {
        // Disconnects the client, then posts message 112, the same message a timeout or disconnect
        // status sends.
        final NetworkLogic bleClient = NetworkLogic.Companion.getInstance();
        if (bleClient != null) {
            bleClient.disconnect();
        }
        handler.sendEmptyMessage(112);
    }

    @Override
    public void onScanFailed() {
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public void onDialogNegative(DialogInterface dialogInterface, String str) {
        NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
        NullCheckUtils.checkParameterNotNull(str, "tag");
        dialogInterface.dismiss();
    }

    public final void startBleDiscovery() {
        AppLog.log(TAG, "startBleDiscovery");
        // The progress shown here is hidden by hideProgress in onBleDevicesUpdated,
        // onBleStatusChanged or Q6.
        showProgress(u6(R.string.looking_for_panel));

        final NetworkLogic.Companion bleManagerHolder = NetworkLogic.Companion;

        // Limits the scanner to PanelServiceUuids.uuids before the scan starts, and checkNotNull
        // fails if the client has no scanner.
        final NetworkLogic bleClient = bleManagerHolder.getInstance();
        if (bleClient != null) {
            ParcelUuid[] serviceUuids = PanelServiceUuids.uuids;
            BleScanner scanner = bleClient.scanner;
            NullCheckUtils.checkNotNull(scanner);
            scanner.setServiceFilter(serviceUuids);
        }

        final NetworkLogic bleClient1 = bleManagerHolder.getInstance();
        if (bleClient1 != null) {
            AppLog.trace("b", "NWLogic::startBleDiscovery()");
            // Puts the client in discovery mode and replaces its device list with an empty one
            // before startScan.
            bleClient1.mode = BleMode.BleDiscoveryMode;
            bleClient1.devices = new ArrayList<>();
            BleScanner scanner = bleClient1.scanner;
            NullCheckUtils.checkNotNull(scanner);
            scanner.startScan();

            // A fresh handler times the discovery out after 20 seconds
            Handler timeoutHandler = new Handler();
            // The handler is stored on the client before discoveryTimeout is posted.
            // discoveryTimeout runs after 20000 ms unless it is removed from this handler.
            bleClient1.timeoutHandler = timeoutHandler;
            timeoutHandler.postDelayed(bleClient1.discoveryTimeout, 20000L);
        }
    }
}
