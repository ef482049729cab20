package app.panel2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldeto.tc2.automation.common.data.model.response.ChimeStatusSignalRResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.DeviceFlags;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.DispatcherType;
import com.caldeto.tc2.core.utils.EventsBroadcaster;
import com.caldeto.tc2.home.data.model.response.Chime;
import com.caldeto.tc2.home.data.model.response.InstantArming;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.home.data.model.response.RemoteConfiguration;
import com.caldeto.tc2.home.data.model.response.ServiceStatusResponse;
import com.caldeto.tc2.home.data.model.response.SimpleResultResponse;
import com.caldeto.tc2.home.data.model.response.SirenVolume;
import com.caldeto.tc2.home.data.model.response.SystemSettingsGetResponse;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.home.data.model.response.ZoneListResponse;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.network.signalr.models.Payload;
import com.caldeto.tc2.network.signalr.models.SignalREventResponse;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;

import analytics.AnalyticsHelper;

import app.homecard.PartitionDataManager;

import app.request3.ZoneUpdateRequest;
import app.request3.ArmingSettingsRequest;
import app.request3.PanicTriggerRequest;
import app.request3.SecurityDeviceRequest;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;
import app.request3.TimedSwitchRequest;
import app.homecard.HomeDataManager;

import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

import app.timer.CommandCallback;
import app.timer.CommandTimerHandler;


import app.callback5.StreamCallback;

import app.events8.ListenerRegistry;

import apierror.ApiFailedException;

import app.response3.DefaultResultResponse;
import app.response3.ResultResponse;

import app.cache.CommonCache;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import app.helper.PanelStatus;
import app.helper.PartitionedCommandRequest;

import app.status.DisarmRequest;
import app.status.FullStatusRequest;

import app.status.ViewFinder;

import location.GeofenceSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import unnamed.SdkHelpers;

/**
 * The same object is the callback passed to RequestManager.makeRequest, to the CommandTimerHandler
 * constructor and to EventsBroadcaster.collectEvent, so request replies, timer results and pushed
 * events all end in this instance and share its fields without locking.
 */
public final class PanelStatusManager implements SubscriptionCallback, CommandCallback, StreamCallback {
    /**
     * Set only by initialize and cleared by destroy, so getInstance returns null before the first
     * initialize and after destroy.
     */
    public static PanelStatusManager instance;
    /**
     * Zones of each partition keyed by partition id, rebuilt from panelState on a 1023 load and in
     * applyPanelState when the incoming status carries zones. Message 2 reads it to decide whether
     * a reported arming state should be shown as 10214; a partition never filled yields null here.
     */
    public final SparseArray<ArrayList<ZoneInfo>> zonesByPartition;
    public final String tag = PanelStatusManager.class.getSimpleName();
    /**
     * Bound to the main looper, so handleMessage and every panelState change it makes run on the
     * main thread even when the event was collected elsewhere. Its message codes are 1 polling
     * tick, 2 partition states from an event, 3 zone refresh, 4 zone statuses from an event and 5
     * trouble flags.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler;
    /**
     * Null until the first reply under key 1023; after that it is replaced whole by
     * applyPanelState or by a later 1023 load that differs from it.
     */
    public PanelResponse panelState;
    /**
     * Cleared by destroy; from then on onResponse, onResult and onError ignore everything they
     * receive.
     */
    public boolean active = true;
    /** The user cancelled the dispatch of the current alarm; a fresh panel status clears it. */
    public boolean dispatchCancelled;
    /** An alarm came without an event time, so the rapid alarm view waits for one. */
    public boolean rapidViewPending;
    /**
     * A HashSet, so a callback added twice is notified once, in no fixed order.
     */
    public final HashSet<PartitionCallback> listeners = new HashSet<>();
    /**
     * Zone objects keyed by zone id, filled from each 1023 load. Message 4 and the 1024 reply
     * change their statuses in place, and fillZones builds panel zone lists from these objects, so
     * a zone absent here drops out of the next list.
     */
    public final SparseArray<ZoneInfo> zonesById = new SparseArray<>();
    /**
     * Created on first use by handleCommandResult. Holds the result code and message of a command
     * reply that was neither success nor a reverting failure, per partition, until applyPanelState
     * or applyArmStates sees that partition's next state and delivers it.
     */
    public SparseArray<PendingState> pendingStates;
    /**
     * Arm requests that arrived while another was outstanding; flushPendingRequests either sends
     * all of them or drops them, and empties the list both ways.
     */
    public final ArrayList<BaseRequestModel> pendingRequests = new ArrayList<>();
    /**
     * True when no arm request is outstanding; sendArmRequest clears it when it sends, and
     * flushPendingRequests sets it again.
     */
    public boolean requestReady = true;
    /**
     * Milliseconds when a command was sent, per partition. An entry also marks the command as in
     * progress: sendArmRequest leaves a partition that already has one untouched, and the entry
     * supplies the Duration attribute of the arm-state analytics event.
     */
    public final LongSparseArray<Long> armStartTimes = new LongSparseArray<>();
    /**
     * Starts false and turns true on the first 1023 load that differs from the current state;
     * nothing in this class sets it back.
     */
    public final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>(Boolean.FALSE);
    /**
     * System settings from the reply under key 137, set to null when that request fails. The
     * remote-configuration, siren and chime events change the held object in place without
     * setValue, so observers are not called for those changes.
     */
    public final MutableLiveData<SystemSettingsGetResponse> chimeLiveData = new MutableLiveData<>();
    public final MutableLiveData<ServiceStatusResponse> bypassLiveData = new MutableLiveData<>();
    public final MutableLiveData<OmahaFeatureGetResponse> commandLiveData = new MutableLiveData<>();
    /**
     * Null after a failed panic request (key 141) or when applyArmStates meets a panic state;
     * holds a successful "Panic alarm confirmed" result once applyPanelState sees the panel report
     * the expected panic state.
     */
    public final MutableLiveData<SimpleResultResponse> alarmLiveData = new MutableLiveData<>();
    /**
     * Panic arming state expected per partition after a successful 141 reply. publishPanel forces
     * this state onto the partition until applyPanelState sees the panel report it; a 14 or 111
     * reply, applyArmStates for that partition, or destroy removes entries too.
     */
    public final SparseIntArray pendingArmStates = new SparseIntArray();
    /**
     * The panic request whose 141 reply is awaited; a successful reply reads its partition and
     * panic type, then sets this back to null.
     */
    public PanicTriggerRequest pendingArm;
    public final LongSparseArray<Long> panicStartTimes = new LongSparseArray<>();
    /**
     * -1 means no panic request is marked pending; isPanicPending is true while it holds anything
     * else, and every 141 outcome, success or failure, resets it to -1.
     */
    public int pendingRequestCode = -1;
    /**
     * Arming states as they were before a command, recorded only when sendArmRequest is called
     * with rememberPrevious. restorePreviousStates puts them back; since SparseIntArray.get
     * returns 0 for a missing key, a recorded state of 0 is treated as no entry.
     */
    public SparseIntArray pendingArmMap;
    /**
     * Whether the last applied state moved some partition into an active arm state, as worked out
     * by applyPanelState or by a 1023 load.
     */
    public boolean armingChanged;
    public boolean dirty = false;
    /**
     * Raw list read two ways: walk-test events call onStatusChanged on each entry as a
     * StatusListener, and stopTestMode hands its result to the first entry that is a
     * SubscriptionCallback.
     */
    public final ArrayList statusListeners = new ArrayList<>();

    /**
     * Timer handler for commands in progress; its pendingStates map holds each partition's state
     * before the command and its activeStates map is read too, both directly by applyPanelState
     * and finishCommand.
     */
    public final CommandTimerHandler armDelayHandler;

    /**
     * True while a panic sent from the app waits for the panel to confirm it: the home card then
     * shows the alarm view ("alarm sent") instead of the partitions.
     */
    public final boolean hasPendingState() {
        return this.panicStartTimes.size() > 0 || isPanicPending();
    }

