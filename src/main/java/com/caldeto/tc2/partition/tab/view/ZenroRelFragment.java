/*
 * Lists the security panel's partitions and turns each row's actions into security commands, help
 * pages, sensor lists and panel refreshes. onCreate builds the view model and presenter, registers
 * two forever-observers and the activity-result launcher; onCreateView binds views and adds
 * observers tied to the view lifecycle; updateViewState then observes stateData to create or
 * refill the adapter. Arm and disarm handlers store selectedIndex and call
 * presenter.sendSecurityCommand, while the error handlers clear a zone's network fields and reset
 * the matching panel partition through PanelStatusManager. Results of launched activities come
 * back through onActivityResult, and onDestroy removes the forever-observers and stops the
 * presenter.
 */
package com.caldeto.tc2.partition.tab.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.webview.view.WebViewActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;
import com.caldeto.tc2.home.data.model.response.SimpleResultResponse;
import com.caldeto.tc2.home.data.model.response.SystemSettingsGetResponse;
import com.caldeto.tc2.home.view.FragmentEventObserver;
import com.caldeto.tc2.home.view.MultiEventObserver;
import com.caldeto.tc2.network.partition.Partitions;

import apierror.ApiFailedException;
import app.adapter.AppConfig;
import app.cache.CommonCache;
import app.homecard.PartitionDataManager;
import app.status.ViewFinder;
import app.cardbrand.HelpLauncher;
import app.helper.AppHelper;
import viewmodel.HomeViewModel;
import app.panel2.PanelStatusManager;
import app.request3.PanicTriggerRequest;
import zenrorel.ZenroRelPresenter;
import mvp.Presenter;
import location.GeofenceSync;
import app.subscription.RequestManager;
import androidx.activity.result.ActivityResultCallback;
import app.device2.DeviceSettings;
import app.device2.ZoneCache;

import java.util.ArrayList;
import java.util.Objects;

public class ZenroRelFragment extends NestedFragment implements ZenroRelView, PartitionHomeFrameLayout.ActionListener, ActivityResultCallback {
    public static final int DEFAULT_ID = 0;
    public Context attachedContext;
    public ZenroRelAdapter adapter;

    public int lastPosition = -1;
    public LinearLayoutManager layoutManager;
    public ActivityResultLauncher<Intent> activityLauncher;
    public Button enableNowButton;
    public ConstraintLayout enablePartitionLayout;
    public ZenroRelPresenter presenter;
    public CardView progressCard;
    public TCRecyclerView recyclerView;

