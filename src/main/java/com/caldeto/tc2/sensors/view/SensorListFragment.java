/*
 * Lists the zones (sensors) of a comma-separated set of partitions and sends bypass, clear-bypass
 * and custom-arm commands for them. Zones come from the "sensor_list" argument or from an api-97
 * FilterSensorListRequest. sortAndFilterSensors sorts them into section lists by groupBy, and
 * applySensorsToAdapter flattens those lists into adapter rows, marking headers and the footer
 * with negative zone ids. The three selection sets are handed to the adapter by reference and read
 * back when a command is built. A command goes either straight to RequestManager or first through
 * KeyPadActivity, whose result comes back in onActivityResult. Responses that arrive while the
 * fragment is hidden set hasPendingUpdate, and onResume then queues a regroup on refreshHandler.
 */
package com.caldeto.tc2.sensors.view;

import android.content.DialogInterface;
import android.os.Parcel;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SwitchCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.sensors.FilterSensorListRequest;
import com.caldeto.tc2.core.data.model.response.sensors.FilterSensorListResponse;
import com.caldeto.tc2.core.utils.SortComparator;
import com.caldeto.tc2.core.utils.ZoneInfoDescComparator;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCDividerItemDecorationHorizontal;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.keypad.view.KeyPadActivity;

import app.homecard.HomeDataManager;

import app.request3.ZoneUpdateRequest;
import app.panel2.PanelStatusManager;
import app.request3.IdSetRequest;
import app.request3.ZoneData;
import app.request3.LocationSessionRequest;

import java.util.ArrayList;
import java.util.Collections;


import app.adapter.AppConfig;

import androidx.activity.result.ActivityResultCallback;
import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import location.GeofenceSync;
import app.helper.AppHelper;
import app.config.ConnectionIds;
import app.cardbrand.HelpLauncher;
import app.sensor.detail.BypassPresenter;
import mvp.Presenter;
import app.sensor.view.SensorListView;
import app.subscription.RequestManager;
import viewutils.ViewFinder;

/**
 * The {@link BaseFragment} subclass which lists the sensors of the selected partitions and offers
 * bypass, clear bypass and custom arm actions for them.
 */
