/*
 * Presenter for the security card. It sends arm, disarm and clear-bypass commands for the current
 * location, and turns panel status callbacks into a SecurityCardModel published on
 * viewModel.results. onSuccess has to run before onLoaded or onUpdated, because it creates the
 * refreshTask that those write into. Status callbacks are posted to the handler and published only
 * when more than 3000 ms have passed since the last command was sent. onStart and onStop add and
 * remove this presenter as a panel, sync and connection listener. A failed arm is retried once
 * with the lower arm mode codes.
 */
package app.securitycard;

import android.content.Context;
import android.os.Handler;
import android.util.LongSparseArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.home.securitycard.view.SecurityCardView;

import apierror.ApiFailedException;
import app.callback3.ChildTracker;
import app.callback3.ItemFilter;
import app.securitycard.model.SecurityCardModel;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import app.helper.PanelStatus;
import com.caldeto.tc2.network.partition.Partitions;
import security.ArmingStateUtils;
import app.location.sync2.LocationStatusManager;
import app.panel2.PanelStatusManager;
import app.status.ViewFinder;
import presenter.BaseAlarmPresenter;
import app.homecard.HomeDataManager;
import app.request3.ClearBypassRequest;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;
import app.state.KeyedRecord;
import app.state.StatusFlags;
import app.subscription.RequestManager;
import app.ui.base.BaseView;
import app.viewmodel2.ResultViewModel;
import app.voice.VoiceCommandHandler;

import java.util.ArrayList;
import java.util.Collections;

public final class SecurityCardPresenter extends BaseAlarmPresenter implements ChildTracker, ItemFilter {
    /**
     * Used by RefreshTask. With a command sent at t and a status run at t+2000, 2000 is not above
     * 3000, so that status is skipped.
     */
    private static final int MILLI_SEC_DELAY_FOR_UPDATE = 3000;
    public SecurityCardView view;
    public Context context;
    public final ResultViewModel viewModel;
    public SecurityCardPresenter.RefreshTask refreshTask;
    /**
     * Stays -1 until handleButton records a partition; onCancel3 sends its clear-sensors command
     * for this value.
     */
    public int selectedPartition = -1;
    /**
     * Set once the double-disarm clear has been sent, so later cancels do not repeat it; this
     * class never resets it.
     */
    public boolean clearSensorsDone = false;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the presenter
     * must be created on a thread that has one.
     */
    public final Handler handler = new Handler();
    public boolean armingPending;
    /**
     * Stamped only when a current location exists and a command was built; RefreshTask measures
     * its 3000 ms from here.
     */
    public long lastCommandTime;

    public SecurityCardPresenter(ResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sends a disarm request to the panel
     *
     * @param isClearingSensor true if clearing sensors
     */
    public void sendDisarmRequest(final int code, final int protocolId,
                                   final boolean isClearingSensor) {
        // With no current location, nothing is sent and lastCommandTime is left unchanged.
        Location location = AppHelper.getCurrentLocation();
        if (location != null) {
            // The code parameter becomes the request's first argument; handleButton passes the
            // partition id there.
            TimedDeviceRequest disarmRequest = new TimedDeviceRequest(code, location
                    .getLocationID(), location.getSecurityDeviceID(), protocolId);
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().sendArmRequest(disarmRequest, isClearingSensor);
            }
            // Stamped even when PanelStatusManager is absent and nothing was sent, so status
            // updates are still held back for 3000 ms.
            lastCommandTime = System.currentTimeMillis();
        }
    }

