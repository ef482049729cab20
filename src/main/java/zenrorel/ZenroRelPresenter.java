/*
 * Turns panel status responses into one display item per partition, keeps them in the ZoneCache
 * held by the store's stateData, and moves the fragment's list to a partition chosen by arming
 * state. onStart registers with PanelStatusManager and LocationStatusManager, and onStop removes
 * both registrations. Between those calls, onLoaded, onUpdated, attachTo and onProgress each read
 * the cached ZoneCache, change it and post it back. Both response handlers build items through
 * buildPartitionItems, carry some earlier per-item state over, then call
 * scrollToPriorityPartition. sendSecurityCommand either opens the keypad screen to get a user code
 * or sends a request through PanelStatusManager.
 */
package zenrorel;

import android.content.Intent;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;
import com.caldeto.tc2.keypad.view.KeyPadActivity;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;
import com.caldeto.tc2.partition.tab.view.ZenroRelView;

import app.ui.base.BaseView;
import app.callback3.ChildTracker;
import app.status.ViewFinder;
import app.device2.DeviceSettings;
import app.device2.ExtendedDeviceSettings;
import app.device2.ZoneCache;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import app.helper.PanelStatus;
import app.location.sync2.LocationStatusManager;
import app.panel2.PanelStatusManager;
import partitionutil.PartitionUtil;
import presenter.BaseAlarmPresenter;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;
import app.subscription.SubscriptionCallback;
import app.state.KeyedRecord;
import viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class ZenroRelPresenter extends BaseAlarmPresenter implements ChildTracker {
    public static final int DEFAULT_CODE = 0;
    public final ZenroRelView view;
    /**
     * stateData carries the shared ZoneCache that the callbacks here read and repost; responseData
     * receives command responses from the observer added in onStart.
     */
    public final HomeViewModel store;
    public final SubscriptionCallback interactor;
    /**
     * Non-null only between onStart and onStop; onStart checks it so the same observer is not
     * added to commandLiveData twice, and onStop needs this reference to remove it.
     */
    private Observer<OmahaFeatureGetResponse> responseObserver;

    public ZenroRelPresenter(ZenroRelView view, HomeViewModel store, SubscriptionCallback interactor) {
        this.view = view;
        this.store = store;
        this.interactor = interactor;
    }

    /**
     * Packs error dialog texts into an item's fields: the code goes to revision, the title to
     * serialNumber, the message to macAddress, the secondary button text to ipAddress and the
     * primary button text to hostName. Anything reading the item back must use the same mapping.
     */
    public static void setError(ExtendedDeviceSettings settings, String title, String message, String secondaryButton, String primaryButton, int errorCode) {
        settings.revision = errorCode;
        settings.macAddress = message;
        settings.serialNumber = title;
        settings.ipAddress = secondaryButton;
        settings.hostName = primaryButton;
    }

    /**
     * A target is searched only when PartitionUtil reports priority 1000; any other priority
     * leaves the target null, so the fragment's lastPosition is set to -1 and nothing scrolls. The
     * search first takes the first matching partition with no trigger time, then falls back to a
     * scan over all partitions by arming state.
     */
    public final void scrollToPriorityPartition(PanelResponse panelResponse) {
        ArrayList<Partitions> list = panelResponse.getPanelStatus().getPartitions();
        PanelStatus panelStatus = panelResponse.getPanelStatus();
        ArrayList<Partitions> partitions = panelStatus.getPartitions();
        int priority = PartitionUtil.getPartitionPriority(partitions);
        Partitions selected = null;
        Partitions target;
        if (priority == 1000) {
            // First partition in state 10123, 10124 or 10125 that has no trigger time
            Iterator<Partitions> iterator = partitions.iterator();
            do {
                if (!iterator.hasNext()) {
                    target = null;
                    break;
                }
                target = iterator.next();
            } while (target.getArmingState() != 10123 && target.getArmingState() != 10124 && target.getArmingState() != 10125
                    || target.getAlarmTriggerTime() != null);
            // In the fallback scan, each partition may replace the current pick depending on its
            // own state and the pick's state, so the result depends on list order. Example: [A
            // 10104, B 10215 trigger t2, C 10215 trigger t1 earlier than t2] picks A, then B (a
            // 10215 replaces anything but 10212), then C (the earlier trigger time wins).
            if (target == null) {
                for (Partitions partition : partitions) {
                    switch (partition.getArmingState()) {
                        // These states only fill an empty pick; a later partition in 10212, 10215
                        // or 10125 can still replace them.
                        case 10104:
                        case 10207:
                        case 10216:
                        case 10123:
                        case 10124:
                            if (selected != null) {
                                continue;
                            }
                            break;
                        // A 10212 partition always becomes the pick; when the pick is already
                        // 10212, PartitionUtil decides between the two using the zones.
                        case 10212:
                            if (selected != null && selected.getArmingState() == 10212) {
                                partition = PartitionUtil.choosePartitionByTime(selected, partition, panelStatus.getZones());
                            }
                            break;
                        case 10215:
                            // Against a 10215 pick, the new partition wins only if it has a
                            // trigger time and the pick's time is null or later; equal times keep
                            // the earlier pick. Against a 10212 pick it never wins; against any
                            // other pick, or none, it wins.
                            if (selected != null && selected.getArmingState() == 10215
                                    ? partition.getAlarmTriggerTime() == null
                                    || selected.getAlarmTriggerTime() != null && selected.getAlarmTriggerTime().compareTo(partition.getAlarmTriggerTime()) <= 0
                                    : selected != null && selected.getArmingState() == 10212) {
                                continue;
                            }
                            break;
                        // 10125 follows the 10212 rule: it always takes the pick, even over a
                        // 10212 pick, and PartitionUtil settles between two 10125 partitions.
                        case 10125:
                            if (selected != null && selected.getArmingState() == 10125) {
                                partition = PartitionUtil.choosePartitionByTime(selected, partition, panelStatus.getZones());
                            }
                            break;
                        // States not listed never become the pick.
                        default:
                            continue;
                    }
                    selected = partition;
                }
                target = selected;
            }
        } else {
            // Reached when priority is not 1000; selected is still null here, so the fragment's
            // lastPosition is reset below.
            target = selected;
        }

        ZenroRelView view = this.view;
        if (target != null) {
            // Position is the index of the target's id in the panel's partition list; if no id
            // matches, the loop ends with position equal to the list size.
            Iterator<Partitions> iterator = list.iterator();
            int position = 0;
            while (iterator.hasNext() && iterator.next().getPartitionId() != target.getPartitionId()) {
                position++;
            }
            // View must be a ZenroRelFragment; this cast and the ones below throw otherwise.
            ZenroRelFragment fragment = (ZenroRelFragment) view;
            // A configured smooth scroller animates to the position; otherwise the list jumps
            // there directly. lastPosition is written only when one of these scrolls is started.
            if (fragment.scroller != null) {
                RecyclerView.SmoothScroller smoothScroller = fragment.scroller;
                if (smoothScroller != null) {
                    fragment.lastPosition = position;
                    smoothScroller.setTargetPosition(position);
                    fragment.layoutManager.startSmoothScroll(smoothScroller);
                }
            } else {
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    fragment.lastPosition = position;
                    recyclerView.scrollToPosition(position);
                }
            }
        } else {
            ((ZenroRelFragment) view).lastPosition = -1;
        }
    }

    @Override
    public final void onComplete() { }

    @Override
    public final void onLoaded(PanelResponse panelResponse) {
        // Items are rebuilt from scratch. The loop below copies per-item state from the cache onto
        // them, and it runs only when the cached list has as many entries as there are partitions.
        ArrayList<Partitions> partitions = panelResponse.getPanelStatus().getPartitions();
        SparseArray zonesByGroup = ViewFinder.groupZones(panelResponse.getPanelStatus().getZones());
        ArrayList items = this.buildPartitionItems(partitions);
        HomeViewModel store = this.store;
        ZoneCache cache = store.stateData.getValue();
        // Without cached state (the tab opened after the panel loaded) the new items start it.
        if (cache == null) {
            cache = new ZoneCache();
        }
        ArrayList<DeviceSettings> zones = cache.zones;
        if (zones != null && partitions.size() == zones.size()) {
            int size = partitions.size();

            // Index i pairs each new item with the cached item at the same index, not by partition
            // id as onUpdated does.
            for (int i = 0; i < size; ++i) {
                int revision = zones.get(i).revision;
                int partitionFlags = partitions.get(i).partitionFlags;
                ((DeviceSettings) items.get(i)).secure = zones.get(i).secure;
                ((DeviceSettings) items.get(i)).port = zones.get(i).port;
                int commandState = ((DeviceSettings) items.get(i)).port;
                int armingState = ((DeviceSettings) items.get(i)).minorVersion;
                // enabled survives only when the cached item had it and the new state passes
                // ViewFinder.isArmingState; otherwise it is cleared.
                if (ViewFinder.isArmingState(((DeviceSettings) items.get(i)).minorVersion) && zones.get(i).enabled) {
                    DeviceSettings item = (DeviceSettings) items.get(i);
                    item.enabled = true;
                } else {
                    DeviceSettings item = (DeviceSettings) items.get(i);
                    item.enabled = false;
                }

                // A port of 901 carried from the cache is moved to 902 in both the new and the
                // cached item, and it triggers sendSecurityCommand with command -1 for this
                // partition. This happens only for state 10213, 10126, 10127, 10128, 10200 or
                // 10214. Other states continue to the next item with port left at 901. Example:
                // cached port 901 and new state 10200 give port 902 and one request; state 10104
                // gives nothing.
                if (((DeviceSettings) items.get(i)).port == 901) {
                    if (((DeviceSettings) items.get(i)).minorVersion != 10213) {
                        boolean matchingState;
                        switch (((DeviceSettings) items.get(i)).minorVersion) {
                            case 10126:
                            case 10127:
                            case 10128:
                                matchingState = true;
                                break;
                            default:
                                matchingState = false;
                        }

                        if (!matchingState && ((DeviceSettings) items.get(i)).minorVersion != 10200 && ((DeviceSettings) items.get(i)).minorVersion != 10214) {
                            continue;
                        }
                    }

                    ((DeviceSettings) items.get(i)).port = 902;
                    zones.get(i).port = 902;
                    int partitionId = ((DeviceSettings) items.get(i)).majorVersion;
                    // The fragment's securityCode becomes the user code. When it is null the code
                    // is -1, so sendSecurityCommand may prompt for one. A non-numeric code makes
                    // Integer.parseInt throw NumberFormatException.
                    String securityCode = ((ZenroRelFragment) view).securityCode;
                    this.sendSecurityCommand(partitionId, -1, securityCode != null ? Integer.parseInt(securityCode) : -1);
                }
            }
        }

        // Replaces the cached list with the new items even when the sizes differed and nothing was
        // copied. postValue applies the value on the main thread later, so a getValue right after
        // may still return the old cache.
        cache.zones = items;
        cache.zonesByGroup = zonesByGroup;
        store.stateData.postValue(cache);
        this.scrollToPriorityPartition(panelResponse);
    }

    @Override
    public final void updateChildren(LongSparseArray<KeyedRecord> records) {
    }

    @Override
    public final void attachTo(KeyedRecord record) {
        HomeViewModel store = this.store;
        ZoneCache cache = store.stateData.getValue();
        if (cache != null) {
            // loaded is true only when the record's version is 1; nothing is posted when no cache
            // exists yet.
            if (record.version == 1) {
                cache.loaded = true;
            } else {
                cache.loaded = false;
            }
            store.stateData.postValue(cache);
        }
    }

    @Override
    public final void onProgress(int partitionId) {
        HomeViewModel store = this.store;
        ZoneCache cache = store.stateData.getValue();
        // Nothing to mark until cached state exists.
        if (cache == null) {
            return;
        }
        ArrayList<DeviceSettings> zones = cache.zones;
        if (zones != null && zones.size() > 0) {
            Iterator<DeviceSettings> iterator = zones.iterator();

            DeviceSettings item;
            // Marks only the first cached item whose majorVersion equals partitionId; if none
            // matches, the method returns without posting.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                item = iterator.next();
            } while (item.majorVersion != partitionId);

            item.enabled = true;
            store.stateData.postValue(cache);
        }
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }

    @Override
    public final void onStart() {
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this);
            // The fragment starts the presenter in onCreate and again on each resume; the observer
            // is added once until onStop removes it.
            if (responseObserver == null) {
                // observeForever ignores lifecycle, so this observer stays active until onStop
                // removes it; each command response is copied into the store's responseData.
                responseObserver = response -> this.store.responseData.setValue(response);
                PanelStatusManager.getInstance().commandLiveData.observeForever(responseObserver);
            }
        }
        // Unlike PanelStatusManager, LocationStatusManager.getInstance() is used without a null
        // check here and in onStop.
        LocationStatusManager.getInstance().addSyncListener(this);
    }

    @Override
    public final void onError2(int requestId, Exception exception) {
        ((ZenroRelFragment) view).reportError(requestId, exception);
    }

    @Override
    public final void onUpdated(PanelResponse panelResponse) {
        Objects.toString(this.view);
        // Builds a fresh cache from the new response. Only port is carried over from the cached
        // list, matched by majorVersion rather than by index; the other fields keep the values
        // buildPartitionItems gave them.
        SparseArray zonesByGroup = ViewFinder.groupZones(panelResponse.getPanelStatus().getZones());
        ArrayList items = this.buildPartitionItems(panelResponse.getPanelStatus().getPartitions());
        ZoneCache cache = new ZoneCache();
        cache.zones = items;
        cache.zonesByGroup = zonesByGroup;
        HomeViewModel store = this.store;
        ZoneCache cacheState = store.stateData.getValue();
        ArrayList<DeviceSettings> previous;
        if (cacheState != null) {
            previous = cacheState.zones;
        } else {
            // With no cached state, the new items act as their own previous list, so each item
            // keeps its own port.
            previous = cache.zones;
        }

        ArrayList<DeviceSettings> merged = new ArrayList<>();
        boolean loaded = false;

        for (int i = 0; i < items.size(); ++i) {
            // Each merged entry comes from copy() of the new item. An item with no cached entry of
            // the same majorVersion keeps the port it already had.
            DeviceSettings item = ((DeviceSettings) items.get(i)).copy();
            if (previous != null) {
                items.size();
                previous.size();
                Iterator<DeviceSettings> iterator = previous.iterator();

                // Carry the command state over from the cached item of the same partition
                while (iterator.hasNext()) {
                    DeviceSettings old = iterator.next();
                    if (old.majorVersion == item.majorVersion) {
                        item.port = old.port;
                        break;
                    }
                }
            }

            merged.add(item);
        }

        merged.size();
        cache.zones = merged;
        // loaded comes from the current sync status and is true only when its version is 1; the
        // local loaded variable stays false.
        cache.loaded = LocationStatusManager.getInstance().getCurrentSyncStatus().version == 1 ? true : loaded;
        store.stateData.postValue(cache);
        this.scrollToPriorityPartition(panelResponse);
    }

    @Override
    public final void onStop() {
        // Mirrors onStart: removes this listener and the command observer, then nulls the field so
        // the next onStart adds a new observer.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this);
            PanelStatusManager.getInstance().commandLiveData.removeObserver(responseObserver);
            responseObserver = null;
        }
        LocationStatusManager.getInstance().removeSyncListener(this);
    }

    /**
     * Builds one ExtendedDeviceSettings per partition with error texts, a status label, a sort
     * type and common-partition flags, then sorts by type. Collections.sort is stable, so
     * fire-enabled partitions (type 100) come first and each group keeps its input order.
     */
    public final ArrayList buildPartitionItems(ArrayList partitionsArrayList) {
        // manageCommon is true when ViewFinder reports that common partitions are not managed;
        // locked and adjusted are set only in that case.
        boolean manageCommon = !ViewFinder.isCommonPartitionManaged();
        ArrayList items = new ArrayList<>();
        boolean noneDisarmed = true;
        boolean anyArmed = false;

        for (Partitions partition : (ArrayList<Partitions>) partitionsArrayList) {
            ExtendedDeviceSettings item = new ExtendedDeviceSettings(partition.getPartitionId(),
                    partition.getArmingState(), partition.partitionIndex, partition.getPartitionName(),
                    partition.partitionFlags, partition.isFireEnabled(), partition.isNightStay(),
                    partition.isCommonEnabled(), ViewFinder.hasRestrictedAccess(AppHelper.getAuthorityLevel(partition.getPartitionId())),
                    ViewFinder.cannotDisarm(AppHelper.getAuthorityLevel(partition.getPartitionId())), partition.isStayArmed());
            // A non-zero partitionFlags is treated as an error code and selects the texts below.
            // -4502, -4114 (whose message differs on tablets), -4106 and 1001 each have their own
            // texts, and any other non-zero code gets the generic security message. For 1001 and
            // other codes, the partition's partitionKey is shown as the message when it is
            // non-empty.
            int errorCode = partition.partitionFlags;
            boolean hasError;
            if (errorCode != 0) {
                hasError = true;
            } else {
                hasError = false;
            }
            ZenroRelView view = this.view;

            if (hasError) {
                String message = partition.partitionKey;
                if (errorCode != -4502) {
                    if (errorCode != -4114) {
                        if (errorCode != -4106) {
                            if (errorCode == 1001) {
                                if (TextUtils.isEmpty(message)) {
                                    message = ((ZenroRelFragment) view).attachedContext.getString(R.string.msg_your_system_failed);
                                }

                                ZenroRelFragment fragment = (ZenroRelFragment) view;
                                setError(item, fragment.attachedContext.getString(R.string.request_failure), message, fragment
                                        .attachedContext.getString(R.string.button_learn_more), fragment.attachedContext
                                        .getString(R.string.ok), errorCode);
                            } else {
                                if (TextUtils.isEmpty(message)) {
                                    message = ((ZenroRelFragment) view).attachedContext.getString(R.string.msg_we_are_unable_security);
                                }
                                ZenroRelFragment fragment = (ZenroRelFragment) view;
                                setError(item, fragment.attachedContext.getString(R.string.request_failure), message, fragment.attachedContext.getString(R.string.button_learn_more), fragment.attachedContext.getString(R.string.ok), errorCode);
                            }
                        } else {
                            ZenroRelFragment fragment = (ZenroRelFragment) view;
                            setError(item, fragment.attachedContext.getString(R.string.invalid_user_code), fragment
                                    .attachedContext.getString(R.string.msg_invalid_user_code), fragment.attachedContext.getString(R.string.cancel_caps), fragment.attachedContext
                                    .getString(R.string.ok), -4106);
                        }
                    } else if (DeviceUtils.isTablet()) {
                        ZenroRelFragment fragment = (ZenroRelFragment) view;
                        setError(item, fragment.attachedContext.getString(R.string.request_failure), fragment
                                .attachedContext.getString(R.string.msg_we_are_unable_to_perform_your), fragment.attachedContext
                                .getString(R.string.button_learn_more), fragment.attachedContext.getString(R.string.ok), -4114);
                    } else {
                        ZenroRelFragment fragment = (ZenroRelFragment) view;
                        setError(item, fragment.attachedContext.getString(R.string.request_failure), fragment.attachedContext.getString(R.string.msg_we_are_unable_to_perform), fragment.attachedContext.getString(R.string.button_learn_more), fragment.attachedContext.getString(R.string.ok), -4114);
                    }
                } else {
                    ZenroRelFragment fragment = (ZenroRelFragment) view;
                    setError(item, fragment.attachedContext.getString(R.string.request_failure), fragment.attachedContext.getString(R.string.msg_command_failed_you), fragment.attachedContext.getString(R.string.cancel_caps), fragment.attachedContext.getString(R.string.ok), -4502);
                }
            }

            // Only state 10214 gets a label: one text when fire is enabled, otherwise a text
            // chosen by isSelected. Every other state gets an empty label, never null.
            if (partition.getArmingState() == 10214) {
                if (partition.isFireEnabled()) {
                    item.label = ((ZenroRelFragment) view).attachedContext.getString(R.string.msg_you_have_one_or_more_issues);
                } else {
                    boolean selected = partition.isSelected;
                    ZenroRelFragment fragment = (ZenroRelFragment) view;
                    String statusMessage;
                    if (selected) {
                        statusMessage = fragment.attachedContext.getString(R.string.msg_the_sensor_field);
                    } else {
                        statusMessage = fragment.attachedContext.getString(R.string.msg_you_have_one);
                    }

                    item.label = statusMessage;
                }
            } else {
                item.label = "";
            }

            if (partition.isFireEnabled()) {
                item.type = 100;
            } else {
                item.type = 101;
            }

            // Common partitions take the state collected from the partitions listed before them
            if (manageCommon) {
                // Example with common management on: for [P1 disarmed, C common, P2 armed away], C
                // gets locked false because P1 is disarmed, and P2 has no effect on C because it
                // comes after it.
                if (partition.isCommonEnabled()) {
                    item.locked = noneDisarmed;
                    item.adjusted = anyArmed;
                } else {
                    if (ViewFinder.isArmedAwayState(partition.getArmingState()) || ViewFinder.isArmedNightState(partition.getArmingState())) {
                        anyArmed = true;
                    }

                    if (ViewFinder.isDisarmedState(partition.getArmingState())) {
                        noneDisarmed = false;
                    }
                }
            }

            items.add(item);
        }

        Collections.sort(items, (left, right) -> Integer.compare(((DeviceSettings) left).type, ((DeviceSettings) right).type));
        return items;
    }

    /**
     * With prompting on and no user code (-1), opens KeyPadActivity with the command and
     * requestCode 1 and sends nothing; the partition id is not put in the intent. Otherwise it
     * sends a request for this single partition to the current location, or nothing when there is
     * no location.
     */
    public final void sendSecurityCommand(int partitionId, int command, int userCode) {
        if (AppHelper.shouldPromptForUserCode() && userCode == -1) {
            ZenroRelFragment homeFragment = (ZenroRelFragment) this.view;

            Intent intent = new Intent(homeFragment.attachedContext, KeyPadActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", command);
            intent.putExtra("requestCode", 1);
            homeFragment.activityLauncher.launch(intent);
        } else {
            Location location = AppHelper.getCurrentLocation();
            if (location != null) {
                ArrayList<Integer> partitionIds = new ArrayList<>();
                partitionIds.add(Integer.valueOf(partitionId));
                // Command -1, as sent from onLoaded, uses TimedDeviceRequest; commands 0 to 4 and
                // 6 use TimedSettingsRequest; any other command, such as 5, sends nothing. Both go
                // through sendArmRequest with false, and nothing is sent while PanelStatusManager
                // has no instance.
                if (command == -1) {
                    TimedDeviceRequest request = new TimedDeviceRequest(location.getLocationID(), location.getSecurityDeviceID(), command, userCode, partitionIds);
                    if (PanelStatusManager.getInstance() != null) {
                        PanelStatusManager.getInstance().sendArmRequest(request, false);
                    }
                } else if (command == 0 || command == 1 || command == 2 || command == 3 || command == 4 || command == 6) {
                    TimedSettingsRequest request = new TimedSettingsRequest(location.getLocationID(), location.getSecurityDeviceID(), command, userCode, partitionIds);
                    if (PanelStatusManager.getInstance() != null) {
                        PanelStatusManager.getInstance().sendArmRequest(request, false);
                    }
                }
            }
        }
    }
}
