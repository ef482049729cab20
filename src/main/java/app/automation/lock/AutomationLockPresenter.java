/*
 * Connects a security panel view (alarmView) and an automation lock view (lockView) to the network
 * layer. Arm and disarm commands go out through PanelStatusManager, and lock commands and status
 * requests go through RequestManager; responses and errors come back keyed by API number and
 * become view calls. Arming states from pushes and status responses are cached in
 * CommonCache.armingState and posted to mainHandler, whose callback runs transitionTo on the main
 * looper. transitionTo compares each state with the last one kept in the state field, so most view
 * calls happen only on a change unless the call is forced. The state, partitionId, zones,
 * nightStayEnabled, errorMessage and lockCommand fields are shared by all of these paths.
 */
package app.automation.lock;

import android.os.Handler;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest;
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationLockRequest;
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceLockRequest;
import com.caldeto.tc2.automation.common.data.model.response.DeviceTypeIdInfo;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusRequest;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.home.data.model.response.ZoneListResponse;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;

import app.api.dispatch.RequestDispatcher;

import app.request3.TimedSettingsRequest;
import app.request3.TimedDeviceRequest;
import app.request3.GeneralRequest;

import java.util.ArrayList;
import java.util.Iterator;

import app.automation.RequestExecutor;

import app.panel2.PanelStatusManager;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import app.subscription.RequestManager;
import app.cache.CommonCache;
import apierror.ApiFailedException;
import callbacks.AutomationCallbacks;
import callbacks.PanelCallbacks;
import common.SecurityUtils;

public final class AutomationLockPresenter implements AutomationLockContract {
    /**
     * Title for messages shown through showMessage. Each arm or disarm entry point sets it, and
     * handleError resets it for -4106; it stays empty until one of them runs.
     */
    public String errorMessage = "";
    public final Handler mainHandler;
    /**
     * Matched case-insensitively against the decimal text of each active partition's id in
     * onPartitionStatus.
     */
    public final String partitionKey;
    /**
     * Stays 0 until onPartitionStatus finds the partition matching partitionKey. It is then used
     * for the authority check in onDisarm and in every arm or disarm request.
     */
    public int partitionId;
    /**
     * Built with the looper-less Handler constructor, so it runs on the looper of the thread that
     * constructs the presenter.
     */
    public final Handler uiHandler;
    public AutomationCallbacks lockView;
    public PanelCallbacks alarmView;
    /**
     * Last screen state given to transitionTo. onError and handleError also overwrite it directly
     * with 1000 or 1002 without drawing, so the next forced redraw uses that value.
     */
    public int state;
    // The lock state the last lock command asked for (0 unlocked, 1 locked).
    public int lockCommand;
    /**
     * Zone list from the last partition status push; 1003 responses update its statuses in place.
     */
    public ArrayList<ZoneInfo> zones;
    public final String tag = AutomationLockPresenter.class.getSimpleName();
    /**
     * Copied from the partition's isStayArmed flag; while true, onDisarm refuses to send anything.
     */
    public boolean nightStayEnabled;

    public AutomationLockPresenter(final String partitionKey) {
        super();
        // Each message is a screen state (see SecurityUtils.getMessageForArmingState) to draw.
        this.mainHandler = new Handler(android.os.Looper.getMainLooper(), message -> {
            transitionTo(message.what, false);
            return true;
        });
        // Codes -1001 and -2001 come from handlePartitionStatus and force a redraw of the current
        // state; codes 111 to 113 drive the panel view directly. Returning false lets
        // Handler.handleMessage run afterwards as well.
        this.uiHandler = new Handler(message -> {
            final String tag = this.tag;
            switch (message.what) {
                case -2001:
                case -1001:
                    transitionTo(this.state, true);
                    break;
                case 111:
                    alarmView.showLoading();
                    break;
                case 112:
                    this.alarmView.clearInput();
                    break;
                case 113:
                    // Code 113 sends a GeneralRequest only when the "Security" feature is enabled,
                    // and otherwise does nothing.
                    if (AppHelper.isFeatureEnabled("Security")) {
                        final GeneralRequest generalRequest = new GeneralRequest();
                        RequestManager.INSTANCE.makeRequest(generalRequest, RequestDispatcher.getInstance(), this.alarmView.getSession());
                    }
                    break;
            }

            return false;
        });
        this.partitionKey = partitionKey;
    }

