/*
 * Turns panel status into an EventItem snapshot for the partition list and posts it to the
 * EventsViewModel, then sends arm and clear-sensor requests built from that snapshot.
 * clonePartitionsEvent does the main work: it scans zones for a fault summary, walks the
 * partitions to derive per-partition display data and screen-wide flags, and adds panel trouble
 * states. onLoaded posts a fresh snapshot with first-run fields, while onUpdated either patches
 * arming states into the current snapshot or replaces it. onSuccess must run before building or
 * messaging because it sets view and context, and onStart and onStop add and remove the listeners.
 */
package alarm.status;

import android.content.Context;
import android.util.LongSparseArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.PanelState;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;

import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;


import app.model.EventItem;

import app.callback3.ChildTracker;
import app.callback3.ItemFilter;
import app.state.StatusFlags;
import app.state.KeyedRecord;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import app.panel2.PanelStatusManager;
import app.ui.base.BaseView;
import app.util.AlarmUtils;
import app.viewmodel3.EventsViewModel;
import app.config.ConnectionIds;
import app.location.sync2.LocationStatusManager;
import app.cache.CommonCache;
import app.adapter.AppConfig;
import app.view.PartitionListView;
import app.status.ViewFinder;
import unnamed.MiscUtils;
import presenter.BaseAlarmPresenter;

public final class PartitionsPresenter extends BaseAlarmPresenter implements ItemFilter, ChildTracker {
    public static final int INITIAL_MODE = 0;
    public PartitionListView view;
    /**
     * Holds the last partition id given to sendArmCommand. onRequestCompleted reuses it for the
     * one-time clear-sensors resend.
     */
    public int pendingPartitionId = -1;
    public final EventsViewModel eventsViewModel;
    public Context context;
    /**
     * Recomputed on every clonePartitionsEvent call: it becomes true once a partition in alarm
     * state is not common-enabled. disableCommonPartitions acts only while it is true.
     */
    public boolean hasOpenPartition;
    /**
     * Limits the double-disarm resend in onRequestCompleted to one. Nothing in this class sets it
     * back to false.
     */
    public boolean refreshed;

    public PartitionsPresenter(EventsViewModel eventsViewModel) {
        this.eventsViewModel = eventsViewModel;
    }

    @Override
    public void onLoaded(PanelResponse panelResponse) {
        // Passing true also fills showFirstRun and isArming, marks the common cache busy and
        // updates the security card.
        EventItem current = clonePartitionsEvent(panelResponse, true);
        eventsViewModel.postEvent(current);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onStart() {
        // The connection listener is added only when the panel is connected, but onStop removes
        // all three listeners unconditionally.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this);
        }
        LocationStatusManager.getInstance().addSyncListener(this);
        if (AppHelper.isPanelConnected()) {
            LocationStatusManager.getInstance().connectionListeners.add(this);
        }
    }