    public ZenroRelFragment$Scroller scroller;
    /**
     * Keypad code from the last keypad result, kept as a string and parsed to int when sent.
     */
    public String securityCode;
    /**
     * Target of the last row action; onActivityResult sends the keypad command to this value, so
     * each arm and disarm handler sets it before sending.
     */
    public int selectedIndex;
    public ImageButton settingIcon;
    public HomeViewModel viewModel;
    /**
     * Both observers are kept in fields so onDestroy can remove the same instances onCreate passed
     * to observeForever.
     */
    private Observer<Object> chimeObserver;
    private Observer<Object> responseObserver;
    /**
     * Opens the partition settings page in WebViewActivity through activityLauncher, so its result
     * reaches onActivityResult; should_finish_activity_on_cancel_callback is passed as true.
     */
    public final View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(ZenroRelFragment.this.attachedContext, WebViewActivity.class);
            intent.putExtra("URL", app.util.AppHelper.partitionSettingsUrl);
            intent.putExtra("FRAGMENT NAME", "ZenroRelFragment");
            intent.putExtra("webview_title", ZenroRelFragment.this.getString(R.string.partition_settings));
            intent.putExtra("should_finish_activity_on_cancel_callback", true);
            ZenroRelFragment.this.activityLauncher.launch(intent);
        }
    };

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        // requestCode is read from the returned intent's extras, not from the launcher, and is -1
        // when no intent came back.
        int requestCode;
        ActivityResult result = (ActivityResult) activityResult;
        Intent data = result.getData();
        if (data != null) {
            requestCode = data.getIntExtra("requestCode", -1);
        } else {
            requestCode = -1;
        }
        // -1 is Activity.RESULT_OK; any other result code is ignored whatever its requestCode.
        if (-1 == result.getResultCode()) {
            // requestCode 1 carries a keypad code, 998 re-requests user authority, 999 forces a
            // panel refresh with true; other codes do nothing.
            if (requestCode != 1) {
                if (requestCode != 998) {
                    if (requestCode == 999) {
                        this.presenter.getClass();
                        if (PanelStatusManager.getInstance() != null) {
                            PanelStatusManager.getInstance().refreshPanel(true);
                        }
                    }
                } else {
                    ZenroRelPresenter zenroRelPresenter = this.presenter;
                    zenroRelPresenter.getClass();
                    RequestManager.INSTANCE.makeRequest(new UserAuthorityRequest(), PartitionDataManager.getInstance(), zenroRelPresenter.interactor);
                }
            } else {
                Intent keypadData = result.getData();
                if (keypadData != null) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // code; the command comes from the view id extra and defaults to 0.
                    this.securityCode = keypadData.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE");
                    int command = keypadData.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", 0);
                    ZenroRelPresenter zenroRelPresenter = this.presenter;
                    // The partition is whatever the last row action stored in selectedIndex, not a
                    // value from the result.
                    zenroRelPresenter.sendSecurityCommand(this.selectedIndex, command, Integer.parseInt(this.securityCode));
                }
            }
        }
    }

    /**
     * Command 2 when additionalInfoNeeded is true, 1 otherwise.
     */
    @Override
    public final void armStay(int partition, boolean additionalInfoNeeded) {
        // selectedIndex is stored so a later keypad result targets the same partition; -1 is
        // passed in place of a keypad code.
        this.selectedIndex = partition;
        int command = 2;
        if (!additionalInfoNeeded) {
            command = 1;
        }
        this.presenter.sendSecurityCommand(partition, command, -1);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fragment lifecycle calls onAttach before onCreate, so this context is set before the
        // scroller, layout manager, adapter and intents use it.
        this.attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LatencyTracker.INSTANCE.getClass();
        // The stateData observer in updateViewState reports this Partition PL timer on each
        // delivery.
        LatencyTracker.startTimer("Partition PL");
        // A retained instance keeps this fragment object, its presenter and its observers across
        // configuration changes, so onCreate does not run again for them.
        setRetainInstance(true);
        // The view model is scoped to this fragment and must exist before the presenter, which
        // receives it.
        this.viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.presenter = new ZenroRelPresenter(this, this.viewModel, this);
        // onStart runs here and again in every onResume, while onStop runs only in onDestroy.
        this.presenter.onStart();
        this.scroller = new ZenroRelFragment$Scroller(this.attachedContext);
        // observeForever delivers regardless of lifecycle state, so both observers below check
        // that the fragment is still attached before acting.
        this.chimeObserver = settings -> {
            // The arming command features are requested for a settings event only while this
            // fragment stays and none are loaded yet.
            if (settings != null && !isRemoving() && !isDetached() && PanelStatusManager.getInstance() != null
                    && PanelStatusManager.getInstance().commandLiveData.getValue() == null) {
                PanelStatusManager.getInstance().requestSecurityStatus();
            }
        };
        PanelStatusManager.getInstance().chimeLiveData.observeForever(this.chimeObserver);
        // Registered without a lifecycle owner, like chimeObserver, and removed only in onDestroy.
        this.responseObserver = response -> {
            // The observed value is not used; the panic button reads viewModel.responseData
            // itself, once the fragment is attached.
            if (isAdded() && !isDetached()) {
                updatePanicButtonVisibility();
            }
        };
        this.viewModel.responseData.observeForever(this.responseObserver);
        // The same check as chimeObserver, run once here against the values already held: loaded
        // settings with no command features request the security status.
        SystemSettingsGetResponse chimeStatusGet = (SystemSettingsGetResponse) PanelStatusManager.getInstance().chimeLiveData.getValue();
        OmahaFeatureGetResponse omahaFeatureGetResponse = (OmahaFeatureGetResponse) PanelStatusManager.getInstance().commandLiveData.getValue();
        if (chimeStatusGet != null && omahaFeatureGetResponse == null) {
            ZenroRelPresenter zenroRelPresenter = this.presenter;
            zenroRelPresenter.getClass();
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().requestSecurityStatus();
            }
        }
        // Activity-result launchers must be registered during creation, before the fragment
        // starts; every result goes to this fragment's onActivityResult.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are bound before updateViewState, which toggles them and observes stateData with
        // the view lifecycle owner.
        View inflate = layoutInflater.inflate(R.layout.partition_home_fragment_layout, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.partition_tab_recycler_view);
        this.enablePartitionLayout = inflate.findViewById(R.id.enable_partition);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.attachedContext);
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.progressCard = inflate.findViewById(R.id.progress_spinner_layout);
        this.settingIcon = inflate.findViewById(R.id.setting_icon);
        this.enableNowButton = inflate.findViewById(R.id.enable_now);
        this.recyclerView.setNestedScrollingEnabled(false);
        updateViewState();
        // These three observers are bound to the view lifecycle and stop with the view, unlike the
        // forever-observers from onCreate; panic results go to handlePanicResponse.
        PanelStatusManager.getInstance().alarmLiveData.observe(getViewLifecycleOwner(), response -> handlePanicResponse(this, response));
        PanelStatusManager.getInstance().chimeLiveData.observe(getViewLifecycleOwner(), new MultiEventObserver(1, this));
        this.viewModel.responseData.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 2));
        return inflate;
    }

    @Override
    public final boolean onError(int requestKey, Exception exc) {
        return super.onError(requestKey, exc);
    }

    /**
     * Command 3 when additionalInfoNeeded is true, 0 otherwise.
     */
    @Override
    public final void armAway(int partition, boolean additionalInfoNeeded) {
        // Same flow as armStay, with commands 3 and 0.
        this.selectedIndex = partition;
        int command = 3;
        if (!additionalInfoNeeded) {
            command = 0;
        }
        this.presenter.sendSecurityCommand(partition, command, -1);
    }

    @Override
    public final void disarm(int partition) {
        // Disarm sends -1 as the command and no keypad code.
        this.selectedIndex = partition;
        this.presenter.sendSecurityCommand(partition, -1, -1);
    }

    /**
     * Index position addresses both the zone list and the panel's partition list, so the two must share
     * order and length. requireNonNull fails fast when no state is loaded yet.
     */
    @Override
    public final void onErrorLearnMore(int position) {
        ZoneCache zoneCache = this.viewModel.stateData.getValue();
        Objects.requireNonNull(zoneCache);
        DeviceSettings zoneDevice = zoneCache.zones.get(position);
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        // minorVersion is read as the device type and, further down, revision as the error code.
        int deviceType = zoneDevice.minorVersion;
        ZenroRelView zenroRelView = zenroRelPresenter.view;
        // Types 10207 or 10104 open help 51 and 10215 or 10212 open help 45; these leave the
        // zone's network fields as they are.
        if (deviceType == 10207 || deviceType == 10104) {
            HelpLauncher helpLauncher = HelpLauncher.INSTANCE;
            Context context = ((ZenroRelFragment) zenroRelView).attachedContext;
            GeofenceSync.isEmeaLocation();
            helpLauncher.getClass();
            HelpLauncher.launch(context, "51");
        } else if (deviceType == 10215 || deviceType == 10212) {
            HelpLauncher helpLauncher = HelpLauncher.INSTANCE;
            Context context = ((ZenroRelFragment) zenroRelView).attachedContext;
            GeofenceSync.isEmeaLocation();
            helpLauncher.getClass();
            HelpLauncher.launch(context, "45");
        } else {
            // For other types, help 185 opens only when revision is none of -4502, -4114 or -4106,
            // and the MAC, serial, host and IP fields are cleared either way.
            int errorCode = zoneDevice.revision;
            if (errorCode != -4502 && errorCode != -4114 && errorCode != -4106) {
                HelpLauncher helpLauncher = HelpLauncher.INSTANCE;
                Context context = ((ZenroRelFragment) zenroRelView).attachedContext;
                GeofenceSync.isEmeaLocation();
                helpLauncher.getClass();
                HelpLauncher.launch(context, "185");
            }
            zoneDevice.macAddress = null;
            zoneDevice.serialNumber = null;
            zoneDevice.hostName = null;
            zoneDevice.ipAddress = null;
        }
        // The panel partition at the same position gets flags 0 and an empty key, then
        // publishPanel receives the same panelState object; a shorter partitions list throws
        // IndexOutOfBoundsException.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager manager = PanelStatusManager.getInstance();
            Partitions panelPartition = (Partitions) manager.panelState.getPanelStatus().getPartitions().get(position);
            panelPartition.getClass();
            panelPartition.partitionFlags = 0;
            panelPartition.partitionKey = "";
            manager.publishPanel(manager.panelState);
        }
    }

    @Override
    public final void onDialogCancelled(DialogInterface dialogInterface, String tag) {
        dialogInterface.dismiss();
        // Only a dialog with exactly this tag refreshes the panel with false; other tags just
        // dismiss, and a null tag throws.
        if (tag.equals("paritions loading error")) {
            this.presenter.getClass();
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().refreshPanel(false);
            }
        }
    }

    @Override
    public final void onSensorFaultClick(DeviceSettings item) {
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        if (item != null) {
            // The zone's majorVersion is used as the partition id string for the sensor list.
            String partitionId = String.valueOf(item.majorVersion);
            boolean calCapable = AppHelper.isPanelCalCapable();
            ZenroRelView zenroRelView = zenroRelPresenter.view;
            // Panels that are not CAL capable get the bypass zones dialog instead of a sensor
            // list.
            if (calCapable) {
                Context context = ((ZenroRelFragment) zenroRelView).attachedContext;
                int deviceType = item.minorVersion;
                // Filter: 4 for a secure-code type that is not a bypass type, else 99 for an alarm
                // type, else 0. E.g. a type that is both secure-code and bypass falls through to
                // the alarm check.
                UIUtils.openSensorList(context, false, partitionId, ViewFinder.isSecureCode(deviceType) && !ViewFinder.isBypassType(deviceType) ? 4 : ViewFinder.isAlarmType(deviceType) ? 99 : 0);
            } else {
                ((ZenroRelFragment) zenroRelView).showBypassZonesDialog();
            }
        }
    }

    @Override
    public final void onErrorContinue(int position) {
        // Same lookup as onErrorLearnMore: position indexes both the zone list and the panel
        // partitions, and a missing state throws from requireNonNull.
        ZoneCache zoneCache = this.viewModel.stateData.getValue();
        Objects.requireNonNull(zoneCache);
        DeviceSettings zoneDevice = zoneCache.zones.get(position);
        Objects.toString(zoneDevice);
        Objects.toString(this.presenter);
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        // Only revision -4502 opens the sensor list with filter 99; every revision then clears the
        // network fields and resets the panel partition.
        if (zoneDevice.revision == -4502) {
            UIUtils.openSensorList(((ZenroRelFragment) zenroRelPresenter.view).attachedContext, false, String.valueOf(zoneDevice.majorVersion), 99);
        }
        zoneDevice.macAddress = null;
        zoneDevice.serialNumber = null;
        zoneDevice.hostName = null;
        zoneDevice.ipAddress = null;
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager instance = PanelStatusManager.getInstance();
            Partitions panelPartition = (Partitions) instance.panelState.getPanelStatus().getPartitions().get(position);
            panelPartition.getClass();
            panelPartition.partitionFlags = 0;
            panelPartition.partitionKey = "";
            instance.publishPanel(instance.panelState);
        }
    }

    /**
     * position indexes the zone list, but selectedIndex stores that zone's partitionId, unlike
     * the other handlers, which store position. This throws if stateData has no value.
     */
    @Override
    public final void clearAlarm(int position) {
        ArrayList<DeviceSettings> zoneList = this.viewModel.stateData.getValue().zones;
        // The zone object held by stateData is changed in place; no new value is posted.
        zoneList.get(position).port = 901;
        this.selectedIndex = zoneList.get(position).majorVersion;
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        DeviceSettings settings = zoneList.get(position);
        zenroRelPresenter.getClass();
        // Sends a disarm command (-1) for the zone's partition id rather than the row position.
        zenroRelPresenter.sendSecurityCommand(settings.majorVersion, -1, -1);
    }

    @Override
    public final void onResult(int requestKey, ApiFailedException apiFailedException) {
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        if (getIsVisible()) {
            // Only a visible fragment handles responses, and only those with api key 63.
            if (baseResponseModel.getApiKey() == 63) {
                baseResponseModel.getApiKey();
                boolean multiPartition = true;
                Location currentLocation = AppHelper.getCurrentLocation();
                // With no location, no class-1 device or no device flags nothing is changed, but
                // the view state update and panel refresh below still run.
                if (!(currentLocation == null || currentLocation.getDeviceFromDeviceClass(1) == null || currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags() == null)) {
                    // multiPartition stays true for two or more partition authorities and turns
                    // false for one or none. E.g. a size of 2 clears onboarding support and sets
                    // multi-partition support.
                    if (currentLocation.getDeviceFromDeviceClass(1).getPartitionAuthorityList().size() <= 1) {
                        multiPartition = false;
                    }
                    if (multiPartition) {
                        Location onboardingLocation = AppHelper.getCurrentLocation();
                        if (!(onboardingLocation == null || onboardingLocation.getDeviceFromDeviceClass(1) == null)) {
                            onboardingLocation.getDeviceFromDeviceClass(1).getDeviceFlags().setOnBoardingSupport(0);
                        }
                        currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags().setCanSupportMultiPartition(true);
                    }
                }
                // After the flags change, the view state is rebuilt and the panel refreshed with
                // true.
                updateViewState();
                this.presenter.getClass();
                if (PanelStatusManager.getInstance() != null) {
                    PanelStatusManager.getInstance().refreshPanel(true);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.presenter.onStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.presenter.onStop();
        if (PanelStatusManager.getInstance() != null) {
            // Forever-observers are not removed by lifecycle, so without these calls
            // PanelStatusManager and the view model would keep reaching this fragment after
            // destruction.
            PanelStatusManager.getInstance().chimeLiveData.removeObserver(this.chimeObserver);
        }
        this.viewModel.responseData.removeObserver(this.responseObserver);
    }

    /**
     * Command 6 when additionalInfoNeeded is true, 4 otherwise.
     */
    @Override
    public final void armNightStay(int partition, boolean additionalInfoNeeded) {
        // Same flow as armStay, with commands 6 and 4.
        this.selectedIndex = partition;
        int command = 6;
        if (!additionalInfoNeeded) {
            command = 4;
        }
        this.presenter.sendSecurityCommand(partition, command, -1);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Each time a view is created a panel refresh is requested with false.
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().refreshPanel(false);
        }
    }

    /**
     * sensorIssueType is passed through unchanged as the sensor list filter.
     */
    @Override
    public final void onSensorIssue(DeviceSettings deviceSettings, int sensorIssueType) {
        // Like onSensorFaultClick, a panel that is not CAL capable gets the bypass dialog instead.
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        if (deviceSettings != null) {
            String partitionId = String.valueOf(deviceSettings.majorVersion);
            if (AppHelper.isPanelCalCapable()) {
                UIUtils.openSensorList(((ZenroRelFragment) zenroRelPresenter.view).attachedContext, false, partitionId, sensorIssueType);
                return;
            }
            ZenroRelView zenroRelView = zenroRelPresenter.view;
            ((ZenroRelFragment) zenroRelView).showBypassZonesDialog();
        }
    }

    @Override
    public final void refresh() {
        // The enable flag is cleared before the user authority request, so only the first refresh
        // after a successful enable sends it.
        onPendingResume();
        Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null && currentLocation.isEnablePartitionSuccess()) {
            currentLocation.setEnablePartitionSuccess(false);
            ZenroRelPresenter zenroRelPresenter = this.presenter;
            zenroRelPresenter.getClass();
            RequestManager.INSTANCE.makeRequest(new UserAuthorityRequest(), PartitionDataManager.getInstance(), zenroRelPresenter.interactor);
        }
        updateOrientation();
    }

    /**
     * Values of partition at or below 0 do nothing. The request is stored on the manager as pendingArm
     * before sending, and the manager is also the response listener.
     */
    @Override
    public final void onPanicFailed(int partition) {
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        if (partition > 0) {
            AppHelper.getCurrentLocation().getSecurityDeviceID();
            // The user id is narrowed to int by a cast before it goes into the panic request.
            int userID = (int) CommonCache.getInstance().userInfo.getUserID();
            PanicTriggerRequest panicTriggerRequest = new PanicTriggerRequest(partition, userID);
            PanelStatusManager instance = PanelStatusManager.getInstance();
            instance.getClass();
            Objects.toString(panicTriggerRequest);
            instance.pendingArm = panicTriggerRequest;
            instance.pendingRequestCode = panicTriggerRequest.getPartitionId();
            RequestManager.INSTANCE.makeRequest(panicTriggerRequest, PartitionDataManager.getInstance(), instance);
        }
    }

    public final void reportError(int requestKey, Exception exc) {
        super.onError(requestKey, exc);
    }

    @Override
    public final Presenter getPresenter() {
        return null;
    }

    @Override
    public final void setUserVisible(boolean visible) {
        super.setUserVisible(visible);
    }

    @Override
    public final void openHelp(String helpCode) {
        ZenroRelPresenter zenroRelPresenter = this.presenter;
        zenroRelPresenter.getClass();
        HelpLauncher instance = HelpLauncher.INSTANCE;
        Context context = ((ZenroRelFragment) zenroRelPresenter.view).attachedContext;
        instance.getClass();
        HelpLauncher.launch(context, helpCode);
    }

    public static void handlePanicResponse(ZenroRelFragment zenroRelFragment, SimpleResultResponse simpleResultResponse) {
        zenroRelFragment.getClass();
        Objects.toString(simpleResultResponse);
        // Open progress dialogs on attached rows are dismissed and cleared for every response,
        // success or not, and then the adapter redraws.
        ZenroRelAdapter zenroRelAdapter = zenroRelFragment.adapter;
        if (zenroRelAdapter != null) {
            for (ZenroRelAdapter.PartitionViewHolder partitionViewHolder : (ArrayList<ZenroRelAdapter.PartitionViewHolder>) zenroRelAdapter.attachedHolders) {
                if (partitionViewHolder != null) {
                    PartitionHomeFrameLayout partitionHomeFrameLayout = partitionViewHolder.partitionLayout;
                    if (partitionHomeFrameLayout != null) {
                        Dialog dialog = partitionHomeFrameLayout.progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            partitionHomeFrameLayout.progressDialog.dismiss();
                            partitionHomeFrameLayout.progressDialog = null;
                        }
                    }
                }
            }
            zenroRelAdapter.notifyDataSetChanged();
        }
        // A null response redraws the rows and shows the panic error dialog, but only while the
        // fragment is added and has a context.
        if (simpleResultResponse == null) {
            RecyclerView.Adapter adapter = zenroRelFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (zenroRelFragment.attachedContext != null && zenroRelFragment.isAdded()) {
                ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                dialogFragment.setDialogContent(zenroRelFragment.getString(R.string.msg_panic_alarm_unable_to_send), zenroRelFragment.getString(R.string.msg_panic_alarm_error_message), null, zenroRelFragment.getString(R.string.ok), new ZenroRelFragment$4());
                dialogFragment.setCancelable(true);
                dialogFragment.show(zenroRelFragment.requireActivity().getSupportFragmentManager(), "panic_alarm_error_dialog");
            }
        } else if (!simpleResultResponse.success) {
            RecyclerView.Adapter adapter = zenroRelFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void updatePanicButtonVisibility() {
        boolean panicEnabled;
        // Without an adapter there are no rows, so nothing happens.
        if (this.adapter != null) {
            OmahaFeatureGetResponse omahaFeatureGetResponse = (OmahaFeatureGetResponse) this.viewModel.responseData.getValue();
            // Panic buttons need three things at once: the IS_POLICE_PANIC_FEATURE_ENABLED setting
            // parsing as true, a feature response whose siren flag is TRUE, and isEmeaLocation
            // returning true. E.g. setting "true" with a null siren flag gives false.
            boolean parseBoolean = Boolean.parseBoolean(DeviceUtils.getStringSetting(this.attachedContext, "IS_POLICE_PANIC_FEATURE_ENABLED"));
            if (omahaFeatureGetResponse == null || omahaFeatureGetResponse.getOmahaSiren() == null || !omahaFeatureGetResponse.getOmahaSiren().booleanValue()) {
                panicEnabled = false;
            } else {
                panicEnabled = true;
            }
            if (parseBoolean && panicEnabled && GeofenceSync.isEmeaLocation()) {
                panicEnabled = true;
            } else {
                panicEnabled = false;
            }
            ZenroRelAdapter zenroRelAdapter = this.adapter;
            zenroRelAdapter.panicButtonsEnabled = panicEnabled;
            zenroRelAdapter.notifyDataSetChanged();
        }
    }

    public final void updateViewState() {
        // While onboarding is required only the enable-partitions layout shows, the settings icon
        // hides and no stateData observer is registered; the button opens the enable screen
        // through activityLauncher.
        if (app.util.AppHelper.isOnboardingRequired()) {
            this.enablePartitionLayout.setVisibility(0);
            this.settingIcon.setVisibility(8);
            this.enableNowButton.setOnClickListener(v -> UIUtils.openEnablePartitions(this.attachedContext, getString(R.string.enable_partitions), this.activityLauncher));
        } else {
            this.enablePartitionLayout.setVisibility(8);
            this.settingIcon.setVisibility(0);
            ZenroRelAdapter zenroRelAdapter = this.adapter;
            if (zenroRelAdapter != null) {
                this.recyclerView.setAdapter(zenroRelAdapter);
                // The settings icon shows and is clickable only when ViewFinder.isFeatureEnabled
                // is true and AppConfig.minVersion differs from MODE_DEMO.
                if (ViewFinder.isFeatureEnabled() && AppConfig.minVersion != AppConfig.MODE_DEMO) {
                    BaseFragment.setViewVisibility(this.settingIcon, 0);
                    this.settingIcon.setOnClickListener(this.settingsClickListener);
                } else {
                    BaseFragment.setViewVisibility(this.settingIcon, 8);
                }
            } else {
                // With no adapter yet the spinner shows and the list hides until stateData
                // delivers zones.
                this.progressCard.setVisibility(0);
                this.recyclerView.setVisibility(8);
            }
            // Uses the view lifecycle owner, so it needs the view that onCreateView created.
            this.viewModel.stateData.observe(getViewLifecycleOwner(), zoneCache -> {
                LatencyTracker.reportLatency(this.attachedContext, "Partition PL");
                // A null state or null zones are skipped, leaving the spinner as it is.
                if (zoneCache == null || zoneCache.zones == null) {
                    return;
                }
                // The first delivery creates the adapter on the zone list itself; later deliveries
                // copy into the adapter's list only when it is another object, since clearing that
                // same list first would empty the source too.
                if (this.adapter == null) {
                    this.adapter = new ZenroRelAdapter(this.attachedContext, zoneCache.zones, zoneCache.zonesByGroup, this);
                    this.recyclerView.setAdapter(this.adapter);
                } else {
                    if (this.adapter.partitions != zoneCache.zones) {
                        this.adapter.partitions.clear();
                        this.adapter.partitions.addAll(zoneCache.zones);
                    }
                    // A null grouping keeps the adapter's previous grouping.
                    if (zoneCache.zonesByGroup != null) {
                        this.adapter.zonesByPartition = zoneCache.zonesByGroup;
                    }
                    this.adapter.notifyDataSetChanged();
                }
                this.progressCard.setVisibility(8);
                this.recyclerView.setVisibility(0);
            });
        }
    }

    public final void showBypassZonesDialog() {
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        dialogFragment.setDialogContent("Bypass Zones", getString(R.string.msg_you_can_check), null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel parcel, int i) {
            }

            @Override
            public final void onCancel2(DialogInterface dialogInterface) {
            }

            @Override
            public final void onConfirm(DialogInterface dialogInterface) {
                // OK opens the keypad only when the network is available, and cancel does nothing.
                if (DeviceUtils.isNetworkAvailable()) {
                    UIUtils.openKeyPad(ZenroRelFragment.this.attachedContext);
                }
            }
        });
        dialogFragment.setCancelable(true);
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        dialogFragment.show(requireActivity().getSupportFragmentManager(), "Show_non_cal_panel_dialog");
    }
}