    /**
     * The handler is built before schedulePolling runs, because that call posts to it. Six events
     * are collected: PartitionStatus on the default dispatcher and the other five on IO; each one
     * comes back to onSuccess.
     */
    public PanelStatusManager() {
        this.zonesByPartition = new SparseArray<>();
        this.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                int what = msg.what;
                PanelStatusManager panelStatusManager = PanelStatusManager.this;
                switch (what) {
                    // Polling tick: schedulePolling first, so without listener-registry support
                    // the next tick is queued 5 s ahead and the loop keeps going, then a zone
                    // status request.
                    case 1:
                        String unused = panelStatusManager.tag;
                        panelStatusManager.schedulePolling();
                        panelStatusManager.requestZoneStatus();
                        break;
                    case 2:
                        String unused2 = panelStatusManager.tag;
                        // Arrives from onSuccess carrying only the pushed partitions whose ids
                        // panelState already knows; a message without data is dropped.
                        Bundle data = msg.getData();
                        if (data != null) {
                            ArrayList parcelableArrayList = data.getParcelableArrayList("partition_status_signalr_bundle");
                            PanelResponse panelResponse = new PanelResponse();
                            PanelStatus panelStatus = new PanelStatus();
                            ArrayList<Partitions> arrayList = new ArrayList<>();
                            for (Partition partition : (ArrayList<Partition>) parcelableArrayList) {
                                Partitions partitions = new Partitions();
                                partitions.setPartitionId(partition.getPartitionId());
                                Location currentLocation = AppHelper.getCurrentLocation();
                                // When the location's class-1 device declares
                                // isNotReadySecurityStateSupported, the panel's state is taken as
                                // reported. Otherwise, a reported 10200 or 10211 is shown as 10214
                                // if the partition has at least one open zone and the open and
                                // bypassed counts differ: 3 open and 3 bypassed keeps the reported
                                // state, 3 open and 2 bypassed gives 10214.
                                if (currentLocation == null || currentLocation.getDeviceFromDeviceClass(1) == null || !currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags().isNotReadySecurityStateSupported()) {
                                    int openZones = ViewFinder.countOpenZones(panelStatusManager.zonesByPartition.get(partition.getPartitionId().intValue()));
                                    int bypassedZones = ViewFinder.countBypassedZones(panelStatusManager.zonesByPartition.get(partition.getPartitionId().intValue()));
                                    if ((partition.getArmingState().intValue() == 10200 || partition.getArmingState().intValue() == 10211) && openZones >= 1 && openZones != bypassedZones) {
                                        partitions.setArmingState(10214);
                                    } else {
                                        partitions.setArmingState(partition.getArmingState());
                                    }
                                } else {
                                    partitions.setArmingState(partition.getArmingState());
                                }
                                arrayList.add(partitions);
                            }
                            arrayList.size();
                            // The rebuilt response carries only partition ids and arming states,
                            // no zones or flags; source 2 makes applyPanelState merge these states
                            // into a copy of panelState instead of replacing it.
                            panelStatus.setPartitions(arrayList);
                            panelResponse.setPanelStatus(panelStatus);
                            panelStatusManager.applyPanelState(panelResponse, 2);
                            break;
                        }
                        break;
                    case 3:
                        String unused3 = panelStatusManager.tag;
                        panelStatusManager.requestZoneStatus();
                        break;
                    // Pushed zone statuses, ignored until a panel state has been loaded.
                    case 4:
                        String unused4 = panelStatusManager.tag;
                        Bundle zoneData = msg.getData();
                        if (zoneData != null) {
                            ArrayList<ZoneInfo> zones = zoneData.getParcelableArrayList("zone_status_signalr_bundle");
                            if (panelStatusManager.panelState != null) {
                                Objects.toString(zones);
                                if (zones != null) {
                                    for (ZoneInfo zoneInfo : zones) {
                                        // Only zones already in zonesById are touched: the stored
                                        // zone takes the pushed status and a fresh timestamp, and
                                        // the pushed object takes the stored zone type. Unknown
                                        // zone ids are skipped.
                                        ZoneInfo storedZone = panelStatusManager.zonesById.get(zoneInfo.getZoneId());
                                        if (storedZone != null) {
                                            zoneInfo.setZoneTypeId(storedZone.getZoneType());
                                            storedZone.setZoneStatus(zoneInfo.getZoneStatus());
                                            storedZone.setLastUpdated(DateUtils2.currentIsoDateTime());
                                            // For a stored zone with a non-empty status list, zone
                                            // type ids holding 2 but not 1 let the partition's
                                            // state be worked out here; any other mix asks the
                                            // server for full zone status instead.
                                            if (!storedZone.getStatusList().isEmpty()) {
                                                if (!storedZone.zoneTypeIds.contains(1) && storedZone.zoneTypeIds.contains(2)) {
                                                    for (Partitions currentPartition : panelStatusManager.panelState.getPanelStatus().getPartitions()) {
                                                        if (currentPartition.getPartitionId() == zoneInfo.getPartitionId()) {
                                                            int partitionId = currentPartition.getPartitionId();
                                                            // Only the zones in this push are counted, not every
                                                            // stored zone of the partition, and the rule can
                                                            // only turn 10200 or 10211 into 10214; it never
                                                            // turns 10214 back.
                                                            ArrayList<ZoneInfo> partitionZones = new ArrayList<>();
                                                            for (ZoneInfo otherZone : zones) {
                                                                otherZone.setZoneStatus(otherZone.getZoneStatus());
                                                                if (otherZone.getPartitionId() == partitionId) {
                                                                    partitionZones.add(otherZone);
                                                                }
                                                            }
                                                            int openZones = ViewFinder.countOpenZones(partitionZones);
                                                            int bypassedZones = ViewFinder.countBypassedZones(partitionZones);
                                                            if ((currentPartition.getArmingState() == 10200 || currentPartition.getArmingState() == 10211) && openZones > 0 && openZones != bypassedZones) {
                                                                currentPartition.setArmingState(10214);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    panelStatusManager.requestZoneStatus();
                                                }
                                            }
                                        }
                                    }
                                    // The panel's zone list is rebuilt from zonesById so the
                                    // changed stored zones appear, then panelState is run through
                                    // applyPanelState with source 2, which reaches listeners
                                    // through publishPanel.
                                    panelStatusManager.fillZones(panelStatusManager.panelState.getPanelStatus());
                                    panelStatusManager.applyPanelState(panelStatusManager.panelState, 2);
                                    break;
                                }
                            }
                        }
                        break;
                    // Trouble flags from onSuccess: 1 sets a flag, 2 clears it, and any other
                    // value, including the 0 that getInt gives for a missing key, leaves it. The
                    // result is published directly, so no arming-state rules run.
                    case 5:
                        if (panelStatusManager.panelState == null) {
                            return;
                        }
                        Bundle flagData = msg.getData();
                        if (flagData != null) {
                            int acLoss = flagData.getInt("AC_LOSS");
                            int lowBattery = flagData.getInt("LOW_BATTERY");
                            int coverTamper = flagData.getInt("COVER_TAMPER");
                            int batteryMissing = flagData.getInt("BATTERY_MISSING");
                            int rfJam = flagData.getInt("RF_JAM");
                            if (acLoss == 1) {
                                panelStatusManager.panelState.getPanelStatus().setInACLoss(true);
                            } else if (acLoss == 2) {
                                panelStatusManager.panelState.getPanelStatus().setInACLoss(false);
                            }
                            if (lowBattery == 1) {
                                panelStatusManager.panelState.getPanelStatus().setInLowBattery(true);
                            } else if (lowBattery == 2) {
                                panelStatusManager.panelState.getPanelStatus().setInLowBattery(false);
                            }
                            if (coverTamper == 1) {
                                panelStatusManager.panelState.setCoverTampered(true);
                            } else if (coverTamper == 2) {
                                panelStatusManager.panelState.setCoverTampered(false);
                            }
                            if (batteryMissing == 1) {
                                panelStatusManager.panelState.getPanelStatus().setInBatteryMissing(true);
                            } else if (batteryMissing == 2) {
                                panelStatusManager.panelState.getPanelStatus().setInBatteryMissing(false);
                            }
                            if (rfJam == 1) {
                                panelStatusManager.panelState.getPanelStatus().setInRfJam(true);
                            } else if (rfJam == 2) {
                                panelStatusManager.panelState.getPanelStatus().setInRfJam(false);
                            }
                            panelStatusManager.publishPanel(panelStatusManager.panelState);
                            return;
                        }
                        break;
                }
            }
        };
        // The timer handler gets this instance as its callback.
        this.armDelayHandler = new CommandTimerHandler(this);
        // Starts the 5-second polling loop at once when listener registry is not supported.
        schedulePolling();
        EventsBroadcaster eventsBroadcaster = EventsBroadcaster.INSTANCE;
        eventsBroadcaster.collectEvent("PartitionStatus", DispatcherType.Default, this);
        DispatcherType dispatcherType = DispatcherType.IO;
        eventsBroadcaster.collectEvent("ZoneStatus", dispatcherType, this);
        eventsBroadcaster.collectEvent("WALKTEST.RESPONSE", dispatcherType, this);
        eventsBroadcaster.collectEvent("REMOTE.CONFIGURATION.RESPONSE", dispatcherType, this);
        eventsBroadcaster.collectEvent("SIREN.CONFIGURATION.RESPONSE", dispatcherType, this);
        eventsBroadcaster.collectEvent("ChimeStateStatus", dispatcherType, this);
    }

    /**
     * Synchronized so that concurrent first calls still create one instance; later calls do
     * nothing until destroy clears it.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new PanelStatusManager();
        }
    }

    public static synchronized PanelStatusManager getInstance() {
        return instance;
    }

    /**
     * Merges a new panel state and settles commands. Source 1 or 3 takes the response as the new
     * state, except that partitions with queued requests keep their current entries; source 2
     * merges only arming states into a copy of panelState; any other source takes the response as
     * is. Each partition then updates the location's arm map and zone data, may finish its command
     * and trigger analytics, and listeners hear of it; armingChanged is worked out last and the
     * result is published. Nothing happens while the location or panelState is null.
     */
    public final void applyPanelState(PanelResponse panelResponse, int source) {
        Location currentLocation = AppHelper.getCurrentLocation();
        // The panel type name is needed only for the analytics event further down; a code with no
        // case is named by SdkHelpers.concatStringInt from the "UNKNOWN_PANEL_TYPE_" prefix and
        // the code.
        int panelTypeCode = AppUtils.getPanelType();
        String panelType;
        switch (panelTypeCode) {
            case 0:
                panelType = "PANEL_TYPE_UNKNOWN";
                break;
            case 1:
                panelType = "PANEL_TYPE_VISTA128";
                break;
            case 2:
                panelType = "PANEL_TYPE_VISTA20";
                break;
            case 3:
                panelType = "PANEL_TYPE_VISTATURBO";
                break;
            case 4:
                panelType = "PANEL_TYPE_LYNX";
                break;
            case 5:
                panelType = "PANEL_TYPE_L3000";
                break;
            case 6:
                panelType = "PANEL_TYPE_L5000";
                break;
            case 7:
                panelType = "PANEL_TYPE_L5000CAL4";
                break;
            case 8:
                panelType = "PANEL_TYPE_L5200";
                break;
            case 10:
                panelType = "PANEL_TYPE_OPTIMUS";
                break;
            case 11:
                panelType = "PANEL_TYPE_GATEWAY";
                break;
            case 12:
                panelType = "PANEL_TYPE_GRIPS";
                break;
            case 14:
                panelType = "PANEL_TYPE_HYBRID";
                break;
            case 20:
                panelType = "PANEL_TYPE_PROHP";
                break;
            case 21:
                panelType = "PANEL_TYPE_PROBOX";
                break;
            case 22:
                panelType = "PANEL_TYPE_AIO_PLUS";
                break;
            default:
                panelType = SdkHelpers.concatStringInt("UNKNOWN_PANEL_TYPE_", panelTypeCode);
                break;
        }
        if (currentLocation == null || this.panelState == null) {
            return;
        }
        // This is the location's own map, changed in place below and set back on the location at
        // the end.
        SparseIntArray partitionArmMap = currentLocation.getPartitionArmMap();
        ArrayList<ZoneInfo> zones = panelResponse.getPanelStatus().getZones();
        ArrayList<Partitions> updatedPartitions = null;
        // Open-zone counts exist only when the incoming status carries zones; without them
        // openZoneCount and zonesByPartition keep their old values.
        SparseIntArray openZoneCounts = (zones == null || panelResponse.getPanelStatus().getZones().size() <= 0) ? null : ViewFinder.getOpenZoneCounts(panelResponse.getPanelStatus().getZones());
        CommandTimerHandler commandTimerHandler = this.armDelayHandler;
        PanelResponse newState;
        if (source == 1 || source == 3) {
            updatedPartitions = panelResponse.getPanelStatus().getPartitions();
            ArrayList<Integer> pendingIds = new ArrayList<>();
            // Queued requests list partition ids in TimedDeviceRequest.ids and
            // TimedSettingsRequest.gatewayIds, the same fields sendArmRequest reads.
            for (BaseRequestModel request : this.pendingRequests) {
                if (request instanceof TimedDeviceRequest) {
                    pendingIds.addAll(((TimedDeviceRequest) request).ids);
                } else if (request instanceof TimedSettingsRequest) {
                    pendingIds.addAll(((TimedSettingsRequest) request).gatewayIds);
                }
            }
            pendingIds.size();
            if (pendingIds.size() > 0) {
                // Partitions with a queued command keep their current state
                for (int index = 0; index < updatedPartitions.size(); index++) {
                    if (pendingIds.contains(updatedPartitions.get(index).getPartitionId())) {
                        updatedPartitions.set(index, this.panelState.getPanelStatus().getPartitions().get(index));
                    }
                }
            }
            newState = panelResponse;
        } else if (source == 2) {
            // newState starts as panelState.copy(), and this.panelState stays the previous state
            // that the loops below compare against until it is replaced at the end.
            newState = this.panelState.copy();
            updatedPartitions = newState.getPanelStatus().getPartitions();
            for (Partitions incoming : panelResponse.getPanelStatus().getPartitions()) {
                for (Partitions current : updatedPartitions) {
                    if (current.getPartitionId() == incoming.getPartitionId()) {
                        // With a panic expected for the partition, any incoming state other than
                        // that same panic state is skipped, so the forced state stays. A matching
                        // report clears the panic bookkeeping, stops the partition's timer and
                        // posts the confirmation to alarmLiveData.
                        int panicState = this.pendingArmStates.get(current.getPartitionId(), -1);
                        if (panicState != -1) {
                            int incomingState = incoming.getArmingState();
                            if (panicState != incomingState || !ViewFinder.isPanicState(incomingState)) {
                                continue;
                            }
                            Long panicStart = this.panicStartTimes.get(current.getPartitionId());
                            if (panicStart != null) {
                                System.currentTimeMillis();
                                panicStart.longValue();
                                this.panicStartTimes.delete(current.getPartitionId());
                            }
                            this.pendingArmStates.delete(current.getPartitionId());
                            commandTimerHandler.removeState(current.getPartitionId());
                            this.alarmLiveData.setValue(new SimpleResultResponse("Panic alarm confirmed", true));
                        }
                        // The same 10214 rule as message 2, but counting the partition's zones
                        // from panelState through getPartitionZones rather than zonesByPartition.
                        int openZones = ViewFinder.countOpenZones(getPartitionZones(current.getPartitionId()));
                        int bypassedZones = ViewFinder.countBypassedZones(getPartitionZones(current.getPartitionId()));
                        Location location = AppHelper.getCurrentLocation();
                        if (location != null && location.getDeviceFromDeviceClass(1) != null && location.getDeviceFromDeviceClass(1).getDeviceFlags().isNotReadySecurityStateSupported()) {
                            current.setArmingState(incoming.getArmingState());
                            break;
                        }
                        if (openZones >= 1 && (incoming.getArmingState() == 10200 || incoming.getArmingState() == 10211) && openZones != bypassedZones) {
                            current.setArmingState(10214);
                            break;
                        }
                        current.setArmingState(incoming.getArmingState());
                        break;
                    }
                }
            }
        } else {
            newState = panelResponse;
        }
        // Previous partitions; each updated partition is paired with the previous one that has its
        // id.
        ArrayList<Partitions> currentPartitions = this.panelState.getPanelStatus().getPartitions();
        boolean refreshNeeded = false;
        for (Partitions partitions : updatedPartitions) {
            if (partitionArmMap != null) {
                partitionArmMap.put(partitions.getPartitionId(), partitions.getArmingState());
            }
            for (Partitions previous : currentPartitions) {
                // openZoneCount, zonesByPartition and hasAlarmZones are set on each pass of the
                // inner loop, before the id check, so they are set even when no previous partition
                // matches.
                if (openZoneCounts != null) {
                    partitions.openZoneCount = openZoneCounts.get(partitions.getPartitionId());
                    this.zonesByPartition.put(partitions.getPartitionId(), getPartitionZones(partitions.getPartitionId()));
                }
                partitions.hasAlarmZones = ViewFinder.hasAlarmZones(getPartitionZones(partitions.getPartitionId()));
                if (previous.getPartitionId() != partitions.getPartitionId()) {
                    continue;
                }
                int previousState = previous.getArmingState();
                int newArmState = partitions.getArmingState();
                // A command counts as finished here when the partition had no command status and
                // either left 10307 for a different armed or disarmed state, or left 10308 for a
                // state of category 1003 or 1002. It is settled only when the timer handler still
                // tracks the partition: a value above 0 in either map, since a missing key reads
                // as 0.
                if (previous.commandStatus == 0 && (previousState != newArmState
                        && (previousState == 10307 && ViewFinder.isArmedState(newArmState) || previousState == 10307 && ViewFinder.isDisarmedState(newArmState))
                        || previousState == 10308 && (ViewFinder.getStateCategory(newArmState) == 1003 || ViewFinder.getStateCategory(newArmState) == 1002))) {
                    int partitionId = partitions.getPartitionId();
                    if (commandTimerHandler.pendingStates.get(partitionId) > 0 || commandTimerHandler.activeStates.get(partitionId) > 0) {
                        // Set per matching partition, so the last one settled decides; it is true
                        // only when the new state is 10308, and then a polling tick is queued 5 s
                        // later.
                        refreshNeeded = newArmState == 10308;
                        commandTimerHandler.removeState(partitionId);
                        // A result held back by handleCommandResult is delivered now through
                        // finishCommand and shown on the partition; with none, the command is
                        // marked 1001. Either way the break skips the listener and analytics steps
                        // below for this partition.
                        if (this.pendingStates != null && this.pendingStates.get(partitionId) != null) {
                            PendingState pendingState = this.pendingStates.get(partitionId);
                            this.pendingStates.remove(partitionId);
                            int code = pendingState.code;
                            ArrayList<Integer> partitionIds = new ArrayList<>();
                            partitionIds.add(Integer.valueOf(partitionId));
                            String message = pendingState.message;
                            finishCommand(partitionIds, code, false, message);
                            partitions.commandStatus = code;
                            partitions.commandMessage = message;
                        } else {
                            partitions.commandStatus = 1001;
                            ArrayList<Integer> partitionIds = new ArrayList<>();
                            partitionIds.add(Integer.valueOf(partitionId));
                            finishCommand(partitionIds, 1001, false, "");
                        }
                        break;
                    }
                }
                // Unless the partition made one of the target moves (10307 to category 1003 or
                // 1002, or 10308, 10213, 10126, 10127 or 10128 to an armed or disarmed state),
                // listeners get onComplete only if the state changed; an unchanged state keeps the
                // previous command status, so a shown command message stays.
                boolean isAlarmPending = previousState == 10126 || previousState == 10127 || previousState == 10128;
                if ((previousState != 10307 || ViewFinder.getStateCategory(newArmState) != 1003 && ViewFinder.getStateCategory(newArmState) != 1002)
                        && (previousState != 10308 || !ViewFinder.isArmedState(newArmState)) && (previousState != 10308 || !ViewFinder.isDisarmedState(newArmState))
                        && (previousState != 10213 || !ViewFinder.isArmedState(newArmState)) && (previousState != 10213 || !ViewFinder.isDisarmedState(newArmState))
                        && (!isAlarmPending || !ViewFinder.isArmedState(newArmState))
                        && (!isAlarmPending || !ViewFinder.isDisarmedState(newArmState))) {
                    if (previousState != newArmState) {
                        for (PartitionCallback partitionCallback : this.listeners) {
                            partitionCallback.onComplete();
                        }
                        break;
                    }
                    partitions.commandStatus = previous.commandStatus;
                    break;
                }
                // The command reached its target state
                LongSparseArray<Long> longSparseArray = this.armStartTimes;
                longSparseArray.size();
                if (longSparseArray.size() > 0 && longSparseArray.indexOfKey(partitions.getPartitionId()) >= 0) {
                    String duration = DeviceUtils.getElapsedTime(longSparseArray.get(partitions.getPartitionId()).longValue());
                    int originalState = commandTimerHandler.removeState(partitions.getPartitionId());
                    int currentState = partitions.getArmingState();
                    String originalStateName = DeviceUtils.getArmStateName(originalState);
                    String newStateName = DeviceUtils.getArmStateName(currentState);
                    if (originalStateName != null && newStateName != null) {
                        Context context = AppContextHolder.INSTANCE.getContext();
                        HashMap eventAttributes = SdkHelpers.buildMap("Original State", originalStateName, "New State", newStateName);
                        eventAttributes.put("Duration", duration);
                        eventAttributes.put("Panel Type", panelType);
                        AnalyticsHelper.trackEvent(context, "Arm State Change", eventAttributes);
                    }
                    longSparseArray.delete(partitions.getPartitionId());
                }
                // The held-back result and the command status are cleared only once pendingStates
                // has been created.
                if (this.pendingStates != null) {
                    this.pendingStates.remove(partitions.getPartitionId());
                    partitions.commandStatus = 0;
                }
                // Dropping the remembered state keeps restorePreviousStates from putting this
                // partition back later.
                SparseIntArray sparseIntArray = this.pendingArmMap;
                if (sparseIntArray != null) {
                    sparseIntArray.delete(partitions.getPartitionId());
                }
                for (PartitionCallback partitionCallback : this.listeners) {
                    partitionCallback.onComplete();
                }
                break;
            }
        }
        if (refreshNeeded) {
            this.messageHandler.sendEmptyMessageDelayed(1, 5000L);
        }
        // Writes the updated arm map back to the location.
        if (AppHelper.getCurrentLocation() != null) {
            AppHelper.getCurrentLocation().setPartitionArmMap(partitionArmMap);
        }
        // armingChanged turns true when some partition in the new state is in an active arm state
        // and there were no previous partitions, or the same partition was not active before.
        // Among active states it also turns true for a move into 10215 or 10212 from anything but
        // 10212, and for 10215 to 10212: 10215 to 10212 counts, 10212 to 10215 does not. An id
        // missing from a non-empty previous list does not count.
        ArrayList<Partitions> previousPartitions = this.panelState.getPanelStatus().getPartitions();
        boolean changed = false;
        outer:
        for (Partitions updated : newState.getPanelStatus().getPartitions()) {
            if (!ViewFinder.isActiveArmState(updated.getArmingState())) {
                continue;
            }
            if (previousPartitions != null && previousPartitions.size() > 0) {
                for (Partitions previous : previousPartitions) {
                    if (previous.getPartitionId() == updated.getPartitionId()) {
                        if (!ViewFinder.isActiveArmState(previous.getArmingState())) {
                            changed = true;
                            break outer;
                        }
                        int oldState = previous.getArmingState();
                        int currentState = updated.getArmingState();
                        if (oldState == currentState || oldState == 10212 || (oldState != 10215 ? currentState != 10215 && currentState != 10212 : currentState != 10212)) {
                            continue;
                        }
                        changed = true;
                        break outer;
                    }
                }
                continue;
            }
            changed = true;
            break;
        }
        this.armingChanged = changed;
        // The state is replaced before publishing, and publishPanel may still force expected panic
        // states onto it.
        this.panelState = newState;
        publishPanel(newState);
    }

    /**
     * Null is ignored, and a callback already present is not added twice.
     */
    public final void addListener(PartitionCallback partitionCallback) {
        if (partitionCallback != null) {
            this.listeners.add(partitionCallback);
        }
    }

    @Override
    public final void onSubscribed(int partitionId) {
    }

    /**
     * Ends the walk test: the stop request (1088) for the security panel. Its result goes to the
     * first status listener that takes request results (the walk-test banner), else to this manager.
     */
    public final void stopTestMode() {
        SubscriptionCallback callback = this;
        for (Object listener : this.statusListeners) {
            if (listener instanceof SubscriptionCallback) {
                callback = (SubscriptionCallback) listener;
                break;
            }
        }
        // Sent through HomeDataManager, unlike the other requests here, which go through
        // PartitionDataManager; its result reaches the chosen callback.
        RequestManager.makeRequest(new TimedSwitchRequest(AppHelper.getSecurityDeviceId(), 0, null), HomeDataManager.getInstance(), callback);
    }

    public final void removeListener(PartitionCallback partitionCallback) {
        if (partitionCallback != null) {
            HashSet<PartitionCallback> callbacks = this.listeners;
            if (callbacks != null) {
                callbacks.remove(partitionCallback);
            }
        }
    }

    /**
     * Puts back each partition's remembered state, dropping its start time and timer, for every
     * partition with a non-zero entry, then publishes. Needs pendingArmMap and panelState to be
     * set; the reply handlers call it only when pendingArmMap exists.
     */
    public final void restorePreviousStates() {
        for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
            if (this.pendingArmMap.get(partitions.getPartitionId()) != 0) {
                this.pendingArmMap.get(partitions.getPartitionId());
                partitions.setArmingState(this.pendingArmMap.get(partitions.getPartitionId()));
                this.pendingArmMap.delete(partitions.getPartitionId());
                this.armStartTimes.delete(partitions.getPartitionId());
                this.armDelayHandler.removeState(partitions.getPartitionId());
            }
        }
        publishPanel(this.panelState);
    }

