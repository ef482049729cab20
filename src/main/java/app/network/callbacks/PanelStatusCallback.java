/*
 * Turns a panel metadata-and-full-status response into a PanelStatusResponse for a
 * RequestCallback. Zones and partitions are copied into new lists, and boolean flags are mapped to
 * numeric codes. If the metadata section is missing, the listener's onError gets an
 * ApiFailedException built from the response's result code and data. Messages and API errors are
 * forwarded with the request's API key.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.GetPanelMetaDataAndFullStatusResponse;
import com.caldeto.tc2.home.data.model.response.PanelMetadataAndStatus;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.home.data.model.response.PartitionResponse;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.home.data.model.response.ZoneResponse;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;

import java.util.ArrayList;
import java.util.List;

public final class PanelStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public PanelStatusCallback(int maxRetries, RequestCallback requestCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = requestCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        GetPanelMetaDataAndFullStatusResponse response = (GetPanelMetaDataAndFullStatusResponse) result;
        // Stays null unless the metadata section is present, and that null decides between onError
        // and onSuccess at the end.
        PanelStatusResponse info = null;
        if (response != null) {
            PanelMetadataAndStatus panelMetadataAndStatus = response.getPanelMetadataAndStatus();
            if (panelMetadataAndStatus != null) {
                ArrayList zoneList = new ArrayList();
                List<ZoneResponse> zones = panelMetadataAndStatus.getZones();
                // partitionIndex is only used later, in the partition while loop.
                int partitionIndex = 0;
                // A null zone or partition list leaves an empty list rather than null, so
                // info.zones and info.partitions are never null once info is built.
                if (zones != null) {
                    for (int zoneIndex = 0; zoneIndex < panelMetadataAndStatus.getZones().size(); zoneIndex++) {
                        ZoneResponse zoneResponse = panelMetadataAndStatus.getZones().get(zoneIndex);
                        // Each ZoneInfo takes the zone's ID, description, status and bypass flag,
                        // and the list keeps the response's order.
                        zoneList.add(new ZoneInfo(zoneResponse.getZoneId(), zoneResponse.getZoneDescription(), zoneResponse.getZoneStatus(), zoneResponse.getCanBeBypassed()));
                    }
                }
                ArrayList partitionList = new ArrayList();
                if (panelMetadataAndStatus.getPartitions() != null) {
                    while (partitionIndex < panelMetadataAndStatus.getPartitions().size()) {
                        PartitionResponse partitionResponse = panelMetadataAndStatus.getPartitions().get(partitionIndex);
                        // Partitions keep only their ID and arming state.
                        partitionList.add(new Partition(partitionResponse.getPartitionId(), partitionResponse.getArmingState()));
                        partitionIndex++;
                    }
                }
                info = new PanelStatusResponse();
                info.zones = zoneList;
                info.partitions = partitionList;
                info.lastUpdatedTimestampTicks = panelMetadataAndStatus.getLastUpdatedTimestampTicks();
                info.configurationSequenceNumber = panelMetadataAndStatus.getConfigurationSequenceNumber();
                // Flags are stored as 1 (set) or 2 (not set)
                info.isInACLoss = panelMetadataAndStatus.isInACLoss() ? 1 : 2;
                // panelState here is derived solely from the low-battery flag: isInLowBattery()
                // false gives 2, true gives 1.
                info.panelState = !panelMetadataAndStatus.isInLowBattery() ? 2 : 1;
                info.syncSecDeviceFlag = panelMetadataAndStatus.getSyncSECDeviceFlag();
                info.promptForImportSecuritySettings = panelMetadataAndStatus.getPromptForImportSecuritySettings();
                response.toString();
            }
        }
        RequestCallback requestCallback = this.listener;
        if (info == null) {
            // Reached when the metadata section is missing. The error carries the response's own
            // result code and data, tagged with the request's API key.
            requestCallback.onError(this.request.getApiKey(), new ApiFailedException(response.getResultCode(), response.getResultData()));
        } else {
            requestCallback.onSuccess(info);
        }
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
