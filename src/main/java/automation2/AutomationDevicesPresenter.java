/*
 * Turns a device-list response from the automation service into the summary screen's state, and
 * relays device errors and updates to that screen. onDeviceResponse copies the devices into the
 * shared AutomationManager2.devices list. It then scans them to start live polling or record
 * thermostat zone counts, and chooses between the device list and a no-device message. Every
 * callback casts view to AutomationSummaryFragment, so view must hold that fragment before any
 * response arrives. onStart and onStop add and remove this presenter in
 * AutomationManager2.listeners, which is the set that delivers these callbacks.
 */
package automation2;

import android.util.LongSparseArray;
import android.widget.Toast;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.automation.common.data.model.DeviceMap;
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat;
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;

import adapters.DeviceListAdapter;
import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import automation.AutomationListener;
import app.automation.AutomationManager;
import app.automation.AutomationManager2;
import app.automation.RequestExecutor;
import app.automation.ui.AutomationDeviceListItem;
import app.contract2.ViewHolderCallback;
import app.helper.AppHelper;
import presenter.BaseAlarmPresenter;
import app.subscription.RequestManager;
import app.ui.base.BaseView;
import unnamed.MiscUtils;
import utils.AutomationUtils;
import unnamed.SdkHelpers;

public final class AutomationDevicesPresenter extends BaseAlarmPresenter implements ViewHolderCallback, AutomationListener {

    /**
     * Set from outside this class and cast to AutomationSummaryFragment by every callback below.
     */
    public AutomationDeviceListItem view;
    /**
     * Replaced wholesale on each device response; nothing here merges old and new lists.
     */
    public LongSparseArray<AutomationDevice> deviceList;
    public final LongSparseArray<AutomationThermostat> thermostatList = new LongSparseArray<>();

    @Override
    public final void onSubscribed(int activityId) {
        ((AutomationSummaryFragment) this.view).onSubscribed(activityId);
    }

    /**
     * Recovers an optional device id from the error text before handing it to the fragment, so the
     * fragment can tie the failure to one row.
     */
    @Override
    public final void onDeviceError(int requestId, ApiFailedException error) {
        AutomationSummaryFragment fragment = (AutomationSummaryFragment) this.view;
        String errorMsg = error.resultData;
        Long deviceId = null;
        // Only the text before the first colon is read as the id, so "42: timeout" gives 42; text
        // with no colon leaves the id null.
        if (errorMsg.contains(":")) {
            deviceId = Long.valueOf(new StringTokenizer(errorMsg, ":").nextToken().trim());
        }
        Long id = deviceId;
        fragment.handleRequestError(requestId, id, error);
    }

