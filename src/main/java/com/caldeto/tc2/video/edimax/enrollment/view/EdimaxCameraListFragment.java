/*
 * Lists the cameras passed in the bluetooth_device_list argument, lets the user pick one and
 * connects to it. onDeviceSelected records the choice and enables Next. goBack starts the
 * connection through the DIY manager with connectionCallback, which turns connection records into
 * messages 112 and 113 on uiHandler. handleUiMessage shows a timeout dialog with a retry option
 * for 112. For 113 it saves the device list in the arguments and runs the base class goBack. The
 * selection, pendingState and connectionState are shared between these callbacks and the lifecycle
 * methods, and the retained instance keeps them across configuration changes.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.AppHelper;
import app.ui.BaseDiyFragment;
import app.settings2.AppSettings;

import ble2.BleDataCallbacks;
import ble.scan.BleScanResult;
import cameralist.DeviceListAdapter;
import diy.ble.DIYManagerFactory;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.DialogEvent;
import com.caldeto.tc2.core.view.dialog.ImageConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import java.util.ArrayList;

public class EdimaxCameraListFragment extends BaseDiyFragment implements DeviceListAdapter.Listener {
    public static final int DEFAULT_CODE = 0;
    public BleDevice selectedDevice;
    /**
     * Last connection state from a 1034 record. 1 or 3 lead to the timeout dialog, and 0 lets a
     * 1035 record continue.
     */
    public int connectionState;
    public ConfirmationDialogFragment errorDialog;
    public ArrayList<BleDevice> bluetoothDevices;
    public TCRecyclerView cameraListView;
    public final String TAG = EdimaxCameraListFragment.class.getSimpleName();
    /**
     * Position of the chosen camera, -1 until one is tapped. It is handed to the adapter whenever
     * the list is rebuilt.
     */
    public int selectedIndex = -1;
    /**
     * 2 while a connection attempt is in progress and reset to -1 by a 1035 record. onResume uses
     * it to show the progress dialog again.
     */
    public int pendingState = -1;
    /**
     * Panel code used to pick the help image. It is replaced in onCreateView.
     */
    public String cameraModel = "C1";
    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so messages
     * sent from the connection callback are handled on that thread.
     */
    public final Handler uiHandler = new Handler(new AlertHandlerCallback(this, 0));

    // Posts 112 (timeout dialog) or 113 (continue) to the UI handler
    public final BleDataCallbacks connectionCallback = new BleDataCallbacks() {
        @Override
        public final void onIndexChanged(int index) {
            String tag = EdimaxCameraListFragment.this.TAG;
        }

        @Override
        public final void onRecordReceived(BleScanResult bleScanResult) {
            int flags = bleScanResult.flags;
            // For 1034 records the rssi field is read as the connection state.
            if (flags == 1034) {
                int state = bleScanResult.rssi;
                EdimaxCameraListFragment.this.connectionState = state;
                // States 1 and 3 end in the timeout dialog. Any other state is only stored.
                if (state == 3 || state == 1) {
                    EdimaxCameraListFragment.this.uiHandler.sendEmptyMessage(112);
                    return;
                }
                return;
            }
            if (flags == 1035) {
                EdimaxCameraListFragment edimaxCameraListFragment = EdimaxCameraListFragment.this;
                edimaxCameraListFragment.pendingState = -1;
                // A 1035 record continues only when the last stored state is 0. For example, after
                // a state 1 record it does nothing beyond clearing pendingState.
                if (edimaxCameraListFragment.connectionState == 0) {
                    edimaxCameraListFragment.uiHandler.sendEmptyMessage(113);
                }
            }
        }
    };

    public static void showCameraModelDialog(EdimaxCameraListFragment edimaxCameraListFragment) {
        int imageRes;
        // C0 and CA show the C0 back image, C1 and C2 their own, and any other code passes -1 as
        // the image.
        if (!edimaxCameraListFragment.cameraModel.equalsIgnoreCase("C0") && !edimaxCameraListFragment.cameraModel.equalsIgnoreCase("CA")) {
            imageRes = edimaxCameraListFragment.cameraModel.equalsIgnoreCase("C1") ? R.drawable.camera_c1_back : edimaxCameraListFragment.cameraModel.equalsIgnoreCase("C2") ? R.drawable.camera_c2_back : -1;
        } else {
            imageRes = R.drawable.camera_c0_back;
        }
        ImageConfirmationDialogFragment imageConfirmationDialogFragment = new ImageConfirmationDialogFragment();
        imageConfirmationDialogFragment.setImageDialogContent("", edimaxCameraListFragment.getString(R.string.msg_your_camera_name), edimaxCameraListFragment.getString(R.string.ok), imageRes, true, new DialogEvent() {
            @Override
            public void onCloseIconClicked() {
            }

            @Override
            public void onLeftButtonClicked() {
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
        imageConfirmationDialogFragment.show(edimaxCameraListFragment.getParentFragmentManager(), "ediMax_camera_back_tag");
        // Records that the user opened the help dialog.
        AppHelper.trackEventWithCategory(edimaxCameraListFragment.getContext(), "View more information on MAC ID", "Video", "View MAC Help");
    }

    public static void handleUiMessage(EdimaxCameraListFragment edimaxCameraListFragment, Message message) {
        // When the fragment is not visible, the message is dropped.
        if (edimaxCameraListFragment.getIsVisible()) {
            edimaxCameraListFragment.dismissProgressBar();
            int what = message.what;
            if (what == 112) {
                String dialogTitle = edimaxCameraListFragment.getString(R.string.connection_timeout);
                String dialogMessage = edimaxCameraListFragment.getString(R.string.msg_your_bluetooth_connection);
                // One dialog instance is reused for every timeout.
                if (edimaxCameraListFragment.errorDialog == null) {
                    edimaxCameraListFragment.errorDialog = new ConfirmationDialogFragment();
                }
                edimaxCameraListFragment.errorDialog.setDialogContent(dialogTitle, dialogMessage, edimaxCameraListFragment.getString(R.string.retry), edimaxCameraListFragment.getString(android.R.string.ok), new DialogEvent() {
                    @Override
                    public void onLeftButtonClicked() {
                        // Retry starts a new connection to the same selected device.
                        edimaxCameraListFragment.connectToCamera();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        // OK only closes the dialog; Retry connects again.
                    }
                });
                edimaxCameraListFragment.errorDialog.setCancelable(false);
                edimaxCameraListFragment.errorDialog.show(edimaxCameraListFragment.requireActivity().getSupportFragmentManager(), "showErrorDialog");
                return;
            }
            if (what != 113) {
                return;
            }
            // 113 means the connection went through. The device list is stored in the arguments,
            // and then the base class goBack runs, because this class's goBack starts a
            // connection.
            edimaxCameraListFragment.initArguments();
            edimaxCameraListFragment.superGoBack();
        }
    }

    public final void connectToCamera() {
        // With no context, for example after detaching, no connection is attempted.
        if (getContext() == null) {
            return;
        }
        showProgress(getString(R.string.connecting_to_camera));
        // Marks a connection as in progress. onPause dismisses the progress bar and onResume shows
        // it again.
        this.pendingState = 2;
        // Drops the first two characters of the manufacturer name and every colon before storing
        // it in AppSettings email; for example xxAA:BB:CC becomes AABBCC.
        AppSettings.getInstance().email = this.selectedDevice.manufacturerName.substring(2).replace(":", "");
        // Progress and results come back through connectionCallback.
        DIYManagerFactory.getDiyManager().connect(this.selectedDevice, this.connectionCallback);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps selectedDevice, selectedIndex and pendingState across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_edimax_camera_wifi_list, viewGroup, false);
        ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.camera_setup));
        this.cameraModel = AppSettings.getInstance().getPanelCode();
        Bundle args = getArguments();
        if (args != null) {
            this.bluetoothDevices = args.getParcelableArrayList("bluetooth_device_list");
        }
        TCRecyclerView recyclerView = (TCRecyclerView) inflate.findViewById(R.id.camera_list);
        this.cameraListView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        if (this.bluetoothDevices != null) {
            // Passing selectedIndex lets a rebuilt list show the earlier choice.
            DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this.bluetoothDevices, this.selectedIndex, this);
            this.cameraListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
            this.cameraListView.setLayoutManager(linearLayoutManager);
            this.cameraListView.setAdapter(deviceListAdapter);
        }
        ((Button) inflate.findViewById(R.id.help_link)).setOnClickListener(v -> showCameraModelDialog(this));
        // With nothing chosen, Next stays disabled. After an earlier choice, the button is left as
        // it is.
        if (this.selectedIndex < 0) {
            ((DIYBaseActivity) requireActivity()).styleNextButton(false);
        }
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissProgressBar();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.pendingState == 2) {
            showProgress(getString(R.string.connecting_to_camera));
        }
    }

    /** A tapped camera becomes the one to connect to, and Next is enabled. */
    @Override
    public void onDeviceSelected(BleDevice device, int index) {
        this.selectedDevice = device;
        this.selectedIndex = index;
        ((DIYBaseActivity) requireActivity()).styleNextButton(true);
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        if (this.bluetoothDevices != null) {
            // Putting the list back in the arguments keeps it there for the next time this screen
            // is created from them.
            this.arguments.putParcelableArrayList("bluetooth_device_list", this.bluetoothDevices);
        }
    }

    @Override
    public final void goBack() {
        // The back action here connects to the chosen camera. The base back navigation runs
        // through superGoBack only once message 113 arrives.
        connectToCamera();
    }

    // Lets the static message handler reach the inherited behaviour
    private void superGoBack() {
        super.goBack();
    }
}