    @Override
    public void onResponse(final BaseResponseModel baseResponseModel) {

        baseResponseModel.getApiKey();
        // Responses are told apart by API key; keys not listed are ignored.
        switch (baseResponseModel.getApiKey()) {
            case 1008:
                // 1008 redraws from the cached arming state instead of reading the response.
                this.notifyPartitionChanged();
                break;
            case 1003:
                if (!AppHelper.isPanelCalCapable()) {
                    final Iterator<ZoneInfo> iterator = ((ZoneListResponse) baseResponseModel).zones.iterator();
                    while (iterator.hasNext()) {
                        final ZoneInfo zoneInfo = iterator.next();
                        zoneInfo.setZoneStatus(zoneInfo.getZoneStatus());
                    }
                    this.notifyPartitionChanged();
                    break;
                } else if (this.zones != null) {
                    for (final ZoneInfo updatedZone : ((ZoneListResponse) baseResponseModel).zones) {
                        final Iterator<ZoneInfo> zoneIterator = this.zones.iterator();
                        while (zoneIterator.hasNext()) {
                            final ZoneInfo zone = zoneIterator.next();
                            if (zone.getZoneId() == updatedZone.getZoneId()) {
                                zone.setZoneStatus(updatedZone.getZoneStatus());
                            }
                        }
                    }
                    this.notifyPartitionChanged();
                    break;
                }
                break;
            case 15:
                final PanelStatusResponse panelStatusResponse = (PanelStatusResponse) baseResponseModel;
                final ArrayList<Partition> partitions = panelStatusResponse.partitions;
                if (partitions != null) {
                    // Only the first partition's arming state is used. Passing true posts its
                    // screen state straight to mainHandler, and the zones argument is not stored.
                    this.handlePartitionStatus(partitions.get(0).getArmingState(), panelStatusResponse.zones, true);
                    break;
                } else {
                    break;
                }
            case 14:
                // 14 posts screen state 1000, so the view is drawn for state 1000 on the main
                // thread.
                mainHandler.sendEmptyMessage(1000);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(final int apiKey, final ApiFailedException ex) {
        // Errors are handled per API key. For 1008, code -4106 shows the localized invalid-code
        // text, 4501 shows nothing, and any other code shows the server text.
        switch (apiKey) {
            case 1008:
                if (ex.resultCode == -4106) {
                    this.alarmView.setLabel(this.alarmView.getPanelContext().getString(R.string.msg_invalid_user_code));
                } else if (ex.resultCode != 4501) {
                    this.alarmView.setLabel(ex.resultData);
                }
                break;
            case 15:
                if (alarmView.isActive()) {
                    // The server text is shown only while the panel is active and the code is
                    // neither 4500 nor 4501. The current state is redrawn with force in every
                    // case.
                    if (ex.resultData != null && ex.resultCode != 4500 && ex.resultCode != 4501) {
                        alarmView.setLabel(ex.resultData);
                    }
                }
                transitionTo(state, true);
                return;
            case 32:
                // For 32, an invalid user code is handled here; every other code goes through
                // handleError.
                if (ex.resultCode == -4106) {
                    this.alarmView.setLabel(this.alarmView.getPanelContext().getString(R.string.msg_invalid_user_code));
                    this.transitionTo(this.state, true);
                    return;
                } else {
                    handleError(apiKey, ex.resultCode, ex.resultData);
                    return;
                }
            case 1014:
                // strip digits and punctuation from the server message
                if (ex.resultData != null) {
                    // Removes '-', '+', '.', '^', ':', ',' and digits. For example, "Error 42:
                    // retry." becomes "Error  retry". The lock UI is then redrawn from the view's
                    // current lock info, whether or not text was present.
                    String resultData = ex.resultData.replaceAll("[-+.^:,\\d]", "");
                    alarmView.setLabel(resultData);
                }
                updateLockUi(lockView.getLockInfo());
                break;
            case 13:
                // The state is set before handleError so that its forced redraws draw 1000 for key
                // 13, and 1002 for key 14 below.
                this.state = 1000;
                handleError(apiKey, ex.resultCode, ex.resultData);
                break;
            case 14:
                this.state = 1002;
                handleError(apiKey, ex.resultCode, ex.resultData);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDisarm() {
        errorMessage = alarmView.getPanelContext().getString(R.string.disarm_error);

        // Disarm goes ahead only when the partition's authority level is not restricted and
        // nightStayEnabled is false. Otherwise the panel is finished, the current state is redrawn
        // and false is returned. When a user code is required, setIconRes(-1) hands over to code
        // entry; otherwise the event is sent at once with code -1.
        if (!SecurityUtils.isRestricted(AppHelper.getAuthorityLevel(partitionId)) && !nightStayEnabled) {
            if (AppHelper.shouldPromptForUserCode()) {
                alarmView.setIconRes(-1);
            } else {
                sendSecurityEvent(-1, -1);
            }
            return true;
        } else {
            alarmView.finishPanel();
            transitionTo(state, true);
            return false;
        }
    }

    @Override
    public void onArmAway() {
        errorMessage = alarmView.getPanelContext().getString(R.string.arm_Error);
        // Event type 1 matches an arm case in sendSecurityEvent. Without a user-code prompt it is
        // sent with code -1.
        if (AppHelper.shouldPromptForUserCode())
            alarmView.setIconRes(1);
        else
            sendSecurityEvent(1, -1);
    }

    @Override
    public void onArmStay() {
        errorMessage = alarmView.getPanelContext().getString(R.string.arm_Error);
        if (AppHelper.shouldPromptForUserCode()) {
            // Event type 4 is the stay counterpart of onArmAway, with the same prompt-or-send
            // choice.
            alarmView.setIconRes(4);
        } else {
            sendSecurityEvent(4, -1);
        }
    }

    @Override
    public void onArmOff() {
        errorMessage = alarmView.getPanelContext().getString(R.string.arm_Error);
        if (AppHelper.shouldPromptForUserCode()) {
            // Event type 0 follows the same prompt-or-send path as the other arm entry points.
            alarmView.setIconRes(0);
        } else {
            sendSecurityEvent(0, -1);
        }
    }

    @Override
    public void onUnlock() {
        // In the armed states 1000 (away) and 1002 (stay or night), no unlock command is sent: the
        // view is refreshed and asks to disarm first.
        if ((this.state == 1000) || (this.state == 1002)) {
            this.lockView.refresh();
            this.lockView.hideProgress();
        } else {
            this.lockView.showDialog(this.lockView.getLockContext().getString(R.string.unlocking));
            sendLockCommand(0);
        }
    }

    @Override
    public void onLock() {
        // Unlike onUnlock, locking is sent whatever the current screen state is.
        this.lockView.showDialog(this.lockView.getLockContext().getString(R.string.locking));
        sendLockCommand(1);
    }

    @Override
    public void fetchAutomationDevices() {
        // Requests the automation device list for the primary device on the lock view's session.
        // The response is handled through onResponse.
        RequestManager.INSTANCE.makeRequest(new AutomationDeviceRequest(AppHelper.getPrimaryDeviceId()), RequestExecutor.getInstance(), lockView.getSession());
    }

    @Override
    public void updateLockUi(final AutomationLockInfo automationLockInfo) {
        if (automationLockInfo != null) {
            // The lock is drawn only for the normal status 0, for status 3, or when a pending state
            // is flagged for the selected location. Lock states 100 and 101 draw like 0 and 1, and
            // any other value draws nothing. Outside those cases, lock state 1 dismisses the view
            // and anything else navigates back. A null info is ignored.
            if (SecurityUtils.isLockFailureStatus(automationLockInfo.getLockStatus()) || (automationLockInfo.getLockStatus() == 3) || (SecurityUtils.supportsPendingState(automationLockInfo.getDeviceType()) && CommonCache.getInstance().pendingStates != null && CommonCache.getInstance().pendingStates.get(AppHelper.getSelectedLocationId2()))) {
                switch (automationLockInfo.getLockState()) {
                    case 0: {
                        this.lockView.showProgress();
                        break;
                    }
                    case 1: {
                        this.lockView.close();
                        break;
                    }
                    case 100: {
                        this.lockView.showProgress();
                        break;
                    }
                    case 101: {
                        this.lockView.close();
                        break;
                    }
                }
            } else if (1 == automationLockInfo.getLockState()) {
                this.lockView.dismiss();
            } else {
                this.lockView.navigateBack();
            }
        }
    }

    @Override
    public void onPartitionStatus(PanelResponse baseResponseModel) {
        // Does nothing unless the response is non-null, the manager exists and at least one
        // partition is active.
        if (baseResponseModel != null && PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().getActivePartitions().size() > 0) {
            final ArrayList<Partitions> activePartitions = (ArrayList<Partitions>) PanelStatusManager.getInstance().getActivePartitions();
            final Iterator<Partitions> iterator = activePartitions.iterator();
            // The outer loop runs once: the inner loop walks every active partition, then the
            // break exits.
            while (true) {
                while (iterator.hasNext()) {
                    final Partitions partitions = iterator.next();
                    final String partitionIdText = String.valueOf(partitions.getPartitionId());
                    // For example, partitionKey "2" matches the partition with id 2. If several
                    // matched, the last one would leave its values in the fields.
                    if (partitionKey.equalsIgnoreCase(partitionIdText)) {
                        partitionId = partitions.getPartitionId();
                        boolean canArmNightStay;
                        // With the partitions feature, night stay comes from the partition itself.
                        // Otherwise it comes from the flags of the current location's class 1
                        // device, and any null along that chain gives false.
                        if (AppHelper.isFeatureEnabled("partitions"))
                            canArmNightStay = partitions.isNightStay();
                        else
                            canArmNightStay = AppHelper.getCurrentLocation() != null && AppHelper.getCurrentLocation().getDeviceFromDeviceClass(1) != null && AppHelper.getCurrentLocation().getDeviceFromDeviceClass(1).getDeviceFlags() != null && AppHelper.getCurrentLocation().getDeviceFromDeviceClass(1).getDeviceFlags().isCanArmNightStay();
                        this.alarmView.setEnabled(canArmNightStay);
                        this.nightStayEnabled = partitions.isStayArmed();
                        // Passing false stores the pushed zones and redraws from the cached arming
                        // state.
                        this.handlePartitionStatus(partitions.getArmingState(), baseResponseModel.getPanelStatus().getZones(), false);
                        for (final Partitions statusPartition : baseResponseModel.getPanelStatus().getPartitions()) {
                            if (statusPartition.getPartitionId() == partitionId) {
                                // A reported flag is reset to 0 on the response's own partition
                                // object, so the same error is not shown again for that object.
                                switch (statusPartition.partitionFlags) {
                                    case -4502:
                                    case -4114:
                                    case -4112: {
                                        this.alarmView.showError();
                                        statusPartition.partitionFlags = 0;
                                        break;
                                    }
                                    case -4106: {
                                        this.alarmView.showMessage(this.errorMessage, this.alarmView.getPanelContext().getString(R.string.msg_invalid_user_code));
                                        statusPartition.partitionFlags = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }


    @Override
    public void toggleLockState() {
        AutomationLockInfo automationLockInfo=lockView.getLockInfo();
        // Only 0 and 1 are swapped, and only when the lock is not already in the state the command
        // asked for (the lock's LockStatus push may come before the answer); other lock states are
        // written back unchanged. This changes local state only and sends no request.
        int lockState=lockView.getLockInfo().getLockState();
        // For example, lockState 0 with lockCommand 1 becomes 1, and lockState 1 with lockCommand
        // 0 becomes 0. The value is written into the info fetched at the start, and updateLockUi
        // then gets a fresh getLockInfo() result.
        if(lockState==0 && lockCommand==1)
        {
            lockState=1;
        }else if(lockState==1 && lockCommand==0)
        {
            lockState=0;
        }
        automationLockInfo.setLockState(lockState);
        updateLockUi(lockView.getLockInfo());
    }


    @Override
    public void requestDeviceStatus(final long deviceId) {

        final Location selectedLocation = AppHelper.getCurrentLocation();
        // Sends nothing without a current location or without a class 3 device there. Otherwise a
        // single-entry status request is built for deviceId with device type 1.
        if (selectedLocation != null) {
            if (selectedLocation.getDeviceFromDeviceClass(3) != null) {
                final ArrayList<DeviceTypeIdInfo> arrayList = new ArrayList<DeviceTypeIdInfo>();
                final DeviceTypeIdInfo deviceTypeIdInfo = new DeviceTypeIdInfo();
                deviceTypeIdInfo.setDeviceID(deviceId);
                deviceTypeIdInfo.setDeviceType(1);
                arrayList.add(deviceTypeIdInfo);
                RequestManager.INSTANCE.makeRequest(new GetDeviceStatusRequest(selectedLocation.getLocationID(), arrayList), RequestExecutor.getInstance(), lockView.getSession());
            }
        }
    }

    /**
     * Draws a screen state and then records it. Any state not listed goes to setMode on every
     * call. Listed states call the view only when the state differs from the previous one or force
     * is true; 1001 and 1007 ignore force, and 1009 draws nothing.
     */
    public void transitionTo(final int state, final boolean force) {
        final int previousState = this.state;
        switch (state) {
            default: {
                this.alarmView.setMode(state);
                break;
            }
            case 10124:
            case 10125:
            case 10123:
            case 1006:
            case 1005:
            case 1004: {
                if (previousState != state || force) {
                    // The level is picked by priority across both the new and the previous state:
                    // 1004, then 1005, 10125, 10123, 10124, and 1006 otherwise. For example,
                    // previous 1004 and new 1006 give 1004, and previous 1005 and new 10123 give
                    // 1005.
                    this.alarmView.setLevel(((state == 1004 || previousState == 1004) ? 1004 : ((state == 1005 || previousState == 1005) ? 1005 : ((state == 10125 || previousState == 10125) ? 10125 : ((state == 10123 || previousState == 10123) ? 10123 : ((state == 10124 || previousState == 10124) ? 10124 : 1006))))));
                    break;
                }
                break;
            }
            case 1011: {
                if (previousState != state || force) {
                    this.alarmView.setTitleRes(state);
                    break;
                }
                break;
            }
            case 1009: {
                break;
            }
            case 1000: {
                if (previousState != state || force) {
                    this.alarmView.setSubtitleRes(state);
                    break;
                }
                break;
            }
            case 1002: {
                if (previousState != state || force) {
                    // Uses setProgress when the cached arming state is one of 10218 to 10221, and
                    // setColor otherwise.
                    if (CommonCache.getInstance().armingState != 10220 && CommonCache.getInstance().armingState != 10219 && CommonCache.getInstance().armingState != 10218 && CommonCache.getInstance().armingState != 10221)
                        this.alarmView.setColor(state);
                    else
                        this.alarmView.setProgress(state);
                    break;

                }
                break;
            }
            case 1007:
            case 1001: {
                if (previousState != state) {
                    this.alarmView.setPosition(state);
                    break;
                }
                break;
            }
            case 1003: {
                if (previousState != state || force)
                    this.alarmView.setVisibility(state);
                break;
            }
        }
        // Recorded for every state, including 1009 and calls that drew nothing, so the next call
        // compares against it.
        this.state = state;
    }

    /**
     * Arming states -1001 and -2001 are not cached; they are sent as message codes to uiHandler,
     * which forces a redraw of the current state. Any other state is cached first. A status
     * response then posts its screen state, while a push also keeps its zones.
     */
    public void handlePartitionStatus(final Integer armingState, final ArrayList<ZoneInfo> zones, final boolean fromStatusResponse) {
        if (armingState != -1001 && armingState != -2001) {
            CommonCache.getInstance().armingState = armingState;
            if (fromStatusResponse) {
                this.mainHandler.sendEmptyMessage(SecurityUtils.getMessageForArmingState(armingState));
            } else {
                this.zones = zones;
                this.notifyPartitionChanged();
            }
        } else {
            this.uiHandler.sendEmptyMessage((int) armingState);
        }
    }


    /**
     * Maps a failed command's result code to view feedback. Most codes end in a forced redraw of
     * the current state.
     */
    public void handleError(final int apiKey, final int resultCode, final String resultData) {
        switch (resultCode) {
            // A command refused for open sensors opens the sensor list on panels that pass
            // isPanelCalCapable, and a message on all others.
            case -4502: {
                this.transitionTo(this.state, true);
                if (AppHelper.isPanelCalCapable()) {
                    UIUtils.openSensorList(alarmView.getPanelContext(), true, "-1", 99);
                } else {
                    alarmView.showMessage(errorMessage, alarmView.getPanelContext().getString(R.string.msg_command_failed_you));
                }
                break;
            }
            case -4114: {
                // DeviceUtils chooses between two wordings of the same failure label.
                if (DeviceUtils.isAlternateMessageEnabled()) {
                    this.alarmView.setLabel(this.alarmView.getPanelContext().getString(R.string.msg_we_are_unable_to_perform_your));
                } else {
                    this.alarmView.setLabel(this.alarmView.getPanelContext().getString(R.string.msg_we_are_unable_to_perform));
                }
                this.transitionTo(this.state, true);
                break;
            }
            case -4106: {
                // The title depends on the API key: 13 gives the arm error and 14 the disarm
                // error. For any other key the errorMessage set by the last entry point is kept.
                if (apiKey == 13) {
                    this.errorMessage = this.alarmView.getPanelContext().getString(R.string.arm_Error);
                } else if (apiKey == 14) {
                    this.errorMessage = this.alarmView.getPanelContext().getString(R.string.disarm_error);
                }
                this.alarmView.showMessage(this.errorMessage, this.alarmView.getPanelContext().getString(R.string.msg_invalid_user_code));
                this.transitionTo(this.state, true);
                break;
            }
            case 4500: {
                // 4500 only records the state for keys 13 and 14, with no redraw.
                if (apiKey == 13) {
                    this.state = 1000;
                } else if (apiKey == 14) {
                    this.state = 1002;
                }
                break;
            }
            case 4501: {
                // 4501 is ignored entirely.
                break;
            }
            default: {
                // Any other code shows the server text when present and always forces a redraw.
                if (resultData != null) {
                    this.alarmView.setLabel(resultData);
                }
                this.transitionTo(this.state, true);
                break;
            }
        }
    }

    public void notifyPartitionChanged() {
        // Posting to mainHandler makes the redraw run later on the main looper, even when called
        // from another thread.
        this.mainHandler.sendEmptyMessage(SecurityUtils.getMessageForArmingState(CommonCache.getInstance().armingState));
    }

    @Override
    public void sendSecurityEvent(int eventType, final Integer code) {
        // The mode is set before the request is built. Event -1 disarms through a
        // TimedDeviceRequest, and 0, 1 and 4 arm through a TimedSettingsRequest. Any other type
        // only sets the mode. If no PanelStatusManager exists, nothing is sent.
        alarmView.setMode(eventType);

        switch (eventType) {
            case -1:
                TimedDeviceRequest timedDeviceRequest =
                        new TimedDeviceRequest(code, AppHelper.getSelectedLocationId2(), AppHelper.getSecurityDeviceId(), partitionId);
                if (PanelStatusManager.getInstance() != null) {
                    PanelStatusManager.getInstance().sendArmRequest(timedDeviceRequest, false);
                }
                break;
            case 0:
            case 1:
            case 4:
                TimedSettingsRequest timedSettingsRequest =
                        new TimedSettingsRequest(AppHelper.getSelectedLocationId2(),
                                eventType,
                                code,
                                partitionId,
                                AppHelper.getSecurityDeviceId());
                if (PanelStatusManager.getInstance() != null) {
                    PanelStatusManager.getInstance().sendArmRequest(timedSettingsRequest, false);
                }
                break;
        }
    }


    public void sendLockCommand(int command) {
        long deviceId = AppHelper.getPrimaryDeviceId();
        // Recorded before sending so that toggleLockState can compare the lock's reported state
        // with the requested one.
        this.lockCommand = command;
        ArrayList<Integer> lockId = new ArrayList<>();
        lockId.add((int) this.lockView.getLockInfo().getLockID());

        ControlDeviceLockRequest deviceLockRequest=new ControlDeviceLockRequest(command,lockId,command,"0000");

        // 1014 is the API key that onError matches to show a lock failure and restore the lock UI.
        ControlAutomationLockRequest automationLockRequest = new ControlAutomationLockRequest(
                1014,
                String.valueOf(AppHelper.getSelectedLocationId2()),
                deviceId,
                deviceLockRequest
        );
        RequestManager.INSTANCE.makeRequest(automationLockRequest, RequestExecutor.getInstance(), this.lockView.getSession(), true);
    }
}