public class SensorListFragment extends BaseFragment
        implements SensorListView, View.OnClickListener, SensorListAdapter.SensorListHost, ActivityResultCallback
{

    /**
     * Assigned to throwaway locals in the branches that deliberately take no action, such as the
     * delay switch listener and unknown menu items.
     */
    public static final int NO_OP_CODE = 0;
    /**
     * Read by armSensors as both ZoneData.startIndex and the partition argument of
     * ZoneUpdateRequest; nothing in this class changes it from -1.
     */
    public int armPartitionId = -1;
    /**
     * Partition ids parsed from partitionIds in onCreateView. It stays null when partitionIds is
     * empty, which is why updateBypassButton checks partitionIds.length() before iterating it.
     */
    public ArrayList<Integer> bypassIdList;
    /**
     * Set in onAttach and used for string lookups, the adapter, the popup menu and the keypad
     * intents.
     */
    public Context context;
    public Button clearAllButton;
    public View completeListLayout;
    /**
     * From the bypass-info argument; when true, showSensorList shows the info text in place of the
     * complete list layout.
     */
    public boolean showBypassInfo;
    public Button bypassButton;
    public TextView learnMoreLink;
    /**
     * Created in onCreate with this fragment as its view; updateBypassButton stores its result in
     * presenter.selectedIds and reads back presenter.view.
     */
    public BypassPresenter presenter;
    /**
     * Built once in onCreateView and kept across view re-creation because the instance is
     * retained; onCreateView then only re-attaches it.
     */
    public SensorListAdapter adapter;
    /** The name order the sort header switched to last; copied to the adapter before a refresh. */
    public boolean sortAscending = true;
    public RecyclerView recyclerView;

    /**
     * Arming button
     */
    public View armButton;
    /**
     * Arming delay switch
     */
    public SwitchCompat armDelaySwitch;
    /**
     * Label of the arming delay switch
     */
    public View delaySwitchTextView;
    /**
     * Comma separated partition ids of the listed sensors
     */
    public String partitionIds;
    /**
     * Whether the list is shown for custom arming
     */
    public boolean isCustomArm;

    /**
     * Zones chosen for bypass; handed to the adapter as selectedIds. bypassSensors merges it with
     * clearSensorIds into a single request.
     */
    public final ArraySet<Integer> bypassSensorIds = new ArraySet<>();
    /**
     * Handed to the adapter as lockedIds; a non-empty set alone is enough to enable the bypass
     * button.
     */
    public final ArraySet<Integer> armedSensorIds = new ArraySet<>();
    /**
     * Handed to the adapter as disabledIds and merged with bypassSensorIds when the bypass request
     * is built.
     */
    public final ArraySet<Integer> clearSensorIds = new ArraySet<>();
    /**
     * The full zone list, taken from arguments or from an api-97 response. Null means not yet
     * loaded: resetPageViewTime, onResume and the retry button then issue a request instead of
     * drawing rows.
     */
    public ArrayList<ZoneInfo> zoneList;
    /**
     * Filled with the eligible zones for grouping 3 and with every zone for groupings 1 and 2.
     * applySensorsToAdapter shows it only when all section lists are empty, and
     * sortAndFilterSensors lets that happen only for grouping 3.
     */
    public final ArrayList<ZoneInfo> filteredZones = new ArrayList<>();
    /**
     * Status grouping: zones passing presenter.isBypassEligible1, sorted by zone status and shown
     * under header id -2.
     */
    public final ArrayList<ZoneInfo> windowZones = new ArrayList<>();
    /**
     * Status grouping: zones passing only presenter.isBypassEligible64, sorted by zone type id and
     * shown under header id -3; handed to the adapter as unfilteredZones.
     */
    public final ArrayList<ZoneInfo> faultedZones = new ArrayList<>();
    /**
     * Status grouping: zones passing presenter.isBypassEligibleMulti but not isBypassEligible1,
     * sorted by description and shown under header id -1; handed to the adapter as partitionZones.
     */
    public final ArrayList<ZoneInfo> openZones = new ArrayList<>();
    /**
     * Device type grouping: eligible zones whose device type text matches R.string.door ignoring
     * case, sorted by zone id and shown under header id -6.
     */
    public final ArrayList<ZoneInfo> doorZones = new ArrayList<>();
    /**
     * Device type grouping: eligible zones whose device type text matches R.string.window ignoring
     * case, sorted by zone id and shown under header id -7.
     */
    public final ArrayList<ZoneInfo> extraZones = new ArrayList<>();
    /**
     * Device type grouping: eligible zones with no device type text or any other text, sorted by
     * zone id and shown under header id -8.
     */
    public final ArrayList<ZoneInfo> otherZones = new ArrayList<>();
    /**
     * Replaced by a new list on each sortAndFilterSensors run with the zones whose isBypassed() is
     * true; armSensors sends it as ZoneData.zones.
     */
    public ArrayList<ZoneInfo> bypassedZones = new ArrayList<>();


    public boolean refreshEnabled = true;
    /**
     * The api-97 request. It is kept so onResume and onResponse can pass the same request to
     * sendRequest again.
     */
    public FilterSensorListRequest sensorRequest;


    /**
     * Grouping of the sensor list: 1 status, 2 device type, 3 name
     */
    public int groupBy;
    public TCTextView groupTypeTextView;
    public TCTextView bypassInfoTextView;
    public TCTextView noFilteredSensorTextView;
    /**
     * The "filter_sensor_list" argument, passed unchanged to every presenter eligibility check in
     * sortAndFilterSensors.
     */
    public int filterType;
    public View noSensorLayout;
    public RelativeLayout groupInfoLayout;
    public TextView noSensorsTitleView;
    public TextView noSensorsMessageView;
    public View noFilteredSensorLayout;
    /**
     * Built on the first tap of the group title or icon and reused afterwards. The visibility of
     * its third item is decided from zoneList only at that first build.
     */
    public PopupMenu groupPopupMenu;
    /**
     * The host activity, cast in onAttach; it is told when the group option should show or hide
     * and when the grouping changes.
     */
    public SensorListListener listener;
    /**
     * Starts KeyPadActivity for a user code; results arrive in onActivityResult, because this
     * fragment is the registered callback.
     */
    public ActivityResultLauncher<Intent> keypadLauncher;
    /**
     * The cast fails with ClassCastException unless the host activity implements
     * SensorListListener.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        listener = (SensorListListener) context;
    }

    @Override
    public final void onSubscribed(int reqCode) {
        // Only request codes 1008, 1009, 14 and 130 get a progress message; any other subscription
        // shows nothing here.
        switch (reqCode) {
            case 1008:
            case 1009:
                showProgress(getString(R.string.bypassing));
                break;

            case 14:
            case 130:
                showProgress(getString(R.string.clearing));
                break;
        }
    }

    @Override
    public final boolean onError(int apiKey, Exception exception) {
        // Set on every error, even while hidden. The next onResume then shows the failure empty
        // state unless an api-97 load is still running with no zones.
        hasPendingRequest = true;
        if (getIsVisible()) {
            dismissProgressBar();
            // Outside the visible branch nothing is reset, so a hidden bypass failure keeps its
            // selections until the next error, result or response.
            switch (apiKey) {
                case 97:
                    showEmptyState(true);
                    break;
                case 1008:
                case 1009:
                    // Keys 1008 and 1009 clear the adapter's busy flag and both selection sets on
                    // every outcome (error, result or response), then rebuild the rows so the
                    // cleared checks are drawn.
                    adapter.isBusy = false;
                    if (bypassSensorIds != null) {
                        bypassSensorIds.clear();
                    }
                    if (clearSensorIds != null) {
                        clearSensorIds.clear();
                    }
                    updateButtonsEnabled();
                    sortAndFilterSensors();
                    break;
            }
        }
        // Returning false here means the error is not marked as handled; BaseFragment's own
        // handling is reachable through callSuperOnError.
        return false;
    }

    public boolean hasPendingRequest;

    @Override
    public final void onResult(int apiKey, ApiFailedException ex) {
        // onResult marks a pending request just as onError does.
        int errorCode = ex.resultCode;
        hasPendingRequest = true;
        if (getIsVisible()) {
            dismissProgressBar();

            switch (apiKey) {
                case 97:
                    showEmptyState(true);
                    break;
                case 1008:
                case 1009:
                    // Result code -4114 gets a fixed message chosen by device class; any other
                    // code shows the server's resultData text as is.
                    if (ex.resultCode == -4114) {
                        if (DeviceUtils.isTablet()) {
                            showErrorDialog(getString(R.string.msg_we_are_unable_to_perform_your));
                        } else {
                            showErrorDialog(getString(R.string.msg_we_are_unable_to_perform));
                        }
                    } else {
                        showErrorDialog(ex.resultData);
                    }

                    if (bypassSensorIds != null) {
                        bypassSensorIds.clear();
                    }
                    if (clearSensorIds != null) {
                        clearSensorIds.clear();
                    }
                    adapter.isBusy = false;
                    updateButtonsEnabled();
                    sortAndFilterSensors();
                    break;
            }
        }
    }

    @Override
    public final void onResponse(BaseResponseModel response) {
        int apiKey = response.getApiKey();
        // Any response clears the failure flag, so onResume goes back to refreshing instead of
        // showing the error state.
        hasPendingRequest = false;
        if (getIsVisible()) {
            switch (apiKey) {
                case 97:
                    dismissProgressBar();
                    final FilterSensorListResponse sensorListResponse = (FilterSensorListResponse) response;
                    // A visible api-97 response with zones redraws the list and then passes
                    // sensorRequest to sendRequest again. A response without zones leaves zoneList
                    // as it was, so showEmptyState(false) shows the no-filtered layout when older
                    // zones exist, or the no-sensors layout when none do.
                    if (sensorListResponse.getZones() != null) {
                        zoneList = sensorListResponse.getZones().getZoneList();
                        refreshSensorList();
                        sendRequest(sensorRequest, HomeDataManager.getInstance());

                    } else {
                        showEmptyState(false);
                    }

                    break;
                case 1008:
                case 1009:
                    // On bypass success the confirmation dialog also rebuilds the rows, and the
                    // code below clears the selections and rebuilds them again so the cleared
                    // state is drawn.
                    String errorMsg = getString(R.string.msg_request_for_sensor);
                    showRequestSentDialog(errorMsg);

                    adapter.isBusy = false;
                    // Clear selected sensors after action
                    if (bypassSensorIds != null) {
                        bypassSensorIds.clear();
                    }

                    if (clearSensorIds != null) {
                        clearSensorIds.clear();
                    }
                    updateButtonsEnabled();
                    sortAndFilterSensors();
                    break;
            }
        } else {
            // While hidden, only the new zone list is stored; onResume sees hasPendingUpdate and
            // queues REFRESH_MESSAGE so the regroup runs once the fragment is back.
            hasPendingUpdate = true;
            if (response.getApiKey() == 97) {
                final FilterSensorListResponse sensorListResponse = (FilterSensorListResponse) response;
                if (sensorListResponse.getZones() != null) {
                    zoneList = sensorListResponse.getZones().getZoneList();
                }
            }
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    /**
     * Holds no state; armSensors reads armDelaySwitch.isChecked() directly when it builds the
     * command.
     */
    public final CompoundButton.OnCheckedChangeListener armDelayCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int ib = NO_OP_CODE;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BypassPresenter(this);
        // Keeping the instance across configuration changes preserves zoneList, the selection sets
        // and the adapter, which onCreateView depends on when it reuses the adapter.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when no arguments were supplied, so the
        // fragment must be created with a Bundle.
        this.showBypassInfo = requireArguments().getBoolean("com.caldeto.tc2.INTENT_DISPLAY_SENSOR_BYPASS_INFO");
        this.filterType = requireArguments().getInt("filter_sensor_list");
        this.partitionIds = requireArguments().getString("filter_partition_id");
        // Null when the caller passed no list; resetPageViewTime or onResume then loads it from
        // the server.
        this.zoneList = requireArguments().getParcelableArrayList("sensor_list");
        this.isCustomArm = requireArguments().getBoolean("sensor_arm_custom");

        // Defaults to grouping 1 (status) when the caller gives none.
        this.groupBy = requireArguments().getInt("GROUP_BY", 1);
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started.
        keypadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final void resetPageViewTime() {
        super.resetPageViewTime();
        // A custom-arm fragment without zones sends nothing here; onResume issues its
        // LocationSessionRequest instead.
        if (zoneList == null) {
            if (!isCustomArm) {
                // Sending sensor status request
                sensorRequest = new FilterSensorListRequest();
                sensorRequest.setPartitionIds(partitionIds);
                RequestManager.INSTANCE.makeRequest(sensorRequest, HomeDataManager.getInstance(), this);
            }
        } else {
            // With zones already present, stale selections of now-bypassed zones are dropped
            // before the rows are rebuilt.
            removeBypassedSensors();
            showSensorList();
            sortAndFilterSensors();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sensorListLayout = inflater.inflate(R.layout.fragment_sensor_list, container, false);
        // "-1" stands for all partitions of the current location
        if ("-1".equalsIgnoreCase(partitionIds)) {
            StringBuilder builder = new StringBuilder();
            Location location = AppHelper.getCurrentLocation();
            if (location != null) {
                SparseIntArray armStates = location.getPartitionArmMap();
                if (armStates != null) {
                    int size = armStates.size();
                    for (int i = 0; i < size; i++) {
                        builder.append(armStates.keyAt(i));
                        builder.append(",");
                    }
                }
            }
            String ids = builder.toString();
            // Every non-empty build ends in a comma and is at least two characters long, so the
            // length check also leaves an empty build as "".
            partitionIds = ids.length() > 1 ? ids.substring(0, ids.length() - 1) : ids;
        }
        // partitionIds must be non-null here; when it is empty, bypassIdList stays null and later
        // bypass checks are skipped.
        if (partitionIds.length() > 0) {
            ArrayList<Integer> idList = new ArrayList<>();
            if (!partitionIds.trim().isEmpty()) {
                // Each piece must be a plain integer with no spaces; "3,5" gives [3, 5], while "3,
                // 5" makes parseInt throw NumberFormatException.
                String[] ids = partitionIds.split(",");
                for (String id : ids) {
                    idList.add(Integer.valueOf(Integer.parseInt(id)));
                }
            }
            bypassIdList = idList;
        }
        bypassInfoTextView = sensorListLayout.findViewById(R.id.sensor_bypass_info_text_view);
        noFilteredSensorTextView = sensorListLayout.findViewById(R.id.no_filtered_sensor_found_text_view);


        if (showBypassInfo) {
            bypassInfoTextView.setVisibility(View.VISIBLE);
        }

        recyclerView = sensorListLayout.findViewById(R.id.sensor_list);
        completeListLayout = sensorListLayout.findViewById(R.id.complete_sensor_list_layout);
        noSensorLayout = sensorListLayout.findViewById(R.id.no_sensor_found_layout);
        noFilteredSensorLayout = sensorListLayout.findViewById(R.id.no_filtered_sensor_layout);
        noSensorLayout.findViewById(R.id.button_retry).setOnClickListener(this);
        clearAllButton = sensorListLayout.findViewById(R.id.clear_all_sensors_button);
        bypassButton = sensorListLayout.findViewById(R.id.bypass_sensors_button);
        armButton = sensorListLayout.findViewById(R.id.arm_sensors_button);
        final RelativeLayout bottomButtonBar = sensorListLayout.findViewById(R.id.bottom_button_bar);
        armDelaySwitch = sensorListLayout.findViewById(R.id.arm_delay_switch);
        delaySwitchTextView = sensorListLayout.findViewById(R.id.delay_switch_textview);

        groupInfoLayout = sensorListLayout.findViewById(R.id.sensor_group_by_info_layout);
        groupTypeTextView = sensorListLayout.findViewById(R.id.sensor_group_type_text_view);
        // Runs after groupTypeTextView is found, because setGroupTitle writes into it.
        setGroupTitle(groupBy);
        noSensorsTitleView = sensorListLayout.findViewById(R.id.no_sensors_title_text_view);
        noSensorsMessageView = sensorListLayout.findViewById(R.id.no_sensors_message_text_view);

        //set learn more button
        learnMoreLink = sensorListLayout.findViewById(R.id.learn_more_link);
        //set click listener
        learnMoreLink.setOnClickListener(this);

        bypassButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        armButton.setOnClickListener(this);
        sensorListLayout.findViewById(R.id.group_sensor_icon_image_view).setOnClickListener(this);
        groupTypeTextView.setOnClickListener(this);
        armDelaySwitch.setOnCheckedChangeListener(armDelayCheckListener);
        // Custom arm replaces the bypass and clear-all buttons with the arm button and the delay
        // switch; otherwise the opposite set is shown.
        if (isCustomArm) {
            armButton.setVisibility(View.VISIBLE);
            armButton.setEnabled(true);
            bypassButton.setVisibility(View.GONE);
            clearAllButton.setVisibility(View.GONE);
            armDelaySwitch.setVisibility(View.VISIBLE);
            delaySwitchTextView.setVisibility(View.VISIBLE);
        } else {
            armButton.setVisibility(View.GONE);
            bypassButton.setVisibility(View.VISIBLE);
            clearAllButton.setVisibility(View.VISIBLE);
            //Hide arm delay views
            armDelaySwitch.setVisibility(View.GONE);
            delaySwitchTextView.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // On a recreated view the retained adapter and zoneList are reused, so only the list or
        // empty state needs to be shown again; a first view waits for resetPageViewTime or
        // onResume to load rows.
        if (adapter == null) {
            adapter = new SensorListAdapter(this);
        } else {
            if (zoneList != null && zoneList.size() != 0) {
                showSensorList();
            } else {
                showEmptyState(false);
            }
        }

        // A new RecyclerView is inflated on each onCreateView, so adding the divider here gives
        // each view exactly one decoration.
        recyclerView.addItemDecoration(new TCDividerItemDecorationHorizontal(context, null));

        recyclerView.setAdapter(adapter);

        return sensorListLayout;
    }

    @Override
    public final void onOrientationChanged() {
        // Recomputes the clear-all button state and the bypass button's enabled flag for the
        // recreated view.
        updateBypassButton();
        updateButtonsEnabled();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any progress dialog is closed when the fragment pauses; onResume reopens one if a load
        // is still running.
        dismissProgressBar();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!isCustomArm) {
            //sending server the request
            if (zoneList != null) {
                if (sensorRequest != null) {
                    sendRequest(sensorRequest, HomeDataManager.getInstance());
                } else {
                    // Sending sensor status request
                    sensorRequest = new FilterSensorListRequest();
                    sensorRequest.setPartitionIds(partitionIds);
                    sendRequest(sensorRequest, HomeDataManager.getInstance());
                }
            }

            // Queued rather than run inline, so the regroup happens on refreshHandler after
            // onResume returns and the message clears hasPendingUpdate.
            if (hasPendingUpdate) {
                refreshHandler.sendEmptyMessage(REFRESH_MESSAGE);
            }

            // Three outcomes: a load still running with no zones shows a cancelable progress, an
            // earlier failure shows the failure state, and otherwise the list is redrawn from
            // zoneList.
            if (RequestManager.INSTANCE.hasSubscribed(97) && zoneList == null) {
                showCancelableProgress(getString(R.string.msg_communicating_with_your));
            } else if (hasPendingRequest) {
                showEmptyState(true);
            } else {
                refreshSensorList();
            }
        } else {
            // Custom arm loads nothing through the api-97 path; without zones it asks for a
            // location session, with the presenter rather than this fragment as callback.
            if (zoneList == null) {
                showCancelableProgress(getString(R.string.msg_communicating_with_your));
                BypassPresenter bypassPresenter = presenter;
                LocationSessionRequest sessionRequest = new LocationSessionRequest();
                RequestManager.INSTANCE.makeRequest(sessionRequest, HomeDataManager.getInstance(), bypassPresenter);
            }
        }
    }

    /**
     * Flattens the section lists into adapter.zones. Sections come in the order open (-1), window
     * (-2), faulted (-3), door (-6), extra (-7), other (-8), each led by a header ZoneInfo whose
     * zone id is that negative code, and a -4 footer always comes last. For example, 2 open and 3
     * door zones give 8 rows: [-1, o1, o2, -6, d1, d2, d3, -4].
     */
    public final void applySensorsToAdapter() {
        SensorListAdapter sensorAdapter = adapter;
        ArrayList<ZoneInfo> windowList = windowZones;
        ArrayList<ZoneInfo> doorList = doorZones;
        ArrayList<ZoneInfo> extraList = extraZones;
        ArrayList<ZoneInfo> otherList = otherZones;
        // The adapter gets the same list objects, so the headers inserted below also land in
        // openZones and faultedZones; sortAndFilterSensors must clear them before the next call.
        sensorAdapter.partitionZones = openZones;
        sensorAdapter.unfilteredZones = faultedZones;
        sensorAdapter.context = context;
        sensorAdapter.readOnly = isCustomArm;
        sensorAdapter.sortMode = groupBy;
        // A new row list each time, so rows from the previous grouping never carry over.
        sensorAdapter.zones = new ArrayList<>();
        // every non-empty section gets a header row marked by a negative view type
        ArrayList<ZoneInfo> adapterOpenZones = sensorAdapter.partitionZones;
        if (adapterOpenZones != null && adapterOpenZones.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-1);
            sensorAdapter.partitionZones.add(0, header);
            sensorAdapter.zones.addAll(sensorAdapter.partitionZones);
        }
        if (windowList != null && windowList.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-2);
            windowList.add(0, header);
            sensorAdapter.zones.addAll(windowList);
        }
        ArrayList<ZoneInfo> adapterFaultedZones = sensorAdapter.unfilteredZones;
        if (adapterFaultedZones != null && adapterFaultedZones.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-3);
            sensorAdapter.unfilteredZones.add(0, header);
            sensorAdapter.zones.addAll(sensorAdapter.unfilteredZones);
        }
        if (doorList != null && doorList.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-6);
            doorList.add(0, header);
            sensorAdapter.zones.addAll(doorList);
        }
        if (extraList != null && extraList.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-7);
            extraList.add(0, header);
            sensorAdapter.zones.addAll(extraList);
        }
        if (otherList != null && otherList.size() > 0) {
            ZoneInfo header = new ZoneInfo();
            header.setZoneId(-8);
            otherList.add(0, header);
            sensorAdapter.zones.addAll(otherList);
        }
        // No section rows means grouping 3 (or empty data): filteredZones is sorted by the
        // adapter's name order and then gets a -5 header. The header is added after sorting so it
        // stays first.
        if (sensorAdapter.zones.size() == 0) {
            sensorAdapter.zones.addAll(filteredZones);
            ZoneInfo header = new ZoneInfo();
            sensorAdapter.zones.sort(sensorAdapter.sortAscending ? new SortComparator(0) : new ZoneInfoDescComparator());
            header.setZoneId(-5);
            sensorAdapter.zones.add(0, header);
        }
        // Appended in every case, so adapter.zones always holds at least the footer.
        ZoneInfo footer = new ZoneInfo();
        footer.setZoneId(-4);
        sensorAdapter.zones.add(footer);
        sensorAdapter.zones.size();
        // update status icons
        SensorListAdapter selectionAdapter = adapter;
        // The adapter gets the fragment's own set objects, so any change it makes to them is what
        // updateButtonsEnabled and bypassSensors later read.
        selectionAdapter.selectedIds = this.bypassSensorIds;
        selectionAdapter.lockedIds = this.armedSensorIds;
        selectionAdapter.disabledIds = this.clearSensorIds;
        selectionAdapter.notifyDataSetChanged();
        // Runs after the rows are set, because updateBypassButton re-shows the complete list
        // layout and updates the clear-all button.
        updateBypassButton();

    }

    /**
     * Refresh the sensor list from the loaded zones.
     */
    public final void refreshSensorList() {
        // An empty or null list shows the no-sensors state instead of an empty grid.
        if (zoneList != null && zoneList.size() != 0) {
            zoneList.size();
            removeBypassedSensors();
            showSensorList();
            sortAndFilterSensors();
        } else {
            showEmptyState(false);
        }
    }

    /**
     * show the empty state message.
     *
     * @param layoutFlag (True) if the sensors could not be loaded
     *                   otherwise (False).
     */
    public final void showEmptyState(boolean layoutFlag) {
        // Two layouts depend on zoneList. With no zones, the group option is hidden here and in
        // the host, and layoutFlag picks the texts: true for the could-not-connect texts, false
        // for no-sensors-found. With zones present, false shows the no-filtered layout, and true
        // changes nothing.
        if (zoneList == null || zoneList.size() == 0) {
            setViewVisibility(groupInfoLayout, View.GONE);
            //let the host hide its group by option
            if (listener != null) {
                listener.setGroupInfoVisibility(View.GONE);
            }
            if (layoutFlag) {
                noSensorsTitleView.setText(R.string.msg_unable_to_establish);
                noSensorsMessageView.setText(R.string.msg_unable_to_get);
                setVisibilityAll(View.VISIBLE, noSensorLayout, learnMoreLink);
                setVisibilityAll(View.GONE, completeListLayout, bypassInfoTextView);
            } else {
                noSensorsTitleView.setText(R.string.no_sensors_found);
                noSensorsMessageView.setText(R.string.msg_unable_to_get_sensor);
                setVisibilityAll(View.VISIBLE, learnMoreLink, noSensorLayout);
                setVisibilityAll(View.GONE, completeListLayout, bypassInfoTextView);
            }
        } else {
            if (!layoutFlag) {
                //show no filtered sensor data found
                setVisibilityAll(View.GONE, completeListLayout, bypassInfoTextView, groupInfoLayout);
                setViewVisibility(noFilteredSensorLayout, View.VISIBLE);
                noFilteredSensorTextView.setText(getString(R.string.msg_no_sensors_found));
            }
        }
    }

    /**
     * Asks the host to show the group option again. With showBypassInfo, only the info text is
     * visible, not the complete list layout.
     */
    public final void showSensorList() {
        setViewVisibility(noSensorLayout, View.GONE);
        if (listener != null) {
            listener.setGroupInfoVisibility(View.VISIBLE);
        }
        if (showBypassInfo) {
            setViewVisibility(bypassInfoTextView, View.VISIBLE);
            setViewVisibility(completeListLayout, View.GONE);
        } else {
            setViewVisibility(bypassInfoTextView, View.GONE);
            setViewVisibility(completeListLayout, View.VISIBLE);
        }

    }

    private static final int REFRESH_MESSAGE = 1;
    /**
     * Set only by a response that arrives while hidden; the handler clears it when the queued
     * regroup runs.
     */
    public boolean hasPendingUpdate;
    /**
     * Returning false lets Handler.handleMessage run after this callback; only REFRESH_MESSAGE
     * triggers a regroup.
     */
    public final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MESSAGE:
                    hasPendingUpdate = false;
                    sortAndFilterSensors();
                    break;
            }
            return false;
        }
    });

    /**
     * Returns true when the current location has an arm map and any of these hold: the partition's
     * state is in ConnectionIds.tertiaryIds or primaryIds, it equals 10213, 10126, 10127 or 10128,
     * the zone is not bypassable, or the zone already carries type id 1. Without a location or map
     * it returns false even for a non-bypassable zone. sortAndFilterSensors stores the result in
     * sensor.supervised.
     */
    public static boolean isInArmedPartition(ZoneInfo zoneInfo) {
        Location location = AppHelper.getCurrentLocation();
        boolean isInArmedPartition = false;
        if (location != null) {
            SparseIntArray armStates = location.getPartitionArmMap();
            if (armStates != null) {
                // A partition missing from the map reads as 0, because SparseIntArray.get returns
                // 0 for an absent key.
                int armState = armStates.get(zoneInfo.getPartitionId());

                boolean isPrimaryArmStateForPartition = Collections.unmodifiableList(ConnectionIds.tertiaryIds).contains(armState);
                boolean isArmingForPartition = 10213 == armState;
                boolean isAlarmActiveForPartition = 10126 == armState ||
                        10127 == armState ||
                        10128 == armState;
                boolean isSecondaryArmStateForPartition = Collections.unmodifiableList(ConnectionIds.primaryIds).contains(armState);

                if (isPrimaryArmStateForPartition
                        || !zoneInfo.isBypassable()
                        || isSecondaryArmStateForPartition
                        || isArmingForPartition
                        || isAlarmActiveForPartition
                        || zoneInfo.zoneTypeIds.contains(1)) {
                    isInArmedPartition = true;
                } else {
                    isInArmedPartition = false;

                }
            }
        }
        return isInArmedPartition;
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == R.id.bypass_sensors_button){
            // The count adds both selection sets, so 1 bypass plus 1 clear gives 2 and asks for
            // confirmation. An id in both sets counts twice here, though bypassSensors sends it
            // once.
            int bypassSensorCount = bypassSensorIds.size();
            int clearSensorCount = clearSensorIds != null && clearSensorIds.size() > 0
                    ? clearSensorIds.size() : 0;
            int finalSelectSensorCount =
                    clearSensorCount + (bypassSensorCount > 0 ? bypassSensorIds.size() : 0);
            if (finalSelectSensorCount > 1) {
                final ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                dialogFragment.setDialogContent(
                        null,
                        getString(R.string.msg_please_confirm_you),
                        getString(R.string.no),
                        getString(R.string.yes),
                        new NoOpOnDialogButtonListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                dialog.dismiss();
                                startCommandWithKeypad(R.id.bypass_sensors_button);
                            }
                        }
                );

                // Not cancelable, so the user must answer yes or no; only yes continues to
                // startCommandWithKeypad.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getParentFragmentManager(), "confirm_multiple_bypass_dialog");
            } else {
                startCommandWithKeypad(R.id.bypass_sensors_button);
            }
        }else if(view.getId() == R.id.clear_all_sensors_button) {
            // With a user code required, the clear-all button's id travels with the keypad intent
            // and comes back to choose presenter.sendBypassRequest; otherwise -1 is sent in place
            // of a code.
            if (AppHelper.shouldPromptForUserCode()) {
                int viewId = view.getId();
                //move to keypad activity
                Intent intent = new Intent(context, KeyPadActivity.class);
                intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", viewId);
                intent.putExtra("requestCode", 1);
                keypadLauncher.launch(intent);

            } else {
                presenter.sendBypassRequest(-1);
            }
        }else if(view.getId() == R.id.button_retry){
                // Retry hides both the error and list layouts while the request runs, and repeats
                // whichever load this mode uses.
                setViewVisibility(noSensorLayout, View.GONE);
                setViewVisibility(completeListLayout, View.GONE);
                //call reload the server request
                showCancelableProgress(getString(R.string.msg_communicating_with_your));

                if (!isCustomArm) {
                    // Sending sensor status request
                    sensorRequest = new FilterSensorListRequest();
                    sensorRequest.setPartitionIds(partitionIds);
                    RequestManager.INSTANCE.makeRequest(sensorRequest, HomeDataManager.getInstance(), this);
                } else {
                    BypassPresenter bypassPresenter = presenter;
                    LocationSessionRequest sessionRequest = new LocationSessionRequest();
                    RequestManager.INSTANCE.makeRequest(sessionRequest, HomeDataManager.getInstance(), bypassPresenter);
                }

        }else if(view.getId() == R.id.learn_more_link){
            HelpLauncher helpLauncher = HelpLauncher.INSTANCE;
            Context context = this.context;
            GeofenceSync.isEmeaLocation();
            // The HelpLauncher.INSTANCE local and the isEmeaLocation result are not used; only the
            // launchHelp call with topic "371" has an effect.
            HelpLauncher.launchHelp(context, "371");
        }else if(view.getId() == R.id.arm_sensors_button){
            if (AppHelper.shouldPromptForUserCode()) {
                // Arming follows the same keypad route as clear-all; without a code prompt, "-1"
                // is parsed as the pin in armSensors.
                int viewId = armButton.getId();
                //move to keypad activity
                Intent intent = new Intent(context, KeyPadActivity.class);
                intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", viewId);
                intent.putExtra("requestCode", 1);
                keypadLauncher.launch(intent);
            } else {
                armSensors("-1");
            }
        }else if(view.getId() == R.id.sensor_group_type_text_view || view.getId() == R.id.group_sensor_icon_image_view){
            if(groupPopupMenu == null){
                //creating a popup menu
                groupPopupMenu = new PopupMenu(context,groupInfoLayout);
                //inflating menu from xml resource
                groupPopupMenu.getMenuInflater().inflate(R.menu.sensor_group_menu, groupPopupMenu.getMenu());
                // group by device type is only offered when the first sensor has a zone type
                if(zoneList != null) {
                    ZoneInfo zoneInfo = zoneList.get(0);
                    if (zoneInfo.getZoneAdditionalInfo() != null && zoneInfo.getZoneAdditionalInfo().getDeviceTypeText() != null) {
                        groupPopupMenu.getMenu().getItem(2).setVisible(true);
                    } else {
                        groupPopupMenu.getMenu().getItem(2).setVisible(false);
                    }
                }
                // setting group menu onclick listener
                groupPopupMenu.setOnMenuItemClickListener(groupByMenuListener);
            }
            groupPopupMenu.show();
        }

    }

    /**
     * Type id 1 alone gives the bypassed text. Otherwise labels are appended in a fixed order (2,
     * 512, 8, 16, 32, 256, 64, 128) and joined with ", ". For example, zoneTypeIds [2, 64] with
     * status code 4 yields the smoke_detected text, then ", ", then the low_battery text.
     */
    public final String buildStatusText(ZoneInfo sensor, ArrayList<Integer> zoneTypeIds) {
        final ArrayList<String> statusTextList = new ArrayList<>();
        // -1 stands for missing additional info; under type 2 it falls to the faulted text, and
        // under type 16 it picks tampered.
        int statusV2 = sensor.getZoneAdditionalInfo() == null ? -1
                : sensor.getZoneAdditionalInfo().getStatusCode();

        if (zoneTypeIds.contains(1)) {
            statusTextList.add(getString(R.string.bypassed));
        } else {
            if (zoneTypeIds.contains(2)) {
                // Status codes 0 and 1 share the open text, and 21 and 22 share motion_detected;
                // any code not listed, including -1, gives the faulted text.
                switch (statusV2) {
                    case 0:
                    case 1:
                        statusTextList.add(context.getString(R.string.open));
                        break;

                    case 21:
                    case 22:
                        statusTextList.add(context.getString(R.string.motion_detected));
                        break;

                    case 3:
                        statusTextList.add(context.getString(R.string.glass_break_detected));
                        break;

                    case 4:
                        statusTextList.add(context.getString(R.string.smoke_detected));
                        break;

                    case 5:
                        statusTextList.add(context.getString(R.string.heat_detected));
                        break;

                    case 6:
                        statusTextList.add(context.getString(R.string.co_detected));
                        break;

                    case 7:
                        statusTextList.add(context.getString(R.string.temperature_exceeded));
                        break;

                    case 8:
                        statusTextList.add(context.getString(R.string.flood_detected));
                        break;

                    case 9:
                        statusTextList.add(context.getString(R.string.water_detected));
                        break;

                    default:
                        statusTextList.add(context.getString(R.string.faulted));
                        break;
                }
            }
            if (zoneTypeIds.contains(512)) {
                // Under type 512, only status code 2 gives trouble_obstructed; any other code
                // gives motion_detected.
                if (statusV2 == 2) {
                    statusTextList.add(getString(R.string.trouble_obstructed));
                } else {
                    statusTextList.add(getString(R.string.motion_detected));
                }
            }
            if (zoneTypeIds.contains(8)) {
                statusTextList.add(getString(R.string.troubled));
            }
            if (zoneTypeIds.contains(16)) {
                if (statusV2 == -1) {
                    statusTextList.add(getString(R.string.tampered));
                } else {
                    statusTextList.add(getString(R.string.tamper_text));
                }
            }
            if (zoneTypeIds.contains(32)) {
                if (statusV2 == -1) {
                    statusTextList.add(getString(R.string.communication_failure));
                } else {
                    statusTextList.add(getString(R.string.communication_failure));
                }
            }
            if (zoneTypeIds.contains(256)) {
                statusTextList.add(getString(R.string.alarm));
            }
            if (zoneTypeIds.contains(64)) {
                statusTextList.add(getString(R.string.low_battery));
            }
            if (zoneTypeIds.contains(128)) {
                statusTextList.add(getString(R.string.ac_loss));
            }
        }

        // Build status text
        final StringBuilder statusText = new StringBuilder();
        // The first loop finds the first non-blank label, and the second prefixes every later
        // non-blank label with ", ". Blank labels therefore never cause a leading or doubled
        // comma, and an empty list returns "".
        if (!statusTextList.isEmpty()) {
            int index = 0;
            // Find first non-empty status text
            while (index < statusTextList.size()) {
                if (!"".equals(statusTextList.get(index).trim())) {
                    statusText.append(statusTextList.get(index));
                    index++;
                    break;
                }
                index++;
            }
            // Append delimiter before appending status text
            while (index < statusTextList.size()) {
                if (!"".equals(statusTextList.get(index).trim())) {
                    statusText.append(", ").append(statusTextList.get(index));
                }
                index++;
            }
        }

        return statusText.toString();
    }

    /**
     * Enables the bypass button when any sensor is selected.
     */
    public final void updateButtonsEnabled() {
        // The view check skips updates while no view exists, since the button fields belong to the
        // last inflated view; any non-empty selection set enables the bypass button.
        if (getView() != null) {
            boolean isBypassSensorsVisible = !bypassSensorIds.isEmpty();
            boolean isClearSensorsVisible = !clearSensorIds.isEmpty();
            boolean isArmSensorsVisible = !armedSensorIds.isEmpty();
            boolean isEnabled = isBypassSensorsVisible || isClearSensorsVisible || isArmSensorsVisible;
            bypassButton.setEnabled(isEnabled);

        }
    }

    /**
     * zoneList must be non-null; every caller checks it first. Zones that now carry type id 1
     * (already bypassed) are dropped from both selection sets, so a refresh never leaves them
     * selected.
     */
    public final void removeBypassedSensors() {
        for (ZoneInfo sensor : zoneList) {
            if (sensor.zoneTypeIds.contains(1)) {
                if (bypassSensorIds != null && bypassSensorIds.size() > 0) {
                    bypassSensorIds.remove(sensor.getZoneId());
                }

                if (clearSensorIds != null && clearSensorIds.size() > 0) {
                    clearSensorIds.remove(sensor.getZoneId());
                }
            }
        }
    }

    public final void bypassSensors(int pin) {
        // Merging into one ArraySet collapses an id present in both sets. For example, clear {4}
        // and bypass {4, 7} give {4, 7}, size 2, tracked as "Multiple".
        final ArraySet<Integer> zoneIds = new ArraySet<>();
        if (clearSensorIds != null && clearSensorIds.size() > 0) {
            zoneIds.addAll(clearSensorIds);
        }
        if (bypassSensorIds != null && bypassSensorIds.size() > 0) {
            zoneIds.addAll(bypassSensorIds);
        }
        // Both sizes send the same IdSetRequest and differ only in the analytics label; an empty
        // selection sends nothing.
        if (zoneIds.size() > 1) {
            AnalyticsHelper.trackEventWithCategory(getContext(), "Sensor - Bypassed", "Single/Multiple", "Multiple");
            RequestManager.INSTANCE.makeRequest(new IdSetRequest(pin, zoneIds), HomeDataManager.getInstance(), this);

        } else if (zoneIds.size() == 1) {
            AnalyticsHelper.trackEventWithCategory(getContext(), "Sensor - Bypassed", "Single/Multiple", "Single");
            RequestManager
                    .INSTANCE.makeRequest(new IdSetRequest(pin, zoneIds), HomeDataManager.getInstance(), this);

        }

    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        Intent data = result.getData();
        // The request code is read from the returned intent's extras, not from the launcher, so
        // the keypad result must carry the "requestCode" extra.
        final int requestCode = data.getIntExtra("requestCode", -1);
        switch (requestCode) {
            case 1:
                if (result.getResultCode() == Activity.RESULT_OK) {

                    String bypassPin = data.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE");

                    // The returned INTENT_KEYPAD_VIEW_ID chooses the action. Integer.valueOf
                    // throws NumberFormatException on a non-numeric code and drops leading zeros,
                    // so "0123" becomes 123; the arm path passes the string on unchanged.
                    if (data.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", -1) == R.id.bypass_sensors_button) {
                        bypassSensors(Integer.valueOf(bypassPin));
                    }else if (data.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", -1) == R.id.clear_all_sensors_button){
                        presenter.sendBypassRequest(Integer.valueOf(bypassPin));
                    }else if (data.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", -1) == R.id.arm_sensors_button) {
                        armSensors(bypassPin);
                    }
                }

                break;
            case 456: {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Request code 456 with keycode 4 finishes the host activity; any other
                    // keycode is ignored.
                    if (extras.getInt("keycode") == 4) {
                        if (requireActivity() != null) {
                            requireActivity().finish();
                        }
                    }
                }
                break;
            }
            default:
                break;


        }
    }

    public final void startCommandWithKeypad(int viewId){
        // The view id goes out as the security command extra for onActivityResult to dispatch on.
        // Without a code prompt, bypassSensors(-1) runs no matter which viewId was passed.
        if (AppHelper.shouldPromptForUserCode()) {
            //move to keypad activity and wait for result
            Intent intent = new Intent(context, KeyPadActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", viewId);
            intent.putExtra("requestCode", 1);
            keypadLauncher.launch(intent);
        } else {
            bypassSensors(-1);
        }
    }

    public final void armSensors(String partitionId) {
        // The string argument is parsed into the pin for ZoneUpdateRequest, and "-1" becomes -1.
        // ZoneData carries armPartitionId as startIndex, 1 or 0 from the delay switch as endIndex,
        // and bypassedZones from the last regroup.
        showCancelableProgress(getString(R.string.arming));

        int selectedPartitionId = this.armPartitionId;
        int isStayway = armDelaySwitch.isChecked() ? 1 : 0;
        ArrayList<ZoneInfo> zoneInfos = bypassedZones;
        int pin = Integer.valueOf(partitionId);
        ZoneData zoneData = new ZoneData();
        zoneData.startIndex = selectedPartitionId;
        zoneData.endIndex = isStayway;
        zoneData.zones = zoneInfos;
        ZoneUpdateRequest armCommand = new ZoneUpdateRequest(zoneData, selectedPartitionId, pin);
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().sendArmRequest(armCommand, false);
        }
        // The host activity is finished whether or not a PanelStatusManager instance was there to take
        // the command.
        requireActivity().finish();
    }

    /**
     * Runs BaseFragment's onError handling without this class's override and its state resets.
     */
    public final void callSuperOnError(int apiKey, Exception exception) {
        super.onError(apiKey, exception);
    }

    public final void showRequestSentDialog(String errorMessages) {

        // Does nothing while hidden. Otherwise it rebuilds the rows and shows the success title,
        // with the given text as the body and only an OK button.
        if (getIsVisible()) {
            adapter.isBusy = false;
            sortAndFilterSensors();
            dismissProgressBar();
            final String warning = getString(R.string.request_successfully_sent);
            final ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();

            dialogFragment.setDialogContent(
                    warning,
                    errorMessages,
                    null,
                    getString(R.string.ok),
                    new SensorListFragment.NoOpOnDialogButtonListener()
            );
            dialogFragment.show(getParentFragmentManager(), "error_dialog");
        }

    }

    /**
     * The rows are rebuilt after the dialog is shown so cleared selections are drawn; nothing
     * happens while the fragment is hidden.
     */
    public final void showErrorDialog(String errorMessages) {
        if (getIsVisible()) {
            dismissProgressBar();
            final ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(null, errorMessages, null, getString(R.string.ok),
                    new SensorListFragment.NoOpOnDialogButtonListener());
            dialogFragment.show(getParentFragmentManager(), "error_dialog");

            sortAndFilterSensors();
        }

    }

    /**
     * Both buttons only dismiss the dialog. The listener holds no state, so writeToParcel writes
     * nothing and describeContents returns 0.
     */
    public static class NoOpOnDialogButtonListener implements ConfirmationDialogFragment.OkCancelListener {

        @Override
        public void onConfirm(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public void onCancel2(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    public final void setGroupTitle(int groupType){
        // Values other than 1, 2 or 3 leave the title text unchanged.
        switch(groupType) {
            case 1: {
                //set title STATUS
                groupTypeTextView.setValidText(getString(R.string.status));
                break;
            }
            case 2: {
                //set title Device_Type
                groupTypeTextView.setValidText(getString(R.string.device_type));
                break;
            }
            case 3: {
                //set title Name
                groupTypeTextView.setValidText(getString(R.string.name));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds every section from zoneList in four steps: it recomputes bypassedZones, clears the
     * section lists and filteredZones, fills them according to groupBy, and then either shows the
     * empty state or hands the lists to applySensorsToAdapter. With zoneList null, the lists are
     * not cleared and go through the final check as they are.
     */
    public final void sortAndFilterSensors() {
        int filterStatus = filterType;
        ArrayList<ZoneInfo> sensors = zoneList;
        final ArrayList<ZoneInfo> otherZoneSet = this.otherZones;
        final ArrayList<ZoneInfo> extraZoneSet = this.extraZones;
        final ArrayList<ZoneInfo> doorZoneSet = this.doorZones;
        final ArrayList<ZoneInfo> windowZoneSet = this.windowZones;
        final ArrayList<ZoneInfo> faultedZoneSet = this.faultedZones;
        final ArrayList<ZoneInfo> openZoneSet = this.openZones;

        if (sensors != null) {
            //set bypassed sensor zone
            bypassedZones.clear();
            ArrayList<ZoneInfo> bypassedSensors = new ArrayList<>();
            for (ZoneInfo sensor : zoneList) {
                if (sensor.isBypassed()) {
                    bypassedSensors.add(sensor);
                }
            }
            bypassedZones = bypassedSensors;


            //clear sensor list
            if (openZoneSet.size() > 0) {
                openZoneSet.clear();
            }
            if (faultedZoneSet.size() > 0) {
                faultedZoneSet.clear();
            }
            if (windowZoneSet.size() > 0) {
                windowZoneSet.clear();
            }
            if (doorZoneSet.size() > 0) {
                doorZoneSet.clear();
            }
            if (extraZoneSet.size() > 0) {
                extraZoneSet.clear();
            }
            if (otherZoneSet.size() > 0) {
                otherZoneSet.clear();
            }

            //reset filtered list
            if (filteredZones.size() > 0) {
                filteredZones.clear();
            }


            // A groupBy outside 1 to 3 matches no case, leaves every section empty and ends in the
            // empty state.
            switch (groupBy) {
                case 2: {

                    // All zones are added before the loop, so zones skipped below for partition -1
                    // still end up in filteredZones.
                    filteredZones.addAll(zoneList);
                    for (ZoneInfo sensor : zoneList) {

                        int sensorPartitonId = sensor.getPartitionId();
                        // Zones with partition id -1 get no status text, flags or section; in
                        // grouping 3 they are also left out of filteredZones.
                        if (-1 == sensorPartitonId) {
                            continue;
                        }

                        ArrayList<Integer> zoneTypeIds = sensor.zoneTypeIds;
                        //build status text
                        String statusText = buildStatusText(sensor, zoneTypeIds);
                        // syncFlag marks zones whose partition authority level counts as
                        // restricted; it is recomputed on every regroup.
                        int partitionAuthorityLevel = AppHelper.getAuthorityLevel(sensor.getPartitionId());
                        if (app.status.ViewFinder.isRestrictedAuthority(partitionAuthorityLevel)) {
                            sensor.syncFlag = true;
                        } else {
                            sensor.syncFlag = false;
                        }
                        sensor.supervised = isInArmedPartition(sensor);
                        sensor.setZoneStatusDescription(statusText);
                        sensor.setZoneDescription(ViewFinder.getZoneDescription(sensor.getZoneId(), context));

                        // If device is bypassable
                        boolean isBypassEligible1 = presenter.isBypassEligible1(filterStatus, zoneTypeIds)
                                || presenter.isBypassEligibleMulti(filterStatus, zoneTypeIds)
                                || presenter.isBypassEligible64(filterStatus, zoneTypeIds);
                        // Any of the three presenter checks qualifies a zone for a device type
                        // section. For example, eligible zones with ids 12, 3 and 7 and a door
                        // type text end up in doorZones as 3, 7, 12.
                        if (isBypassEligible1) {
                            if (sensor.getZoneAdditionalInfo() == null ||
                                    sensor.getZoneAdditionalInfo().getDeviceTypeText() == null) {
                                otherZoneSet.add(sensor);
                            } else {
                                // door sensor
                                if (sensor.getZoneAdditionalInfo().getDeviceTypeText().equalsIgnoreCase(getString(R.string.door))) {
                                    doorZoneSet.add(sensor);
                                }
                                // window sensor
                                else if (sensor.getZoneAdditionalInfo().getDeviceTypeText().equalsIgnoreCase(getString(R.string.window))) {
                                    extraZoneSet.add(sensor);
                                }
                                // other sensor
                                else {
                                    otherZoneSet.add(sensor);
                                }
                            }
                        }
                    }
                    Collections.sort(doorZoneSet, (first, second) -> Integer.compare(first.getZoneId(), second.getZoneId()));
                    Collections.sort(extraZoneSet, (first, second) -> Integer.compare(first.getZoneId(), second.getZoneId()));
                    Collections.sort(otherZoneSet, (first, second) -> Integer.compare(first.getZoneId(), second.getZoneId()));
                    break;
                }
                case 3: {
                    for (ZoneInfo sensor : zoneList) {

                        int sensorPartitonId = sensor.getPartitionId();
                        if (-1 == sensorPartitonId) {
                            continue;
                        }

                        ArrayList<Integer> zoneTypeIds = sensor.zoneTypeIds;

                        //build status text
                        String statusText = buildStatusText(sensor, zoneTypeIds);
                        int partitionAuthorityLevel = AppHelper.getAuthorityLevel(sensor.getPartitionId());
                        if (app.status.ViewFinder.isRestrictedAuthority(partitionAuthorityLevel)) {
                            sensor.syncFlag = true;
                        } else {
                            sensor.syncFlag = false;
                        }

                        sensor.supervised = isInArmedPartition(sensor);
                        sensor.setZoneStatusDescription(statusText);
                        sensor.setZoneDescription(ViewFinder.getZoneDescription(sensor.getZoneId(), context));

                        // If device is bypassable
                        boolean isBypassEligible1 = presenter.isBypassEligible1(filterStatus, zoneTypeIds)
                                || presenter.isBypassEligibleMulti(filterStatus, zoneTypeIds)
                                || presenter.isBypassEligible64(filterStatus, zoneTypeIds);
                        // Grouping 3 only collects eligible zones; their name order is applied
                        // later in applySensorsToAdapter.
                        if (isBypassEligible1) {
                            filteredZones.add(sensor);
                        }
                    }
                    break;
                }

                case 1: {

                    filteredZones.addAll(zoneList);
                    for (ZoneInfo sensor : zoneList) {

                        int sensorPartitonId = sensor.getPartitionId();
                        if (-1 == sensorPartitonId) {
                            continue;
                        }

                        ArrayList<Integer> zoneTypeIds = sensor.zoneTypeIds;
                        //build status text
                        String statusText = buildStatusText(sensor, zoneTypeIds);
                        int partitionAuthorityLevel = AppHelper.getAuthorityLevel(sensor.getPartitionId());
                        if (app.status.ViewFinder.isRestrictedAuthority(partitionAuthorityLevel)) {
                            sensor.syncFlag = true;
                        } else {
                            sensor.syncFlag = false;
                        }

                        sensor.supervised = isInArmedPartition(sensor);
                        sensor.setZoneStatusDescription(statusText);
                        sensor.setZoneDescription(ViewFinder.getZoneDescription(sensor.getZoneId(), context));

                        boolean isBypassEligible64 = zoneTypeIds.contains(256) ||
                                zoneTypeIds.contains(16) ||
                                zoneTypeIds.contains(2) ||
                                zoneTypeIds.contains(8) ||
                                zoneTypeIds.contains(512);

                        // If device is bypassable
                        if (presenter.isBypassEligible1(filterStatus, zoneTypeIds)) {
                            windowZoneSet.add(sensor);
                        }
                        else if (presenter.isBypassEligibleMulti(filterStatus, zoneTypeIds)) {
                            openZoneSet.add(sensor);
                        }
                        else if (presenter.isBypassEligible64(filterStatus, zoneTypeIds)) {
                            faultedZoneSet.add(sensor);
                        }
                    }
                    //sort the list
                    Collections.sort(windowZoneSet, (first, second) -> Integer.compare(first.getZoneStatus(), second.getZoneStatus()));
                    Collections.sort(faultedZoneSet, (first, second) -> Integer.compare(first.getZoneTypeId(), second.getZoneTypeId()));
                    // String.valueOf turns a null description into "null" instead of throwing.
                    // Case is ignored, so "garage" sorts before "Kitchen".
                    Collections.sort(openZoneSet, (first, second) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first.getZoneDescription()), String.valueOf(second.getZoneDescription())));
                    openZoneSet.size();
                    faultedZoneSet.size();
                    break;
                }
            }
        }
        //show Bypass list or no sensor connected to hub.
        if (openZoneSet.size() <= 0 && faultedZoneSet.size() <= 0 && windowZoneSet.size() <= 0 && extraZoneSet.size() <= 0
                && doorZoneSet.size() <= 0 && otherZoneSet.size() <= 0) {
            // Grouping 3 continues even with every section empty, because its rows come from
            // filteredZones. If that list is also empty, the adapter gets only the -5 header and
            // the -4 footer.
            if(groupBy != 3) {
                showEmptyState(false);
                return;
            }
        }

        applySensorsToAdapter();
    }

    public final void updateBypassButton() {
        // The complete list layout is shown unconditionally, before any arm-state check can return
        // early.
        setViewVisibility(completeListLayout, View.VISIBLE);
        if (partitionIds.length() > 0) {
            if (AppHelper.getCurrentLocation() != null) {
                SparseIntArray armStates = AppHelper.getCurrentLocation().getPartitionArmMap();
                if (armStates != null) {
                    boolean containSecondaryArmState = false;
                    // Non-null here, because onCreateView builds it whenever partitionIds is
                    // non-empty. Any partition whose state ViewFinder.isBypassBlocked accepts ends
                    // the method and leaves the clear-all button as it was.
                    for (Integer partitionId : bypassIdList) {
                        int armState = armStates.get(partitionId.intValue());
                        // no bypass actions while a partition is in such a state
                        if (app.status.ViewFinder.isBypassBlocked(armState)) {
                            return;
                        }
                        if (Collections.unmodifiableList(ConnectionIds.secondaryIds).contains(armState)) {
                            containSecondaryArmState = true;
                        }
                    }

                    // Only when some partition's state is in ConnectionIds.secondaryIds are
                    // selectedIds rebuilt and the clear-all button changed. For example, partition
                    // 1 in that list but read-only and partition 2 not in it gives an empty set
                    // and a visible but disabled button.
                    if (containSecondaryArmState) {
                        // collect the partitions whose bypasses may be cleared
                        Location location = AppHelper.getCurrentLocation();
                        presenter.selectedIds = new ArraySet<>();
                        if (location != null) {
                            SparseIntArray partitionArmMap = location.getPartitionArmMap();
                            if (partitionArmMap != null) {
                                for (Integer partitionId : bypassIdList) {
                                    int armState = partitionArmMap.get(partitionId.intValue());
                                    if (!app.status.ViewFinder.isReadOnlyAuthority(AppHelper.getAuthorityLevel(partitionId))
                                            && Collections.unmodifiableList(ConnectionIds.secondaryIds).contains(armState)) {
                                        presenter.selectedIds.add(partitionId);
                                    }
                                }
                            }
                        }
                        boolean isEnabled = presenter.selectedIds.size() != 0;
                        // presenter was built with this fragment in onCreate, which this cast
                        // relies on. In the demo variant or custom arm mode the clear-all button
                        // is hidden instead.
                        SensorListFragment sensorListView = (SensorListFragment) presenter.view;
                        if (AppConfig.appVariant != AppConfig.MODE_DEMO && !sensorListView.isCustomArm) {
                            sensorListView.clearAllButton.setVisibility(View.VISIBLE);
                            sensorListView.clearAllButton.setEnabled(isEnabled);
                            return;
                        }
                        sensorListView.clearAllButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Each item sets groupBy, retitles the header, tells the host and regroups at once; returning
     * false leaves the click unconsumed. listener must be set, which onAttach ensures.
     */
    public final PopupMenu.OnMenuItemClickListener groupByMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (item.getItemId() == R.id.sensor_group_by_status) {
                groupBy = 1;
                setGroupTitle(groupBy);
                listener.onGroupByChanged(groupBy);
                sortAndFilterSensors();
            } else if (item.getItemId() == R.id.sensor_group_by_device_type) {
                groupBy = 2;
                setGroupTitle(groupBy);
                listener.onGroupByChanged(groupBy);
                sortAndFilterSensors();
            } else if (item.getItemId() == R.id.sensor_group_by_name) {
                groupBy = 3;
                setGroupTitle(groupBy);
                listener.onGroupByChanged(groupBy);
                sortAndFilterSensors();
            } else {
                int ignored = NO_OP_CODE;
            }
            return false;
        }
    };

    /**
     * The host activity must implement this; setGroupInfoVisibility receives View.VISIBLE or
     * View.GONE, and onGroupByChanged receives 1, 2 or 3.
     */
    public interface SensorListListener {
        void setGroupInfoVisibility(int visibility);

        void onGroupByChanged(int which);
    }
}