    @Override
    public final void onDeviceResponse(AutomationDeviceResponse response) {
        // Keyed by device id; the loop below copies values in index order, so the shared list
        // follows the sparse array's key order.
        deviceList = response.getDeviceList();

        // Update the current list of devices in the singleton
        ArrayList<AutomationDevice> tempList = new ArrayList<>();
        int len = deviceList.size();
        for (int index = 0; index < len; index++) {
            tempList.add(deviceList.valueAt(index));
        }

        // Other code reading AutomationManager2.devices sees this replacement list after every
        // response, even when the screen ends up showing a message.
        AutomationManager2.devices = tempList;

        LongSparseArray<AutomationDevice> itemList = response.getDeviceList();
        AutomationSummaryFragment sf = (AutomationSummaryFragment) this.view;

        boolean hideLiveView = false;
        sf.showDeviceList();

        // The scan stops at the first device of type 255 or 256
        for (int position = 0; position < itemList.size(); position++) {
            AutomationDevice device = itemList.get(itemList.keyAt(position));
            int deviceType = device.mAutomationDeviceType;
            if (deviceType == 255 || deviceType == 256) {
                // The list is hidden only when the fragment has not already been displayed; once
                // alreadyDisplayed is true, a 255/256 device no longer hides anything.
                hideLiveView = !sf.alreadyDisplayed;
                break;
            }
            // The hasVeldetroDoor flag makes polling and the live request start at most once per
            // fragment, even across repeated responses.
            if (deviceType == 5 && !sf.hasVeldetroDoor) {
                sf.hasVeldetroDoor = true; // to make sure we start this once
                sf.startPolling(sf.liveRequest, RequestExecutor.getInstance());
                RequestManager.INSTANCE.makeRequest(sf.liveRequest, RequestExecutor.getInstance(), sf);
            }
            if (device.mAutomationDeviceType == 4) {
                String deviceKey = String.valueOf(device.mDeviceID);
                // The device id string serves as a once-only preference key, so the zone-count
                // event is tracked a single time per thermostat id.
                if (!PreferenceHelper.getBooleanPref(sf.context, deviceKey)) {
                    // Type 4 devices are assumed to be CarrierThermostat instances; any other
                    // class here throws ClassCastException.
                    CarrierThermostat thermostat = (CarrierThermostat) device;
                    ArrayList zones = thermostat.getZones();
                    zones.size();
                    String thermostatKey = String.valueOf(thermostat.mDeviceID);
                    PreferenceHelper.putBooleanPref(sf.context, thermostatKey, true);
                    MiscUtils.trackEvent("Carrier Zones", String.valueOf(zones.size()), sf.context, "Carrier Zones");
                }
            }
        }
        boolean listShown = true;
        // Four outcomes: a non-empty, unhidden list is shown; hidden for a non-guest shows the
        // one-or-more message; hidden for a guest still shows the list; anything else, such as an
        // empty list, shows the no-automation message.
        if (itemList.size() > 0 && !hideLiveView) {
            sf.devices = itemList;
            DeviceListAdapter d = sf.adapter;
            // The adapter and its touch helper are built once, with drag and swipe off; later
            // responses only swap items and redraw.
            if (d == null) {
                d = new DeviceListAdapter(sf.context, sf.devices, sf);
                sf.adapter = d;
                sf.deviceList.setAdapter(d);
                sf.deviceList.setupTouchHelper(sf.adapter, sf.deviceList);
                sf.deviceList.touchCallback.dragEnabled = false;
                sf.deviceList.touchCallback.swipeEnabled = false;
            } else {
                d.items = itemList;
                d.notifyDataSetChanged();
            }
            sf.devices = itemList;
        } else if (hideLiveView && !com.caldeto.tc2.core.utils.AppUtils.isGuestUser()) {
            sf.devices = itemList;
            sf.showNoDeviceFragment(sf.getString(R.string.msg_you_have_one_or), true, false);
            listShown = false;
        } else if (hideLiveView && com.caldeto.tc2.core.utils.AppUtils.isGuestUser()) {
            sf.devices = itemList;
            DeviceListAdapter deviceListAdapter = sf.adapter;
            if (deviceListAdapter == null) {
                deviceListAdapter = new DeviceListAdapter(sf.context, sf.devices, sf);
                sf.adapter = deviceListAdapter;
                sf.deviceList.setAdapter(deviceListAdapter);
                sf.deviceList.setupTouchHelper(sf.adapter, sf.deviceList);
                sf.deviceList.touchCallback.dragEnabled = false;
                sf.deviceList.touchCallback.swipeEnabled = false;
            } else {
                deviceListAdapter.items = itemList;
                deviceListAdapter.notifyDataSetChanged();
            }
            sf.devices = itemList;
        } else {
            sf.showNoDeviceFragment(sf.getString(R.string.msg_there_are_no_automation), false, false);
            listShown = false;
        }

        // Door status and the menu button are refreshed only when the list is on screen, because
        // findDeviceMap and notifyItemChanged work on the list rows.
        if (listShown) {
            for (int index = 0; index < itemList.size(); index++) {
                AutomationDevice device = itemList.get(itemList.keyAt(index));
                if (device.mAutomationDeviceType == 5) {
                    DeviceMap deviceMap = sf.findDeviceMap(device.mAutomationDeviceID);
                    if (deviceMap != null) {
                        // A remote close state of 0 forces update status 2 and switch state 4;
                        // otherwise switch state 3 gives status 1 and any other state gives 2.
                        if(deviceMap.getDevice().mRemoteCloseState == 0)
                        {
                            deviceMap.getDevice().mUpdateStatus = 2;
                            AutomationDevice thisDevice = deviceMap.getDevice();
                            AutomationSwitch switchDevice = (AutomationSwitch) thisDevice;
                            switchDevice.mSwitchState = 4;
                        }
                        else if (((AutomationSwitch) deviceMap.getDevice()).mSwitchState == 3) {
                            deviceMap.getDevice().mUpdateStatus = 1;
                        } else {
                            deviceMap.getDevice().mUpdateStatus = 2;
                        }
                        sf.adapter.notifyItemChanged(deviceMap.getPosition());

                    }
                }
            }

            sf.filterThermostats();

            // 4 and 0 are View.INVISIBLE and View.VISIBLE. For example, a non-guest with the
            // manage-devices feature off and deviceCount 0 gets 4, so the button is hidden.
            int visibility = com.caldeto.tc2.core.utils.AppUtils.isGuestUser() || (!AppHelper.isFeatureEnabled("IsManageDevicesSupported") && sf.deviceCount <= 0) ? 4 : 0;
            sf.manageMenuButton.setVisibility(visibility);
            // A hidden button also loses its click listener, so it cannot fire while invisible.
            if (sf.manageMenuButton.getVisibility() == 4) {
                sf.manageMenuButton.setOnClickListener(null);
            }
        }
        LatencyTracker.INSTANCE.getClass();

        // Latency and load time are reported after every response, whichever branch was taken
        // above.
        LatencyTracker.INSTANCE.reportLatency(sf.context, "Devices PL");

        AnalyticsHelper.trackEvent(sf.context, "Load Time", SdkHelpers.buildMap("Module", "Automation", "Time", DeviceUtils.getElapsedTime(sf.openedTime)));
    }

