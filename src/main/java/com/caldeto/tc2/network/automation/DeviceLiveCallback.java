/*
 * Forms one leg of the fan-out fetch whose shared state sits in static fields of
 * AutomationRequestService. Outcomes are tied to the fetch number seen when the callback was
 * created, and stale ones are ignored. Each current outcome stores its response or error in the
 * shared fields and decrements pendingCalls. Whichever call reaches 0 calls deliverRelayDevices
 * with the listener and this request's api key, so the fetch number and the count must be prepared
 * before these callbacks are created.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceLiveRequest;
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse;

/**
 * Stores the device-live outcome and delivers the combined result once all pending calls have finished.
 */
public final class DeviceLiveCallback extends RetryCallback {
    public final RequestCallback listener;
    public final AutomationDeviceLiveRequest request;

    /**
     * Read once at construction. Example: if the service's fetchNumber is 7 here and later becomes
     * 8, every outcome of this callback returns early.
     */
    private final int fetchNumber = AutomationRequestService.fetchNumber;

    public DeviceLiveCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, AutomationDeviceLiveRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        // The message is kept as lastException instead of going to the listener; delivery happens
        // only through deliverRelayDevices.
        AutomationRequestService.lastException = new Exception(message);
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }

    /**
     * This callback shares the pending count and the response field with DeviceDetailsCallback.
     * Only the fetch started last counts its calls and delivers.
     */
    @Override
    public final void onSuccess(Object response) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        AutomationRequestService.deviceDetailsResponse = (AutomationDeviceDetailsRestResponse) response;
        // Example: with pendingCalls set to 3, this success leaves 2 and does not deliver; the
        // third outcome of the fetch, of any kind, is the one that delivers.
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        // Stored as lastFailure, where a later failure of the same fetch replaces it.
        AutomationRequestService.lastFailure = failureException;
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }
}
