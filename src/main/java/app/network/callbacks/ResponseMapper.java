/*
 * Static conversions from raw server bodies into the response types that the retry callbacks hand
 * to their listeners. Some conversions also change shared state. The location-sync mapping updates
 * the sync status of cached Location objects. The connection-status mapping can overwrite the
 * connected flag on the object it is given, depending on a feature flag.
 */
package app.network.callbacks;

import app.helper.AppHelper;
import app.locations.ArmingStatusResponse;
import app.locations.LocationInfo2;
import app.locations.LocationListResponse;
import app.locations.PartitionSnapshot;
import app.state.KeyedRecord;
import app.state.PanelStatusInfo;
import app.state.PanelStatusInfoRestResponse;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.ConnectionStatus;
import com.caldeto.tc2.core.data.model.FilterZoneStatus;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.Zones;
import com.caldeto.tc2.core.data.model.response.location.ConnectionStatusResponse;
import com.caldeto.tc2.core.data.model.response.location.LocationSyncStatusResponse;
import com.caldeto.tc2.core.data.model.response.sensors.FilterSensorListResponse;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;

import java.util.ArrayList;

public final class ResponseMapper {
    public static final int RESULT_OK = 0;

    /**
     * Wraps the body's Zones object, which may be null, in a FilterSensorListResponse; the loop
     * runs only for a non-empty zone list.
     */
    public static FilterSensorListResponse toFilterSensorListResponse(FilterZoneStatus filterZoneStatus) {
        Zones zones = filterZoneStatus.getZones();
        if (zones != null && zones.getZoneList() != null && zones.getZoneList().size() > 0) {
            for (ZoneInfo zoneInfo : zones.getZoneList()) {
                zoneInfo.setZoneStatus(zoneInfo.getZoneStatus());
            }
        }
        return new FilterSensorListResponse(zones);
    }

    /**
     * Throws ApiFailedException built from the body's result code and data when the status list is
     * null, while an empty list gives an empty response. Each entry becomes a KeyedRecord of
     * location ID, sync status and message.
     */
    public static LocationSyncStatusResponse toLocationSyncResponse(PanelStatusInfoRestResponse panelStatusInfoRestResponse) throws ApiFailedException {
        if (panelStatusInfoRestResponse.getPanelStatusInfo() == null) {
            throw new ApiFailedException(Integer.valueOf(panelStatusInfoRestResponse.getResultCode()), panelStatusInfoRestResponse.getResultData());
        }
        ArrayList<PanelStatusInfo> panelStatusInfo = panelStatusInfoRestResponse.getPanelStatusInfo();
        ArrayList<KeyedRecord> records = new ArrayList<>();
        for (PanelStatusInfo statusInfo : panelStatusInfo) {
            records.add(new KeyedRecord(Long.valueOf(statusInfo.getLocationID().longValue()), statusInfo.getSyncStatus().intValue(), statusInfo.getSyncStatusMessage()));
            // Keep the cached location's sync status up to date
            Location locationById = AppHelper.getLocationById(statusInfo.getLocationID().intValue());
            // Locations missing from the cache are still reported in the response; only their
            // cache update is skipped.
            if (locationById != null) {
                locationById.setSyncStatus(statusInfo.getSyncStatus());
            }
        }
        return new LocationSyncStatusResponse(records);
    }

    /**
     * Returns a response for the given location in every branch. When connection info is present,
     * the incoming object itself is reused.
     */
    public static ConnectionStatusResponse toConnectionStatusResponse(ConnectionStatus connectionStatus, long locationId) {
        if (connectionStatus != null) {
            ConnectionStatus.PanelConnectionInfo panelConnectionInfo = connectionStatus.panelConnectionInfo;
            if (panelConnectionInfo != null) {
                // With the panel_connected feature off, the server's connected value is
                // overwritten in place, so the caller's ConnectionStatus changes too; only with
                // the feature on does the server's value reach the listener.
                if (!AppHelper.isFeatureEnabled("panel_connected")) {
                    panelConnectionInfo.isConnected();
                    panelConnectionInfo.setConnected(true);
                    return new ConnectionStatusResponse(connectionStatus, locationId);
                }
                return new ConnectionStatusResponse(connectionStatus, locationId);
            }
        }
        // No connection info received: report the panel as connected
        ConnectionStatus defaultStatus = new ConnectionStatus();
        defaultStatus.setPanelConnectionInfo(new ConnectionStatus.PanelConnectionInfo());
        defaultStatus.panelConnectionInfo.setConnected(true);
        return new ConnectionStatusResponse(defaultStatus, locationId);
    }

    /**
     * A non-zero result code or a null location list gives an ArmingStatusResponse whose entries
     * list is empty rather than an error. Otherwise each location becomes one PartitionSnapshot.
     */
    public static ArmingStatusResponse toPartitionStatusResponse(LocationListResponse locationListResponse) {
        ArmingStatusResponse armingStatusResponse = new ArmingStatusResponse();
        ArrayList snapshots = new ArrayList();
        if (locationListResponse.getResultCode() == 0 && locationListResponse.getLocations() != null) {
            for (LocationInfo2 next : locationListResponse.getLocations()) {
                PartitionSnapshot partitionSnapshot = new PartitionSnapshot();
                // The location ID goes into the field named timestamp; for example, location 42
                // gives timestamp 42.
                partitionSnapshot.timestamp = next.getLocationId().intValue();
                ArrayList partitionCopies = new ArrayList();
                // Without metadata or partitions, the snapshot's partitions field is left unset.
                if (next.getPanelMetadataAndStatus() != null && next.getPanelMetadataAndStatus().getPartitions() != null) {
                    for (Partitions partitions : next.getPanelMetadataAndStatus().getPartitions()) {
                        // Partitions are copied field by field, so later changes to a snapshot do
                        // not touch the source response.
                        Partitions partitionCopy = new Partitions();
                        partitionCopy.setArmingState(partitions.getArmingState());
                        partitionCopy.setPartitionId(partitions.getPartitionId());
                        partitionCopies.add(partitionCopy);
                    }
                    partitionSnapshot.partitions = partitionCopies;
                }
                snapshots.add(partitionSnapshot);
            }
        }
        armingStatusResponse.entries = snapshots;
        return armingStatusResponse;
    }
}
