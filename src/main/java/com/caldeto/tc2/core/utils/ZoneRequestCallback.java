/*
 * Receives each polling response from PollingHandler. The loop continues only while responses are
 * PanelStatusResponse objects for the currently selected location. An accepted response stores its
 * first partition's arming state in CommonCache and schedules the next poll. The subscription,
 * error and result hooks do nothing beyond reading the tag.
 */
package com.caldeto.tc2.core.utils;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.helper.AppHelper;
import app.request3.GeneralRequest;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;

public final class ZoneRequestCallback implements SubscriptionCallback {

    public final PollingHandler handler;
    public final GeneralRequest request;

    public ZoneRequestCallback(PollingHandler handler, GeneralRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void onSubscribed(int requestId) {
        String tag = handler.TAG;
    }

    @Override
    public final boolean onError(int requestId, Exception exception) {
        String tag = handler.TAG;
        return false;
    }

    @Override
    public final void onResponse(BaseResponseModel response) {
        // Any response that isn't a panel status returns without re-posting, which ends the
        // polling loop.
        if (response == null || !(response instanceof PanelStatusResponse)) {
            return;
        }
        Location location = AppHelper.getCurrentLocation();
        if (location == null) {
            return;
        }
        Long selectedLocationId = Long.valueOf(AppHelper.getSelectedLocationId2());
        long locationId = location.getLocationID();
        // Once the selected location id differs from the current location's id, polling stops
        // here.
        if (selectedLocationId != locationId) {
            return;
        }
        // Only partition 0's arming state is read and cached.
        int armingStateId = ((PanelStatusResponse) response).partitions.get(0).getArmingState();
        PollingHandler handler = this.handler;
        String str = handler.TAG;
        CommonCache.getInstance().armingState = armingStateId;
        // Posts 1001 after 10000 ms, which PollingHandler turns into the next request.
        handler.sendEmptyMessageDelayed(1001, 10000L);
    }

    @Override
    public final void onResult(int status, ApiFailedException apiFailedException) {
        String tag = handler.TAG;
    }
}
