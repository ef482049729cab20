/*
 * Polls the server for the sync status of every location and for the connection status of the
 * selected location, caches the results and pushes changes to registered listeners. A handler on
 * the main looper sends a sync status request for message 1 and a connection status request for
 * message 2. Each response or failed result of either kind schedules the same message again 5000
 * ms later, so a poll keeps itself going once it has started. Sync records are kept per location
 * id, with server states collapsed to -1, 0 or 1, while connection flags are cached for one
 * location at a time. syncLocation marks the selected record and sets a flag that drops the next
 * sync status response.
 */
package app.location.sync2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ConnectionStatus;
import com.caldeto.tc2.core.data.model.request.location.ConnectionStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest;
import com.caldeto.tc2.core.data.model.response.location.ConnectionStatusResponse;
import com.caldeto.tc2.core.data.model.response.location.LocationSyncStatusResponse;

import app.callback3.ChildTracker;
import app.callback3.ItemFilter;
import app.config.ConnectionIds;
import app.helper.AppHelper;
import app.state.KeyedRecord;
import app.state.StatusFlags;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import apierror.ApiFailedException;
import request.dispatch.RequestDispatcher;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LocationStatusManager implements SubscriptionCallback {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static LocationStatusManager instance;

    public final String tag = LocationStatusManager.class.getSimpleName();

    /**
     * Message 1 drives sync polling and message 2 drives connection polling; both are posted to
     * the main looper, where this handler issues the requests.
     */
    public final LocationMessageHandler handler = new LocationMessageHandler(Looper.getMainLooper());

    /* Set after a sync request so that the next sync status response is ignored once. */
    public boolean skipNextSyncStatus = false;

    /**
     * Copy-on-write sets let listeners be added or removed while a notification loop is iterating,
     * and adding the same listener twice keeps a single entry.
     */
    public final CopyOnWriteArraySet<ChildTracker> syncListeners = new CopyOnWriteArraySet<>();

    public final CopyOnWriteArraySet<ItemFilter> connectionListeners = new CopyOnWriteArraySet<>();

    /**
     * Cached connection state of one location: timestamp holds that location's id, active holds
     * whether the panel is connected, count holds the mapped network type, and enabled is cleared
     * when a listener rejects the last delivery.
     */
    public StatusFlags statusFlags;

    /**
     * Keyed by location id; each stored version is the collapsed status (-1, 0 or 1), not the raw
     * server value.
     */
    public final LongSparseArray<KeyedRecord> syncRecords;

    public class LocationMessageHandler extends Handler {
        public LocationMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            LocationStatusManager locationStatusManager = LocationStatusManager.this;
            // Message 1 requests the sync status of all locations; message 2 requests the
            // connection status for the selected location and its security device.
            if (what == 1) {
                RequestManager.INSTANCE.makeRequest(new LocationSyncStatusRequest(), RequestDispatcher.getInstance(), locationStatusManager);
            } else if (what == 2) {
                String unused = locationStatusManager.tag;
                RequestManager.INSTANCE.makeRequest(new ConnectionStatusRequest(AppHelper.getSelectedLocationId2(), AppHelper.getSecurityDeviceId()), RequestDispatcher.getInstance(), locationStatusManager);
            }
        }
    }

    public LocationStatusManager() {
        this.skipNextSyncStatus = false;
        this.syncRecords = new LongSparseArray<>();
    }

    /**
     * Creates the instance under the class lock on the first call, so concurrent callers all
     * receive the same object.
     */
    public static synchronized LocationStatusManager getInstance() {
        LocationStatusManager locationStatusManager;
        synchronized (LocationStatusManager.class) {
            if (instance == null) {
                instance = new LocationStatusManager();
                Thread.currentThread().getName();
            }
            locationStatusManager = instance;
        }
        return locationStatusManager;
    }

    @Override
    public final void onSubscribed(int requestId) {
    }

    @Override
    public final void onResponse(BaseResponseModel model) {
        int apiKey = model.getApiKey();
        LocationMessageHandler locationMessageHandler = this.handler;
        // Api key 6 is a sync status response. While skipNextSyncStatus is set, the whole response
        // is dropped once so that the mark made by syncLocation is not overwritten, but polling is
        // still rescheduled.
        if (apiKey == 6) {
            boolean skip = this.skipNextSyncStatus;
            LocationSyncStatusResponse response = (LocationSyncStatusResponse) model;
            if (!skip) {
                boolean changed = false;
                // Each incoming record is changed in place: its version is replaced by the
                // collapsed status before the record is stored.
                for (KeyedRecord record : response.getLocationSyncData()) {
                    LongSparseArray<KeyedRecord> records = this.syncRecords;
                    KeyedRecord existing = records.get(record.key);
                    long key = record.key;
                    // Server states -1 and 0 map to -1, 2 maps to 1, anything else to 0.
                    int status = -1;
                    // A location seen for the first time is stored and triggers notifySyncStatus
                    // whatever location is selected. Example: server version 2 is stored as 1,
                    // version 7 as 0, and version 0 as -1.
                    if (existing == null) {
                        records.put(key, record);
                        int serverStatus = record.version;
                        if (serverStatus != -1 && serverStatus != 0) {
                            if (serverStatus != 2) {
                                status = 0;
                            } else {
                                status = 1;
                            }
                        }
                        record.version = status;
                        notifySyncStatus();
                    } else {
                        if (records.get(key) == null) {
                            continue;
                        }
                        int serverStatus = record.version;
                        // The incoming version is collapsed the same way and compared with the
                        // stored value; a match skips the record, so it is neither replaced nor
                        // counted as a change. Example: stored 1 and server 2 collapse to the same
                        // value, so the record is skipped.
                        if ((serverStatus != -1 && serverStatus != 0 ? serverStatus != 2 ? 0 : 1 : -1) == records.get(key).version) {
                            continue;
                        }
                        int newStatus = record.version;
                        if (newStatus != -1 && newStatus != 0) {
                            if (newStatus != 2) {
                                status = 0;
                            } else {
                                status = 1;
                            }
                        }
                        // The new record replaces the old one, but only a change for the selected
                        // location triggers the per-record notification.
                        record.version = status;
                        records.put(key, record);
                        if (key == AppHelper.getSelectedLocationId2()) {
                            notifySyncStatus();
                        }
                    }
                    changed = true;
                }
                // Listeners receive the whole record array once per response, and only if at least
                // one record was added or changed.
                if (changed) {
                    for (ChildTracker childTracker : this.syncListeners) {
                        childTracker.updateChildren(this.syncRecords);
                    }
                }
            } else {
                this.skipNextSyncStatus = false;
            }
            // Clearing any pending message 1 before scheduling keeps repeated responses from
            // stacking up extra polls.
            locationMessageHandler.removeMessages(1);
            locationMessageHandler.sendEmptyMessageDelayed(1, 5000L);
        } else if (apiKey == 116) {
            ConnectionStatusResponse response = (ConnectionStatusResponse) model;
            if (response.getLocationId() == AppHelper.getSelectedLocationId2()) {
                ConnectionStatus connectionStatus = response.getConnectionStatus();
                StatusFlags newFlags = new StatusFlags();
                newFlags.timestamp = response.getLocationId();
                newFlags.active = connectionStatus.panelConnectionInfo.isConnected();
                // The network of origin is lowercased and looked up in ConnectionIds.networkTypes;
                // when it is null or empty, count keeps its default.
                if (connectionStatus.panelConnectionInfo.getNetworkOfOrigin() != null
                        && !connectionStatus.panelConnectionInfo.getNetworkOfOrigin().isEmpty()) {
                    newFlags.count = (Integer) Collections.unmodifiableMap(ConnectionIds.networkTypes)
                            .get(connectionStatus.panelConnectionInfo.getNetworkOfOrigin().toLowerCase(Locale.ROOT));
                }
                // With nothing cached, the new flags are adopted, marked enabled and delivered.
                if (this.statusFlags == null) {
                    this.statusFlags = newFlags;
                    this.statusFlags.enabled = true;
                    notifyConnectionStatus();
                } else {
                    boolean connected = connectionStatus.panelConnectionInfo.isConnected();
                    StatusFlags current = this.statusFlags;
                    // The state counts as unchanged when the connection and network type are the
                    // same and the cached flags still belong to the selected location.
                    if (connected == current.active && newFlags.count == current.count
                            && current.timestamp == AppHelper.getSelectedLocationId2()) {
                        // Unchanged: only re-deliver if the last notification was not accepted.
                        if (!this.statusFlags.enabled) {
                            this.statusFlags.enabled = true;
                            notifyConnectionStatus();
                        }
                    } else {
                        // A change is copied into the existing object rather than replacing it, so
                        // a reference returned earlier by getConnectionStatus sees the new values.
                        StatusFlags updated = this.statusFlags;
                        updated.count = newFlags.count;
                        updated.active = newFlags.active;
                        updated.timestamp = AppHelper.getSelectedLocationId2();
                        this.statusFlags.enabled = true;
                        notifyConnectionStatus();
                    }
                }
            }
            locationMessageHandler.removeMessages(2);
            locationMessageHandler.sendEmptyMessageDelayed(2, 5000L);
        }
    }

    @Override
    public final boolean onError(int requestId, Exception exception) {
        return false;
    }

    @Override
    public final void onResult(int requestId, ApiFailedException apiFailedException) {
        LocationMessageHandler locationMessageHandler = this.handler;
        // A failed sync or connection request still schedules the next poll 5000 ms later, so one
        // failure does not stop the loop.
        if (requestId == 6) {
            locationMessageHandler.removeMessages(1);
            locationMessageHandler.sendEmptyMessageDelayed(1, 5000L);
        } else if (requestId == 116) {
            locationMessageHandler.removeMessages(2);
            locationMessageHandler.sendEmptyMessageDelayed(2, 5000L);
        }
    }

    /**
     * Returns the cached flags only when they belong to the selected location. After a location
     * switch it returns null until a connection response for the new location rewrites timestamp.
     */
    public final StatusFlags getConnectionStatus() {
        StatusFlags flags = this.statusFlags;
        long locationId = flags != null ? flags.timestamp : 0L;
        if (locationId == AppHelper.getSelectedLocationId2()) {
            return this.statusFlags;
        }
        return null;
    }

    /**
     * Falls back to a new record for the selected location with version 0; that record is not
     * stored in syncRecords.
     */
    public final KeyedRecord getCurrentSyncStatus() {
        LongSparseArray<KeyedRecord> longSparseArray = this.syncRecords;
        if (longSparseArray.get(AppHelper.getSelectedLocationId2()) != null) {
            return longSparseArray.get(AppHelper.getSelectedLocationId2());
        }
        return new KeyedRecord(AppHelper.getSelectedLocationId2(), 0, "");
    }

    /**
     * With requestNow, any pending delayed poll is dropped and a poll is sent at once, and its
     * response reschedules the next one. Otherwise cached state is re-delivered without a request:
     * the selected record through attachTo and the whole array through updateChildren.
     */
    public final void refreshSyncStatus(boolean requestNow) {
        if (requestNow) {
            LocationMessageHandler locationMessageHandler = this.handler;
            locationMessageHandler.removeMessages(1);
            locationMessageHandler.sendEmptyMessage(1);
            return;
        }
        notifySyncStatus();
        for (ChildTracker childTracker : this.syncListeners) {
            childTracker.updateChildren(this.syncRecords);
        }
    }

    /**
     * Offers the cached flags to each listener; a single rejection clears enabled, so the next
     * unchanged connection response delivers them again. Nothing is delivered while no flags are
     * cached.
     */
    public final void notifyConnectionStatus() {
        for (ItemFilter itemFilter : this.connectionListeners) {
            StatusFlags flags = this.statusFlags;
            if (flags != null && !itemFilter.accept(flags)) {
                this.statusFlags.enabled = false;
            }
        }
    }

    /**
     * Sends a sync request carrying the installer code. If the selected location already has a
     * record, its version is set to 1 at once and delivered, and the next sync status response is
     * skipped so a poll does not overwrite it. Without a record, nothing is marked and no response
     * is skipped.
     */
    public final void syncLocation(String installerCode) {
        SyncLocationInfoRequest syncLocationInfoRequest = new SyncLocationInfoRequest(AppHelper.getSelectedLocationId2());
        syncLocationInfoRequest.setInstallerCode(installerCode);
        RequestManager.INSTANCE.makeRequest(syncLocationInfoRequest, RequestDispatcher.getInstance(), this);
        LongSparseArray<KeyedRecord> longSparseArray = this.syncRecords;
        KeyedRecord keyedRecord = longSparseArray.get(AppHelper.getSelectedLocationId2());
        if (keyedRecord != null) {
            keyedRecord.version = 1;
            longSparseArray.put(AppHelper.getSelectedLocationId2(), keyedRecord);
            notifySyncStatus();
            this.skipNextSyncStatus = true;
        }
    }

    /**
     * Works like the installer-code overload, but sets no installer code on the request.
     */
    public final void syncLocation() {
        SyncLocationInfoRequest syncLocationInfoRequest = new SyncLocationInfoRequest(AppHelper.getSelectedLocationId2());
        RequestManager.INSTANCE.makeRequest(syncLocationInfoRequest, RequestDispatcher.getInstance(), this);
        LongSparseArray<KeyedRecord> longSparseArray = this.syncRecords;
        KeyedRecord keyedRecord = longSparseArray.get(AppHelper.getSelectedLocationId2());
        if (keyedRecord != null) {
            keyedRecord.version = 1;
            longSparseArray.put(AppHelper.getSelectedLocationId2(), keyedRecord);
            notifySyncStatus();
            this.skipNextSyncStatus = true;
        }
    }

    /**
     * Delivers only the selected location's record; if none is stored, no listener is called.
     */
    public final void notifySyncStatus() {
        for (ChildTracker childTracker : this.syncListeners) {
            KeyedRecord keyedRecord = this.syncRecords.get(AppHelper.getSelectedLocationId2());
            if (keyedRecord != null) {
                childTracker.attachTo(keyedRecord);
            }
        }
    }

    /**
     * With requestNow, any pending connection poll is replaced by an immediate one; otherwise the
     * cached flags are offered to listeners again without a request.
     */
    public final void refreshConnectionStatus(boolean requestNow) {
        if (requestNow) {
            LocationMessageHandler locationMessageHandler = this.handler;
            locationMessageHandler.removeMessages(2);
            locationMessageHandler.sendEmptyMessage(2);
        } else {
            notifyConnectionStatus();
        }
    }

    /**
     * A listener added here receives both per-record attachTo calls and whole-array updateChildren
     * calls.
     */
    public final void addSyncListener(ChildTracker childTracker) {
        this.syncListeners.add(childTracker);
    }

    public final void removeSyncListener(ChildTracker childTracker) {
        this.syncListeners.remove(childTracker);
    }
}
