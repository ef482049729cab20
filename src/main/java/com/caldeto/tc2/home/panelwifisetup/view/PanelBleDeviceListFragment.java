/*
 * Shows found Bluetooth panels in a vertical list and reacts to connection errors reported by the
 * shared BleDeviceManager. While resumed, the fragment is set as the manager's view so that BLE
 * callbacks reach it, and it is cleared on pause. Error and connection-lost callbacks post message
 * codes 112 and 113 to messageHandler. Only while the fragment is visible, the handler dismisses
 * the progress bar and then either shows a retry dialog or packs the arguments and goes back.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ble.BleDeviceManager;
import ble2.BleScanCallbacks;
import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import app.ui.BaseDiyFragment;

import java.util.List;

public class PanelBleDeviceListFragment extends BaseDiyFragment implements BleScanCallbacks {
    /**
     * Only the value 2 is acted on, in onResume, where it re-shows the connecting progress.
     * onConnectionLost resets it to -1.
     */
    public int scanState = -1;  // 2: Waiting to connect panel
    /**
     * This is final at -1, so the check in onCreateView always passes and the next button is
     * always styled off.
     */
    public final int selectedIndex = -1;
    /**
     * Holds the last error code from onError. It stays at its default of 0 until an error arrives,
     * and onConnectionLost sends message 113 only while it is 0.
     */
    public int connectionState;
    /**
     * Created on the first message 112 and then reused, so every later timeout sets new content on
     * the same dialog instance and shows it again.
     */
    public ConfirmationDialogFragment errorDialog;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel_list, container, false);
        PanelEnrollmentActivity panelEnrollmentActivity = (PanelEnrollmentActivity) requireActivity();
        panelEnrollmentActivity.setToolbarTitle(getString(R.string.connect_panel));

        TCRecyclerView panelList = (TCRecyclerView) view.findViewById(R.id.panel_list);
        requireActivity();
        // LinearLayoutManager with only a context lays the panel list out vertically.
        panelList.setLayoutManager(new LinearLayoutManager(requireActivity()));

        if (selectedIndex < 0) {
            ((DIYBaseActivity) requireActivity()).styleNextButton(false);
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissProgressBar();

        // Clearing the manager's view stops BLE callbacks from reaching this fragment while it is
        // paused. onResume sets it again.
        BleDeviceManager.INSTANCE.view = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        BleDeviceManager bleDeviceManager = BleDeviceManager.INSTANCE;
        bleDeviceManager.view = this;
        if (scanState == 2) {
            showProgress(getString(R.string.connecting_to_panel));
        }
    }

    @Override
    public final void initArguments() {
        super.initArguments();
    }

    @Override
    public final void onDevicesFound(List<BleDevice> bleDevices) {
    }

    @Override
    public final void onStatusChanged(int status) {

    }

    @Override
    public final void onDataReceived(int cmd, byte[] value) {
    }

    @Override
    public final void onError(int error) {
        connectionState = error;
        // Only error codes 1 and 3 raise the timeout dialog. Any other code is just recorded in
        // connectionState.
        if (error == 3 || error == 1) {
            messageHandler.sendEmptyMessage(112);
        }
    }

    @Override
    public final void onConnectionLost() {
        scanState = -1;
        // A loss after error 1 or 3 leaves connectionState non-zero, so no 113 is sent and the
        // timeout dialog from message 112 stands alone.
        if (connectionState == 0) {
            messageHandler.sendEmptyMessage(113);
        }
    }

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that constructs the
     * fragment, so messages are handled there and not on the BLE callback thread.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive while the fragment is hidden are dropped, not deferred.
            if (getIsVisible()) {
                dismissProgressBar();
                switch (msg.what) {
                    case 112:
                        String title = getString(R.string.connection_timeout);
                        String message = getString(R.string.msg_your_bluetooth_connection);
                        if (errorDialog == null) {
                            errorDialog = new ConfirmationDialogFragment();
                        }
                        errorDialog.setDialogContent(title, message, getString(R.string.retry), getString(android.R.string.ok), new PanelListFragment$1());
                        errorDialog.setCancelable(false);
                        errorDialog.show(requireActivity().getSupportFragmentManager(), "showErrorDialog");
                        break;
                    case 113:
                        initArguments();
                        // Arguments are packed before goBack so that the previous screen receives
                        // them.
                        goBack();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    });
}
