/*
 * Shows the automation device list and keeps each row in step with request results. In
 * onCreateView it creates an AutomationDevicesPresenter, starts it and sets itself as that
 * presenter's view, and onDestroy stops it. loadDevices puts up the loading card and asks for
 * devices, and showDeviceList swaps back to the list once results or errors arrive. Responses,
 * failures and activity results change fields of the shared `devices` entries, such as
 * mUpdateStatus and switch state, and then redraw single adapter rows, some of them through two
 * Handlers. When there is no primary device id, or request 1002 fails, the fragment is replaced in
 * root_frame by AutomationNoDeviceFragment.
 */
package com.caldeto.tc2.automation.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.DeviceMap;
import com.caldeto.tc2.automation.common.data.model.Devices;
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceLiveRequest;
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest;
import com.caldeto.tc2.automation.common.data.model.response.AutomationResponseModel;
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.MainFragment;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import adapters.DeviceListAdapter;

import app.cache.CommonCache;
import app.automation.ui.AutomationDeviceItemProvider;
import app.automation.ui.AutomationDeviceListItem;
import automation2.AutomationDevicesPresenter;
import apierror.ApiFailedException;
import apierror.ParseDataException;
import app.util.AutomationUtil;
import app.helper.AppHelper;
import app.automation.AutomationManager;
import app.automation.RequestExecutor;
import mvp.Presenter;
import app.request2.TimeSyncRequest;
import app.response.DeviceLocationsResponse;
import session.SessionHelper;
import utils.AutomationUtils;
import app.subscription.RequestManager;
import app.ui.touch.ElevationTouchCallback;
import app.ui.base.BaseView;
import unnamed.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Contains automation devices summary view.
 */
public class AutomationSummaryFragment extends NestedFragment implements AutomationDeviceItemProvider, AutomationDeviceListItem, ActivityResultCallback, TC2Fragment {
    public static final int REQUEST_NONE = 0;

    /**
     * Set in onCreateView, and every cast to AutomationDevicesPresenter in this class depends on
     * that, so those paths need the view to have been created first.
     */
    public Presenter presenter;

    /**
     * Null means nothing is loaded yet: requestHandler's 888 branch shows the loading card only
     * then, and loadDevices then asks for a full device request. Loops in this class read it with
     * keys 0 to size-1.
     */
    public LongSparseArray<AutomationDevice> devices;

    /**
     * Rebuilt with two items on every click of the manage button, so no menu state survives
     * between clicks.
     */
    public PopupMenu popupMenu;

    public TCRecyclerView deviceList;

    public ImageView manageMenuButton;
    public LinearLayout deviceListLayout;
    public CardView loadingLayout;
    /**
     * Read from the ALREADY_DISPLAYED argument in onCreate; when true, resetPageViewTime reloads
     * the devices.
     */
    public boolean alreadyDisplayed = false;
    /**
     * Registered in onCreate, as the Activity Result API requires before the fragment is started;
     * postAuthCall uses it, and results come back to onActivityResult.
     */
    public ActivityResultLauncher<android.content.Intent> cdaActivityResultLauncher;

    /**
     * Rebuilt from scratch on each filterThermostats call.
     */
    public SparseArray<AutomationDevice> thermostatDevices;

    /**
     * Number of entries put into thermostatDevices by the last filterThermostats call.
     */
    public int deviceCount;

    public DeviceListAdapter adapter;
    /**
     * Restored from the "VeldetroGarageDoor" saved-state key in onCreate and written back in
     * onSaveInstanceState; when true, onResume starts polling with liveRequest.
     */
    public boolean hasVeldetroDoor;
    /**
     * Wall-clock milliseconds at onCreate.
     */
    public long openedTime;
    /**
     * showNoDeviceFragment clears it before collecting devices again.
     */
    public final SparseArray<AutomationDevice> newDevices = new SparseArray<>();
    /**
     * Stored in onAttach and used for toasts, the popup menu, the item divider and intents, so it
     * is null before the fragment is attached.
     */
    public Context context;

