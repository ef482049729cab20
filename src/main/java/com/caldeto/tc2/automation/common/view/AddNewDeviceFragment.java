/*
 * Shows a list of automation devices held in a SparseArray and steps through the entries that
 * carry a switch icon, sending one request per device. The host activity must implement
 * DeviceSelectionListener, and devices and showTitle must be set before the view is created.
 * sendIconChangeRequest picks the first entry with a switch icon and sends it through the
 * presenter. onResponse then either finishes or deletes that entry and sends the next, so requests
 * go out one at a time. List taps and the Done button are forwarded to the host through the
 * listener.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.automation.adapters.AutomationDeviceAdapter;
import apierror.ApiFailedException;
import app.automation.ui.AutomationDeviceDetails;
import mvp.Presenter;
import automation2.NewDeviceRequestPresenter;
import app.helper.AppHelper;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.automation.AddNewDeviceResponse;
import com.caldeto.tc2.core.view.BaseFragment;

import java.util.Objects;

public class AddNewDeviceFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AutomationDeviceDetails {
    public static final int NONE = 0;
    /**
     * Holds the key in devices of the entry whose request is in flight, or -1.
     * findSwitchDeviceIndex returns a SparseArray key, so this value is used with get and delete
     * by key, not by position.
     */
    public int selectedIndex = -1;
    public SparseArray<AutomationDevice> devices;
    public boolean showTitle;
    public Context context;
    public DeviceSelectionListener listener;
    public NewDeviceRequestPresenter presenter;
    public Button doneButton;

    public interface DeviceSelectionListener {
        void onDeviceSelected(int devicePosition);

        void onDone();
    }

    @Override
    public void onSubscribed(int apiKey) {
        // Shows the loading dialog only when none is open, so repeated subscriptions do not stack
        // dialogs.
        if (getProgressDialog() == null) {
            showProgress(getString(R.string.loading));
        }
    }

    /**
     * Clearing listener stops callbacks to the detached host.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    public AddNewDeviceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host does not implement
        // DeviceSelectionListener.
        listener = (DeviceSelectionListener) context;
    }

    @Override
    public void onResponse(BaseResponseModel baseResponse) {
        baseResponse.getApiKey();
        // While the fragment is not visible nothing happens, so a late response neither hides the
        // progress nor advances the chain.
        if (getIsVisible()) {
            dismissProgressBar();
            baseResponse.toString();
            if (baseResponse.getApiKey() == 1016) {
                if (((AddNewDeviceResponse) baseResponse).isChangeIcon()) {
                    listener.onDone();
                } else {
                    // The handled entry is removed before searching again; without this,
                    // findSwitchDeviceIndex would return the same key and send it again. Example:
                    // keys 2 and 5 have icons, so 2 is sent and deleted, then 5 is sent and
                    // deleted, and the next search returns -1 and calls onDone.
                    devices.delete(selectedIndex);
                    sendIconChangeRequest();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NewDeviceRequestPresenter(0);
        // Hands this fragment to the presenter before any request is sent.
        presenter.onSuccess(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_new_device, container, false);

        ListView deviceListView = view.findViewById(R.id.device_list);
        deviceListView.setAdapter(new AutomationDeviceAdapter(devices, context, showTitle));
        deviceListView.setOnItemClickListener(this);
        doneButton = view.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(button -> listener.onDone());
        // Done starts hidden. Without a title it appears only when some device has a switch icon;
        // with a title it stays hidden and the header text is set instead.
        doneButton.setVisibility(View.GONE);
        if (!showTitle) {
            if (findSwitchDeviceIndex() != -1) {
                doneButton.setVisibility(View.VISIBLE);
            }
        } else {
            TextView title = view.findViewById(R.id.add_device_title);
            title.setText(R.string.msg_select_which_device);
        }
        return view;
    }

    public void sendIconChangeRequest() {
        selectedIndex = findSwitchDeviceIndex();
        if (selectedIndex == -1) {
            listener.onDone();
        } else if (selectedIndex != -1) {
            long primaryLocationId = AppHelper.getPrimaryDeviceId();
            AutomationDevice automationDevice = devices.get(selectedIndex);
            presenter.requestNewDevice(primaryLocationId,
                    automationDevice.mAutomationDeviceID,
                    automationDevice.mSelectedSwitchId, false);
        }
    }

    /**
     * Scans entries in SparseArray index order, which is ascending key order. It returns the key
     * (not the position) of the first entry whose mSwitchResIconId is not -1, or -1 when none
     * matches.
     */
    public int findSwitchDeviceIndex() {
        Object size = "0";
        if (devices != null) {
            size = Integer.valueOf(devices.size());
        }
        Objects.toString(size);
        for (int i = 0; i < devices.size(); i++) {
            int key = devices.keyAt(i);
            if (devices.get(key).mSwitchResIconId != -1) {
                return key;
            }
        }
        return -1;
    }

    @Override
    public void onResult(int statusCode, ApiFailedException apiException) {
        // On failure only the progress is dismissed and the listener is not called, so the request
        // chain stops here.
        int resultCode = apiException.resultCode;
        if (getIsVisible()) {
            dismissProgressBar();
        }
    }

    @Override
    public SubscriptionCallback getDeviceController() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reports the adapter position, which differs from a SparseArray key when the keys have
        // gaps.
        listener.onDeviceSelected(position);
    }
}