    /**
     * Calls onCancel3 on each listener; used after command replies 13, 14, 32 and 111 when states
     * were restored, and after every 130 reply.
     */
    public final void notifyCommandFinished() {
        for (PartitionCallback partitionCallback : this.listeners) {
            partitionCallback.onCancel3();
        }
    }

    /**
     * Sets each listed partition's state directly; partitions with no entry (get gives 0) are
     * skipped. A panic state also ends the panic wait for that partition. Each handled partition
     * gets 1001 with the held-back message when one was held, else 1002. partitionIds grows
     * through the loop, so for partitions 1 and 2 the second call passes [1, 2]. Needs panelState
     * to be set.
     */
    public final void applyArmStates(SparseIntArray states) {
        ArrayList<Integer> partitionIds = new ArrayList<>();
        states.size();
        for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
            if (states.get(partitions.getPartitionId()) != 0) {
                int partitionId = partitions.getPartitionId();
                int state = states.get(partitionId);
                if (ViewFinder.isPanicState(state)) {
                    this.pendingArmStates.delete(partitionId);
                    this.panicStartTimes.delete(partitionId);
                    // Null clears the panic result, and a zone refresh follows.
                    this.alarmLiveData.setValue(null);
                    requestZoneStatus();
                    partitions.setArmingState(state);
                } else {
                    partitions.setArmingState(state);
                }
                Location currentLocation = AppHelper.getCurrentLocation();
                if (currentLocation != null) {
                    SparseIntArray partitionArmMap = currentLocation.getPartitionArmMap();
                    if (partitionArmMap != null) {
                        partitionArmMap.put(partitionId, state);
                    }
                }
                partitionIds.add(Integer.valueOf(partitionId));
                SparseArray<PendingState> sparseArray = this.pendingStates;
                if (sparseArray != null) {
                    PendingState pendingState = sparseArray.get(partitionId);
                    if (pendingState != null) {
                        this.pendingStates.remove(partitionId);
                        handleCommandResult(1001, pendingState.message, partitionIds);
                    } else {
                        handleCommandResult(1002, null, partitionIds);
                    }
                } else {
                    handleCommandResult(1002, null, partitionIds);
                }
            }
        }
        // Once these states are applied, no remembered state is left for restorePreviousStates.
        SparseIntArray sparseIntArray = this.pendingArmMap;
        if (sparseIntArray != null) {
            sparseIntArray.clear();
        }
        publishPanel(this.panelState);
    }

    /**
     * Handles pushed events by object type. Partition, zone and flag data are re-posted to
     * messageHandler so panelState changes on the main thread; the settings events change the held
     * SystemSettingsGetResponse in place. This may run off the main thread, as the walk-test
     * branch checks.
     */
    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        String objectType = baseResponseModel.getObjectType();
        boolean remoteEnabled = true;
        LiveData settingsData = this.chimeLiveData;
        switch (objectType) {
            case "REMOTE.CONFIGURATION.RESPONSE": {
                if (!(baseResponseModel instanceof SignalREventResponse)) {
                    break;
                }
                Payload payload = ((SignalREventResponse) baseResponseModel).getPayload();
                if (payload != null) {
                    // Enabled value 1 turns remote configuration on and any other non-null value
                    // turns it off; a missing payload, value or held settings leaves everything as
                    // it was.
                    Integer remoteFlag = payload.getEnabled();
                    if (remoteFlag == null) {
                        break;
                    }
                    if (remoteFlag.intValue() != 1) {
                        remoteEnabled = false;
                    }
                    SystemSettingsGetResponse systemSettingsGetResponse = (SystemSettingsGetResponse) settingsData.getValue();
                    if (systemSettingsGetResponse == null) {
                        break;
                    }
                    RemoteConfiguration remoteConfiguration = systemSettingsGetResponse.getRemoteConfiguration();
                    if (remoteConfiguration != null) {
                        remoteConfiguration.setEnabled(remoteEnabled);
                    }
                }
                break;
            }
            case "FlagStatus":
            case "BLEEnableStatus":
            case "ZoneStatus":
            case "PartitionStatus": {
                int apiKey = baseResponseModel.getApiKey();
                Handler handler = this.messageHandler;
                if (apiKey == 15) {
                    RequestManager.INSTANCE.cancel(15);
                    PanelStatusResponse partitionStatusResponse = (PanelStatusResponse) baseResponseModel;
                    ArrayList<Partition> partitionList = partitionStatusResponse.partitions;
                    if (partitionList != null) {
                        ArrayList knownPartitions = null;
                        for (Partition partition : partitionList) {
                            int armingState = partition.getArmingState();
                            // The scan stops at the first partition with arming state -1001 or
                            // -2001 or id -1; partitions before it are still forwarded. For [p1,
                            // p2 at -1001, p3] only p1 goes on.
                            if (armingState == -1001 || armingState == -2001 || partition.getPartitionId().intValue() == -1) {
                                break;
                            }
                            // Only partitions already known in panelState are forwarded, so none
                            // are forwarded before panelState has loaded.
                            if (this.panelState == null) {
                                break;
                            }
                            for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                                if (partition.getPartitionId().intValue() == partitions.getPartitionId()) {
                                    if (knownPartitions == null) {
                                        knownPartitions = new ArrayList<>();
                                    }
                                    knownPartitions.add(partition);
                                    break;
                                }
                            }
                        }
                        // Sent as message 2 only when at least one known partition was found.
                        if (knownPartitions != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("partition_status_signalr_bundle", knownPartitions);
                            Message message = new Message();
                            message.what = 2;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("AC_LOSS", partitionStatusResponse.isInACLoss);
                        bundle.putInt("LOW_BATTERY", partitionStatusResponse.panelState);
                        bundle.putInt("COVER_TAMPER", partitionStatusResponse.armedState);
                        bundle.putInt("BATTERY_MISSING", partitionStatusResponse.troubleState);
                        bundle.putInt("RF_JAM", partitionStatusResponse.bypassState);
                        message.setData(bundle);
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                }
                // A zone list under key 1003 goes to message 4; a null list is dropped.
                if (baseResponseModel.getApiKey() == 1003) {
                    ArrayList<ZoneInfo> zoneList = ((ZoneListResponse) baseResponseModel).zones;
                    if (zoneList != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("zone_status_signalr_bundle", zoneList);
                        Message message = new Message();
                        message.what = 4;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
                break;
            }
            case "SIREN.CONFIGURATION.RESPONSE": {
                if (!(baseResponseModel instanceof SignalREventResponse)) {
                    break;
                }
                Payload payload = ((SignalREventResponse) baseResponseModel).getPayload();
                if (payload != null) {
                    // The payload's partition id picks the siren volume entry; only the first
                    // match is changed. A missing list is replaced by an empty one, so nothing is
                    // changed then, and a missing payload value or held settings ignores the
                    // event.
                    Integer sirenIdValue = payload.getPartitionId();
                    if (sirenIdValue != null) {
                        Integer volumeValue = payload.getSirenBeepVolume();
                        if (volumeValue == null) {
                            break;
                        }
                        int sirenId = sirenIdValue;
                        int volume = volumeValue;
                        SystemSettingsGetResponse systemSettingsGetResponse = (SystemSettingsGetResponse) settingsData.getValue();
                        if (systemSettingsGetResponse == null) {
                            break;
                        }
                        List<SirenVolume> sirenVolumes = systemSettingsGetResponse.getSirenVolumes();
                        if (sirenVolumes == null) {
                            sirenVolumes = new ArrayList<>();
                        }
                        for (SirenVolume sirenVolume : sirenVolumes) {
                            if (sirenVolume.getPartitionId() == sirenId) {
                                sirenVolume.setValue(volume);
                                break;
                            }
                        }
                        systemSettingsGetResponse.setSirenVolumes(sirenVolumes);
                    }
                }
                break;
            }
            case "WALKTEST.RESPONSE":
                if (baseResponseModel instanceof SignalREventResponse) {
                    // "On", in any case, sets the flag on every partition through
                    // PartitionFlagSetter; any other status clears it. refreshPanel(false) then
                    // just replays the state to listeners on the main thread.
                    boolean equalsIgnoreCase = "On".equalsIgnoreCase(((SignalREventResponse) baseResponseModel).getPayload().getUpdateStatus());
                    PanelResponse panelResponse = this.panelState;
                    if (panelResponse != null && panelResponse.getPanelStatus() != null && this.panelState.getPanelStatus().getPartitions() != null) {
                        this.panelState.getPanelStatus().getPartitions().forEach(new PartitionFlagSetter(equalsIgnoreCase));
                        Runnable dispatchRunnable = () -> refreshPanel(false);
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            dispatchRunnable.run();
                        } else {
                            new Handler(Looper.getMainLooper()).post(dispatchRunnable);
                        }
                    }
                    // Status listeners are notified even when no panel state is loaded.
                    for (StatusListener statusListener : (ArrayList<StatusListener>) this.statusListeners) {
                        statusListener.onStatusChanged();
                    }
                }
                break;
            case "ChimeStateStatus": {
                if (!(baseResponseModel instanceof ChimeStatusSignalRResponse)) {
                    break;
                }
                List<Chime> chimeList = ((ChimeStatusSignalRResponse) baseResponseModel).chimeList;
                if (chimeList == null) {
                    break;
                }
                SystemSettingsGetResponse systemSettingsGetResponse = (SystemSettingsGetResponse) settingsData.getValue();
                if (systemSettingsGetResponse == null) {
                    break;
                }
                // The pushed chime list replaces the held one; nothing happens without held
                // settings.
                systemSettingsGetResponse.setChimes(chimeList);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks requests as ready again, then sends every queued request (send true) or drops them
     * (send false). Each queued request is sent at once, so several can be outstanding after this.
     */
    public final void flushPendingRequests(boolean send) {
        this.requestReady = true;
        ArrayList<BaseRequestModel> requests = this.pendingRequests;
        if (requests != null && requests.size() > 0) {
            if (send) {
                for (BaseRequestModel request : requests) {
                    RequestManager.INSTANCE.makeRequest(request, PartitionDataManager.getInstance(), this, true);
                }
            }
            requests.clear();
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Visible partitions only: hidden or disabled ones are left out, and the list is empty with no
     * state loaded.
     */
    public final ArrayList getAvailablePartitions() {
        ArrayList arrayList = new ArrayList<>();
        PanelResponse panelResponse = this.panelState;
        if (panelResponse != null && panelResponse.getPanelStatus() != null) {
            for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                if (!partitions.isHidden() && !partitions.isDisabled()) {
                    arrayList.add(partitions);
                }
            }
        }
        return arrayList;
    }

    /**
     * Null with no state loaded, unlike getActivePartitions, which gives an empty list.
     */
    public final ArrayList<ZoneInfo> getZones() {
        PanelResponse panelResponse = this.panelState;
        if (panelResponse == null || panelResponse.getPanelStatus() == null) {
            return null;
        }
        return this.panelState.getPanelStatus().getZones();
    }

    /** Partitions of the last panel status; empty before one arrived. */
    public final ArrayList<Partitions> getActivePartitions() {
        ArrayList<Partitions> partitions = getPartitions();
        return partitions != null ? partitions : new ArrayList<>();
    }

    /** Whether the panel's entry delay is on, as the last panel status reported it. */
    public final boolean isEntryDelayEnabled() {
        PanelResponse panelResponse = this.panelState;
        return panelResponse != null && panelResponse.getPanelStatus() != null && panelResponse.getPanelStatus().isEntryDelayEnabled();
    }

    /**
     * Null with no state loaded; getActivePartitions wraps this with an empty-list default.
     */
    public final ArrayList<Partitions> getPartitions() {
        PanelResponse panelResponse = this.panelState;
        if (panelResponse == null || panelResponse.getPanelStatus() == null) {
            return null;
        }
        return this.panelState.getPanelStatus().getPartitions();
    }

    /**
     * Without forcing and with a state on hand, listeners get the current state again through
     * onLoaded and nothing is requested; otherwise a full status request goes out.
     */
    public final void refreshPanel(boolean forceRefresh) {
        Objects.toString(this.panelState);
        if (!forceRefresh) {
            PanelResponse panelResponse = this.panelState;
            if (panelResponse != null) {
                notifyRefresh(panelResponse);
                return;
            }
        }
        RequestManager.INSTANCE.makeRequest(new FullStatusRequest(), PartitionDataManager.getInstance(), this);
    }

    /**
     * Zones of one partition, in panel order; empty when the panel status has no zones. Needs
     * panelState to be set.
     */
    public final ArrayList<ZoneInfo> getPartitionZones(int partitionId) {
        ArrayList<ZoneInfo> arrayList = new ArrayList<>();
        ArrayList<ZoneInfo> zones = this.panelState.getPanelStatus().getZones();
        if (zones != null) {
            for (ZoneInfo zoneInfo : zones) {
                if (zoneInfo.getPartitionId() == partitionId) {
                    arrayList.add(zoneInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Sorts a command result by code: -4502, -4114, -4106 and 4101 finish the command and revert
     * states; 1001 and 1002 finish it without reverting; 4500 and 4501 ask the timer handler for a
     * last-state check; any other code is held per partition in pendingStates, replacing an
     * earlier entry, until the panel reports that partition.
     */
    public final void handleCommandResult(int code, String message, ArrayList<Integer> partitionIds) {
        if (code == -4502 || code == -4114 || code == -4106 || code == 4101) {
            finishCommand(partitionIds, code, true, message);
            return;
        }
        if (code != 1001 && code != 1002) {
            if (code == 4500 || code == 4501) {
                this.armDelayHandler.sendLastStateCheck(partitionIds);
                return;
            }
            if (this.pendingStates == null) {
                this.pendingStates = new SparseArray<>();
            }
            for (Integer partitionId : partitionIds) {
                this.pendingStates.put(partitionId.intValue(), new PendingState(code, message));
            }
            return;
        }
        finishCommand(partitionIds, code, false, message);
    }

    /**
     * True while a panic state is expected or a panic request is marked pending.
     */
    public final boolean isPanicPending() {
        return this.pendingArmStates.size() > 0 || this.pendingRequestCode != -1;
    }

    /**
     * Gives the same answer as isEntryDelayEnabled: false with no state loaded.
     */
    public final boolean hasExtendedStatus() {
        Objects.toString(this.panelState);
        PanelResponse panelResponse = this.panelState;
        if (panelResponse != null && panelResponse.getPanelStatus() != null) {
            this.panelState.getPanelStatus().isEntryDelayEnabled();
            return this.panelState.getPanelStatus().isEntryDelayEnabled();
        }
        return false;
    }

    /**
     * True when any partition passes PartitionFilter; false with no state or no partitions.
     */
    public final boolean hasActiveAlarm() {
        PanelResponse panelResponse = this.panelState;
        if (panelResponse != null) {
            PanelStatus panelStatus = panelResponse.getPanelStatus();
            if (panelStatus != null && panelStatus.getPartitions() != null) {
                return panelStatus.getPartitions().stream().anyMatch(new PartitionFilter());
            }
        }
        return false;
    }

    /**
     * Ignored after destroy. Settings keys clear their LiveData (137, 138, 140), and 141 also ends
     * the panic request; every error, whatever its key, then reaches listeners through onError2.
     * Always returns false.
     */
    @Override
    public final boolean onError(int apiKey, Exception exception) {
        if (this.active) {
            if (apiKey == 137) {
                this.chimeLiveData.setValue(null);
            } else if (apiKey == 138) {
                this.bypassLiveData.setValue(null);
            } else if (apiKey == 140) {
                this.commandLiveData.setValue(null);
            } else if (apiKey == 141) {
                this.pendingRequestCode = -1;
                this.alarmLiveData.setValue(null);
            }
            Objects.toString(exception);
            for (PartitionCallback partitionCallback : this.listeners) {
                partitionCallback.onError2(apiKey, exception);
            }
        }
        return false;
    }

    public final void requestSecurityStatus() {
        // With no current location the device id is -1.
        long securityDeviceID = AppHelper.getCurrentLocation() != null ? AppHelper.getCurrentLocation().getSecurityDeviceID() : -1L;
        SecurityDeviceRequest securityDeviceRequest = new SecurityDeviceRequest(securityDeviceID);
        RequestManager.INSTANCE.makeRequest(securityDeviceRequest, PartitionDataManager.getInstance(), this);
    }

    /**
     * Used by the polling tick, message 3, mismatched zone types in message 4 and panic handling
     * in applyArmStates.
     */
    public final void requestZoneStatus() {
        RequestManager.INSTANCE.makeRequest(new DisarmRequest(AppHelper.getSelectedLocationId2()), PartitionDataManager.getInstance(), this, true);
    }

    public final void requestSystemSettings() {
        // Nothing is requested outside EMEA locations, the only ones whose settings show the
        // panel's system settings. The response arrives under key 137 and is
        // posted to chimeLiveData.
        if (!GeofenceSync.isEmeaLocation()) {
            return;
        }
        long securityDeviceID = AppHelper.getCurrentLocation() != null ? AppHelper.getCurrentLocation().getSecurityDeviceID() : -1L;
        ArmingSettingsRequest armingSettingsRequest = new ArmingSettingsRequest(securityDeviceID, null, new RemoteConfiguration(false), null, new InstantArming(false), 137);
        RequestManager.INSTANCE.makeRequest(armingSettingsRequest, PartitionDataManager.getInstance(), this);
    }

    /**
     * Shows the command before the panel answers: partitions named by a TimedSettingsRequest or
     * ZoneUpdateRequest take 10307, by a TimedDeviceRequest 10308. Any other request type names no
     * partitions, so nothing changes and no timers start, but it is still sent or queued. Needs
     * panelState to be set.
     */
    public final void sendArmRequest(BaseRequestModel request, boolean rememberPrevious) {
        SparseIntArray previousStates = new SparseIntArray();
        ArrayList<Integer> partitionIds = new ArrayList<>();
        int transitionState = 10307;
        if (request instanceof TimedSettingsRequest) {
            partitionIds = ((TimedSettingsRequest) request).gatewayIds;
        } else if (request instanceof TimedDeviceRequest) {
            partitionIds = ((TimedDeviceRequest) request).ids;
            transitionState = 10308;
        } else if (request instanceof ZoneUpdateRequest) {
            partitionIds = ((ZoneUpdateRequest) request).zoneIds;
        } else {
            transitionState = 0;
        }
        for (Integer id : partitionIds) {
            int partitionId = id;
            for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                if (partitionId == partitions.getPartitionId()) {
                    LongSparseArray<Long> startTimes = this.armStartTimes;
                    long key = partitionId;
                    // A partition with a start time on record already has a command running; it
                    // keeps its state and gets no new timer.
                    if (startTimes.get(key) == null) {
                        startTimes.put(key, System.currentTimeMillis());
                        // With rememberPrevious the state before the command is kept in
                        // pendingArmMap, so the reply handlers can put it back.
                        if (rememberPrevious) {
                            if (this.pendingArmMap == null) {
                                this.pendingArmMap = new SparseIntArray();
                            }
                            this.pendingArmMap.put(partitionId, partitions.getArmingState());
                        }
                        // The states before the command are handed to scheduleTimers, so a
                        // timed-out command can revert to them.
                        previousStates.put(partitionId, partitions.getArmingState());
                        partitions.setArmingState(transitionState);
                        break;
                    }
                }
            }
        }
        // Published first, so listeners show the transition state before the request leaves.
        publishPanel(this.panelState);
        Objects.toString(previousStates);
        this.armDelayHandler.scheduleTimers(previousStates);
        // One request at a time: a second arm request made before the first is answered waits in
        // pendingRequests until a command reply or finishCommand flushes it.
        if (this.requestReady) {
            this.requestReady = false;
            RequestManager.INSTANCE.makeRequest(request, PartitionDataManager.getInstance(), this, true);
        } else {
            ArrayList<BaseRequestModel> requests = this.pendingRequests;
            requests.add(request);
            requests.size();
        }
    }

    /**
     * Failure results, ignored after destroy. For command keys 13, 14, 32, 111 and 130 only a
     * PartitionedCommandRequest carries the partition ids, whose result code and data go to
     * handleCommandResult; other exception types are dropped. 1023 failures reach listeners, and a
     * 1024 failure with code 4002 forces a full reload.
     */
    @Override
    public final void onResult(int apiKey, ApiFailedException exception) {
        if (this.active) {
            switch (apiKey) {
                case 13:
                case 14:
                case 32:
                case 111:
                case 130:
                    if (exception instanceof PartitionedCommandRequest) {
                        ArrayList<Integer> partitionIds = ((PartitionedCommandRequest) exception).partitionIds;
                        handleCommandResult(exception.resultCode, exception.resultData, partitionIds);
                        // A user code the panel refused is told to the user (GlobalStatusFragment.showInvalidUserCode).
                        if (exception.resultCode == -4106) {
                            for (PartitionCallback partitionCallback : this.listeners) {
                                partitionCallback.onError2(apiKey, exception);
                            }
                        }
                    }
                    return;
                case 137:
                    exception.getMessage();
                    this.chimeLiveData.setValue(null);
                    return;
                case 138:
                    exception.getMessage();
                    this.bypassLiveData.setValue(null);
                    return;
                case 140:
                    exception.getMessage();
                    this.commandLiveData.setValue(null);
                    return;
                case 141:
                    this.pendingRequestCode = -1;
                    this.alarmLiveData.setValue(null);
                    return;
                case 1023:
                    Objects.toString(exception);
                    for (PartitionCallback partitionCallback : this.listeners) {
                        partitionCallback.onError2(apiKey, exception);
                    }
                    return;
                case 1024:
                    if (exception.resultCode == 4002) {
                        refreshPanel(true);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onRetry() {
        // Another try restarts the polling tick.
        schedulePolling();
    }

    /**
     * Clears command status and message on every partition and republishes; does nothing with no
     * state loaded.
     */
    public final void clearPartitionFlags() {
        PanelResponse panelResponse = this.panelState;
        if (panelResponse == null) {
            return;
        }
        for (Partitions partitions : panelResponse.getPanelStatus().getPartitions()) {
            partitions.commandStatus = 0;
            partitions.commandMessage = "";
        }
        publishPanel(this.panelState);
    }

    /**
     * onLoaded is for full loads and replays; publishPanel's onUpdated is for incremental changes.
     */
    public final void notifyRefresh(PanelResponse panelResponse) {
        for (PartitionCallback partitionCallback : this.listeners) {
            partitionCallback.onLoaded(panelResponse);
        }
    }

    /**
     * Before listeners get onUpdated, each partition with an expected panic state is shown in that
     * state, in the location's arm map too: with pendingArmStates {2: 10125}, partition 2 reported
     * as 10200 is published as 10125. A null response or status notifies nobody.
     */
    public final void publishPanel(PanelResponse panelResponse) {
        if (panelResponse != null && panelResponse.getPanelStatus() != null) {
            SparseIntArray sparseIntArray = this.pendingArmStates;
            if (sparseIntArray.size() > 0) {
                List<Partitions> partitionList = panelResponse.getPanelStatus().getPartitions();
                if (partitionList != null) {
                    for (Partitions partitions : partitionList) {
                        int partitionId = partitions.getPartitionId();
                        int panicState = sparseIntArray.get(partitionId, -1);
                        if (panicState != -1 && partitions.getArmingState() != panicState) {
                            partitions.setArmingState(panicState);
                            Location currentLocation = AppHelper.getCurrentLocation();
                            if (currentLocation != null && currentLocation.getPartitionArmMap() != null) {
                                currentLocation.getPartitionArmMap().put(partitionId, panicState);
                            }
                        }
                    }
                }
            }
            for (PartitionCallback partitionCallback : this.listeners) {
                partitionCallback.onUpdated(panelResponse);
            }
        }
    }

    /**
     * Removes pending polling ticks and timer messages, forgets panic bookkeeping and listeners,
     * stops reply handling by clearing active, and clears the singleton so a later initialize
     * builds a new instance.
     */
    public final void destroy() {
        this.listeners.clear();
        this.messageHandler.removeMessages(1);
        this.pendingArmStates.clear();
        this.panicStartTimes.clear();
        this.active = false;
        Handler handler = this.armDelayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        instance = null;
    }

    /**
     * Records the result on the listed partitions and drops their start times. With revertStates,
     * the states saved by the timer handler come back for those partitions, their timer messages
     * (keyed by partition id) are removed, the state is republished and remembered states are
     * cleared. Queued requests are sent only when reverting and dropped otherwise. Needs
     * panelState to be set.
     */
    public final void finishCommand(ArrayList<Integer> partitionIds, int code, boolean revertStates, String message) {
        for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
            if (partitionIds.contains(partitions.getPartitionId())) {
                partitions.commandStatus = code;
                partitions.commandMessage = message;
                this.armStartTimes.delete(partitions.getPartitionId());
            }
        }
        if (revertStates) {
            CommandTimerHandler commandTimerHandler = this.armDelayHandler;
            SparseIntArray restoredStates = new SparseIntArray();
            SparseIntArray originalStates = commandTimerHandler.pendingStates;
            if (originalStates.size() > 0) {
                for (Integer id : partitionIds) {
                    int partitionId = id;
                    restoredStates.put(partitionId, originalStates.get(partitionId));
                    commandTimerHandler.removeMessages(partitionId);
                    originalStates.delete(partitionId);
                }
            } else {
                restoredStates = null;
            }
            if (restoredStates != null) {
                for (int index = 0; index < restoredStates.size(); index++) {
                    for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                        if (partitions.getPartitionId() == restoredStates.keyAt(index)) {
                            partitions.setArmingState(restoredStates.get(partitions.getPartitionId()));
                        }
                    }
                }
                publishPanel(this.panelState);
            }
            SparseIntArray sparseIntArray = this.pendingArmMap;
            if (sparseIntArray != null) {
                sparseIntArray.clear();
            }
        }
        flushPendingRequests(revertStates);
    }

    /**
     * Replaces the status's zone list with every stored zone, in ascending zone id, the key order
     * SparseArray keeps; before the first 1023 load the list comes out empty.
     */
    public final void fillZones(PanelStatus panelStatus) {
        ArrayList<ZoneInfo> arrayList = new ArrayList<>();
        SparseArray<ZoneInfo> sparseArray = this.zonesById;
        for (int index = 0; index < sparseArray.size(); index++) {
            arrayList.add(sparseArray.valueAt(index));
        }
        panelStatus.setZones(arrayList);
    }

    /**
     * With listener-registry support any queued tick is removed and none follows; without it a
     * tick is queued 5 s ahead, and since each tick calls this again the loop repeats. Each extra
     * call queues one more tick, because the handler does not merge delayed messages.
     */
    public final void schedulePolling() {
        boolean supported = ListenerRegistry.isSupported();
        Handler handler = this.messageHandler;
        if (supported) {
            handler.removeMessages(1);
        } else {
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    /**
     * Successful replies by key, ignored after destroy.
     */
    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        baseResponseModel.getApiKey();
        if (this.active) {
            int apiKey = baseResponseModel.getApiKey();
            SparseIntArray sparseIntArray = this.pendingArmStates;
            SparseArray<ZoneInfo> sparseArray = this.zonesById;
            switch (apiKey) {
                // Queued requests go out and remembered states are put back. When the class-1
                // device's flags say arm status without exit delay is not supported, partitions
                // still at 10307 become 999, and listeners get onUpdated once per such partition,
                // bypassing publishPanel.
                case 13:
                case 32: {
                    flushPendingRequests(true);
                    if (this.pendingArmMap != null) {
                        restorePreviousStates();
                        notifyCommandFinished();
                    }
                    Location currentLocation = AppHelper.getCurrentLocation();
                    if (currentLocation != null) {
                        Device deviceFromDeviceClass = currentLocation.getDeviceFromDeviceClass(1);
                        if (deviceFromDeviceClass != null) {
                            DeviceFlags deviceFlags = deviceFromDeviceClass.getDeviceFlags();
                            if (deviceFlags != null && deviceFlags.isArmStatusWithoutExitDelayNotSupported()) {
                                for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                                    if (partitions.getArmingState() == 10307) {
                                        partitions.setArmingState(999);
                                        for (PartitionCallback partitionCallback : this.listeners) {
                                            partitionCallback.onUpdated(this.panelState);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                // Every expected panic and its start time is dropped, then queued requests go out
                // and remembered states are put back.
                case 14:
                case 111:
                    flushPendingRequests(true);
                    if (sparseIntArray.size() > 0) {
                        sparseIntArray.size();
                        for (int index = 0; index < sparseIntArray.size(); index++) {
                            this.panicStartTimes.delete(sparseIntArray.keyAt(index));
                        }
                        sparseIntArray.clear();
                    }
                    if (this.pendingArmMap != null) {
                        restorePreviousStates();
                        notifyCommandFinished();
                    }
                    return;
                case 130:
                    notifyCommandFinished();
                    return;
                case 137: {
                    SystemSettingsGetResponse systemSettingsGetResponse = (SystemSettingsGetResponse) baseResponseModel;
                    this.chimeLiveData.setValue(systemSettingsGetResponse);
                    return;
                }
                case 138: {
                    ServiceStatusResponse serviceStatusResponse = (ServiceStatusResponse) baseResponseModel;
                    this.bypassLiveData.setValue(serviceStatusResponse);
                    return;
                }
                case 140: {
                    OmahaFeatureGetResponse omahaFeatureGetResponse = (OmahaFeatureGetResponse) baseResponseModel;
                    this.commandLiveData.setValue(omahaFeatureGetResponse);
                    return;
                }
                // The panic request ends whatever the result. On success the panic type picks the
                // expected state: 1 gives 10125, 2 gives 10124, any other gives 10123. From here
                // publishPanel forces that state until the panel reports it; a failed reply leaves
                // pendingArm set.
                case 141: {
                    SimpleResultResponse simpleResultResponse = (SimpleResultResponse) baseResponseModel;
                    this.pendingRequestCode = -1;
                    if (simpleResultResponse.success) {
                        PanicTriggerRequest panicTriggerRequest = this.pendingArm;
                        if (panicTriggerRequest != null) {
                            int partitionId = panicTriggerRequest.getPartitionId();
                            int panicType = this.pendingArm.getPanicType();
                            int panicState;
                            if (panicType != 1) {
                                if (panicType != 2) {
                                    panicState = 10123;
                                } else {
                                    panicState = 10124;
                                }
                            } else {
                                panicState = 10125;
                            }
                            sparseIntArray.put(partitionId, panicState);
                            this.panicStartTimes.put(partitionId, System.currentTimeMillis());
                            SparseIntArray panicStates = new SparseIntArray();
                            panicStates.put(partitionId, panicState);
                            CommandTimerHandler commandTimerHandler = this.armDelayHandler;
                            // The panic state is saved as the partition's original state.
                            // applyArmStates uses isPanicState on that value to recognise a
                            // timed-out panic.
                            commandTimerHandler.scheduleTimers(panicStates);
                            ArrayList<Integer> partitionIds = new ArrayList<>();
                            partitionIds.add(Integer.valueOf(partitionId));
                            // A last-state check for the partition is asked for at once, besides
                            // the timers just scheduled.
                            commandTimerHandler.sendLastStateCheck(partitionIds);
                            this.pendingArm = null;
                        }
                    }
                    return;
                }
                // Full panel state. An equal state only replays it to listeners. A new one
                // replaces panelState, rebuilds per-partition zone data, ends commands the panel
                // has now reported, and refreshes the location's name and arm maps; stored zones
                // are replaced by id, but ids no longer reported stay in zonesById.
                case 1023: {
                    ResultResponse resultResponse = (ResultResponse) baseResponseModel;
                    PanelResponse previousState = this.panelState;
                    PanelResponse loadedState = resultResponse.result;
                    if (!loadedState.equals(previousState)) {
                        this.panelState = loadedState;
                        // A loaded state is an arming change only where it brings into alarm a
                        // partition that no command is changing (the zone report's full status may
                        // come before the partition's report): the flag of an earlier change, or a
                        // full status read before a command's outcome, must not open the alarm
                        // view again.
                        boolean changed = false;
                        if (previousState != null) {
                            for (Partitions loaded : loadedState.getPanelStatus().getPartitions()) {
                                for (Partitions previous : previousState.getPanelStatus().getPartitions()) {
                                    changed |= previous.getPartitionId() == loaded.getPartitionId() && ViewFinder.isActiveArmState(loaded.getArmingState())
                                            && !ViewFinder.isActiveArmState(previous.getArmingState()) && !ViewFinder.isArmingState(previous.getArmingState());
                                }
                            }
                        }
                        this.armingChanged = changed;
                        // With no zones the counts stay empty and get gives 0, so every
                        // partition's openZoneCount becomes 0.
                        SparseIntArray openZoneCounts = new SparseIntArray();
                        if (this.panelState.getPanelStatus() != null && this.panelState.getPanelStatus().getZones() != null && this.panelState.getPanelStatus().getZones().size() > 0) {
                            openZoneCounts = ViewFinder.getOpenZoneCounts(this.panelState.getPanelStatus().getZones());
                        }
                        SparseIntArray armStates = new SparseIntArray();
                        SparseArray<String> partitionNames = new SparseArray<>();
                        SparseArray<String> zoneNames = new SparseArray<>();
                        for (Partitions partitions : this.panelState.getPanelStatus().getPartitions()) {
                            armStates.put(partitions.getPartitionId(), partitions.getArmingState());
                            partitionNames.put(partitions.getPartitionId(), partitions.getPartitionName());
                            partitions.openZoneCount = openZoneCounts.get(partitions.getPartitionId());
                            partitions.hasAlarmZones = ViewFinder.hasAlarmZones(getPartitionZones(partitions.getPartitionId()));
                            this.zonesByPartition.put(partitions.getPartitionId(), getPartitionZones(partitions.getPartitionId()));
                            // The panel reported the partition: a command sent for it is over,
                            // and its timer must not later put back the state it had before.
                            if (this.armStartTimes.indexOfKey(partitions.getPartitionId()) >= 0) {
                                this.armStartTimes.delete(partitions.getPartitionId());
                                this.armDelayHandler.removeState(partitions.getPartitionId());
                            }
                        }
                        for (ZoneInfo zoneInfo : this.panelState.getPanelStatus().getZones() != null ? this.panelState.getPanelStatus().getZones() : new ArrayList<ZoneInfo>()) {
                            zoneNames.put(zoneInfo.getZoneId(), zoneInfo.resolveZoneDescription(null));
                            sparseArray.put(zoneInfo.getZoneId(), zoneInfo);
                        }
                        if (AppHelper.getCurrentLocation() != null) {
                            AppHelper.getCurrentLocation().setZoneNameMap(zoneNames);
                            AppHelper.getCurrentLocation().setPartitionArmMap(armStates);
                            AppHelper.getCurrentLocation().setPartitionNameMap(partitionNames);
                        }
                        MutableLiveData<Boolean> readyData = this.readyLiveData;
                        // Never null here, since the field starts as FALSE and is only set to
                        // TRUE.
                        if (!readyData.getValue().booleanValue()) {
                            // The panel's state is first known: the main screen's button turns to voice input.
                            CommonCache.getInstance().ready = true;
                            readyData.setValue(Boolean.TRUE);
                        }
                        // onLoaded, not publishPanel, so expected panic states are not forced onto
                        // a full load.
                        notifyRefresh(this.panelState);
                        return;
                    }
                    notifyRefresh(this.panelState);
                    return;
                }
                // A refresh that differs from the current state: stored zones take the refreshed
                // statuses, then the refresh's zone list is replaced by the stored zones, so zones
                // unknown to zonesById drop out, and the partitions are applied with source 1.
                case 1024: {
                    DefaultResultResponse defaultResultResponse = (DefaultResultResponse) baseResponseModel;
                    if (!defaultResultResponse.result.equals(this.panelState)) {
                        PanelResponse refreshedState = defaultResultResponse.result;
                        if (refreshedState != null && refreshedState.getPanelStatus() != null) {
                            PanelResponse currentState = this.panelState;
                            if (currentState != null && currentState.getPanelStatus() != null) {
                                // The refresh keeps the current entry-delay flag instead of the
                                // value in the response.
                                defaultResultResponse.result.getPanelStatus().setEntryDelayEnabled(this.panelState.getPanelStatus().isEntryDelayEnabled());
                            }
                        }
                        ArrayList<ZoneInfo> list = defaultResultResponse.result.getPanelStatus().getZones();
                        if (sparseArray != null && list != null && list.size() > 0) {
                            for (ZoneInfo zoneInfo : list) {
                                if (sparseArray.get(zoneInfo.getZoneId()) != null) {
                                    sparseArray.get(zoneInfo.getZoneId()).setZoneStatus(zoneInfo.getZoneStatus());
                                }
                            }
                        }
                        fillZones(defaultResultResponse.result.getPanelStatus());
                        applyPanelState(defaultResultResponse.result, 1);
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    // Command result kept until the panel reports the partition's new state
    public final class PendingState {
        /**
         * The code handed to handleCommandResult; applyPanelState shows it on the partition, while
         * applyArmStates reports 1001 with the message instead.
         */
        public final int code;
        public final String message;

        public PendingState(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Called for each walk-test event through statusListeners, whether or not a panel state is
     * loaded.
     */
    public interface StatusListener {
        void onStatusChanged();
    }

}