    /**
     * A single instance reused whenever polling starts, from onResume and from the 1013 failure
     * path.
     */
    public final TimeSyncRequest liveRequest = new TimeSyncRequest();
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the
     * fragment, so messages run later on that thread rather than inside the caller.
     */
    public final Handler requestHandler = new Handler(msg -> {
        switch (msg.what) {
            // Sent by onSubscribed when request 1002 is subscribed.
            case 888:
                // Show the loading view while no devices are loaded yet
                if (devices == null) {
                    BaseFragment.setViewVisibility(loadingLayout, View.VISIBLE);
                    BaseFragment.setViewVisibility(deviceListLayout, View.GONE);
                }
                break;
            case 666:
                // Sends a new TimeSyncRequest, not liveRequest, with the presenter's view cast
                // back to this class as the listener.
                AutomationDevicesPresenter devicesPresenter = (AutomationDevicesPresenter) presenter;
                RequestManager.INSTANCE.makeRequest(new TimeSyncRequest(), RequestExecutor.getInstance(),
                        (AutomationSummaryFragment) devicesPresenter.view);
                break;
            case 999:
                throw null;
            default:
                break;
        }
        // Returning true marks each message as handled by this callback.
        return true;
    });

    /**
     * Message 777 carries a thermostat result from onActivityResult. -1 is ignored so it never
     * reaches the default branch, which treats `what` as an adapter position to redraw.
     */
    public final Handler deviceUpdateHandler = new Handler(msg -> {
        switch (msg.what) {
            case -1:
                break;
            case 777:
                int adapterItemPosition = msg.getData().getInt("thermostat_adapter_list_item_position");

                AutomationDevice automationDeviceData;
                // On Android 13 (Tiramisu) and later the typed getParcelable overload is used;
                // older releases only have the untyped form.
                if (AppUtils.isTiramisuOrAbove()) {
                    automationDeviceData = msg.getData().getParcelable("thermostat_detail_fragment_intent_data", AutomationDevice.class);
                } else {
                    Bundle bundle = msg.getData();
                    automationDeviceData = bundle.getParcelable("thermostat_detail_fragment_intent_data");
                }
                // Overwrites the adapter item at the given position with the returned device and
                // redraws only that row.
                adapter.items.setValueAt(adapterItemPosition, automationDeviceData);
                adapter.notifyItemChanged(adapterItemPosition);

                break;
            default:
                // Any other message refreshes the item at the position given by the message
                adapter.notifyItemChanged(msg.what);
                break;
        }
        return true;
    });

    @Override
    public final void onLoadComplete() {
        // A startTime of 0 means no timing is running. Resetting it afterwards keeps a second
        // onLoadComplete from reporting the duration again.
        if (startTime != 0L) {
            AppHelper.trackEvent(getContext(), "Automation module", "Duration", AppUtils.getElapsedTime(startTime));
        }
        startTime = 0L;
    }