    /**
     * Also runs after an error and whenever a snapshot carries a timer. With double disarm on and
     * a snapshot present, it sends one clear-sensors command through sendArmCommand with menuId -1
     * and fromClearId true.
     */
    public void onRequestCompleted() {
        view.hideClearingSensors();
        if (AppHelper.isDoubleDisarmEnabled() && !refreshed && eventsViewModel.events.getValue() != null) {
            refreshed = true;
            sendArmCommand(pendingPartitionId, R.id.clear_sensors_button, -1, true);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * hasFaults acts as the per-partition pick that getSelectedPartitionIds reads, so clearing it
     * empties the selection.
     */
    public static void clearSelection(ArrayList<PartitionsDisplayData> arrayList) {
        for (PartitionsDisplayData display : arrayList) {
            display.hasFaults = false;
        }
    }

    /**
     * A faultedCount of 101 is set by clonePartitionsEvent on common-enabled partitions, so those
     * are the partitions disabled here.
     */
    public void disableCommonPartitions(ArrayList<PartitionsDisplayData> arrayList) {
        if (hasOpenPartition) {
            for (PartitionsDisplayData display : arrayList) {
                if (display.faultedCount == 101) {
                    display.isEnabled = false;
                }
            }
        }
    }

    /**
     * Enabling from !isBypassed keeps partitions that were marked bypassed for lack of access
     * disabled. updateAlarmState(-1) puts the buttons back to whatever display state -1 maps to.
     */
    public void resetPartitions(ArrayList<PartitionsDisplayData> e) {
        for (PartitionsDisplayData display : e) {
            display.isEnabled = !display.isBypassed;
        }
        view.refreshPartitions();
        view.enableArmButtons();
        updateAlarmState(-1);
    }

    public EventItem clonePartitionsEvent(PanelResponse panelResponse, boolean setInitialTimerValue) {
        ArrayList<PartitionsDisplayData> partitionsDisplayDataList = new ArrayList<>();
        ArrayList<Partitions> partitions = panelResponse.getPanelStatus().getPartitions();

        // Logs the partition count at most once per location; the flag on the location is set
        // right after the log.
        if (AppHelper.getCurrentLocation() != null && !AppHelper.getCurrentLocation().isFullStatusApiCalledPerLocationBasis()) {
            int numberOfPartitions = partitions.size();
            HashMap<String, String> params = new HashMap<>();
            params.put("Count", String.valueOf(numberOfPartitions));
            AlarmUtils.logEvent(view.getViewContext(), "Number of Partitions", params);
            AppHelper.getCurrentLocation().setFullStatusApiCalledPerLocationBasis(true);
        }

        EventItem eventItem = new EventItem();

        int bypassedZoneCount = ViewFinder.countBypassedZones(panelResponse.getPanelStatus().getZones());
        boolean hasBypassed = false;
        boolean hasFaultZones = false;
        // With null or empty zones both flags stay false, although bypassedZoneCount is still
        // computed from the zone list.
        if (null != panelResponse.getPanelStatus().getZones() && panelResponse.getPanelStatus().getZones().size() > 0) {
            hasBypassed = bypassedZoneCount >= 1;
            hasFaultZones = ViewFinder.hasFaultedZones(panelResponse.getPanelStatus().getZones());
        }
        eventItem.hasBypassed = hasBypassed;
        eventItem.hasFaultZones = hasFaultZones;
        String timerKey = "";
        int faultedZoneCount = 0;
        String faultSummary = "";
        // A null zone list is treated as empty. A zone counts as faulted when any of the listed
        // type ids appears among its zoneTypeIds.
        for (ZoneInfo zone : panelResponse.getPanelStatus().getZones() != null ? panelResponse.getPanelStatus().getZones() : new ArrayList<ZoneInfo>()) {
            ArrayList<Integer> types = zone.zoneTypeIds;
            boolean faulted = types.contains(16) ||
                    types.contains(2) ||
                    types.contains(8) ||
                    types.contains(32) ||
                    types.contains(1) ||
                    types.contains(256) ||
                    types.contains(512);

            if (faulted) {
                faultedZoneCount++;
                // Counting stops at two, because the result only needs to tell zero, one and many
                // apart. Only the first faulted zone's description is kept.
                if (faultedZoneCount > 1) {
                    break;
                }
                faultSummary = zone.resolveZoneDescription(view.getViewContext());
            }
        }

        // Zero faulted zones gives system_fault, one gives that zone's own description, and two or
        // more give multiple_sensor_issues.
        if (faultedZoneCount == 0) {
            faultSummary = context.getString(R.string.system_fault);
        } else if (faultedZoneCount != 1) {
            faultSummary = view.getViewContext().getString(R.string.multiple_sensor_issues);
        }

        eventItem.faultSummary = faultSummary;
        // Reset before the partition loop, so it reflects this response only.
        hasOpenPartition = false;

        // The partition returned by MiscUtils.getFromEnd decides whether the event's first
        // partition is marked common.
        Partitions lastPartition = (Partitions) MiscUtils.getFromEnd(partitions, 1);

        if (lastPartition.isCommonEnabled()) {
            eventItem.firstPartitionCommon = true;
        }

        boolean allReady = true;
        boolean stayArmedReady = true;
        boolean hasDisarmOpen = false;
        boolean hasTimer = false;
        boolean hasUnicorn = false;
        boolean showBypassed = false;
        boolean hasPrimaryAlert = false;
        boolean hasSecondaryAlert = false;
        boolean unbypassable = false;
        boolean yellowAlert = false;
        int armingGroup = 0;
        // set once the partitions fall into different arming groups
        boolean mixedStates = false;

        for (Partitions partition : partitions) {
            // Both alert flags latch once true. A fire-enabled partition is skipped only while no
            // alert has been seen yet, so partitions before the first alerting one can be skipped
            // while later ones are kept.
            if (!hasPrimaryAlert) {
                hasPrimaryAlert = ViewFinder.isPrimaryAlert(partition.getArmingState());
            }
            if (!hasSecondaryAlert) {
                hasSecondaryAlert = ViewFinder.isSecondaryAlert(partition.getArmingState());
            }
            if (!hasPrimaryAlert && !hasSecondaryAlert && partition.isFireEnabled()) {
                continue;
            }
            String displayedName = partition.getPartitionName();
            String displayedTitle = "P" + partition.getPartitionId() + " " + displayedName;
            // The first included partition fixes armingGroup: 10200 if armed, 10214 if arming,
            // 10226 if in neither of those nor an alarm state. An alarm state instead marks the
            // set as mixed at once. For example, P1 armed and then P2 arming sets mixedStates,
            // which later gives the gray_20 status color.
            if (!mixedStates) {
                if (armingGroup == 0) {
                    if (ViewFinder.isArmedState(partition.getArmingState())) {
                        armingGroup = 10200;
                    } else if (ViewFinder.isArmingState(partition.getArmingState())) {
                        armingGroup = 10214;
                    } else if (!ViewFinder.isAlarmState(partition.getArmingState())) {
                        armingGroup = 10226;
                    } else {
                        showBypassed = true;
                        mixedStates = true;
                    }
                } else if (ViewFinder.isArmedState(partition.getArmingState())) {
                    if (armingGroup != 10200) {
                        mixedStates = true;
                    }
                } else if (ViewFinder.isArmingState(partition.getArmingState())) {
                    if (armingGroup != 10214) {
                        mixedStates = true;
                    }
                } else if (armingGroup != 10226) {
                    mixedStates = true;
                }
            }
            // Latches once the group is the arming group and no zone is bypassed.
            if (armingGroup == 10214 && bypassedZoneCount == 0) {
                yellowAlert = true;
            }
            if (!hasOpenPartition) {
                if (ViewFinder.isAlarmState(partition.getArmingState()) && !partition.isCommonEnabled()) {
                    hasOpenPartition = true;
                }
            }
            if (ViewFinder.isAlarmState(partition.getArmingState())) {
                showBypassed = true;
            }
            // While still false, an armed partition sets the flag unless the group is armed or
            // arming, and any other partition sets it unless the group is 10226.
            if (!showBypassed) {
                if (ViewFinder.getArmingGroup(partition.getArmingState()) == 10200) {
                    showBypassed = !(armingGroup == 10200 || armingGroup == 10214);
                } else if (armingGroup != 10226) {
                    showBypassed = true;
                }
            }
            int displayState = ViewFinder.getDisplayState(partition.getArmingState());
            // For display states 1002 and 1003 in multi-arming mode, stayArmedReady is the AND of
            // isStayArmed over such non-common partitions. showBypassed takes that value only when
            // it is not already true.
            if (displayState == 1002 || displayState == 1003) {
                boolean multiArming = !ViewFinder.isSingleArmingMode();
                if (!partitions.isEmpty() && multiArming && !partition.isCommonEnabled()) {
                    stayArmedReady = stayArmedReady && partition.isStayArmed();
                    if (!showBypassed) {
                        showBypassed = stayArmedReady;
                    }
                }
            }

            PartitionsDisplayData displayData = new PartitionsDisplayData(displayedTitle, partition.getPartitionId(), partition.getArmingState(), partition.isCommonEnabled());

            // One included partition without full access makes allReady false for the whole event.
            if (!ViewFinder.hasFullAccess(AppHelper.getAuthorityLevel(partition.getPartitionId()))) {
                allReady = false;
            }
            // bypassedCount is filled from the partition's partitionIndex.
            displayData.bypassedCount = partition.partitionIndex;
            displayData.isArming = ViewFinder.canArm(AppHelper.getAuthorityLevel(partition.getPartitionId()));

            // Without full access, an armed partition (a state listed in primaryIds) can't be
            // disarmed: it is shown bypassed ("no permission") and disabled. resetPartitions later
            // re-enables partitions from isBypassed.
            if (Collections.unmodifiableList(ConnectionIds.primaryIds).contains(displayData.armingState)
                    && !ViewFinder.hasFullAccess(AppHelper.getAuthorityLevel(partition.getPartitionId()))) {
                displayData.isBypassed = true;
                displayData.isEnabled = false;
            }

            // A stay-armed partition in group 10226 is shown as alarming and disabled. Other
            // stay-armed partitions get isAlarming cleared, and partitions that are not stay-armed
            // keep the default.
            if (partition.isStayArmed()) {
                if (ViewFinder.getArmingGroup(displayData.armingState) == 10226) {
                    displayData.isEnabled = false;
                    displayData.isAlarming = true;
                } else {
                    displayData.isAlarming = false;
                }
            }

            // Latches true when any partition's arming state is exactly 1000. It is published as
            // hasSpecialPartition.
            if (!hasDisarmOpen) {
                hasDisarmOpen = partition.getArmingState() == 1000;
            }

            // If several partitions carry a nonzero timer, the last one seen supplies the event's
            // timerValue and timerKey.
            int timerValue = partition.partitionFlags;
            if (timerValue != 0) {
                displayData.readyCount = timerValue;
                eventItem.timerValue = timerValue;
                timerKey = partition.partitionKey;
                hasTimer = true;
            }

            if (ViewFinder.isAlarmState(partition.getArmingState())) {
                hasUnicorn = true;
            }

            // This overwrites readyCount with the same flags value, so partitions without a timer
            // end up with 0.
            displayData.readyCount = partition.partitionFlags;

            // 101 marks a common-enabled partition for disableCommonPartitions, and 100 marks
            // every other partition.
            if (partition.isCommonEnabled()) {
                displayData.faultedCount = 101;
                eventItem.partitionDisabled = true;
            } else {
                displayData.faultedCount = 100;
            }

            // isSelected holds the night-stay flag here; updateAllSensorsReady compares it against
            // the picked partitions.
            displayData.isSelected = partition.isNightStay();
            partitionsDisplayDataList.add(displayData);

            // isArming is read before this method assigns it later. The access and secondaryIds
            // test matches the one collectClearableIds uses to choose partitions to clear.
            if (!eventItem.isArming &&
                    !ViewFinder.hasFullAccess(AppHelper.getAuthorityLevel(partition.getPartitionId())) &&
                    Collections.unmodifiableList(ConnectionIds.secondaryIds)
                            .contains(partition.getArmingState())) {
                unbypassable = true;
            }
        }

        eventItem.hasSpecialPartition = hasDisarmOpen;
        eventItem.hasTimer = hasTimer;
        eventItem.hasUnicorn = hasUnicorn;
        eventItem.hasPrimaryAlert = hasPrimaryAlert;
        eventItem.hasSecondaryAlert = hasSecondaryAlert;
        eventItem.allReady = allReady;
        // Both start equal. attachTo may later force keepZones to true while isArming is on and
        // restore it from showBypassed afterwards.
        eventItem.keepZones = showBypassed;
        eventItem.showBypassed = showBypassed;
        eventItem.unbypassable = unbypassable;
        eventItem.yellowAlert = yellowAlert;

        ArrayList<PanelState> currentStates = new ArrayList<>();
        int panelExceptionState = AlarmUtils.getAlarmState(panelResponse.getPanelStatus().getPartitions());
        // Trouble states are gathered only when the alarm state is neither 1000 nor 1001, the two
        // states the alarm status screen shows as an active or cancelled alarm.
        if (panelExceptionState != 1000
                && panelExceptionState != 1001) {

            if (panelResponse.getPanelStatus().isInLowBattery()) {
                PanelState panelState = new PanelState(R.drawable.ic_low_battery_motion_viewer, context.getString(R.string.system_low_battery));
                currentStates.add(panelState);
                AlarmUtils.logPanelState(context, "Low Battery");
            }
            if (panelResponse.getPanelStatus().isInACLoss()) {
                PanelState panelState = new PanelState(R.drawable.ic_ac_loss, context.getString(R.string.ac_loss));
                currentStates.add(panelState);
                AlarmUtils.logPanelState(context, "AC Loss");
            }
            if (panelResponse.isCoverTampered()) {
                PanelState panelState = new PanelState(R.drawable.ic_cover_tamper_img, context.getString(R.string.cover_tamper));
                currentStates.add(panelState);
                AlarmUtils.logPanelState(context, "Cover Tamper");
            }
            if (panelResponse.getPanelStatus().isInRfJam()) {
                PanelState panelState = new PanelState(R.drawable.ic_rf_jam, context.getString(R.string.rf_jam_detected));
                currentStates.add(panelState);
                AlarmUtils.logPanelState(context, "RF Jam");
            }
            if (panelResponse.getPanelStatus().isInBatteryMissing()) {
                PanelState panelState = new PanelState(R.drawable.ic_battery_missing, context.getString(R.string.system_battery_missing));
                currentStates.add(panelState);
                AlarmUtils.logPanelState(context, "Battery Missing");
            }
        }
        eventItem.panelStates = new ArrayList<>(currentStates);

        if (hasTimer) {
            // A timer in the response also hides the clearing-sensors message and may trigger the
            // one-time double-disarm resend.
            onRequestCompleted();
            eventItem.timerKey = timerKey;
        }

        if (setInitialTimerValue) {
            // First run is shown only when the shared cache is not yet busy, a location exists and
            // the sync status version is -1. Setting busy right after keeps it from showing on
            // later loads.
            eventItem.showFirstRun = !CommonCache.getInstance().busy
                    && AppHelper.getCurrentLocation() != null
                    && LocationStatusManager.getInstance().getCurrentSyncStatus().version == -1;
            CommonCache.getInstance().busy = true;
            view.setSecurityCardVisible(
                    AppConfig.panelType != AppConfig.MODE_DEMO
                            && AppHelper.isFeatureEnabled("Security")
                            && ViewFinder.isKnownPanelType(com.caldeto.tc2.core.utils.AppUtils.getPanelType()));
            eventItem.isArming = LocationStatusManager.getInstance().getCurrentSyncStatus().version == 1;
        } else {
            eventItem.showFirstRun = false;
        }

        // Sorting by partition id keeps list order stable across snapshots, which the index-based
        // patch in onUpdated depends on.
        Collections.sort(partitionsDisplayDataList, (first, second) -> Integer.compare(first.partitionId, second.partitionId));

        eventItem.partitions = partitionsDisplayDataList;
        if (null != panelResponse.getPanelStatus().getZones() && panelResponse.getPanelStatus().getZones().size() > 0) {
            ArrayList<ZoneInfo> zoneInfos = panelResponse.getPanelStatus().getZones();
            String[] labels = AlarmUtils.getZoneLabels(view.getViewContext(), zoneInfos);
            // Labels are stored only when the helper returns an array, and it is read as four
            // entries.
            if (labels != null) {
                String faultyZoneOne = labels[0];
                String faultyZoneTwo = labels[1];
                String faultyZoneThree = labels[2];
                String faultyZoneFour = labels[3];
                eventItem.firstZoneLabel = faultyZoneOne;
                eventItem.secondZoneLabel = faultyZoneTwo;
                eventItem.thirdZoneLabel = faultyZoneThree;
                eventItem.fourthZoneLabel = faultyZoneFour;
            }
        }
        // Mixed groups give gray_20, group 10226 gives disarm_red and group 10214 gives yellow.
        // Group 10200, or 0 when no partition was included, gives gray_60.
        if (mixedStates) {
            eventItem.statusColor = R.color.gray_20;
        } else {
            if (armingGroup == 10226) {
                eventItem.statusColor = R.color.disarm_red;
            } else if (armingGroup == 10214) {
                eventItem.statusColor = R.color.yellow;
            } else {
                eventItem.statusColor = R.color.gray_60;
            }
        }
        disableCommonPartitions(partitionsDisplayDataList);

        // inactive is written only when connected and a status is available; otherwise the
        // EventItem keeps its own value.
        if (AppHelper.isPanelConnected()) {
            StatusFlags status = LocationStatusManager.getInstance().getConnectionStatus();
            if (status != null) {
                eventItem.inactive = !status.active;
            }
        }
        eventItem.panelFlagA = panelResponse.getPanelStatus().getBell1SupervisionFailure();
        eventItem.panelFlagB = panelResponse.getPanelStatus().getBell2SupervisionFailure();
        return eventItem;
    }

    /**
     * Requires a posted snapshot, since the result of getValue() is dereferenced directly.
     */
    public ArrayList<Integer> collectClearableIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        EventItem currentEvent = eventsViewModel.events.getValue();
        for (PartitionsDisplayData data : currentEvent.partitions) {
            if (!ViewFinder.hasFullAccess(AppHelper.getAuthorityLevel(data.partitionId))
                    && Collections.unmodifiableList(ConnectionIds.secondaryIds).contains(data.armingState)) {
                ids.add(data.partitionId);
            }
        }
        return ids;
    }

    /**
     * Worked example: ids [1, 2, 3] give the prefix, then " P1, P2", a space, the "and" string and
     * " P3", then the ellipsis string. Ids [1, 2] give " P1" plus "and" and " P2" with no comma,
     * and an empty list gives just the prefix and the ellipsis.
     */
    public void showClearingMessage(ArrayList<Integer> ids) {

        StringBuilder builder = new StringBuilder(view.getViewContext().getString(R.string.clearing_sensors_for));
        if (ids.size() == 1) {
            builder.append(" ").append("P").append(ids.get(0));
        } else {
            for (int idx = 0; idx < ids.size(); idx++) {
                final int lastIdx = ids.size() - 1;
                builder.append(" ");
                if (idx == lastIdx) {
                    builder.append(view.getViewContext().getString(R.string.and));
                    builder.append(" ");
                }
                builder.append("P").append(ids.get(idx));
                if (idx == lastIdx || idx == lastIdx - 1) {
                    // do nothing
                } else {
                    builder.append(",");
                }
            }
        }
        builder.append(view.getViewContext().getString(R.string.ellipsis));
        view.showClearingSensors(builder.toString());
    }

    public void sendArmCommand(int partitionId, int clearId, int menuId, boolean fromClearId) {
        this.pendingPartitionId = partitionId;
        // With a user-code prompt required and no specific partition (-1), only the keypad is
        // opened with clearId, and no request is sent.
        if (AppHelper.shouldPromptForUserCode()
                && partitionId == -1) {
            view.openKeypad(clearId);
        } else {
            EventItem result = eventsViewModel.events.getValue();
            ArrayList<PartitionsDisplayData> partitions = result.partitions;
            // A clear-sensors call targets the partitions collectClearableIds finds; any other
            // call targets the picked partitions.
            ArrayList<Integer> dynamicStuff = fromClearId
                    ? collectClearableIds()
                    : getSelectedPartitionIds(partitions);
            if (fromClearId) {
                showClearingMessage(dynamicStuff);
            }

            Location location = AppHelper.getCurrentLocation();
            if (location != null) {
                // menuId -1 sends a device request that carries fromClearId, and menu ids 0 to 4
                // and 6 send a settings request with false. Any other menu id sends nothing but
                // still resets the selection below.
                switch (menuId) {
                    case -1:
                        TimedDeviceRequest request = new TimedDeviceRequest(location.getLocationID(), location.getSecurityDeviceID(), menuId, partitionId, dynamicStuff);
                        if (PanelStatusManager.getInstance() != null) {
                            PanelStatusManager.getInstance().sendArmRequest(request, fromClearId);
                        }
                        break;

                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        TimedSettingsRequest apiRequest = new TimedSettingsRequest(location.getLocationID(), location.getSecurityDeviceID(), menuId, partitionId, dynamicStuff);
                        if (PanelStatusManager.getInstance() != null) {
                            PanelStatusManager.getInstance().sendArmRequest(apiRequest, false);
                        }
                        break;
                }
                // Selection and buttons are reset only when a location exists; without one,
                // nothing further happens after the clearing message.
                clearSelection(partitions);

                view.setSelectAllChecked(false);
                resetPartitions(partitions);
                disableCommonPartitions(partitions);
            }
        }
    }

    /**
     * A partition is returned when it is picked (hasFaults) and not in an alarm state. For
     * example, a picked partition in alarm state is left out.
     */
    public static ArrayList<Integer> getSelectedPartitionIds(ArrayList<PartitionsDisplayData> partitions) {
        ArrayList<Integer> result = new ArrayList<>();
        for (PartitionsDisplayData partition : partitions) {
            if (partition.hasFaults && !ViewFinder.isAlarmState(partition.armingState)) {
                result.add(partition.partitionId);
            }
        }
        return result;
    }

    @Override
    public void onSuccess(Object attachedView) {
        // Sets both view and context, which the event building, messaging and reset methods
        // dereference, so this must run before any of them.
        context = (view = (PartitionListView) attachedView).getContext();

        if (AppHelper.isPanelConnected()) {
            LocationStatusManager.getInstance().refreshConnectionStatus(false);
        }
    }

    @Override
    public void updateChildren(LongSparseArray<KeyedRecord> data) {
    }

    public void onLocationStateChanged(int value) {

    }

    @Override
    public void attachTo(KeyedRecord logicalStatus) {
        EventItem result = eventsViewModel.events.getValue();
        if (result != null) {
            // Version 1 is the same test clonePartitionsEvent uses for isArming. While it holds,
            // zones are kept regardless of showBypassed.
            if (logicalStatus.version == 1) {
                result.isArming = true;
                result.keepZones = true;
            } else {
                result.isArming = false;
                result.keepZones = result.showBypassed;
            }
            eventsViewModel.postEvent(result);
        }
    }

    @Override
    public void onUpdated(PanelResponse panelResponse) {
        // Built without the first-run fields. If no snapshot has been posted yet, the update is
        // dropped.
        EventItem update = clonePartitionsEvent(panelResponse, false);
        EventItem current = eventsViewModel.events.getValue();
        if (current != null) {
            current.statusColor = update.statusColor;
            // When there is no timer and some partition is in an alarm state, only arming states,
            // keepZones and color are copied into the current snapshot, which keeps the user's
            // picks. Any other update replaces the snapshot and resets the selection.
            if (!update.hasTimer && update.hasUnicorn) {
                // copy the new arming states onto the displayed partitions in order
                int index = 0;
                for (PartitionsDisplayData data : current.partitions) {
                    // Copies by position and stops at the shorter list. For example, with 3
                    // displayed partitions and 2 in the update, only the first two are patched.
                    if (index >= update.partitions.size()) {
                        break;
                    }
                    data.armingState = update.partitions.get(index).armingState;
                    index++;
                }
                current.keepZones = update.keepZones;
                eventsViewModel.postEvent(current);
                return;
            }
            clearSelection(update.partitions);
            eventsViewModel.postEvent(update);
            resetPartitions(update.partitions);
            disableCommonPartitions(update.partitions);
            view.setSelectAllChecked(false);
        }
    }

    @Override
    public boolean accept(StatusFlags connectionStatus) {
        EventItem result = eventsViewModel.events.getValue();
        if (result != null) {
            result.inactive = !connectionStatus.active;
            eventsViewModel.postEvent(result);
            return true;
        }
        return false;
    }

    @Override
    public void onError2(int logCategory, Exception e) {
        view.onRequestError(logCategory, e);
        // After reporting the error, this hides the clearing message and may trigger the one-time
        // double-disarm resend.
        onRequestCompleted();
    }

    @Override
    public void onStop() {
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this);
        }
        LocationStatusManager.getInstance().removeSyncListener(this);
        LocationStatusManager.getInstance().connectionListeners.remove(this);
    }

    /**
     * Reports not ready when a picked partition outside an alarm state lacks isSelected. With
     * nothing picked, the result is true; a posted snapshot is required.
     */
    public void updateAllSensorsReady() {
        EventItem result = eventsViewModel.events.getValue();
        ArrayList<PartitionsDisplayData> partitions = result.partitions;
        ArrayList<Integer> faultedPartitionIds = getSelectedPartitionIds(partitions);

        boolean allReady = true;
        for (int i = 0; i < partitions.size(); i++) {
            if (faultedPartitionIds.contains(partitions.get(i).partitionId)
                    && !partitions.get(i).isSelected) {
                allReady = false;
            }
        }
        view.setAllSensorsReady(allReady);
    }

    public void updateAlarmState(int newAlarmCode) {
        view.setSelectedArmingState(newAlarmCode);
        // Display states 1000 and 1001 offer disarm only; 1002, 1003 and 1010 show disarm; 999
        // hides the buttons. Any other value, including the result for -1 used on reset, shows all
        // arm options.
        switch (ViewFinder.getDisplayState(newAlarmCode)) {
            case 999:
                view.hidePartitionButtons();
                break;

            case 1000:
            case 1001:
                view.showDisarmOnly();
                break;

            case 1002:
            case 1003:
            case 1010:
                view.showDisarm();
                break;

            default:
                view.showAllArmOptions();
                break;
        }
    }
}
