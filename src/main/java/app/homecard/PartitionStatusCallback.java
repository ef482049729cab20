/*
 * Handles a panel status response by storing it on the owning HomeDataManager as homeData. It is
 * then published only when the condition below holds; otherwise the stored value changes without
 * any notification. Failures and API errors are published under the requestId received.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;

import java.util.ArrayList;

public final class PartitionStatusCallback implements RequestCallback {
    public final HomeDataManager owner;

    public PartitionStatusCallback(HomeDataManager homeDataManager) {
        owner = homeDataManager;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        PanelStatusResponse panelStatusResponse = (PanelStatusResponse) baseResponseModel;
        HomeDataManager homeDataManager = owner;
        // Stored before the check, so the owner holds the latest status even when nothing is
        // published.
        homeDataManager.homeData = panelStatusResponse;
        ArrayList<Partition> partitions = panelStatusResponse.partitions;

        // publish once the first partition reports state 1000 or zone data is present
        if (partitions != null && partitions.get(0).getArmingState().intValue() == 1000 || homeDataManager.homeData.zones != null) {
            RequestManager.INSTANCE.publish(homeDataManager.homeData);
        }
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(requestId, exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(requestId, apiFailedException);
    }
}