    /**
     * Reacts to one device changing state, and does nothing while the fragment is not visible.
     */
    @Override
    public final void onDeviceUpdated(AutomationDevice device) {
        AutomationSummaryFragment sf = (AutomationSummaryFragment) this.view;
        if (sf.getIsVisible()) {

            DeviceMap deviceMap = sf.findDeviceMap(device.mAutomationDeviceID);
            if (deviceMap != null) {
                // For type 5 the live request is re-sent with a 10000 ms timeout; for other types
                // a toast appears only when AutomationUtils reports no panel connection.
                if (deviceMap.getDevice().mAutomationDeviceType == 5 ){
                    sf.sendRequestWithTimeout(sf.liveRequest, RequestExecutor.getInstance(), 10000L);
                } else if(deviceMap.getDevice().mAutomationDeviceType != 5 && !AutomationUtils.isPanelConnected()) {
                    Toast.makeText(sf.context, sf.getString(R.string.msg_command_sent_this), Toast.LENGTH_SHORT).show();
                }
                // The row is redrawn whenever the device is found, even when no request or toast
                // was triggered.
                sf.adapter.notifyItemChanged(deviceMap.getPosition());
            }
        }
    }

    @Override
    public final BaseView getView() {
        return view;
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Registration is what delivers the callbacks above; HashSet keeps a repeated onStart from
        // adding this presenter twice.
        AutomationManager2.listeners.add(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AutomationManager2 manager = AutomationManager2.INSTANCE;

        manager.getClass();

        HashSet<AutomationListener> listeners = AutomationManager2.listeners;

        // Removing the presenter on stop keeps a stopped screen from receiving device callbacks.
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
    }

    /**
     * Starts two loads: an AutomationDeviceRequest for the primary device id, answered to
     * AutomationManager2, and a list load through AutomationManager.
     */
    public final void requestDevices() {

        AutomationManager2 manager = AutomationManager2.INSTANCE;
        manager.getClass();

        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.makeRequest(new AutomationDeviceRequest(AppHelper.getPrimaryDeviceId()), RequestExecutor.getInstance(), manager);

        AutomationManager automationManager = AutomationManager.INSTANCE;
        automationManager.getClass();

        AutomationManager.loadDeviceList(true, true);
    }
}