    /**
     * handleButton passes the arm mode code as saveAutoStay, the partition id as
     * autoStayPartitions and the model's protocolId as partitionIds.
     */
    public void sendArmRequest(final int saveAutoStay, final int autoStayPartitions, final int partitionIds) {
        Location location = AppHelper.getCurrentLocation();
        if (location != null) {
            final TimedSettingsRequest timedSettingsRequest = new TimedSettingsRequest(location
                    .getLocationID(), saveAutoStay, autoStayPartitions, partitionIds, location
                    .getSecurityDeviceID());
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().sendArmRequest(timedSettingsRequest, false);
            }
            lastCommandTime = System.currentTimeMillis();
        }
    }

    /**
     * Resets parameters when requested
     */
    public void resetState() {
        // Expects viewModel.results to already hold a model; getValue returning null would fail on
        // the next line.
        SecurityCardModel state = viewModel.results.getValue();
        state.errorCode = 0;
        state.errorMessage = "";
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().clearPartitionFlags();
        }
    }

    /**
     * Handles any arming failures
     *
     * @param button     button which was pressed
     * @param action     arm button action
     */
    public void handleArmFailure(final int button, final int action, final boolean viewActive) {
        // A failure after at least one retry (failureCount 1 or more), unless the action is 5,
        // sends the user to the sensor list or the keypad instead of retrying. With action 5 and a
        // count of 1 or more, the code falls through to the later branches and can retry again.
        if ((viewModel.results.getValue().failureCount >= 1)
                && (action != 5)) {
            if (AppHelper.isPanelCalCapable()) {
                // Panels that support the sensor list open it; other panels only get a spoken
                // hint, plus the keypad where it is supported.
                UIUtils.openSensorList(view.getFragmentActivity(), false, "-1", 0);
                VoiceCommandHandler.getInstance().speak(context.getString(R
                        .string.msg_communicating_with_your), viewActive);
            } else {
                VoiceCommandHandler.getInstance().speak(context.getResources().getString(R
                        .string.msg_you_can_check), viewActive);
                if (AppUtils.isKeypadSupported()) {
                    UIUtils.openKeyPad(view.getFragmentActivity());
                }
            }
        } else if (AppHelper.shouldPromptForUserCode()) {
            // The user code length is formatted into the prompt, and the pressed button's icon is
            // shown so the user can retry after entering the code.
            VoiceCommandHandler.getInstance().speak(String.format(context.getString(R
                    .string
                    .msg_please_enter_your), AppHelper.getUserCodeLength()), viewActive);
            view.showIconResource(button);
        } else {
            if (action == 6) {
                VoiceCommandHandler.getInstance().speak(context.getResources().getString(R
                        .string.msg_system_is_arming_stay), viewActive);
            } else if (action == 7) {
                VoiceCommandHandler.getInstance().speak(context.getString(R.string
                        .msg_system_is_arming_away), viewActive);
            }
            // Retries on all partitions with viewActive false, which selects the lower arm mode
            // codes: 0 for away, 1 for stay, 4 for night stay. A second failure is not retried.
            viewModel.results.getValue().failureCount++;
            // Example: a first failure with failureCount 0 takes this branch, and the count
            // becomes 1; a second failure with any action other than 5 then takes the first
            // branch.
            handleButton(button, -1, false);
        }
    }

    @Override
    public void onSuccess(Object callbackData) {
        // callbackData must be a SecurityCardView, or the cast throws. Each call replaces
        // refreshTask with a new one.
        view = (SecurityCardView) callbackData;
        context = view.getHostContext();
        refreshTask = new SecurityCardPresenter.RefreshTask();
        // The connection status is refreshed, with false, only when a panel is connected at this
        // point.
        if (AppHelper.isPanelConnected()) {
            LocationStatusManager.getInstance().refreshConnectionStatus(false);
        }
    }

    @Override
    public void onLoaded(PanelResponse callback) {
        // With no published model yet, a fresh one is used; it is stored only when publishState
        // runs.
        SecurityCardModel state = viewModel.results.getValue();
        if (state == null) {
            state = new SecurityCardModel();
        }
        refreshTask.state = state;
        refreshTask.callback = callback;
        handler.post(refreshTask);
    }

    @Override
    public void onUpdated(PanelResponse callback) {
        int mLocationSyncInProgress = LocationStatusManager.getInstance().getCurrentSyncStatus().version;
        SecurityCardModel state = viewModel.results.getValue();
        // onLoaded and onUpdated share one refreshTask. A second callback before the handler runs
        // overwrites state and callback, so both queued runs use the latest values.
        refreshTask.state = state != null ? state : new SecurityCardModel();
        refreshTask.callback = callback;
        handler.post(refreshTask);
    }

    @Override
    public void onProgress(int progress) {
        // A null context means onSuccess has not run, so view is not set yet.
        if (context != null) {
            view.showProgress();
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onStart() {
        // The connection listener is added only if a panel is connected at start, but onStop
        // removes the presenter from all three lists regardless.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this);
        }
        LocationStatusManager.getInstance().addSyncListener(this);
        if (AppHelper.isPanelConnected()) {
            LocationStatusManager.getInstance().connectionListeners.add(this);
        }
    }

    @Override
    public void onCancel3() {
        // When double disarm is enabled, the first cancel sends a clear-all-sensors command for
        // the last selected partition.
        if (AppHelper.isDoubleDisarmEnabled()) {
            if (!clearSensorsDone) {
                handleButton(R.id.clear_all_sensors_link, selectedPartition, false);
                clearSensorsDone = true;
            }
        }
    }

    @Override
    public void onError2(int code, Exception e) {
        // The base class handles every error first; the card only adds the invalid-code message,
        // and only once onSuccess has set the context.
        super.onError2(code, e);
        // A user code the panel refused is told on the card, as the partitions card tells it.
        if (e instanceof ApiFailedException && ((ApiFailedException) e).resultCode == -4106 && context != null) {
            view.showError(context.getString(R.string.invalid_user_code), context.getString(R.string.msg_invalid_user_code));
        }
    }

    @Override
    public boolean accept(StatusFlags flags) {
        // Returns false when no model is published yet, so the flags were not applied. Otherwise
        // it stores the inverted active flag and republishes the model.
        SecurityCardModel state = viewModel.results.getValue();
        if (state != null) {
            state.inactive = !flags.active;
            viewModel.results.setValue(state);
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this);
        }
        LocationStatusManager.getInstance().removeSyncListener(this);
        LocationStatusManager.getInstance().connectionListeners.remove(this);
    }

    public void handleButton(int id, int partitionId, boolean viewActive) {
        // The partition is recorded before any branch runs, including the sensor branches that
        // send no command.
        selectedPartition = partitionId;
        // The command branches read state.protocolId without a null check, so they need a
        // published model; only the two sensor branches check for null.
        SecurityCardModel state = viewModel.results.getValue();
        if (R.id.arm_away_button == id) {
            armingPending = true;
            // With viewActive true the arm mode codes are 3 for away, 2 for stay and 6 for night
            // stay; with false they are 0, 1 and 4.
            sendArmRequest(viewActive ? 3 : 0, partitionId, state.protocolId);
        } else if (R.id.arm_stay_button == id) {
            armingPending = true;
            sendArmRequest(viewActive ? 2 : 1, partitionId, state.protocolId);
        } else if (R.id.arm_night_stay_button == id) {
            armingPending = true;
            sendArmRequest(viewActive ? 6 : 4, partitionId, state.protocolId);
        } else if (R.id.disarm_button == id) {
            armingPending = true;
            sendDisarmRequest(partitionId, state.protocolId, false);
        } else if (R.id.clear_all_sensors_link == id) {
            armingPending = true;
            int protocolId = state.protocolId;
            // Panels whose class-1 device flags competitor clear bypass get a ClearBypassRequest.
            // Every other panel gets a disarm request with the clearing flag set.
            if (AppHelper.getCurrentLocation() != null && AppHelper.getCurrentLocation().getDeviceFromDeviceClass(1)
                    .getDeviceFlags().isCompetitorClearBypass()) {
                Location location = AppHelper.getCurrentLocation();
                if (location != null) {
                    ClearBypassRequest clearBypassRequest = new ClearBypassRequest(location
                            .getLocationID(), location.getSecurityDeviceID(), partitionId, new
                            ArrayList<Integer>(Collections.singletonList(protocolId)));
                    if (PanelStatusManager.getInstance() != null) {
                        PanelStatusManager panelStatusManager = PanelStatusManager.getInstance();
                        // HomeDataManager and PanelStatusManager are passed to RequestManager
                        // along with the request; it is sent only when a PanelStatusManager
                        // exists, yet lastCommandTime is stamped either way.
                        RequestManager.INSTANCE.makeRequest(clearBypassRequest, HomeDataManager.getInstance(),
                                panelStatusManager);
                    }
                    lastCommandTime = System.currentTimeMillis();
                }
            } else {
                sendDisarmRequest(partitionId, protocolId, true);
            }
        } else if (R.id.sensor_issue_button == id) {
            if (state != null) {
                // The value from the panel type and sensor state is passed to the sensor list,
                // which opens only on panels that support it; other panels get the bypass dialog.
                int mirsValue = ViewFinder.getMirsValue(state
                        .panelType, state.sensorState);
                if (AppHelper.isPanelCalCapable()) {
                    UIUtils.openSensorList(view.getFragmentActivity(), false, "-1", mirsValue);
                } else {
                    view.showBypassDialog();
                }
            }
        } else if (R.id.sensors_text == id) {
            if (state != null) {
                int panelType = state.panelType;
                // Defaults to 4. An unknown or special panel type switches it to 99 for an Iota
                // type and to 0 otherwise; for example, an unknown non-Iota type gives 0.
                int mMirsValue = 4;
                if (!ViewFinder.isKnownPanelType(panelType) || ViewFinder.isSpecialPanelType(panelType)) {
                    mMirsValue = ViewFinder.isIotaPanelType(panelType)
                            ? 99 : 0;
                }
                if (AppHelper.isPanelCalCapable()) {
                    UIUtils.openSensorList(view.getFragmentActivity(), false, "-1", mMirsValue);
                } else {
                    view.showBypassDialog();
                }
            }
        }
    }

    /**
     * Fills the card's model from a panel status and publishes it: the state, name and flags of
     * the panel's first partition, its status text and icon, and the sensors icon, which shows a
     * fault while any zone is faulted. A status without partitions publishes nothing.
     */
    public void publishState(SecurityCardModel model, PanelResponse response) {
        PanelStatus status = response.getPanelStatus();
        if (model == null || status == null || status.getPartitions() == null || status.getPartitions().isEmpty()) {
            return;
        }
        Partitions partition = status.getPartitions().get(0);
        // Compared before the state is overwritten, so the flag reports whether this status
        // changed the arming state.
        model.stateChanged = model.state != partition.getArmingState();
        model.state = partition.getArmingState();
        model.partitionId = partition.getPartitionId();
        // protocolId is also set to the partition id, and handleButton passes it on as the
        // protocol argument of commands.
        model.protocolId = partition.getPartitionId();
        model.partitionName = partition.getPartitionName();
        model.isStayArmed = partition.isStayArmed();
        model.isFireEnabled = partition.isFireEnabled();
        model.isCommonEnabled = partition.isCommonEnabled();
        model.zones = status.getZones();
        boolean faulted = model.zones != null && ViewFinder.hasFaultedZones(model.zones);
        // With no zones, the count is 0 and no fault is shown.
        model.faultedCount = model.zones != null ? ViewFinder.countOpenZones(model.zones) : 0;
        model.showSensorIssue = faulted;
        model.sensorsIcon = faulted ? R.drawable.sensors_faulted : R.drawable.ic_normal_sensors_black;
        model.statusIcon = ArmingStateUtils.getStateIconRes(model.state, true);
        if (context != null) {
            // Without a context, the earlier status text is kept.
            model.statusText = UIUtils.getLocalizedStatusText(model.state, context);
        }
        viewModel.results.setValue(model);
    }

    /**
     * Deferred status publisher. run posts a second time, so the time check happens a queue turn
     * later. Example: with lastCommandTime at 10,000 ms, a check at 12,500 sees 2,500 and skips,
     * while one at 13,500 sees 3,500 and publishes. A skipped status is not retried by this class.
     */
    public final class RefreshTask implements Runnable {

        public PanelResponse callback;
        public SecurityCardModel state;

        @Override
        public void run() {
            SecurityCardPresenter.this.handler.post(() -> {
                long newCommandTime = System.currentTimeMillis() - lastCommandTime;
                if (newCommandTime > MILLI_SEC_DELAY_FOR_UPDATE) {
                    // make call to update
                    if (callback != null)
                        publishState(state, callback);
                }
            });

        }
    }

    /**
     * Record maps are ignored; only attachTo changes the model.
     */
    @Override
    public void updateChildren(LongSparseArray<KeyedRecord> multiMap) {
    }

    @Override
    public void attachTo(KeyedRecord recordItem) {
        // Version 1 marks the location as synced, and any other version clears the flag. The model
        // is republished only if one exists.
        if(recordItem.version == 1)
        {
            SecurityCardModel state  = viewModel.results.getValue();
            if(state != null) {
                state.locationSynced = true;
                viewModel.results.setValue(state);
            }
        }
        else {
            SecurityCardModel recState = viewModel.results.getValue();
            if (recState != null) {
                recState.locationSynced = false;
                viewModel.results.setValue(recState);
            }
        }
    }
}