    @Override
    public final void onSubscribed(int requestId) {
        // Only request 1002 reacts; the loading view is switched through requestHandler, so the
        // change runs as a posted message.
        switch (requestId) {
            case 1002:
                requestHandler.sendEmptyMessage(888);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // The launcher uses StartActivityForResult, so the callback object is always an
        // ActivityResult.
        ActivityResult activityResult = (ActivityResult) result;
        Objects.toString(activityResult.getData());
        // A result without an intent or a missing requestCode extra reads as -1 and is ignored.
        // Only RESULT_OK results are handled.
        int requestCode = activityResult.getData() != null ? activityResult.getData().getIntExtra("requestCode", -1) : -1;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            switch (requestCode) {
                // The "code" extra from the partner screen becomes a GetWifiAuthTokenRequest, and
                // its response comes back to this fragment.
                case 997:
                    String partnerCode = activityResult.getData().getStringExtra("code");
                    GetWifiAuthTokenRequest loginRequest = new GetWifiAuthTokenRequest(partnerCode);
                    RequestManager.INSTANCE.makeRequest(loginRequest, RequestExecutor.getInstance(), this);
                    break;
                // The updated device and its list position are handed to deviceUpdateHandler as
                // message 777 instead of touching the adapter here; a missing position (-1) sends
                // nothing.
                case 500:
                    int adapterItemPosition = activityResult.getData().getIntExtra("thermostat_adapter_list_item_position", -1);

                    AutomationDevice automationDeviceData;
                    if (AppUtils.isTiramisuOrAbove()) {
                        automationDeviceData = activityResult.getData().getParcelableExtra("thermostat_detail_fragment_intent_data", AutomationDevice.class);
                    } else {
                        automationDeviceData = activityResult.getData().getParcelableExtra("thermostat_detail_fragment_intent_data");
                    }
                    if (adapterItemPosition != -1) {
                        Message message = new Message();
                        message.what = 777;
                        Bundle bundle = new Bundle();
                        bundle.putInt("thermostat_adapter_list_item_position", adapterItemPosition);
                        bundle.putParcelable("thermostat_detail_fragment_intent_data", automationDeviceData);
                        message.setData(bundle);
                        deviceUpdateHandler.sendMessage(message);
                    }
                    break;
                // Both codes reload the whole device list; postAuthCall launches with 1000.
                case 1000:
                case 1111:
                    ((AutomationDevicesPresenter) presenter).requestDevices();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final BaseView getDeviceItem() {
        // The fragment is itself the BaseView that item providers receive.
        return this;
    }

    /**
     * An August lock whose partner sign-in expired: the partner devices screen opens so the account
     * can be linked again, and the device list reloads when it comes back (request 1000).
     */
    @Override
    public final void postAuthCall(AlteTecView view) {
        // StartActivityForResult has no request code, so one travels as an intent extra;
        // onActivityResult can match it only if the launched activity returns it in its result
        // data.
        android.content.Intent intent = new android.content.Intent(context, AddNewPartnerDeviceActivity.class);
        intent.putExtra("requestCode", 1000);
        cdaActivityResultLauncher.launch(intent);
    }

    @Override
    public final boolean onError(int reqId, Exception exception) {
        // Before any other handling, every entry read with keys 0 to size-1 gets mUpdateStatus 3,
        // the same value handleRequestError gives a failing device, and the whole list is redrawn.
        if (devices != null && devices.size() > 0) {
            for (int key = 0; key < devices.size(); key++) {
                devices.get(key).mUpdateStatus = 3;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Parse failures of request 104 need no further error handling
        if (reqId == 104
                && (exception instanceof ParseDataException || (exception.getCause() != null && exception.getCause() instanceof ParseDataException)))
            return true;

        return super.onError(reqId, exception);
    }

    @Override
    public final void onResponse(BaseResponseModel responseModel) {
        // Any AutomationResponseModel first updates its own device: type 5 gets mUpdateStatus 1
        // and every other type gets 2. This runs even when the fragment is not visible.
        DeviceMap deviceMap = null;
        int apiKey = responseModel.getApiKey();
        if (responseModel instanceof AutomationResponseModel) {
            AutomationResponseModel automationResponseModel = (AutomationResponseModel) responseModel;
            deviceMap = findDeviceMap(automationResponseModel.getAutomationDeviceID());
            if (deviceMap != null) {
                AutomationDevice automationDevice = deviceMap.getDevice();
                if (automationDevice.mAutomationDeviceType == 5)
                    deviceMap.getDevice().mUpdateStatus = 1;
                else
                    deviceMap.getDevice().mUpdateStatus = 2;
            }
        }
        // When not visible, the status changes stay in the device objects, but no row is redrawn
        // and the 104 and 1029 follow-up requests are not sent.
        if (getIsVisible()) {
            showDeviceList();
            switch (apiKey) {
                // Two passes over the response. The first only decides whether anything changed;
                // the second writes the door data into the list.
                case 104:
                    DeviceLocationsResponse response = (DeviceLocationsResponse) responseModel;

                    // Checks whether any garage door reports a state that differs from the list
                    boolean isValidSync = false;
                    for (DeviceLocationInfo deviceLocationInfo : response.deviceLocations) {
                        for (Devices devices : deviceLocationInfo.getDevices()) {
                            VeldetroGarageDoorInfo garageDoorInfo = (VeldetroGarageDoorInfo) devices.getBaseDeviceInfo();
                            if (garageDoorInfo.getDeviceConfiguration().getConfigState() == 1) {
                                DeviceMap garageDoorMap = findDeviceMap(garageDoorInfo.getDeviceConfiguration().getDeviceID());
                                if (garageDoorMap != null) {
                                    AutomationSwitch automationSwitch = (AutomationSwitch) garageDoorMap.getDevice();
                                    int doorState = AutomationUtil.getGarageDoorSwitchState(garageDoorInfo.getDoorState());
                                    LongSparseArray<Integer> pendingStates = AutomationManager.INSTANCE.getRetryCounts();
                                    Integer pendingState = pendingStates.get(automationSwitch.mSwitchID);
                                    // Trace for a configured door that is in the list: connection
                                    // "no" with the switch already at 4 is skipped. A changed
                                    // online flag is stored and counts as a change. Equal door and
                                    // switch states drop a pending entry that disagrees with the
                                    // switch and are skipped. A difference with no pending entry
                                    // counts as a change. Example: switch state 1, door maps to 0,
                                    // nothing pending, so isValidSync becomes true.
                                    if (garageDoorInfo.getConnectionStatus().equalsIgnoreCase("no")) {
                                        if (automationSwitch.mSwitchState == 4) {
                                            continue;
                                        }
                                    } else if (automationSwitch.isVeldetroGCOnline != garageDoorInfo.isOnline()) {
                                        automationSwitch.isVeldetroGCOnline = garageDoorInfo.isOnline();
                                    } else {
                                        int switchState = automationSwitch.mSwitchState;
                                        if (doorState == switchState) {
                                            if (pendingState != null && pendingState.intValue() != automationSwitch.mSwitchState) {
                                                pendingStates.remove(automationSwitch.mSwitchID);
                                            }
                                            continue;
                                        }
                                        // A pending entry that matches the new door state is
                                        // removed. In either case the break leaves this location's
                                        // device loop without counting a change, and the next
                                        // location is checked.
                                        if (pendingState != null) {
                                            if (pendingState.intValue() == doorState) {
                                                pendingStates.remove(automationSwitch.mSwitchID);
                                            }
                                            break;
                                        }
                                    }
                                    isValidSync = true;
                                    // One change is enough to start the second pass; the break
                                    // only ends the current location's device loop.
                                    break;
                                }
                            }
                        }
                    }
                    if (isValidSync) {
                        // Each configured door found in the list is written back. Offline sets
                        // mAutomationDeviceStatusID to 1. Connection "no" gives state 4 with
                        // status 2. Otherwise "closed" gives 0/2, "moving" 3/1 and "open" 1/2. Any
                        // other door string leaves the switch as it was, but its row is still
                        // redrawn.
                        for (DeviceLocationInfo deviceLocationInfo : response.deviceLocations) {
                            for (Devices devices : deviceLocationInfo.getDevices()) {
                                VeldetroGarageDoorInfo garageDoorInfo = (VeldetroGarageDoorInfo) devices.getBaseDeviceInfo();
                                if (garageDoorInfo.getDeviceConfiguration().getConfigState() == 1) {
                                    DeviceMap garageDoorMap = findDeviceMap(garageDoorInfo.getDeviceConfiguration().getDeviceID());
                                    if (garageDoorMap != null) {
                                        AutomationSwitch automationSwitch = (AutomationSwitch) garageDoorMap.getDevice();
                                        if (!garageDoorInfo.isOnline()) {
                                            automationSwitch.mAutomationDeviceStatusID = 1;
                                        } else {
                                            if (garageDoorInfo.getConnectionStatus().equalsIgnoreCase("no")) {
                                                garageDoorMap.getDevice().mUpdateStatus = 2;
                                                automationSwitch.mSwitchState = 4;
                                            } else {
                                                switch (garageDoorInfo.getDoorState()) {
                                                    case "closed":
                                                        garageDoorMap.getDevice().mUpdateStatus = 2;
                                                        automationSwitch.mSwitchState = 0;
                                                        break;
                                                    case "moving":
                                                        garageDoorMap.getDevice().mUpdateStatus = 1;
                                                        automationSwitch.mSwitchState = 3;
                                                        break;
                                                    case "open":
                                                        garageDoorMap.getDevice().mUpdateStatus = 2;
                                                        automationSwitch.mSwitchState = 1;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                        //refresh the updated item
                                        adapter.notifyItemChanged(garageDoorMap.getPosition());
                                    }
                                }
                            }
                        }
                    }
                    // Sent after every 104 response, whether or not the doors changed, using the
                    // primary device id and the presenter's view as listener.
                    AutomationDevicesPresenter automationPresenter = (AutomationDevicesPresenter) presenter;
                    AutomationDeviceLiveRequest liveDeviceRequest = new AutomationDeviceLiveRequest(SessionHelper.getPrimaryDeviceId());
                    RequestManager.INSTANCE.makeRequest(liveDeviceRequest, RequestExecutor.getInstance(),
                            (AutomationSummaryFragment) automationPresenter.view, true);
                    break;
                case 1029:
                    // Marks the selected location armed in the shared cache, then reloads the
                    // devices so the list reflects it.
                    CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), true);
                    ((AutomationDevicesPresenter) presenter).requestDevices();
                    break;
                default:
                    break;
            }

            // The device matched by the first step gets a toast unless it is type 5 or a panel is
            // connected, and its row is redrawn.
            if (deviceMap != null) {
                if (deviceMap.getDevice().mAutomationDeviceType != 5 && !AutomationUtils.isPanelConnected()) {
                    Toast.makeText(context, getString(R.string.msg_command_sent_this), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyItemChanged(deviceMap.getPosition());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "Devices PL" latency timer starts on every creation, including re-creation after a
        // configuration change.
        LatencyTracker.INSTANCE.startTimer("Devices PL");
        // Obtain arguments from the previous screen
        Bundle extras = getArguments();
        if (extras != null) {
            this.alreadyDisplayed = extras.getBoolean("ALREADY_DISPLAYED", false);
        }
        // False on first creation, when there is no saved state.
        this.hasVeldetroDoor = savedInstanceState != null && savedInstanceState.getBoolean("VeldetroGarageDoor");
        openedTime = System.currentTimeMillis();
        cdaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final void resetPageViewTime() {
        super.resetPageViewTime();
        // Reloads only when the argument flag was set or the shared cache reports an update.
        if (alreadyDisplayed || CommonCache.getInstance().updated) {
            loadDevices();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.automation_summary_layout, container, false);
        // A new presenter is made for each view. It is started before being linked to this
        // fragment, and onDestroy stops it.
        AutomationDevicesPresenter automationPresenter = new AutomationDevicesPresenter();
        this.presenter = automationPresenter;
        automationPresenter.onStart();
        Objects.toString(presenter);
        // Set this instance as the presenter's view
        ((AutomationDevicesPresenter) presenter).view = this;

        deviceList = rootView.findViewById(R.id.automation_summary_list);
        loadingLayout = rootView.findViewById(R.id.automation_loading_layout);
        deviceListLayout = rootView.findViewById(R.id.device_list_layout);

        manageMenuButton = rootView.findViewById(R.id.automation_manage_device_menu);
        RecyclerViewHelper.setupLinearLayout(RecyclerView.VERTICAL, deviceList);
        // The context here comes from onAttach, which runs before onCreateView.
        deviceList.addItemDecoration(new TCItemDividerDecorationHorizontal(context, null));

        // AppUtils decides whether the device menu button is shown at all.
        manageMenuButton.setVisibility(AppUtils.shouldHideDeviceMenu() ? View.GONE : View.VISIBLE);
        manageMenuButton.setOnClickListener(v -> {
            popupMenu = new PopupMenu(context, v);
            popupMenu.getMenu().add(android.view.Menu.NONE, R.id.add_or_remove_device, android.view.Menu.NONE, R.string.add_remove_devices);
            popupMenu.getMenu().add(android.view.Menu.NONE, R.id.change_device_icon, android.view.Menu.NONE, R.string.device_icons);
            // Item clicks go to ChangeDeviceMenuListener, which gets this fragment.
            popupMenu.setOnMenuItemClickListener(new ChangeDeviceMenuListener(this));
            popupMenu.show();
        });

        return rootView;
    }

    @Override
    public final void onRefreshPause() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Request callbacks are cleared while paused, so results that arrive in the meantime do
        // not reach this fragment.
        clearRequestCallbacks();
    }

    @Override
    public final void onResume() {
        // The pending API keys {3}, an empty pending request list and a null callback are set
        // before super.onResume, so they are in place when the base resume runs.
        ArraySet<Integer> requestIds = new ArraySet<>();
        requestIds.add(3);
        BaseRequestModel[] requests = new BaseRequestModel[0];
        setPendingApiKeys(requestIds);
        ArrayList<BaseRequestModel> initialRequests = new ArrayList<>();
        Collections.addAll(initialRequests, requests);
        setPendingRequests(initialRequests);
        setCallback(null);
        super.onResume();
        // Expects a parent fragment whose own parent is a MainFragment. The list is shown in any
        // case, but devices load only while the automation page is the current one.
        Fragment fragment = getParentFragment().getParentFragment();
        if (fragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fragment;
            showDeviceList();
            if (mainFragment.currentPosition == AppHelper.AUTOMATION_PAGE) {
                loadDevices();
            }
        }
        // Polling with the shared liveRequest resumes only when a Veldetro door was recorded.
        if (hasVeldetroDoor) {
            RequestExecutor executor = RequestExecutor.getInstance();
            startPolling(liveRequest, executor);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AutomationDevicesPresenter) presenter).onStop();
    }

    @Override
    public final void onOrientationChanged() {
        // While subscribed to 1002 the loading card stays up. Otherwise the adapter is attached
        // again and dragging and swiping are turned off.
        if (RequestManager.INSTANCE.hasSubscribed(1002, this)) {
            BaseFragment.setViewVisibility(loadingLayout, View.VISIBLE);
            BaseFragment.setViewVisibility(deviceListLayout, View.GONE);
        } else {
            if (deviceList != null) {
                deviceList.setAdapter(adapter);
                deviceList.bindAdapter(adapter, deviceList);
                ElevationTouchCallback touchCallback = deviceList.touchCallback;
                touchCallback.dragEnabled = false;
                touchCallback.swipeEnabled = false;
            }
        }
    }

    /** The root passes on the selection of the devices tab: the list loads as on a resume. */
    @Override
    public final void refresh() {
        onPendingResume();
    }

    @Override
    public final void onPendingResume() {
        // Works like onResume, but also requires the parent to be AutomationRootFragment and sets
        // no pending keys or requests.
        super.onPendingResume();
        Fragment fragment = getParentFragment();
        if (fragment instanceof AutomationRootFragment) {
            Fragment parent = fragment.getParentFragment();
            if (parent instanceof MainFragment) {
                MainFragment rootFragment = (MainFragment) parent;
                showDeviceList();
                if (rootFragment.currentPosition == AppHelper.AUTOMATION_PAGE) {
                    loadDevices();
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This key must match the one read in onCreate.
        outState.putBoolean("VeldetroGarageDoor", hasVeldetroDoor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRequestFailed(int reqId, ApiFailedException exception) {
        // Example: "12345: Device offline" gives the first token "12345" and device id 12345.
        // "abc: x" fails to parse, so the id stays null. A message without ':' is not tokenized.
        String message = exception.resultData;
        // A device related error message starts with the device id followed by ':'
        Long deviceId = null;
        if (message != null && message.contains(":")) {
            try {
                deviceId = Long.valueOf(new StringTokenizer(message, ":").nextToken().trim());
            } catch (RuntimeException e) {
                // Not a device id: the error is handled without one.
            }
        }
        handleRequestError(reqId, deviceId, exception);
    }

    public final void showNoDeviceFragment(String mesg, boolean display_msg, boolean isFromSwipeRefresh) {
        // Collect the devices of type 255 and 256 for the no device fragment
        Fragment fragmentNoDevice = (AutomationNoDeviceFragment) getParentFragment().getChildFragmentManager().findFragmentByTag("automation_no_device_fragment");
        // Cleared on every call. Devices of type 255 or 256 are collected only when display_msg is
        // true and are kept under their loop index.
        newDevices.clear();
        if (display_msg) {
            if (devices != null && devices.size() > 0) {
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).mAutomationDeviceType == 255 || devices.get(i).mAutomationDeviceType == 256) {
                        newDevices.put(i, devices.valueAt(i));
                    }
                }
            }
        }
        if (fragmentNoDevice == null) {
            Bundle bundle = new Bundle();
            fragmentNoDevice = new AutomationNoDeviceFragment();
            bundle.putString("no_device_error", mesg);
            bundle.putBoolean("has_new_device", display_msg);
            bundle.putBoolean("hide_add_device_button", isFromSwipeRefresh);
            bundle.putSparseParcelableArray("new_device_list", newDevices);
            fragmentNoDevice.setArguments(bundle);
        }
        // The transaction is committed only while the fragment is attached and resumed; otherwise
        // nothing is shown and the call has no effect beyond clearing newDevices.
        if (getActivity() != null) {
            if (isResumed()) {
                FragmentManager manager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.root_frame, fragmentNoDevice, "automation_no_device_fragment");
                transaction.commit();
            }
        }
    }

    public final void loadDevices() {
        // The loading card stays visible until a response or error calls showDeviceList. A null or
        // empty list needs a full request; otherwise the manager reloads the list it already
        // knows.
        long uID = SessionHelper.getPrimaryDeviceId();
        BaseFragment.setViewVisibility(loadingLayout, View.VISIBLE);
        BaseFragment.setViewVisibility(deviceListLayout, View.GONE);
        if (uID > 0) {
            AutomationDevicesPresenter devicesPresenter = (AutomationDevicesPresenter) presenter;
            boolean requireDevices = devices == null || devices.size() == 0;
            if (requireDevices) {
                devicesPresenter.requestDevices();
            } else {
                AutomationManager.loadDeviceList(true, true);
            }
            if (devicesPresenter.deviceList != null) {
                DeviceListAdapter deviceAdapter = ((AutomationSummaryFragment) devicesPresenter.view).adapter;
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A primary device id of 0 or less means no devices can be fetched, so the no-device
            // screen opens with the add message, no new-device list and the add button shown.
            showNoDeviceFragment(getString(R.string.msg_you_can_add_zwave), false, false);
        }
    }

    /**
     * Finds the device with the given id together with its position in the list
     */
    public final DeviceMap findDeviceMap(long id) {
        // Linear search over keys 0 to size-1. Only the first match is returned, with that loop
        // index as its position, and the result is null when the list is null or nothing matches.
        DeviceMap deviceMap = null;
        if (devices != null) {
            int deviceSize = devices.size();
            for (int i = 0; i < deviceSize; i++) {
                if (devices.get(i) != null) {
                    if (devices.get(i).mAutomationDeviceID == id) {
                        AutomationDevice automationDevice = devices.get(i);
                        deviceMap = new DeviceMap(i, automationDevice);
                        break;
                    }
                }
            }
        }
        return deviceMap;
    }

    public final void handleRequestError(int reqId, Long deviceId, ApiFailedException exception) {
        // A failed 1002 leaves the list screen for the no-device screen. Result code -7038 uses
        // the generic load message, any other the server text, and the add button is hidden.
        if (reqId == 1002) {
            showDeviceList();
            showNoDeviceFragment(-7038 == exception.resultCode ? getString(R.string.msg_unable_to_load_device) : exception.resultData, false, true);
        } else {
            // Other failures act only when a device id was parsed from the message; without one
            // they are ignored.
            if (deviceId == null) {
                return;
            }
            DeviceMap deviceMap = findDeviceMap(deviceId);
            if (deviceMap != null && deviceMap.getDevice() != null) {
                // The failure status is set even when the fragment is hidden, so the row shows it
                // on the next redraw.
                deviceMap.getDevice().mUpdateStatus = 3;
                if (getIsVisible()) {
                    showDeviceList();
                    String deviceName = deviceMap.getDevice().mAutomationDeviceName;
                    switch (reqId) {
                        case 1013:
                            // For a type 5 device, polling restarts. Result code -18005 shows the
                            // long "cannot be" toast and skips the generic toast; any other code
                            // falls through to it.
                            if (deviceMap.getDevice().mAutomationDeviceType == 5) {
                                RequestExecutor executor = RequestExecutor.getInstance();
                                startPolling(liveRequest, executor);
                                if (exception.resultCode == -18005) {
                                    Toast.makeText(context,
                                            String.format(getString(R.string.msg_device_cannot_be), deviceName),
                                            Toast.LENGTH_LONG).show();
                                    break;
                                }
                            }
                            Toast.makeText(context,
                                    String.format(getString(R.string.msg_device_not_responding_please), deviceName),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 96:
                        case 1015:
                            Toast.makeText(context,
                                    String.format(requireContext().getString(R.string.msg_device_not_responding_please), deviceName),
                                    Toast.LENGTH_SHORT).show();
                            // Replace the failed device with the presenter's thermostat data
                            long id = deviceId;
                            devices.removeAt(deviceMap.getPosition());
                            AutomationThermostat thermostat = ((AutomationDevicesPresenter) presenter).thermostatList.get(id);
                            devices.put(deviceMap.getPosition(), thermostat);
                            break;
                        default:
                            Toast.makeText(context,
                                    String.format(getString(R.string.msg_device_not_responding_please), deviceName),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Only the failing device's row is redrawn.
                    adapter.notifyItemChanged(deviceMap.getPosition());
                }
            }
        }
    }

    /**
     * Hides the loading view and shows the device list
     */
    public final void showDeviceList() {
        BaseFragment.setViewVisibility(loadingLayout, View.GONE);
        BaseFragment.setViewVisibility(deviceListLayout, View.VISIBLE);
    }

    /**
     * Collects the devices of types 100 to 108, 200 and 201, keyed by their position.
     *
     * @return SparseArray of type AutomationDevice
     */
    public final SparseArray<AutomationDevice> filterThermostats() {
        // Example: types [100, 5, 201] under keys 0 to 2 give entries at keys 0 and 2 and a
        // deviceCount of 2. Both fields are reset first, so repeated calls never add up.
        deviceCount = 0;
        thermostatDevices = new SparseArray<>();
        if (devices != null && devices.size() > 0) {
            for (int count = 0; count < devices.size(); count++) {
                switch (devices.get(count).mAutomationDeviceType) {
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 200:
                    case 201:
                        thermostatDevices.put(count, devices.get(count));
                        deviceCount++;
                        break;
                    default:
                        break;
                }
            }
        }
        return thermostatDevices;
    }
}
